/*
 * Receives a ResponseLocalNewsKh on success or a failure message, plus hooks to show and remove a
 * wait indicator.
 */
package com.evrorio.station.network.view.contents.localnews;

import com.evrorio.station.network.model.contents.localnewskh.ResponseLocalNewsKh;

public interface LocalNewsKhalijeeyaMvpView {

    void onGetLocalNewsKhSuccess(ResponseLocalNewsKh obj);

    void onGetLocalNewsKhFailure(String message);

    void showWait();

    void removeWait();

}

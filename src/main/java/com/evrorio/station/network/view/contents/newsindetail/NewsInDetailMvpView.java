/*
 * Receives the parsed detail of a single news item or a failure message, with hooks to show and
 * remove waiting.
 */
package com.evrorio.station.network.view.contents.newsindetail;

import com.evrorio.station.network.model.contents.newsindetail.ResponseNewsInDetail;

public interface NewsInDetailMvpView {

    void onGetNewsInDetailSuccess(ResponseNewsInDetail obj);

    void onGetNewsInDetailFailure(String message);

    void showWait();

    void removeWait();

}

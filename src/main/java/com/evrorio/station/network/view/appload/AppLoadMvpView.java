/*
 * Callbacks for the app-load request: success delivers the parsed response, failure a message,
 * with hooks to show and remove a wait indicator.
 */
package com.evrorio.station.network.view.appload;

import com.evrorio.station.network.model.appload.resp.ResponseAppLoadAPI;

public interface AppLoadMvpView {

    void onAppLoadSuccess(ResponseAppLoadAPI obj);

    void onAppLoadFailure(String message);

    void showWait();

    void removeWait();

}

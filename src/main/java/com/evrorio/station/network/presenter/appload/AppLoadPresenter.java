/*
 * Fetches the app-load answer for a station. callAppLoadAPI shows the wait indicator, builds a
 * client through PresenterCallback.api() and enqueues the call. On the main thread, the callback
 * removes the wait, then routes a 2xx body to onAppLoadSuccess and any other outcome's message to
 * onAppLoadFailure; the record count is not passed on.
 */
package com.evrorio.station.network.presenter.appload;

import com.evrorio.station.network.model.appload.resp.ResponseAppLoadAPI;
import com.evrorio.station.network.presenter.PresenterCallback;
import com.evrorio.station.network.view.appload.AppLoadMvpView;

public class AppLoadPresenter {

    private final AppLoadMvpView view;

    public AppLoadPresenter(AppLoadMvpView view) {
        this.view = view;
    }

    public void callAppLoadAPI(String stationId, String env, String deviceToken) {
        view.showWait();
        PresenterCallback.api().appLoad(stationId, env, deviceToken).enqueue(new PresenterCallback<ResponseAppLoadAPI>(view::removeWait) {
            @Override
            protected void success(ResponseAppLoadAPI body, String numOfRecords) {
                view.onAppLoadSuccess(body);
            }

            @Override
            protected void failure(String message) {
                view.onAppLoadFailure(message);
            }
        });
    }
}

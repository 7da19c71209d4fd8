/*
 * Loads a news list by category id for the entertainment view, through the same news endpoint that
 * LocalNewsPresenter uses. callGetLocalNewsAPI shows the wait and enqueues the call; its callback
 * clears the wait before reporting to onGetEntertainmentNewsSuccess or
 * onGetEntertainmentNewsFailure. Unlike the local news path, the x-num-of-record count is dropped
 * here.
 */
package com.evrorio.station.network.presenter.contents.entertainmentnews;

import com.evrorio.station.network.model.contents.newsbycategory.ResponseNewsByCategory;
import com.evrorio.station.network.presenter.PresenterCallback;
import com.evrorio.station.network.view.contents.entertainmentnews.EntertainmentNewsMvpView;

public class EntertainmentNewsPresenter {

    private final EntertainmentNewsMvpView view;

    public EntertainmentNewsPresenter(EntertainmentNewsMvpView view) {
        this.view = view;
    }

    public void callGetLocalNewsAPI(String categoryId) {
        view.showWait();
        PresenterCallback.api().newsByCategory(categoryId).enqueue(new PresenterCallback<ResponseNewsByCategory>(view::removeWait) {
            @Override
            protected void success(ResponseNewsByCategory body, String numOfRecords) {
                view.onGetEntertainmentNewsSuccess(body);
            }

            @Override
            protected void failure(String message) {
                view.onGetEntertainmentNewsFailure(message);
            }
        });
    }
}

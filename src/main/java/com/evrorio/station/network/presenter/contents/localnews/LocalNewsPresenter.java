/*
 * Loads a news list by category id and, unlike the entertainment presenter, passes the
 * x-num-of-record header on with the body. That count is the raw header text, so the view gets
 * null when the server sends no such header and must parse the text itself. The wait is shown
 * before the call and cleared before either callback runs.
 */
package com.evrorio.station.network.presenter.contents.localnews;

import com.evrorio.station.network.model.contents.newsbycategory.ResponseNewsByCategory;
import com.evrorio.station.network.presenter.PresenterCallback;
import com.evrorio.station.network.view.contents.localnews.LocalNewsMvpView;

public class LocalNewsPresenter {

    private final LocalNewsMvpView view;

    public LocalNewsPresenter(LocalNewsMvpView view) {
        this.view = view;
    }

    public void callGetLocalNewsAPI(String categoryId) {
        view.showWait();
        PresenterCallback.api().newsByCategory(categoryId).enqueue(new PresenterCallback<ResponseNewsByCategory>(view::removeWait) {
            @Override
            protected void success(ResponseNewsByCategory body, String numOfRecords) {
                view.onGetLocalNewsSuccess(body, numOfRecords);
            }

            @Override
            protected void failure(String message) {
                view.onGetLocalNewsFailure(message);
            }
        });
    }
}

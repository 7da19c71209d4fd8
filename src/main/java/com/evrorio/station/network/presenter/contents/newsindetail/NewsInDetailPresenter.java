/*
 * Fetches one article by post id and category id, in that order, matching the post_id and cat_id
 * query parameters. The wait indicator goes up before the request and comes down before
 * onGetNewsInDetailSuccess or onGetNewsInDetailFailure runs. Retrofit drops a null argument from
 * the query.
 */
package com.evrorio.station.network.presenter.contents.newsindetail;

import com.evrorio.station.network.model.contents.newsindetail.ResponseNewsInDetail;
import com.evrorio.station.network.presenter.PresenterCallback;
import com.evrorio.station.network.view.contents.newsindetail.NewsInDetailMvpView;

public class NewsInDetailPresenter {

    private final NewsInDetailMvpView view;

    public NewsInDetailPresenter(NewsInDetailMvpView view) {
        this.view = view;
    }

    public void callNewsInDetailAPI(String postId, String catId) {
        view.showWait();
        PresenterCallback.api().newsInDetail(postId, catId).enqueue(new PresenterCallback<ResponseNewsInDetail>(view::removeWait) {
            @Override
            protected void success(ResponseNewsInDetail body, String numOfRecords) {
                view.onGetNewsInDetailSuccess(body);
            }

            @Override
            protected void failure(String message) {
                view.onGetNewsInDetailFailure(message);
            }
        });
    }
}

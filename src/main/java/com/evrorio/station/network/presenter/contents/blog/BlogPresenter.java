/*
 * Loads a station blog by slug. callGetBlogAPI shows the wait, then enqueues the blog call with a
 * PresenterCallback, which clears the wait before handing the decoded posts wrapper to
 * onGetBlogSuccess or the error text to onGetBlogFailure. Each call builds a fresh Retrofit client
 * through PresenterCallback.api().
 */
package com.evrorio.station.network.presenter.contents.blog;

import com.evrorio.station.network.model.contents.blog.ResponseStationBlog;
import com.evrorio.station.network.presenter.PresenterCallback;
import com.evrorio.station.network.view.contents.blog.BlogMvpView;

public class BlogPresenter {

    private final BlogMvpView view;

    public BlogPresenter(BlogMvpView view) {
        this.view = view;
    }

    public void callGetBlogAPI(String slug) {
        view.showWait();
        PresenterCallback.api().blog(slug).enqueue(new PresenterCallback<ResponseStationBlog>(view::removeWait) {
            @Override
            protected void success(ResponseStationBlog body, String numOfRecords) {
                view.onGetBlogSuccess(body);
            }

            @Override
            protected void failure(String message) {
                view.onGetBlogFailure(message);
            }
        });
    }
}

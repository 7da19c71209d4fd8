/*
 * Receives the parsed station blog response or a failure message, with hooks to show and remove a
 * wait indicator.
 */
package com.evrorio.station.network.view.contents.blog;

import com.evrorio.station.network.model.contents.blog.ResponseStationBlog;

public interface BlogMvpView {

    void onGetBlogSuccess(ResponseStationBlog obj);

    void onGetBlogFailure(String message);

    void showWait();

    void removeWait();

}

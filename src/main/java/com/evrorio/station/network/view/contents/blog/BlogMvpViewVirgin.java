/*
 * Receives a RespGetBlogsVirgin response on success or a failure message, plus hooks to show and
 * remove a wait indicator.
 */
package com.evrorio.station.network.view.contents.blog;

import com.evrorio.station.network.model.contents.virginblog.RespGetBlogsVirgin;

public interface BlogMvpViewVirgin {

    void onGetBlogSuccess(RespGetBlogsVirgin obj);

    void onGetBlogFailure(String message);

    void showWait();

    void removeWait();

}

/*
 * Like the blog view, but success also carries a record count, passed as a String, alongside the
 * parsed ResonseBlogArabiya response.
 */
package com.evrorio.station.network.view.contents.blog;

import com.evrorio.station.network.model.contents.blogarabiya.ResonseBlogArabiya;

public interface BlogMvpViewArabiya {

    void onGetBlogSuccess(ResonseBlogArabiya object, String numOfRecords);

    void onGetBlogFailure(String message);

    void showWait();

    void removeWait();

}

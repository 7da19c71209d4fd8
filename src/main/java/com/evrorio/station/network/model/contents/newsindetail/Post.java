/*
 * Body of one news article, its HTML content and URL, decoded by Gson and left null for any key
 * the server omits.
 */
package com.evrorio.station.network.model.contents.newsindetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Post {

    @SerializedName("content_html")
    @Expose
    private String contentHtml;
    @SerializedName("url")
    @Expose
    private String url;

    public String getContentHtml() {
        return contentHtml;
    }

    public String getUrl() {
        return url;
    }
}

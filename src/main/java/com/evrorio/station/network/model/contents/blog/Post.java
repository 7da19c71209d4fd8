/*
 * One post in the station blog list, mapped by Gson from its JSON keys; the virginblog and
 * blogarabiya Post types extend it, so any change to these keys or getters reaches them too.
 */
package com.evrorio.station.network.model.contents.blog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Post {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("content_html")
    @Expose
    private String contentHtml;
    @SerializedName("source_url")
    @Expose
    private String sourceUrl;

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getContentHtml() {
        return contentHtml;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }
}

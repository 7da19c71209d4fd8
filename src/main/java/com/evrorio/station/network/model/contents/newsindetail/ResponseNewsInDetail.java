/*
 * Wraps the single post object of the news detail answer, null when absent.
 */
package com.evrorio.station.network.model.contents.newsindetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseNewsInDetail {

    @SerializedName("post")
    @Expose
    private Post post;

    public Post getPost() {
        return post;
    }
}

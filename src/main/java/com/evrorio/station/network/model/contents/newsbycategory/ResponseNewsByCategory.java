/*
 * Wraps the posts array shared by the local and entertainment news presenters; null when the key
 * is absent.
 */
package com.evrorio.station.network.model.contents.newsbycategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseNewsByCategory {

    @SerializedName("posts")
    @Expose
    private List<Post> posts;

    public List<Post> getPosts() {
        return posts;
    }
}

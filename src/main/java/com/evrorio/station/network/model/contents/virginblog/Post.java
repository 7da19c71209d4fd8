/*
 * Adds the summary key to the station blog post, so Gson fills the inherited fields and summary
 * from one JSON object.
 */
package com.evrorio.station.network.model.contents.virginblog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A station blog post with a summary. */
public class Post extends com.evrorio.station.network.model.contents.blog.Post {

    @SerializedName("summary")
    @Expose
    private String summary;

    public String getSummary() {
        return summary;
    }
}

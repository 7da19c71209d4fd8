/*
 * One entry in a news-by-category list, carrying ids, image and title only; the detail endpoint
 * takes this id and catId as its post_id and cat_id parameters.
 */
package com.evrorio.station.network.model.contents.newsbycategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Post {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("cat_id")
    @Expose
    private Integer catId;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("title")
    @Expose
    private String title;

    public Integer getId() {
        return id;
    }

    public Integer getCatId() {
        return catId;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}

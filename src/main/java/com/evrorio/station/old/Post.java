/*
 * Gson-mapped post record holding an id, post id, station id, title, date, image and link, all as
 * Strings bound to their JSON keys with plain getters and setters. The ids and the date stay as
 * text, so callers must parse them before numeric or date comparisons, and a key absent from the
 * JSON leaves its field null.
 */
package com.evrorio.station.old;

import com.google.gson.annotations.SerializedName;

public class Post {

    @SerializedName("id")
    private String mId;
    /**
     * Kept as the raw text from the JSON; no date format is enforced here.
     */
    @SerializedName("post_date")
    private String mPostDate;
    @SerializedName("post_id")
    private String mPostId;
    @SerializedName("post_image")
    private String mPostImage;
    @SerializedName("post_link")
    private String mPostLink;
    @SerializedName("station_id")
    private String mStationId;
    @SerializedName("title")
    private String mTitle;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getPostDate() {
        return mPostDate;
    }

    public void setPostDate(String postDate) {
        mPostDate = postDate;
    }

    public String getPostId() {
        return mPostId;
    }

    public void setPostId(String postId) {
        mPostId = postId;
    }

    public String getPostImage() {
        return mPostImage;
    }

    public void setPostImage(String postImage) {
        mPostImage = postImage;
    }

    public String getPostLink() {
        return mPostLink;
    }

    public void setPostLink(String postLink) {
        mPostLink = postLink;
    }

    public String getStationId() {
        return mStationId;
    }

    public void setStationId(String stationId) {
        mStationId = stationId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

}

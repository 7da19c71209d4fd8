/*
 * Gson model of an upload result: the stored media URL and its thumbnail URL, each null if its key
 * is missing.
 */
package com.evrorio.station.chat.image_upload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the chat media upload result.
 */
public class ImageUploadResponse {

    @SerializedName("mediaUrl")
    @Expose
    private String mediaUrl;
    @SerializedName("thumbnailUrl")
    @Expose
    private String thumbnailUrl;

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}

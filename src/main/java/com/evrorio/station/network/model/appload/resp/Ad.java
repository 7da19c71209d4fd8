/*
 * Holds one advert entry of a station in the app-load answer; Gson fills it from the JSON keys
 * named on each field, and callers read it through getters only. The numeric settings are boxed
 * Integers, so a key the server leaves out stays null, and a caller that unboxes it to int would
 * throw.
 */
package com.evrorio.station.network.model.appload.resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ad {

    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("android_dfp_code")
    @Expose
    private String androidDfpCode;
    @SerializedName("fallback_image")
    @Expose
    private String fallbackImage;
    @SerializedName("fallback_url")
    @Expose
    private String fallbackUrl;
    @SerializedName("ad_type")
    @Expose
    private String adType;
    @SerializedName("station_id")
    @Expose
    private Integer stationId;
    /**
     * Interval, duration and limit arrive as whole numbers; nothing here sets their unit or range.
     */
    @SerializedName("show_interval")
    @Expose
    private Integer showInterval;
    @SerializedName("show_duration")
    @Expose
    private Integer showDuration;
    @SerializedName("show_limit")
    @Expose
    private Integer showLimit;

    public String getSlug() {
        return slug;
    }

    public String getAndroidDfpCode() {
        return androidDfpCode;
    }

    public String getFallbackImage() {
        return fallbackImage;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public String getAdType() {
        return adType;
    }

    public Integer getStationId() {
        return stationId;
    }

    public Integer getShowInterval() {
        return showInterval;
    }

    public Integer getShowDuration() {
        return showDuration;
    }

    public Integer getShowLimit() {
        return showLimit;
    }
}

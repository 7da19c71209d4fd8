/*
 * One station from the app-load answer, with its adverts and attributes nested as further
 * Gson-mapped objects, so Ad and StationAttributes are decoded from the same JSON in one pass.
 */
package com.evrorio.station.network.model.appload.resp;

import com.evrorio.station.all_radio_stations.StationAttributes;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Station {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("sms_header_name")
    @Expose
    private String smsHeaderName;
    /**
     * Null, not empty, when the key is missing; an empty JSON array gives an empty list.
     */
    @SerializedName("ads")
    @Expose
    private List<Ad> ads;
    @SerializedName("attributes")
    @Expose
    private StationAttributes attributes;
    /**
     * Sent as a number rather than a boolean, so callers compare the Integer value; it is null
     * when absent.
     */
    @SerializedName("auto_start")
    @Expose
    private Integer autoStart;
    @SerializedName("video_limit")
    @Expose
    private Integer videoLimit;
    @SerializedName("token_message")
    @Expose
    private String tokenMessage;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getSmsHeaderName() {
        return smsHeaderName;
    }

    public List<Ad> getAds() {
        return ads;
    }

    public StationAttributes getAttributes() {
        return attributes;
    }

    public Integer getAutoStart() {
        return autoStart;
    }

    public Integer getVideoLimit() {
        return videoLimit;
    }

    public String getTokenMessage() {
        return tokenMessage;
    }
}

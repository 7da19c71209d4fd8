/*
 * Gson model that holds a station's four social-media profile URLs. Each is read from its
 * snake_case JSON key and exposed through plain getters and setters.
 */
package com.evrorio.station.all_radio_stations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocialMedia {


    /**
     * Each field is null when its key is missing from the JSON. Callers should check for null
     * before using a URL.
     */
    @SerializedName("fb_url")
    @Expose
    private String fbUrl;
    @SerializedName("ig_url")
    @Expose
    private String igUrl;
    @SerializedName("tw_url")
    @Expose
    private String twUrl;
    @SerializedName("yt_url")
    @Expose
    private String ytUrl;

    public String getFbUrl() {
        return fbUrl;
    }

    public void setFbUrl(String fbUrl) {
        this.fbUrl = fbUrl;
    }

    public String getIgUrl() {
        return igUrl;
    }

    public void setIgUrl(String igUrl) {
        this.igUrl = igUrl;
    }

    public String getTwUrl() {
        return twUrl;
    }

    public void setTwUrl(String twUrl) {
        this.twUrl = twUrl;
    }

    public String getYtUrl() {
        return ytUrl;
    }

    public void setYtUrl(String ytUrl) {
        this.ytUrl = ytUrl;
    }

}

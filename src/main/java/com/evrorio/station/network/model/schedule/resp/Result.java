/*
 * One schedule entry. Every value, including on_air, date and timing, is a plain string, so any
 * parsing of dates or times is left to the caller, and a missing key reads as null.
 */
package com.evrorio.station.network.model.schedule.resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("on_air")
    @Expose
    private String onAir;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("timing")
    @Expose
    private String timing;
    @SerializedName("image")
    @Expose
    private String image;

    public String getOnAir() {
        return onAir;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getTiming() {
        return timing;
    }

    public String getImage() {
        return image;
    }
}

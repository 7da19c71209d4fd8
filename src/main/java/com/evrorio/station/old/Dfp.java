/*
 * Gson-mapped ad record with a code, a type, a station id and numeric show interval, duration and
 * limit, each bound to its JSON key through plain getters and setters. The numbers are boxed Long,
 * so a key absent from the JSON leaves null rather than zero, and callers must check before
 * unboxing.
 */
package com.evrorio.station.old;

import com.google.gson.annotations.SerializedName;

public class Dfp {
    @SerializedName("code")
    private String mCode;
    @SerializedName("show_duration")
    private Long mShowDuration;
    @SerializedName("show_interval")
    private Long mShowInterval;
    @SerializedName("show_limit")
    private Long mShowLimit;
    @SerializedName("station_id")
    private Long mStationId;
    @SerializedName("type")
    private String mType;


    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public Long getShowDuration() {
        return mShowDuration;
    }

    public void setShowDuration(Long showDuration) {
        mShowDuration = showDuration;
    }

    public Long getShowInterval() {
        return mShowInterval;
    }

    public void setShowInterval(Long showInterval) {
        mShowInterval = showInterval;
    }

    public Long getShowLimit() {
        return mShowLimit;
    }

    public void setShowLimit(Long showLimit) {
        mShowLimit = showLimit;
    }

    public Long getStationId() {
        return mStationId;
    }

    public void setStationId(Long stationId) {
        mStationId = stationId;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

}

/*
 * ProgramArtUrl holds two lists of image URL strings that Gson fills from the JSON keys schedule
 * and on_air_now.
 */
package com.evrorio.station.all_radio_stations.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProgramArtUrl {

    @SerializedName("schedule")
    List<String> scheduleArtUrls;

    @SerializedName("on_air_now")
    List<String> largeIconUrls;

    public List<String> getScheduleArtUrls() {
        return scheduleArtUrls;
    }

    public void setScheduleArtUrls(List<String> scheduleArtUrls) {
        this.scheduleArtUrls = scheduleArtUrls;
    }

    public List<String> getLargeIconUrls() {
        return largeIconUrls;
    }

    public void setLargeIconUrls(List<String> largeIconUrls) {
        this.largeIconUrls = largeIconUrls;
    }
}

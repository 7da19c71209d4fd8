/*
 * Wraps the schedule answer's results array; null when the key is absent.
 */
package com.evrorio.station.network.model.schedule.resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseSchedule {

    @SerializedName("results")
    @Expose
    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }
}

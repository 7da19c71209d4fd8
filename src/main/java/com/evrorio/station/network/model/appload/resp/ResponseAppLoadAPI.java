/*
 * Top-level app-load answer: the station list plus two flags, each left null by Gson when the
 * server omits it, so getIsAllowed() can return null as well as true or false.
 */
package com.evrorio.station.network.model.appload.resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseAppLoadAPI {

    @SerializedName("stations")
    @Expose
    private List<Station> stations;
    @SerializedName("has_event")
    @Expose
    private Integer hasEvent;
    @SerializedName("is_allowed")
    @Expose
    private Boolean isAllowed;

    public List<Station> getStations() {
        return stations;
    }

    public Integer getHasEvent() {
        return hasEvent;
    }

    public Boolean getIsAllowed() {
        return isAllowed;
    }
}

/*
 * Gson model of a station: id, name, slug and nested attributes. Every field is a reference type
 * and stays null when its JSON key is absent.
 */
package com.evrorio.station.all_radio_stations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the station a chat is opened for; passed between screens as JSON.
 */
public class Radio {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("slug")
    @Expose
    private String slug;
    /**
     * The JSON key is "attributes"; renaming the field keeps the mapping, but changing the
     * annotation breaks it.
     */
    @SerializedName("attributes")
    @Expose
    private StationAttributes stationAttributes;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public StationAttributes getStationAttributes() {
        return stationAttributes;
    }

    public void setStationAttributes(StationAttributes stationAttributes) {
        this.stationAttributes = stationAttributes;
    }
}

/*
 * Channel is a Gson-mapped holder for one channel's settings and its stations. Annotated fields
 * take their values from snake_case JSON keys such as background_color and channel_id. The other
 * fields begin as empty strings or false and change through their setters. Every method only reads
 * or writes one field, so the class keeps no rule between fields and needs no call order.
 */
package com.evrorio.station.all_radio_stations.data;

import com.evrorio.station.all_radio_stations.SocialMedia;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Channel {


    /**
     * These unannotated string fields start as empty strings, so their getters return "" rather
     * than null until a setter runs; socialMedia has no initializer and starts as null.
     */
    String textColor = "";
    String darkColor = "";
    String faintColor = "";
    String artist = "";
    String songName = "";
    boolean isHD = false;
    String hdURL = "";
    String dataSaverURL = "";
    SocialMedia socialMedia;
    String albumArtUrl = "";
    /**
     * The annotated fields have no defaults, so any key missing from the JSON leaves the string as
     * null and the int as 0.
     */
    @SerializedName("background_color")
    private String backgroundColor;
    @SerializedName("selector_color")
    private String selectorColor;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;
    @SerializedName("channel_id")
    private int id;
    @SerializedName("stations")
    private List<Station> stations;
    @SerializedName("foreground_color")
    private String foregroundColor;

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setSelectorColor(String selectorColor) {
        this.selectorColor = selectorColor;
    }

    public String getSelectorColor() {
        return selectorColor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setStations(List<Station> stations) {
        this.stations = stations;
    }

    public List<Station> getStations() {
        return stations;
    }

    public void setForegroundColor(String foregroundColor) {
        this.foregroundColor = foregroundColor;
    }

    public String getForegroundColor() {
        return foregroundColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getDarkColor() {
        return darkColor;
    }

    public void setDarkColor(String darkColor) {
        this.darkColor = darkColor;
    }

    public String getFaintColor() {
        return faintColor;
    }

    public void setFaintColor(String faintColor) {
        this.faintColor = faintColor;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public boolean isHD() {
        return isHD;
    }

    /**
     * The setter's parameter is named HD, and it writes the isHD field that isHD() reads.
     */
    public void setHD(boolean HD) {
        isHD = HD;
    }

    public String getHdURL() {
        return hdURL;
    }

    public void setHdURL(String hdURL) {
        this.hdURL = hdURL;
    }

    public String getDataSaverURL() {
        return dataSaverURL;
    }

    public void setDataSaverURL(String dataSaverURL) {
        this.dataSaverURL = dataSaverURL;
    }

    public SocialMedia getSocialMedia() {
        return socialMedia;
    }

    public void setSocialMedia(SocialMedia socialMedia) {
        this.socialMedia = socialMedia;
    }

    public String getAlbumArtUrl() {
        return albumArtUrl;
    }

    public void setAlbumArtUrl(String albumArtUrl) {
        this.albumArtUrl = albumArtUrl;
    }

}

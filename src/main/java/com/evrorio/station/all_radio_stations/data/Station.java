/*
 * Station is a Gson-mapped record for one station. It holds stream and icon data, show and
 * playlist codes, and a list of Dfp entries. Its identity rests only on stationId: equals and
 * hashCode both use that one int, so stations with the same id are the same key in hash-based
 * collections.
 */
package com.evrorio.station.all_radio_stations.data;

import com.evrorio.station.old.Dfp;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Station {


    /**
     * hdURL and dataSaverURL carry no annotation and start as empty strings, unlike the annotated
     * fields, which stay null when their key is missing.
     */
    String hdURL = "";
    String dataSaverURL = "";
    @SerializedName("show_code")
    private String showCode;
    @SerializedName("playlist_code")
    private String playlistCode;
    @SerializedName("station_icon")
    private String stationIcon;
    @SerializedName("station_name")
    private String stationName;
    @SerializedName("dfp")
    private List<Dfp> dfp;
    @SerializedName("isDefault")
    private boolean isDefault;
    @SerializedName("station_id")
    private int stationId;
    @SerializedName("stream_url")
    private String streamUrl;

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationIcon(String stationIcon) {
        this.stationIcon = stationIcon;
    }

    public String getStationIcon() {
        return stationIcon;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    public int getStationId() {
        return stationId;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setDfpList(List<Dfp> dfpList) {
        this.dfp = dfpList;
    }

    public List<Dfp> getDfpList() {
        return dfp;
    }

    public String getPlaylistCode() {
        return playlistCode;
    }

    public void setPlaylistCode(String playlistCode) {
        this.playlistCode = playlistCode;
    }

    public String getShowCode() {
        return showCode;
    }

    public void setShowCode(String showCode) {
        this.showCode = showCode;
    }

    @Override
    public boolean equals(Object object) {
        boolean sameSame = false;
        if (object == null) {
            return false;
        }
        if (object instanceof Station) {
            sameSame = stationId == ((Station) object).getStationId();
        } else {
            // For any non-Station argument this falls back to Object.equals, which compares
            // references, so the result is false.
            sameSame = super.equals(object);
        }
        return sameSame;
    }

    @Override
    public int hashCode() {
        // Returning stationId keeps hashCode consistent with equals, since equal stations share
        // one id.
        return stationId;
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

}

/*
 * Gson model of one station. Each field is filled from the JSON key in its SerializedName
 * annotation, and a key absent from the JSON leaves its field null. Values are kept as received,
 * with no parsing. That is why ads_interval, auto_start and video_limit stay strings, while
 * station_id, stream_autoplay and stream_id are Long objects that can be null. Many of its JSON
 * names match the keys Stations.prepareList puts in its station maps.
 */
package com.evrorio.station.old;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Station {

    /**
     * Kept as text; any numeric use needs parsing by the reader.
     */
    @SerializedName("ads_interval")
    private String mAdsInterval;
    @SerializedName("album_art_playing")
    private String mAlbumArtPlaying;
    /**
     * Gson binds through the field and this annotation, so the unusual accessor names
     * getmAndroidPlaylistCode and setmAndroidPlaylistCode do not affect parsing.
     */
    @SerializedName("android_playlist_code")
    private String mAndroidPlaylistCode;
    /**
     * The JSON key android_stream_url_mp3 maps to this field, whose name drops the mp3 part.
     */
    @SerializedName("android_stream_url_mp3")
    private String mAndroidStreamUrl;
    /**
     * auto_start is a String here, while stream_autoplay below is a Long, so the two cannot be
     * compared without converting one.
     */
    @SerializedName("auto_start")
    private String mAutoStart;
    /**
     * Null when the JSON has no dfp key, so callers must check before iterating.
     */
    @SerializedName("dfp")
    private List<Dfp> mDfp;
    @SerializedName("icon")
    private String mIcon;
    @SerializedName("playlist_code")
    private String mPlaylistCode;
    @SerializedName("show_code")
    private String mShowCode;
    /**
     * A boxed Long, so a missing station_id gives null, and unboxing it to a primitive would
     * throw.
     */
    @SerializedName("station_id")
    private Long mStationId;
    @SerializedName("station_name")
    private String mStationName;
    @SerializedName("stream_autoplay")
    private Long mStreamAutoplay;
    @SerializedName("stream_id")
    private Long mStreamId;
    @SerializedName("stream_url")
    private String mStreamUrl;
    @SerializedName("token_message")
    private String mTokenMessage;
    @SerializedName("video_limit")
    private String mVideoLimit;

    public String getAdsInterval() {
        return mAdsInterval;
    }

    public void setAdsInterval(String adsInterval) {
        mAdsInterval = adsInterval;
    }

    public String getAlbumArtPlaying() {
        return mAlbumArtPlaying;
    }

    public void setAlbumArtPlaying(String albumArtPlaying) {
        mAlbumArtPlaying = albumArtPlaying;
    }

    public String getAutoStart() {
        return mAutoStart;
    }

    public void setAutoStart(String autoStart) {
        mAutoStart = autoStart;
    }

    public List<Dfp> getDfp() {
        return mDfp;
    }

    public void setDfp(List<Dfp> dfp) {
        mDfp = dfp;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public String getPlaylistCode() {
        return mPlaylistCode;
    }

    public void setPlaylistCode(String playlistCode) {
        mPlaylistCode = playlistCode;
    }

    public String getShowCode() {
        return mShowCode;
    }

    public void setShowCode(String showCode) {
        mShowCode = showCode;
    }

    public Long getStationId() {
        return mStationId;
    }

    public void setStationId(Long stationId) {
        mStationId = stationId;
    }

    public String getStationName() {
        return mStationName;
    }

    public void setStationName(String stationName) {
        mStationName = stationName;
    }

    public Long getStreamAutoplay() {
        return mStreamAutoplay;
    }

    public void setStreamAutoplay(Long streamAutoplay) {
        mStreamAutoplay = streamAutoplay;
    }

    public Long getStreamId() {
        return mStreamId;
    }

    public void setStreamId(Long streamId) {
        mStreamId = streamId;
    }

    public String getStreamUrl() {
        return mStreamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        mStreamUrl = streamUrl;
    }

    public String getTokenMessage() {
        return mTokenMessage;
    }

    public void setTokenMessage(String tokenMessage) {
        mTokenMessage = tokenMessage;
    }

    public String getVideoLimit() {
        return mVideoLimit;
    }

    public void setVideoLimit(String videoLimit) {
        mVideoLimit = videoLimit;
    }

    /**
     * Plain accessors for mAndroidPlaylistCode; Gson does not call them.
     */
    public String getmAndroidPlaylistCode() {
        return mAndroidPlaylistCode;
    }

    public void setmAndroidPlaylistCode(String mAndroidPlaylistCode) {
        this.mAndroidPlaylistCode = mAndroidPlaylistCode;
    }

    public String getmAndroidStreamUrl() {
        return mAndroidStreamUrl;
    }

    public void setmAndroidStreamUrl(String mAndroidStreamUrl) {
        this.mAndroidStreamUrl = mAndroidStreamUrl;
    }
}

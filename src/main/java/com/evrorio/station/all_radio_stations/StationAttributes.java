/*
 * Gson model holding one station's display and playback settings. Each field is bound to the JSON
 * key named in its @SerializedName, and @Expose matters only when Gson is built to skip unexposed
 * fields. Values are stored as received, with no parsing or checks. Colours and URLs stay plain
 * strings, and the getters return them as they are.
 */
package com.evrorio.station.all_radio_stations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Three kinds of field behave differently when their key is absent. Object and String fields stay
 * null. Fields declared as Boolean stay null. Primitive boolean fields stay false.
 */
public class StationAttributes {

    /**
     * A Boolean, so an absent key leaves null. Unboxing the result of getAllowOpenCountry without
     * a null check throws.
     */
    @SerializedName("allow_open_country")
    @Expose
    private Boolean allowOpenCountry;
    @SerializedName("car_logo")
    @Expose
    private String carLogo;
    /**
     * The null initialiser is what callers see when "genres" is missing; there is no empty-list
     * default. The same holds for labels.
     */
    @SerializedName("genres")
    @Expose
    private List<String> genres = null;
    @SerializedName("labels")
    @Expose
    private List<String> labels = null;
    @SerializedName("logo_png")
    @Expose
    private String logoPng;
    /**
     * The HD stream URL and dataSaverMp3Url are two separate fields. Nothing in this class picks
     * between them.
     */
    @SerializedName("hd_mp3_url")
    @Expose
    private String hdMp3Url;
    /**
     * The msg_* colour strings are stored unparsed. Any colour format check happens where they are
     * used.
     */
    @SerializedName("msg_bg_color_top")
    @Expose
    private String msgBgColorTop;

    @SerializedName("msg_bg_color_bottom")
    @Expose
    private String msgBgColorBottom;
    @SerializedName("msg_date_text_color")
    @Expose
    private String msgDateTextColor;
    @SerializedName("msg_txt_icon_color_top")
    @Expose
    private String msgTxtIconColorTop;
    @SerializedName("msg_input_text_bar_color")
    @Expose
    private String msgInputTextBarColor;
    @SerializedName("msg_input_text_bar_bg_color")
    @Expose
    private String msgInputTextBarBgColor;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("logo_rounded")
    @Expose
    private String logoRounded;
    /**
     * A nested SocialMedia object, filled by Gson from the "social_media" JSON object. It is null
     * when that key is absent.
     */
    @SerializedName("social_media")
    @Expose
    private SocialMedia socialMedia;
    @SerializedName("dark_bg_color")
    @Expose
    private String darkBgColor;
    @SerializedName("light_bg_color")
    @Expose
    private String lightBgColor;
    @SerializedName("stream_msg_color")
    @Expose
    private String streamMsgColor;
    @SerializedName("default_album_art")
    @Expose
    private String defaultAlbumArt;
    /**
     * A Boolean, so it is null when absent rather than false. Check for null before unboxing the
     * value.
     */
    @SerializedName("messaging_enabled")
    @Expose
    private Boolean messagingEnabled;
    @SerializedName("data_saver_mp3_url")
    @Expose
    private String dataSaverMp3Url;
    @SerializedName("top_btn_icon_color")
    @Expose
    private String topBtnIconColor;
    /**
     * A Boolean like the other flags above, so the getter can return null.
     */
    @SerializedName("dark_status_bar_ios")
    @Expose
    private Boolean darkStatusBarIos;
    @SerializedName("stream_type_txt_color")
    @Expose
    private String streamTypeTxtColor;
    @SerializedName("small_player_txt_color")
    @Expose
    private String smallPlayerTxtColor;
    /**
     * A primitive boolean, so a missing key reads as false. Only a JSON true turns on background
     * play.
     */
    @SerializedName("play_on_bg")
    @Expose
    private boolean playOnBg;
    @SerializedName("play_on_bg_msg")
    @Expose
    private String playOnBgMsg;
    /**
     * Also a primitive boolean that defaults to false when absent. Its getter is named
     * getEnableStreaming, not isEnableStreaming, which matters for anything that finds accessors
     * by name.
     */
    @SerializedName("enable_streaming")
    @Expose
    private boolean enableStreaming;

    /**
     * Returns the raw primitive, so the result is false when the JSON had no enable_streaming key.
     */
    public boolean getEnableStreaming() {
        return enableStreaming;
    }

    public void setEnableStreaming(boolean enableStreaming) {
        this.enableStreaming = enableStreaming;
    }

    public String getMsgBgColorTop() {
        return msgBgColorTop;
    }

    public void setMsgBgColorTop(String msgBgColorTop) {
        this.msgBgColorTop = msgBgColorTop;
    }

    public String getMsgBgColorBottom() {
        return msgBgColorBottom;
    }

    public void setMsgBgColorBottom(String msgBgColorBottom) {
        this.msgBgColorBottom = msgBgColorBottom;
    }

    public String getMsgDateTextColor() {
        return msgDateTextColor;
    }

    public void setMsgDateTextColor(String msgDateTextColor) {
        this.msgDateTextColor = msgDateTextColor;
    }

    public String getMsgTxtIconColorTop() {
        return msgTxtIconColorTop;
    }

    public void setMsgTxtIconColorTop(String msgTxtIconColorTop) {
        this.msgTxtIconColorTop = msgTxtIconColorTop;
    }

    public String getMsgInputTextBarColor() {
        return msgInputTextBarColor;
    }

    public void setMsgInputTextBarColor(String msgInputTextBarColor) {
        this.msgInputTextBarColor = msgInputTextBarColor;
    }

    public String getMsgInputTextBarBgColor() {
        return msgInputTextBarBgColor;
    }

    public void setMsgInputTextBarBgColor(String msgInputTextBarBgColor) {
        this.msgInputTextBarBgColor = msgInputTextBarBgColor;
    }

    /**
     * Returns the boxed value, which may be null.
     */
    public Boolean getAllowOpenCountry() {
        return allowOpenCountry;
    }

    public void setAllowOpenCountry(Boolean allowOpenCountry) {
        this.allowOpenCountry = allowOpenCountry;
    }

    public String getCarLogo() {
        return carLogo;
    }

    public void setCarLogo(String carLogo) {
        this.carLogo = carLogo;
    }

    /**
     * Returns the list Gson built, or null when the key was absent. Callers should check for null
     * before iterating.
     */
    public List<String> getGenres() {
        return genres;
    }

    public void setGenres(List<String> genres) {
        this.genres = genres;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public String getLogoPng() {
        return logoPng;
    }

    public void setLogoPng(String logoPng) {
        this.logoPng = logoPng;
    }

    public String getHdMp3Url() {
        return hdMp3Url;
    }

    public void setHdMp3Url(String hdMp3Url) {
        this.hdMp3Url = hdMp3Url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLogoRounded() {
        return logoRounded;
    }

    public void setLogoRounded(String logoRounded) {
        this.logoRounded = logoRounded;
    }

    /**
     * May be null when the JSON has no social_media object, so callers must check it before
     * reading any URL.
     */
    public SocialMedia getSocialMedia() {
        return socialMedia;
    }

    public void setSocialMedia(SocialMedia socialMedia) {
        this.socialMedia = socialMedia;
    }

    public String getDarkBgColor() {
        return darkBgColor;
    }

    public void setDarkBgColor(String darkBgColor) {
        this.darkBgColor = darkBgColor;
    }

    public String getLightBgColor() {
        return lightBgColor;
    }

    public void setLightBgColor(String lightBgColor) {
        this.lightBgColor = lightBgColor;
    }

    public String getStreamMsgColor() {
        return streamMsgColor;
    }

    public void setStreamMsgColor(String streamMsgColor) {
        this.streamMsgColor = streamMsgColor;
    }

    public String getDefaultAlbumArt() {
        return defaultAlbumArt;
    }

    public void setDefaultAlbumArt(String defaultAlbumArt) {
        this.defaultAlbumArt = defaultAlbumArt;
    }

    /**
     * Returns the boxed value as received, which may be null.
     */
    public Boolean getMessagingEnabled() {
        return messagingEnabled;
    }

    public void setMessagingEnabled(Boolean messagingEnabled) {
        this.messagingEnabled = messagingEnabled;
    }

    public String getDataSaverMp3Url() {
        return dataSaverMp3Url;
    }

    public void setDataSaverMp3Url(String dataSaverMp3Url) {
        this.dataSaverMp3Url = dataSaverMp3Url;
    }

    public String getTopBtnIconColor() {
        return topBtnIconColor;
    }

    public void setTopBtnIconColor(String topBtnIconColor) {
        this.topBtnIconColor = topBtnIconColor;
    }

    /**
     * Returns null when the key was absent.
     */
    public Boolean getDarkStatusBarIos() {
        return darkStatusBarIos;
    }

    public void setDarkStatusBarIos(Boolean darkStatusBarIos) {
        this.darkStatusBarIos = darkStatusBarIos;
    }

    public String getStreamTypeTxtColor() {
        return streamTypeTxtColor;
    }

    public void setStreamTypeTxtColor(String streamTypeTxtColor) {
        this.streamTypeTxtColor = streamTypeTxtColor;
    }

    public String getSmallPlayerTxtColor() {
        return smallPlayerTxtColor;
    }

    public void setSmallPlayerTxtColor(String smallPlayerTxtColor) {
        this.smallPlayerTxtColor = smallPlayerTxtColor;
    }

    /**
     * Uses the is prefix for this primitive flag, unlike getEnableStreaming.
     */
    public boolean isPlayOnBg() {
        return playOnBg;
    }

    public void setPlayOnBg(boolean playOnBg) {
        this.playOnBg = playOnBg;
    }

    public String getPlayOnBgMsg() {
        return playOnBgMsg;
    }

    public void setPlayOnBgMsg(String playOnBgMsg) {
        this.playOnBgMsg = playOnBgMsg;
    }

}

/*
 * Gson model for one message body, mapping each field to a JSON key through @SerializedName; the
 * getters and setters only read and write the fields. Every field also carries @Expose, so a Gson
 * instance built to exclude unannotated fields still includes all of them. Apart from
 * isStationApp, each field is a String or a boxed Integer that stays null until set, and default
 * Gson leaves null fields out of the JSON it writes.
 */
package com.evrorio.station.chat.auto_sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AutoReplyOrSyncBody {


    /**
     * createdOn and syncAt are plain strings here, so any time format is carried as text without
     * parsing.
     */
    @SerializedName("createdOn")
    @Expose
    private String createdOn;
    @SerializedName("fullname")
    @Expose
    private String fullname;
    @SerializedName("docId")
    @Expose
    private String docId;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("msgText")
    @Expose
    private String msgText;
    @SerializedName("msgType")
    @Expose
    private String msgType;
    @SerializedName("osType")
    @Expose
    private String osType;
    @SerializedName("stationId")
    @Expose
    private String stationId;
    @SerializedName("syncAt")
    @Expose
    private String syncAt;
    @SerializedName("userDocId")
    @Expose
    private String userDocId;
    /**
     * The JSON key is upper-case "UUID" while the field is uUID; the accessors are getUUID and
     * setUUID.
     */
    @SerializedName("UUID")
    @Expose
    private String uUID;
    /**
     * toServer is a boxed Integer here, so it is null until set and then left out of default Gson
     * output; ChatMessageContent holds the same key as a Boolean.
     */
    @SerializedName("toServer")
    @Expose
    private Integer toServer;
    /**
     * mediaUrl and thumbnailUrl are independent; either may be null while the other is set.
     */
    @SerializedName("mediaUrl")
    @Expose
    private String mediaUrl;
    @SerializedName("thumbnailUrl")
    @Expose
    private String thumbnailUrl;

    @SerializedName("slug")
    @Expose
    private String slug;

    @SerializedName("env")
    @Expose
    private String env;

    /**
     * A primitive int defaulting to 0, so unlike the other fields it is always written, as 0 when
     * never set.
     */
    @SerializedName("isStationApp")
    @Expose
    private int isStationApp = 0;

    public int getIsStationApp() {
        return isStationApp;
    }

    /**
     * Any int is accepted; no range is checked.
     */
    public void setIsStationApp(int isStationApp) {
        this.isStationApp = isStationApp;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getUserDocId() {
        return userDocId;
    }

    public void setUserDocId(String userDocId) {
        this.userDocId = userDocId;
    }

    public String getSyncAt() {
        return syncAt;
    }

    public void setSyncAt(String syncAt) {
        this.syncAt = syncAt;
    }

    public String getMsgText() {
        return msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public String getUUID() {
        return uUID;
    }

    public void setUUID(String uUID) {
        this.uUID = uUID;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getToServer() {
        return toServer;
    }

    public void setToServer(Integer toServer) {
        this.toServer = toServer;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

}

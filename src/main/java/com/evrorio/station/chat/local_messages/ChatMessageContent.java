/*
 * Chat message model holding two sets of fields: Gson-mapped fields with JSON keys such as
 * msgText, mediaUrl and buttonBlocks, and unannotated fields for local display state such as
 * msgID, viewType, delivery status and local media files and paths. The short constructor fills
 * only the local msgID, msggType, name and msg plus createdOn, while the long constructor fills
 * viewType and every annotated field. The remaining members are plain getters and setters, except
 * that msgID, name and msg have no setters and are filled only by the short constructor.
 */
package com.evrorio.station.chat.local_messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;

public class ChatMessageContent {

    public enum MESSAGE_TYPE { TEXT, IMAGE, VIDEO }

    /**
     * name and msg are separate from fullname and msgText; only the short constructor sets them.
     */
    private int msgID;
    private String name, msg;
    /**
     * An int type code, distinct from the msgType string; 0 unless set.
     */
    private int msggType;
    private boolean isDelivered = false;
    /**
     * View type for the list row; 0 unless set or passed to the long constructor.
     */
    private int viewType;
    /**
     * Local files start as null while the local URL strings below start empty, so checking "not
     * set" means a null check for the files but an empty check for the strings.
     */
    File myMediaFile = null;
    File myThumbnailFile = null;

    String myLocalMediaUrl = "";
    String myLocalThumbnailUrl = "";

    /**
     * createdOn and syncAt are typed Object: the short constructor stores a String, and Gson
     * reading into Object yields a String, Double, Boolean, list or map depending on the JSON, so
     * the type must be checked before casting.
     */
    @SerializedName("createdOn")
    @Expose
    private Object createdOn;
    @SerializedName("fullname")
    @Expose
    private String fullname;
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
    private Object syncAt;
    @SerializedName("userDocId")
    @Expose
    private String userDocId;
    @SerializedName("UUID")
    @Expose
    private String uUID;
    /**
     * toServer is a Boolean here, while AutoReplyOrSyncBody maps the same key to an Integer.
     */
    @SerializedName("toServer")
    @Expose
    private Boolean toServer;

    @SerializedName("mediaUrl")
    @Expose
    private String mediaUrl;
    @SerializedName("thumbnailUrl")
    @Expose
    private String thumbnailUrl;

    @SerializedName("messageDocId")
    @Expose
    private String messageDocId;

    /**
     * buttonBlocks is a single String, null when absent; buttonCounts is a separate Integer, and
     * nothing here ties it to the string's contents.
     */
    @SerializedName("buttonBlocks")
    @Expose
    private String buttonBlocks = null;

    @SerializedName("buttonCounts")
    @Expose
    private Integer buttonCounts;

    @SerializedName("campaignUuid")
    @Expose
    private String campaignUuid;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getMessageDocId() {
        return messageDocId;
    }

    public void setMessageDocId(String messageDocId) {
        this.messageDocId = messageDocId;
    }


    /**
     * Leaves every field at its default: nulls, zeros, false, and the empty local URL strings.
     */
    public ChatMessageContent() {
    }

    public ChatMessageContent(int msgID, int msggType, String name, String msg, String createdOn) {

        this.msgID = msgID;
        this.msggType = msggType;
        this.name = name;
        this.msg = msg;
        this.createdOn = createdOn;

    }

    /**
     * Stores viewType and the annotated fields as given, without checks.
     */
    public ChatMessageContent(int viewType, String messageDocId, String uUID, Object createdOn, String fullname, String mobile, String msgText, String msgType, String osType, String stationId, Object syncAt, String userDocId, String mediaUrl, String thumbnailUrl, Boolean toServer, String buttonBlocks, Integer buttonCounts, String campaignUuid, String extra_data) {
        this.viewType = viewType;
        this.messageDocId = messageDocId;
        this.uUID = uUID;
        this.createdOn = createdOn;
        this.fullname = fullname;
        this.mobile = mobile;
        this.msgText = msgText;
        this.msgType = msgType;
        this.osType = osType;
        this.stationId = stationId;
        this.syncAt = syncAt;
        this.userDocId = userDocId;
        this.mediaUrl = mediaUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.toServer = toServer;
        this.buttonBlocks = buttonBlocks;
        this.buttonCounts = buttonCounts;
        this.campaignUuid = campaignUuid;
    }

    public String getUUID() {
        return uUID;
    }

    public void setUUID(String uUID) {
        this.uUID = uUID;
    }

    public Object getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Object createdOn) {
        this.createdOn = createdOn;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMsgText() {
        return msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public Object getSyncAt() {
        return syncAt;
    }

    public void setSyncAt(Object syncAt) {
        this.syncAt = syncAt;
    }

    public String getUserDocId() {
        return userDocId;
    }

    public void setUserDocId(String userDocId) {
        this.userDocId = userDocId;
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

    public Boolean getToServer() {
        return toServer;
    }

    public void setToServer(Boolean toServer) {
        this.toServer = toServer;
    }

    public String getButtonBlocks() {
        return buttonBlocks;
    }

    public void setButtonBlocks(String buttonBlocks) {
        this.buttonBlocks = buttonBlocks;
    }

    public Integer getButtonCounts() {
        return buttonCounts;
    }

    public void setButtonCounts(Integer buttonCounts) {
        this.buttonCounts = buttonCounts;
    }

    public String getCampaignUuid() {
        return campaignUuid;
    }

    public void setCampaignUuid(String campaignUuid) {
        this.campaignUuid = campaignUuid;
    }

    /**
     * Only the short constructor sets msgID; objects built any other way return 0.
     */
    public int getMsgID() {
        return msgID;
    }

    public String getName() {
        return name;
    }

    public String getMsg() {
        return msg;
    }


    public void setMsggType(int msggType) {
        this.msggType = msggType;
    }

    public int getMsggType() {
        return msggType;
    }

    /**
     * Starts false; only setDelivered changes it.
     */
    public boolean isDelivered() {
        return isDelivered;
    }

    public void setDelivered(boolean delivered) {
        isDelivered = delivered;
    }


    public File getMyMediaFile() {
        return myMediaFile;
    }

    public void setMyMediaFile(File myMediaFile) {
        this.myMediaFile = myMediaFile;
    }

    public File getMyThumbnailFile() {
        return myThumbnailFile;
    }

    public void setMyThumbnailFile(File myThumbnailFile) {
        this.myThumbnailFile = myThumbnailFile;
    }

    /**
     * Starts as an empty string and becomes null only if a caller sets null.
     */
    public String getMyLocalMediaUrl() {
        return myLocalMediaUrl;
    }

    public void setMyLocalMediaUrl(String myLocalMediaUrl) {
        this.myLocalMediaUrl = myLocalMediaUrl;
    }

    public String getMyLocalThumbnailUrl() {
        return myLocalThumbnailUrl;
    }

    public void setMyLocalThumbnailUrl(String myLocalThumbnailUrl) {
        this.myLocalThumbnailUrl = myLocalThumbnailUrl;
    }

}

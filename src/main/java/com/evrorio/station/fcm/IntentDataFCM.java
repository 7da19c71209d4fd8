/*
 * Carries the data of one push message. Gson maps it from JSON using the key in each field's
 * SerializedName, and it is passed between components as a Serializable, for example as an Intent
 * extra. Every field is a String with a plain getter and setter. A key absent from the JSON leaves
 * its field null, so callers need null checks.
 */
package com.evrorio.station.fcm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Expose on every field matters only when Gson is built with excludeFieldsWithoutExposeAnnotation.
 * In that case all of these fields are read and written, and a field added without Expose would be
 * skipped.
 */
public class IntentDataFCM implements Serializable {
    /**
     * Declared as a String, so Gson accepts this key as a JSON string, number or boolean. A JSON
     * array or object here makes parsing fail with a JsonSyntaxException.
     */
    @SerializedName("button_blocks")
    @Expose
    private String buttonBlocks;
    @SerializedName("message_status")
    @Expose
    private String message_status;
    /**
     * Keys are matched exactly, so msgType and type are separate fields. A payload that sends
     * msg_type instead leaves this field null.
     */
    @SerializedName("msgType")
    @Expose
    private String msgType;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("body")
    @Expose
    private String body;
    @SerializedName("color")
    @Expose
    private String color;
    @SerializedName("text_message")
    @Expose
    private String textMessage;
    /**
     * mediaUrl and thumbnailUrl are stored as given, with no URL check.
     */
    @SerializedName("mediaUrl")
    @Expose
    private String mediaUrl;
    @SerializedName("station_language_code")
    @Expose
    private String stationLanguageCode;
    @SerializedName("thumbnailUrl")
    @Expose
    private String thumbnailUrl;
    @SerializedName("station_name")
    @Expose
    private String stationName;
    @SerializedName("station_slug")
    @Expose
    private String stationSlug;
    @SerializedName("station_uuid")
    @Expose
    private String stationUuid;
    @SerializedName("station_id")
    @Expose
    private String stationId;
    @SerializedName("uuid")
    @Expose
    private String uuid;
    /**
     * Gson reads numeric JSON values as text into String fields, so an id of 42 in the payload
     * arrives here as "42".
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("campaign_name")
    @Expose
    private String campaignName;
    /**
     * Its accessors keep the underscore of the field name (getStation_logo), unlike the camelCase
     * accessors of the other station fields.
     */
    @SerializedName("station_logo")
    @Expose
    private String station_logo;

    public String getMessage_status() {
        return message_status;
    }

    public void setMessage_status(String message_status) {
        this.message_status = message_status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStation_logo() {
        return station_logo;
    }

    public void setStation_logo(String station_logo) {
        this.station_logo = station_logo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTextMessage() {
        return textMessage;
    }

    public void setTextMessage(String textMessage) {
        this.textMessage = textMessage;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getStationLanguageCode() {
        return stationLanguageCode;
    }

    public void setStationLanguageCode(String stationLanguageCode) {
        this.stationLanguageCode = stationLanguageCode;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationSlug() {
        return stationSlug;
    }

    public void setStationSlug(String stationSlug) {
        this.stationSlug = stationSlug;
    }

    public String getStationUuid() {
        return stationUuid;
    }

    public void setStationUuid(String stationUuid) {
        this.stationUuid = stationUuid;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    /**
     * Returns the raw text of button_blocks; nothing in this class parses it.
     */
    public String getButtonBlocks() {
        return buttonBlocks;
    }

    public void setButtonBlocks(String buttonBlocks) {
        this.buttonBlocks = buttonBlocks;
    }
}

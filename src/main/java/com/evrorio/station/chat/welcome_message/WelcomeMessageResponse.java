package com.evrorio.station.chat.welcome_message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a station's welcome message; messageType 1 is text, 2 image, 3 video.
 */
public class WelcomeMessageResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message_type")
    @Expose
    private Integer messageType;
    @SerializedName("text_message")
    @Expose
    private String textMessage;
    @SerializedName("button_blocks")
    @Expose
    private List<ButtonBlock> buttonBlocks;
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("campaign_name")
    @Expose
    private String campaignName;
    @SerializedName("mediaUrl")
    @Expose
    private String mediaUrl;
    @SerializedName("thumbnailUrl")
    @Expose
    private String thumbnailUrl;

    public Boolean getStatus() {
        return status;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public String getTextMessage() {
        return textMessage;
    }

    public List<ButtonBlock> getButtonBlocks() {
        return buttonBlocks;
    }

    public String getUuid() {
        return uuid;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}

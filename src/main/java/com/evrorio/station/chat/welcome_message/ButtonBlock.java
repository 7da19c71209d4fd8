package com.evrorio.station.chat.welcome_message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one button of a chat message; the link opens in a browser.
 */
public class ButtonBlock {

    /**
     * Both fields are null when their keys are missing.
     */
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("link")
    @Expose
    private String link;

    public String getLabel() {
        return label;
    }

    public String getLink() {
        return link;
    }
}

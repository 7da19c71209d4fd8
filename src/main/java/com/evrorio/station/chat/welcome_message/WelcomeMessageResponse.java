package com.evrorio.station.chat.welcome_message;

import com.evrorio.station.chat.auto_sync.Reply;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a station's welcome message: a bot reply (messageType 1 is text, 2 image, 3 video)
 * with a status.
 */
public class WelcomeMessageResponse extends Reply {

    /**
     * An object, not a primitive, so a missing key leaves it null; test it with
     * Boolean.TRUE.equals.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;

    public Boolean getStatus() {
        return status;
    }
}

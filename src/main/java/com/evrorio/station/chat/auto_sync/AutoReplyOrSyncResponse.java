package com.evrorio.station.chat.auto_sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the auto-reply or sync result: the bot's reply to the synced message, if any.
 */
public class AutoReplyOrSyncResponse {

    /**
     * Null when the JSON has no "reply" key.
     */
    @SerializedName("reply")
    @Expose
    private Reply reply;

    public Reply getReply() {
        return reply;
    }
}

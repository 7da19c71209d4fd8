/*
 * Gson model for an upload reply, mapping the JSON "success" flag and "message" text to
 * package-private getters.
 */
package com.evrorio.station.chat.retrofit2mediaupload;

import com.google.gson.annotations.SerializedName;

class ServerResponse {

    @SerializedName("success")
    boolean success;
    @SerializedName("message")
    String message;


    boolean getSuccess() {
        return success;
    }

    String getMessage() {
        return message;
    }

}

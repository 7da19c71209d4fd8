/*
 * Answer of the code check: a numeric statusCode and a message text, each null when its key is
 * missing from the JSON.
 */
package com.evrorio.station.network.model.register.verifyotp.resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseVerifyOtp {

    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}

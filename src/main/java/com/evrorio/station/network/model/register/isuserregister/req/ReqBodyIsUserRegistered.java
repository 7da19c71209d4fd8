/*
 * Request body for the chat registration check, built by the caller through setters and written by
 * Gson as JSON under the keys mobileNumber, deviceId and env. Default Gson leaves out any field
 * still null, so an unset field is missing from the JSON rather than sent as null.
 */
package com.evrorio.station.network.model.register.isuserregister.req;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqBodyIsUserRegistered {

    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("deviceId")
    @Expose
    private String deviceId;
    @SerializedName("env")
    @Expose
    private String env;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }
}

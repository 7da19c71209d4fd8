/*
 * Request body for user registration, filled through setters and serialized by Gson under the
 * camel-case key on each field; default Gson omits fields left null, so only the values the caller
 * set are sent. It shares mobileNumber, deviceId and env with the registration-check body and adds
 * name, osType, appType and userDocId.
 */
package com.evrorio.station.network.model.register.registration.req;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqBodyRegisterUser {

    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("deviceId")
    @Expose
    private String deviceId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("env")
    @Expose
    private String env;
    @SerializedName("osType")
    @Expose
    private String osType;
    @SerializedName("appType")
    @Expose
    private String appType;
    /**
     * The key here is userDocId, while the registration-check answer and the welcome-message query
     * spell it user_doc_id.
     */
    @SerializedName("userDocId")
    @Expose
    private String userDocId;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getUserDocId() {
        return userDocId;
    }

    public void setUserDocId(String userDocId) {
        this.userDocId = userDocId;
    }
}

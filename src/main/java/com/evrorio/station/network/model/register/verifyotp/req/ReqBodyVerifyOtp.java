/*
 * Request body for the code check, sent as JSON by Gson under the mobileNo, env, code and
 * instanceId keys; fields left unset are omitted as null.
 */
package com.evrorio.station.network.model.register.verifyotp.req;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqBodyVerifyOtp {

    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("env")
    @Expose
    private String env;
    /**
     * Held as an Integer, so it goes out as a JSON number: a code typed as 0123 and parsed to an
     * int is sent as 123.
     */
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("instanceId")
    @Expose
    private String instanceId;

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }
}

/*
 * Request body for sending the SMS, with setters only: Gson reads the private fields by reflection
 * when writing JSON, so no getters are needed. Default Gson skips null fields, so any setter not
 * called leaves its key out of the request.
 */
package com.evrorio.station.network.model.register.sendsms.req;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqBodySendSms {

    /**
     * The keys here are mobileNo and instanceId, not mobileNumber as in the registration bodies.
     */
    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("instanceId")
    @Expose
    private String instanceId;
    @SerializedName("stationName")
    @Expose
    private String stationName;
    @SerializedName("smsHeader")
    @Expose
    private String smsHeader;
    @SerializedName("env")
    @Expose
    private String env;

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setSmsHeader(String smsHeader) {
        this.smsHeader = smsHeader;
    }

    public void setEnv(String env) {
        this.env = env;
    }
}

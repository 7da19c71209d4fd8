/*
 * Answer of the chat registration check, decoded by Gson; its accessors are named unlike the JSON
 * keys, for example getUserDocId() reads the user_doc_id key and getIsRegisterd() the isRegisterd
 * key.
 */
package com.evrorio.station.network.model.register.isuserregister.resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseIsUserRegistered {




    @SerializedName("subscriptions")
    @Expose
    private List<String> subscriptions;
    /**
     * A primitive boolean, so a missing isSameDevice key reads as false, while the boxed status
     * and isRegisterd stay null and need a null check before unboxing.
     */
    @SerializedName("isSameDevice")
    @Expose
    private boolean isSameDevice;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("user_doc_id")
    @Expose
    private String user_doc_id;
    @SerializedName("isRegisterd")
    @Expose
    private Boolean isRegisterd;

    public Boolean getIsRegisterd() {
        return isRegisterd;
    }

    public List<String> getSubscriptions() {
        return subscriptions;
    }

    public void setSubscriptions(List<String> subscriptions) {
        this.subscriptions = subscriptions;
    }

    public boolean isSameDevice() {
        return isSameDevice;
    }

    public void setSameDevice(boolean sameDevice) {
        isSameDevice = sameDevice;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getUserDocId() {
        return user_doc_id;
    }

    public void setUser_doc_id(String user_doc_id) {
        this.user_doc_id = user_doc_id;
    }
}

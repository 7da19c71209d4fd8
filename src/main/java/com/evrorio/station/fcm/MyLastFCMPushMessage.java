/*
 * Pairs a radio slug with the last push message content, filled by Gson through the SerializedName
 * keys or by the setters. As a Parcelable it can travel in Bundles and Intents. The parcel carries
 * only radioSlug, so an instance rebuilt by CREATOR has a null pushMessage.
 */
package com.evrorio.station.fcm;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrorio.station.chat.local_messages.ChatMessageContent;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyLastFCMPushMessage implements Parcelable {
    @SerializedName("radio_slug")
    @Expose
    private String radioSlug;

    @SerializedName("push_message")
    @Expose
    private ChatMessageContent pushMessage;

    public MyLastFCMPushMessage() {
    }

    /**
     * Must read fields in the same order that writeToParcel writes them, so adding a field means
     * changing both methods.
     */
    protected MyLastFCMPushMessage(Parcel in) {
        radioSlug = in.readString();
    }

    public static final Creator<MyLastFCMPushMessage> CREATOR = new Creator<MyLastFCMPushMessage>() {
        @Override
        public MyLastFCMPushMessage createFromParcel(Parcel in) {
            return new MyLastFCMPushMessage(in);
        }

        @Override
        public MyLastFCMPushMessage[] newArray(int size) {
            return new MyLastFCMPushMessage[size];
        }
    };

    public ChatMessageContent getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(ChatMessageContent pushMessage) {
        this.pushMessage = pushMessage;
    }

    public String getRadioSlug() {
        return radioSlug;
    }

    public void setRadioSlug(String radioSlug) {
        this.radioSlug = radioSlug;
    }



    @Override
    public int describeContents() {
        // Zero, because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(radioSlug);
    }
}

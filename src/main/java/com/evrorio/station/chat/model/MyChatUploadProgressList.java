/*
 * Keeps the radio slug and the outgoing chat message tied to it in memory, and lets the pair
 * travel between Android components as a Parcelable, with CREATOR rebuilding an instance through
 * the Parcel constructor.
 */
package com.evrorio.station.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrorio.station.chat.local_messages.ChatMessageContent;

/**
 * Holds the outgoing message currently being uploaded for a particular radio.
 * Only the radio slug is written to a parcel.
 */



public class MyChatUploadProgressList implements Parcelable {




  ChatMessageContent messageOutgoingInProgress;
  /**
   * Starts as an empty string, so a default-built instance returns "" rather than null from
   * getRadioSlug.
   */
  String radioSlug="";

  public MyChatUploadProgressList() {
  }

  /**
   * Reads fields in the same order writeToParcel writes them, and messageOutgoingInProgress stays
   * null after a round trip.
   */
  public MyChatUploadProgressList(Parcel in) {
    radioSlug = in.readString();
  }

  public ChatMessageContent getMessageOutgoingInProgress() {
    return messageOutgoingInProgress;
  }

  public void setMessageOutgoingInProgress(ChatMessageContent messageOutgoingInProgress) {
    this.messageOutgoingInProgress = messageOutgoingInProgress;
  }

  public String getRadioSlug() {
    return radioSlug;
  }

  public void setRadioSlug(String radioSlug) {
    this.radioSlug = radioSlug;
  }




  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(radioSlug);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<MyChatUploadProgressList> CREATOR = new Creator<MyChatUploadProgressList>() {
    @Override
    public MyChatUploadProgressList createFromParcel(Parcel in) {
      return new MyChatUploadProgressList(in);
    }

    @Override
    public MyChatUploadProgressList[] newArray(int size) {
      return new MyChatUploadProgressList[size];
    }
  };
}

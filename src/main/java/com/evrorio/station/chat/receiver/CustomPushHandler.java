/*
 * Receives a broadcast, takes an IntentDataFCM from the "message_fcm" key of its "message" bundle,
 * and passes it to the PushReceiveCallback when the action is "passMessage". The callback and
 * activity come from the two-argument constructor, and a failure at any step is logged and the
 * broadcast dropped.
 */
package com.evrorio.station.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrorio.station.activities.HomeActivity;
import com.evrorio.station.chat.ui.PushReceiveCallback;
import com.evrorio.station.fcm.IntentDataFCM;
import com.evrorio.station.utils.ARNLog;

import java.lang.ref.WeakReference;

/**
 * CustomPushHandler -> broadcast receiver that takes a "passMessage" broadcast carrying an FCM message
 * in its "message" bundle and hands it to the PushReceiveCallback.
 */
public class CustomPushHandler extends BroadcastReceiver {

  private PushReceiveCallback listener;
  private String TAG = "CustomPushHandler";

  /**
   * Held weakly so this receiver does not keep the activity from being garbage collected.
   */
  WeakReference<HomeActivity> mMainActivity;

  /**
   * Leaves listener null, so broadcasts received by such an instance are only logged.
   */
  public CustomPushHandler() {
  }

  public CustomPushHandler(PushReceiveCallback listener, HomeActivity mainActivity) {
    this.listener = listener;
    this.mMainActivity = new WeakReference<HomeActivity>(mainActivity);
  }


  @Override
  public void onReceive(Context context, Intent intent) {

    try {
      ARNLog.e(TAG,"K FCM inside onReceive");
      String action = intent.getAction();

      ARNLog.e(TAG,"K FCM action = " +action);

      Bundle bundle = intent.getBundleExtra("message");
      IntentDataFCM fcmReceivedMessageObject = (IntentDataFCM) bundle.getSerializable("message_fcm");
      // Case-insensitive, so "PASSMESSAGE" also matches.
      if (action.equalsIgnoreCase("passMessage")) {
        if (fcmReceivedMessageObject != null) {

          ARNLog.e(TAG,"K FCM received messages form bundle parcelable = " + fcmReceivedMessageObject);
          ARNLog.e(TAG,"K FCM received messages form bundle parcelable msg type = " + fcmReceivedMessageObject.getMsgType());
          if (listener != null) {
            listener.doStuffOnPushReceive(fcmReceivedMessageObject);
          }
        }
      }
    }catch (Exception ec){
      ec.printStackTrace();
      ARNLog.e(TAG,"K exception at Line Number :  exception is: "+ec);
    }

  }
}

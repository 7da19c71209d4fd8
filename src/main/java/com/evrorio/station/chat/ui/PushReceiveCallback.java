/*
 * Callbacks for delivering a parsed push and asking whether a radio's chat is open.
 */
package com.evrorio.station.chat.ui;

import com.evrorio.station.fcm.IntentDataFCM;

public interface PushReceiveCallback {
  void doStuffOnPushReceive(IntentDataFCM fcmReceivedMessageObject);
  boolean checkIfChatOpenForRadio(String mRadioSlugFcm);

}

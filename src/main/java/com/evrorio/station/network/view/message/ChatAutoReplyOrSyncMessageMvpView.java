/*
 * Success hands over the auto-reply or sync response together with the Radio it concerns; failure
 * passes an untyped error object, not a message string.
 */
package com.evrorio.station.network.view.message;

import com.evrorio.station.all_radio_stations.Radio;
import com.evrorio.station.chat.auto_sync.AutoReplyOrSyncResponse;

public interface ChatAutoReplyOrSyncMessageMvpView {

    void onAutoReplyOrSyncMessageChatSuccess(AutoReplyOrSyncResponse obj, Radio radio);

    void onAutoReplyOrSyncMessageChatFailure(Object errObj);

    void showWait();

    void removeWait();

}

/*
 * ChatActions resends a locally stored chat message by writing it as a new document to Firestore
 * through StationApplication.db. Its static chatCallbacks receiver gets the result once the write
 * succeeds.
 */
package com.evrorio.station.chat;

import android.content.Context;

import com.evrorio.station.StationApplication;
import com.evrorio.station.all_radio_stations.Radio;
import com.evrorio.station.chat.local_messages.ChatMessageContent;
import com.evrorio.station.preferences.PrefUtils;
import com.evrorio.station.utils.ARNLog;

import java.util.HashMap;
import java.util.Map;

public class ChatActions {
    private static final String TAG = "ChatActions";
    public static Boolean isSending = false;
    /**
     * This is shared static state; setCallbacks must set it before a resend succeeds, or the
     * success listener will throw on a null receiver.
     */
    public static ChatCallbacks chatCallbacks;


    public static void setCallbacks(ChatCallbacks callbacks) {
        chatCallbacks = callbacks;
    }

    public static void resendMessage(ChatMessageContent message, Radio channel, Context context) {
        // The user id stored in preferences becomes the document id under the channel's users
        // collection.
        String userId = PrefUtils.getUserDocumentIdFromSP(context);
        ARNLog.e(TAG, "K inside TEXT CLICK" + message.getMsgText() + " - " + channel.getId() + " - " + channel.getSlug());
        Map<String, Object> messageItem = new HashMap<>();
        messageItem.put("UUID", message.getUUID());
        messageItem.put("createdOn", message.getCreatedOn());
        messageItem.put("fullname", message.getFullname());
        messageItem.put("mobile", message.getMobile());
        messageItem.put("msgText", message.getMsgText());
        // Every resend goes out as type TEXT from Android with toServer set to true, whatever the
        // original message held.
        messageItem.put("msgType", "TEXT");
        messageItem.put("osType", "Android");
        messageItem.put("toServer", true);

        ARNLog.e(TAG, "K inside TEXT CLICK" + channel.getSlug() + " - ");
        // The write path is stations/{slug}/users/{userId}/messages, and add creates a document
        // with a generated id.
        StationApplication.db.collection("stations").document(channel.getSlug()).collection("users")
                .document(userId)
                .collection("messages").add(messageItem).addOnSuccessListener(documentReference -> {
            // Only success reaches the callback, which passes the message's local UUID together
            // with the new document id.
            chatCallbacks.resend(message.getUUID(), documentReference.getId(), message);
        });
    }
}

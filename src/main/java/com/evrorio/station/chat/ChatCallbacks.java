package com.evrorio.station.chat;

import com.evrorio.station.chat.local_messages.ChatMessageContent;

/**
 * Callback that receives a resent message's old UUID and its new document id.
 */
public interface ChatCallbacks {
    void resend(String oldUUID, String newDocumentId, ChatMessageContent contentMessage);
}

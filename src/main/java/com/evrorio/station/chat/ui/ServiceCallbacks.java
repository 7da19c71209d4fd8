package com.evrorio.station.chat.ui;

import com.evrorio.station.chat.local_messages.ChatMessageContent;

/******************************************************************
 * Callbacks from the message service to the chat UI.
 */
public interface ServiceCallbacks {
    void refreshChatList(ChatMessageContent message);
    void doSomething();

}

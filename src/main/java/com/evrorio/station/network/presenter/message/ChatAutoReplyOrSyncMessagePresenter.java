/*
 * Posts a chat message body for a station to the auto-reply-or-sync endpoint and hands the answer
 * back with the Radio the caller passed. The Radio is not sent; the callback captures it and
 * returns it unchanged to onAutoReplyOrSyncMessageChatSuccess. Inside success, the name body means
 * the decoded response and shadows the request body parameter. Failures reach
 * onAutoReplyOrSyncMessageChatFailure after the wait is cleared.
 */
package com.evrorio.station.network.presenter.message;

import com.evrorio.station.all_radio_stations.Radio;
import com.evrorio.station.chat.auto_sync.AutoReplyOrSyncBody;
import com.evrorio.station.chat.auto_sync.AutoReplyOrSyncResponse;
import com.evrorio.station.network.presenter.PresenterCallback;
import com.evrorio.station.network.view.message.ChatAutoReplyOrSyncMessageMvpView;

public class ChatAutoReplyOrSyncMessagePresenter {

    private final ChatAutoReplyOrSyncMessageMvpView view;

    public ChatAutoReplyOrSyncMessagePresenter(ChatAutoReplyOrSyncMessageMvpView view) {
        this.view = view;
    }

    public void autoReplyOrSyncMessage(String stationId, AutoReplyOrSyncBody body, Radio radio) {
        view.showWait();
        PresenterCallback.api().autoReplyOrSync(stationId, body).enqueue(new PresenterCallback<AutoReplyOrSyncResponse>(view::removeWait) {
            @Override
            protected void success(AutoReplyOrSyncResponse body, String numOfRecords) {
                view.onAutoReplyOrSyncMessageChatSuccess(body, radio);
            }

            @Override
            protected void failure(String message) {
                view.onAutoReplyOrSyncMessageChatFailure(message);
            }
        });
    }
}

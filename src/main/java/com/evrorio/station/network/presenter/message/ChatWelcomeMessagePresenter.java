/*
 * Requests the chat welcome message for a station, a mobile number and a userDocId, all sent as
 * query parameters. The station id is an Integer, and a null argument drops its parameter from the
 * URL. The wait is cleared before onWelcomeMessageChatSuccess or onWelcomeMessageChatFailure is
 * called on the main thread.
 */
package com.evrorio.station.network.presenter.message;

import com.evrorio.station.chat.welcome_message.WelcomeMessageResponse;
import com.evrorio.station.network.presenter.PresenterCallback;
import com.evrorio.station.network.view.message.ChatWelcomeMessageMvpView;

public class ChatWelcomeMessagePresenter {

    private final ChatWelcomeMessageMvpView view;

    public ChatWelcomeMessagePresenter(ChatWelcomeMessageMvpView view) {
        this.view = view;
    }

    public void welcomeMessage(Integer stationId, String mobile, String userDocId) {
        view.showWait();
        PresenterCallback.api().welcomeMessage(stationId, mobile, userDocId).enqueue(new PresenterCallback<WelcomeMessageResponse>(view::removeWait) {
            @Override
            protected void success(WelcomeMessageResponse body, String numOfRecords) {
                view.onWelcomeMessageChatSuccess(body);
            }

            @Override
            protected void failure(String message) {
                view.onWelcomeMessageChatFailure(message);
            }
        });
    }
}

/*
 * Receives the welcome-message response or an untyped error object, plus hooks to show and remove
 * a wait indicator.
 */
package com.evrorio.station.network.view.message;

import com.evrorio.station.chat.welcome_message.WelcomeMessageResponse;

public interface ChatWelcomeMessageMvpView {

    void onWelcomeMessageChatSuccess(WelcomeMessageResponse obj);

    void onWelcomeMessageChatFailure(Object errObj);

    void showWait();

    void removeWait();

}

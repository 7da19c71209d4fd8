/*
 * Receives the answer to whether a chat user is registered, or a failure message, plus hooks to
 * show and remove waiting.
 */
package com.evrorio.station.network.view.register;

import com.evrorio.station.network.model.register.isuserregister.resp.ResponseIsUserRegistered;

public interface IsChatUserRegisteredMvpView {

    void onIsChatUserRegisteredSuccess(ResponseIsUserRegistered obj);

    void onIsChatUserRegisteredFailure(String message);

    void showWait();

    void removeWait();

}

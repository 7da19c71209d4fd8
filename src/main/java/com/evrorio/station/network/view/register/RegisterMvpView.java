/*
 * Receives the register-user response or a failure message, with hooks to show and remove waiting.
 */
package com.evrorio.station.network.view.register;

import com.example.ResponseRegisterUser;

public interface RegisterMvpView {

    void onRegisterUserSuccess(ResponseRegisterUser obj);

    void onRegisterUserFailure(String message);

    void showWait();

    void removeWait();

}

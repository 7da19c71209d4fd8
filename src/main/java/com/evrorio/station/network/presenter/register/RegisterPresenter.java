/*
 * Posts the registration body after showing the wait, then reports the decoded answer to
 * onRegisterUserSuccess or a message to onRegisterUserFailure, once the wait is cleared. A 2xx
 * answer without a body, such as 204, is reported as failure, because the shared callback requires
 * a non-null body.
 */
package com.evrorio.station.network.presenter.register;

import com.evrorio.station.network.model.register.registration.req.ReqBodyRegisterUser;
import com.evrorio.station.network.presenter.PresenterCallback;
import com.evrorio.station.network.view.register.RegisterMvpView;
import com.example.ResponseRegisterUser;

public class RegisterPresenter {

    private final RegisterMvpView view;

    public RegisterPresenter(RegisterMvpView view) {
        this.view = view;
    }

    public void registerUser(ReqBodyRegisterUser body) {
        view.showWait();
        PresenterCallback.api().register(body).enqueue(new PresenterCallback<ResponseRegisterUser>(view::removeWait) {
            @Override
            protected void success(ResponseRegisterUser body, String numOfRecords) {
                view.onRegisterUserSuccess(body);
            }

            @Override
            protected void failure(String message) {
                view.onRegisterUserFailure(message);
            }
        });
    }
}

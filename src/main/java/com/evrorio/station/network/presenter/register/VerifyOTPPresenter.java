/*
 * Sends an OTP verification request through the shared API client from PresenterCallback.api() and
 * reports the outcome to the view. showWait runs before the call is enqueued, and the answer goes
 * to onVerifyOTPSuccess or onVerifyOTPFailure. view::removeWait is handed to the PresenterCallback
 * constructor, and each call issues a fresh request.
 */
package com.evrorio.station.network.presenter.register;

import com.evrorio.station.network.model.register.verifyotp.req.ReqBodyVerifyOtp;
import com.evrorio.station.network.model.register.verifyotp.resp.ResponseVerifyOtp;
import com.evrorio.station.network.presenter.PresenterCallback;
import com.evrorio.station.network.view.register.VerifyOTPMvpView;

public class VerifyOTPPresenter {

    private final VerifyOTPMvpView view;

    public VerifyOTPPresenter(VerifyOTPMvpView view) {
        this.view = view;
    }

    public void verifyOTP(ReqBodyVerifyOtp body) {
        view.showWait();
        PresenterCallback.api().verifyOtp(body).enqueue(new PresenterCallback<ResponseVerifyOtp>(view::removeWait) {
            @Override
            protected void success(ResponseVerifyOtp body, String numOfRecords) {
                view.onVerifyOTPSuccess(body);
            }

            @Override
            protected void failure(String message) {
                view.onVerifyOTPFailure(message);
            }
        });
    }
}

/*
 * Receives the OTP verification response or a failure message, plus hooks to show and remove a
 * wait indicator.
 */
package com.evrorio.station.network.view.register;

import com.evrorio.station.network.model.register.verifyotp.resp.ResponseVerifyOtp;

public interface VerifyOTPMvpView {

    void onVerifyOTPSuccess(ResponseVerifyOtp obj);

    void onVerifyOTPFailure(String message);

    void showWait();

    void removeWait();

}

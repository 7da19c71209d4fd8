/*
 * Receives the send-SMS response or a failure message, plus hooks to show and remove a wait
 * indicator.
 */
package com.evrorio.station.network.view.register;

import com.evrorio.station.network.model.register.sendsms.resp.ResponseSendSms;

public interface SendSMSMvpView {

    void onSendSMSSuccess(ResponseSendSms obj);

    void onSendSMSFailure(String message);

    void showWait();

    void removeWait();

}

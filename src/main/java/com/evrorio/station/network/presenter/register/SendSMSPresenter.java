/*
 * Sends a send-SMS request through the shared API client from PresenterCallback.api() and reports
 * back to the view. The wait indicator goes up before the call is enqueued. The answer goes to
 * onSendSMSSuccess or onSendSMSFailure, and view::removeWait is handed to the PresenterCallback
 * constructor.
 */
package com.evrorio.station.network.presenter.register;

import com.evrorio.station.network.model.register.sendsms.req.ReqBodySendSms;
import com.evrorio.station.network.model.register.sendsms.resp.ResponseSendSms;
import com.evrorio.station.network.presenter.PresenterCallback;
import com.evrorio.station.network.view.register.SendSMSMvpView;

public class SendSMSPresenter {

    private final SendSMSMvpView view;

    public SendSMSPresenter(SendSMSMvpView view) {
        this.view = view;
    }

    public void sendSMS(ReqBodySendSms body) {
        view.showWait();
        PresenterCallback.api().sendSms(body).enqueue(new PresenterCallback<ResponseSendSms>(view::removeWait) {
            @Override
            protected void success(ResponseSendSms body, String numOfRecords) {
                view.onSendSMSSuccess(body);
            }

            @Override
            protected void failure(String message) {
                view.onSendSMSFailure(message);
            }
        });
    }
}

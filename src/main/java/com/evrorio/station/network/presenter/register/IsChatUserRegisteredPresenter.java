/*
 * Asks the server whether a chat user is registered, posting the caller-built request body as
 * JSON. The success parameter, also named body, shadows the request and holds the decoded answer
 * passed to onIsChatUserRegisteredSuccess. Network errors reach onIsChatUserRegisteredFailure as
 * the exception message, which becomes the text "null" when the exception has none.
 */
package com.evrorio.station.network.presenter.register;

import com.evrorio.station.network.model.register.isuserregister.req.ReqBodyIsUserRegistered;
import com.evrorio.station.network.model.register.isuserregister.resp.ResponseIsUserRegistered;
import com.evrorio.station.network.presenter.PresenterCallback;
import com.evrorio.station.network.view.register.IsChatUserRegisteredMvpView;

public class IsChatUserRegisteredPresenter {

    private final IsChatUserRegisteredMvpView view;

    public IsChatUserRegisteredPresenter(IsChatUserRegisteredMvpView view) {
        this.view = view;
    }

    public void isChatUserExists(ReqBodyIsUserRegistered body) {
        view.showWait();
        PresenterCallback.api().isChatUserRegistered(body).enqueue(new PresenterCallback<ResponseIsUserRegistered>(view::removeWait) {
            @Override
            protected void success(ResponseIsUserRegistered body, String numOfRecords) {
                view.onIsChatUserRegisteredSuccess(body);
            }

            @Override
            protected void failure(String message) {
                view.onIsChatUserRegisteredFailure(message);
            }
        });
    }
}

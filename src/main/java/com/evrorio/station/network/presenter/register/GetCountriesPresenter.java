/*
 * Loads the country list with no arguments. The wait is shown first; the shared callback clears
 * it, then passes the decoded list to onGetCountriesSuccess, or an error text such as "HTTP 500
 * Internal Server Error" to onGetCountriesFailure. An empty JSON array counts as success with an
 * empty list, since only a null body fails.
 */
package com.evrorio.station.network.presenter.register;

import com.evrorio.station.network.model.register.countries.ResponseGetCountry;
import com.evrorio.station.network.presenter.PresenterCallback;
import com.evrorio.station.network.view.register.GetCountriesMvpView;

import java.util.List;

public class GetCountriesPresenter {

    private final GetCountriesMvpView view;

    public GetCountriesPresenter(GetCountriesMvpView view) {
        this.view = view;
    }

    public void getCountriesAPI() {
        view.showWait();
        PresenterCallback.api().countries().enqueue(new PresenterCallback<List<ResponseGetCountry>>(view::removeWait) {
            @Override
            protected void success(List<ResponseGetCountry> body, String numOfRecords) {
                view.onGetCountriesSuccess(body);
            }

            @Override
            protected void failure(String message) {
                view.onGetCountriesFailure(message);
            }
        });
    }
}

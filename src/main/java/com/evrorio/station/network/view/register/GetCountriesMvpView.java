/*
 * Success delivers the whole list of country responses at once; failure passes a message; two
 * hooks show and hide waiting.
 */
package com.evrorio.station.network.view.register;

import com.evrorio.station.network.model.register.countries.ResponseGetCountry;

import java.util.List;

public interface GetCountriesMvpView {

    void onGetCountriesSuccess(List<ResponseGetCountry> response);

    void onGetCountriesFailure(String message);

    void showWait();

    void removeWait();

}

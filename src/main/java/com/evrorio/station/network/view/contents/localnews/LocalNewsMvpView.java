/*
 * Receives a news-by-category response together with a record count given as a String, or a
 * failure message, plus wait-indicator hooks.
 */
package com.evrorio.station.network.view.contents.localnews;

import com.evrorio.station.network.model.contents.newsbycategory.ResponseNewsByCategory;

public interface LocalNewsMvpView {

    void onGetLocalNewsSuccess(ResponseNewsByCategory obj, String xNumOfRecord);

    void onGetLocalNewsFailure(String message);

    void showWait();

    void removeWait();

}

/*
 * Receives a news-by-category response for entertainment news or a failure message, with hooks to
 * show and remove a wait indicator.
 */
package com.evrorio.station.network.view.contents.entertainmentnews;

import com.evrorio.station.network.model.contents.newsbycategory.ResponseNewsByCategory;

public interface EntertainmentNewsMvpView {

    void onGetEntertainmentNewsSuccess(ResponseNewsByCategory obj);

    void onGetEntertainmentNewsFailure(String message);

    void showWait();

    void removeWait();

}

/*
 * Callbacks for a news-by-category result: success also passes a record count as a String, failure
 * passes a message, and two hooks show and remove waiting.
 */
package com.evrorio.station.network.view.contents.internationalnews;

import com.evrorio.station.network.model.contents.newsbycategory.ResponseNewsByCategory;

public interface InternationalNewsInterface {

    void onGetLocalNewsSuccess(ResponseNewsByCategory object, String xNumOfRecord);

    void onGetLocalNewsFailure(String message);

    void showWait();

    void removeWait();

}

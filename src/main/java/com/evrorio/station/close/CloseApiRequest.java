/*
 * Retrofit GET to the "close" path with a JSON content type, the API key sent per call as a header
 * and the station id as a query parameter, returning a CloseAppObject.
 */
package com.evrorio.station.close;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface CloseApiRequest {
	@Headers({
			"Content-Type: application/json"
	})
	@GET("close")
	Call<CloseAppObject> getAppCloseAPI(@Header("x-api-key") String apiKey, @Query("station_id") int station_id);
}

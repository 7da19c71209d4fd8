package com.evrorio.station.network.presenter;

import com.evrorio.station.network.ServiceGenerator;
import com.evrorio.station.network.StationApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback the presenters share: removes the wait, then reports success for a 2xx answer
 * with a body (with its x-num-of-record header) and failure, with a message, for anything else.
 */
public abstract class PresenterCallback<T> implements Callback<T> {

    private final Runnable removeWait;

    protected PresenterCallback(Runnable removeWait) {
        this.removeWait = removeWait;
    }

    /**
     * Builds a new client and service each time it is called.
     */
    public static StationApi api() {
        return ServiceGenerator.createService(StationApi.class);
    }

    protected abstract void success(T body, String numOfRecords);

    protected abstract void failure(String message);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // This runs before success or failure, so the wait is removed even if a handler throws.
        removeWait.run();
        // A 2xx with no body, such as a 204, goes to failure, as does every non-2xx code. The
        // header value is null when the server omits it.
        if (response.isSuccessful() && response.body() != null) success(response.body(), response.headers().get("x-num-of-record"));
        else failure("HTTP " + response.code() + " " + response.message());
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        removeWait.run();
        // String.valueOf turns a null exception message into the text "null" instead of throwing.
        failure(String.valueOf(t.getMessage()));
    }
}

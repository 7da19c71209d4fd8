/*
 * Fetches a station's schedule through the shared API client and passes the answer, or a failure
 * message, to the view. It shows the wait indicator before the request and hands view::removeWait
 * to PresenterCallback.
 */
package com.evrorio.station.network.presenter.schedule;

import com.evrorio.station.network.model.schedule.resp.ResponseSchedule;
import com.evrorio.station.network.presenter.PresenterCallback;
import com.evrorio.station.network.view.schedule.ScheduleMvpView;

public class SchedulePresenter {

    private final ScheduleMvpView view;
    private final String stationId;

    public SchedulePresenter(ScheduleMvpView view, String stationId) {
        this.view = view;
        this.stationId = stationId;
    }

    public void callScheduleAPI(String stationId) {
        view.showWait();
        PresenterCallback.api().schedule(stationId).enqueue(new PresenterCallback<ResponseSchedule>(view::removeWait) {
            @Override
            protected void success(ResponseSchedule body, String numOfRecords) {
                // The view gets the stationId given to the constructor, not the argument this call
                // requested, so the two match only when callers pass the same id.
                view.onGetScheduleSuccess(body, SchedulePresenter.this.stationId);
            }

            @Override
            protected void failure(String message) {
                view.onGetScheduleFailure(message);
            }
        });
    }
}

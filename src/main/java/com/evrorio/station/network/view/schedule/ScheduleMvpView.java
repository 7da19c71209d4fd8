package com.evrorio.station.network.view.schedule;

import com.evrorio.station.network.model.schedule.resp.ResponseSchedule;

/**
 * Success carries the station id the schedule was asked for, with the parsed schedule.
 */
public interface ScheduleMvpView {

    void onGetScheduleSuccess(ResponseSchedule obj, String stationId);

    void onGetScheduleFailure(String message);

    void showWait();

    void removeWait();

}

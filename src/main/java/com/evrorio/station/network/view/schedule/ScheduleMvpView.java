package com.evrorio.station.network.view.schedule;

import com.evrorio.station.network.model.schedule.resp.ResponseSchedule;

/**
 * Success carries the record count as a string with the parsed schedule.
 */
public interface ScheduleMvpView {

    void onGetScheduleSuccess(ResponseSchedule obj, String xNumOfRecord);

    void onGetScheduleFailure(String message);

    void showWait();

    void removeWait();

}

/*
 * Rebuilds the shared Defaultss._schedulesArr from schedule results. It appends one map per result
 * with on_air, title, date, timing and image exactly as the getters return them, so null values
 * stay null. A result that throws is skipped, and the others keep their order.
 */
package com.evrorio.station.old;

import com.evrorio.station.network.model.schedule.resp.Result;
import com.evrorio.station.utils.ARNLog;
import com.evrorio.station.utils.Defaultss;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Schedules {
    private final String TAG = "Schedules";

    public void prepareScheduleList(List<Result> items){
        // Clearing first makes each call replace the previous schedule. A null list then throws
        // from size() after the clear, leaving the list empty.
        Defaultss._schedulesArr.clear();
        for(int j=0;j<items.size();j++){
            try {
                Result item = items.get(j);
                ARNLog.e(TAG,item.toString());
                String on_air = item.getOnAir();
                String title = item.getTitle();
                String date = item.getDate();
                String timing = item.getTiming();
                String image = item.getImage();

                //creating new HasMap
                Map<String, String> schedules = new HashMap<>();
                schedules.put("on_air", on_air);
                schedules.put("title", title);
                schedules.put("date", date);
                schedules.put("timing", timing);
                schedules.put("image", image);
                //adding schedules
                Defaultss._schedulesArr.add(schedules);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        ARNLog.e(TAG,Defaultss._schedulesArr.toString());
    }
}

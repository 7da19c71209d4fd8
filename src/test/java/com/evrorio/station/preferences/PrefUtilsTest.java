/*
 * Saves an app-load answer and per-station schedules through PrefUtils, then reads them back to
 * check that nested fields survive storage. The data comes from SharedListsTest's helpers. Reads
 * for anything not saved give null.
 */
package com.evrorio.station.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.evrorio.station.network.model.appload.resp.ResponseAppLoadAPI;
import com.evrorio.station.network.model.schedule.resp.ResponseSchedule;
import com.evrorio.station.old.SharedListsTest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PrefUtils keeps the app-load answer and each station's schedule across reads. */
@RunWith(RobolectricTestRunner.class)
public class PrefUtilsTest {

    /**
     * Robolectric gives each test a fresh application, so preferences saved in one test are gone
     * in the next; that is why the first read in appLoadIsStoredAndReadBack is null.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();

    @Test
    public void appLoadIsStoredAndReadBack() throws Exception {
        assertNull(PrefUtils.getAppLoadDataFromSP(context));
        PrefUtils.saveAppLoadToSP(context, gson.fromJson(SharedListsTest.appLoadJson(), ResponseAppLoadAPI.class));

        ResponseAppLoadAPI read = PrefUtils.getAppLoadDataFromSP(context);
        assertEquals(3, read.getStations().size());
        assertEquals("city-dilse", read.getStations().get(2).getSlug());
        // Values nested three levels deep (station, attributes, social media) and the ads list
        // come back intact after the round trip.
        assertEquals("https://example.com/city/tw", read.getStations().get(0).getAttributes().getSocialMedia().getTwUrl());
        assertEquals(4, read.getStations().get(0).getAds().size());
        assertEquals(Integer.valueOf(0), read.getHasEvent());
        assertEquals(Boolean.TRUE, read.getIsAllowed());
    }

    @Test
    public void schedulesAreKeptApartByStationId() throws Exception {
        JsonObject schedules = SharedListsTest.backendData("schedules.json").getAsJsonObject();
        for (String id : new String[]{"7", "8"}) {
            JsonObject answer = new JsonObject();
            // Each station's show list is wrapped under "results", the shape ResponseSchedule is
            // read from.
            answer.add("results", schedules.get(id));
            PrefUtils.saveScheduleToSPbyId(context, gson.fromJson(answer, ResponseSchedule.class), id);
        }

        ResponseSchedule city = PrefUtils.getScheduleDataFromSPbyId(context, "7");
        assertEquals(3, city.getResults().size());
        assertEquals("Breakfast Drive", city.getResults().get(0).getTitle());
        assertEquals("06:00 - 12:00", city.getResults().get(0).getTiming());
        assertEquals("DJ Noor", PrefUtils.getScheduleDataFromSPbyId(context, "8").getResults().get(1).getOnAir());
        // Id 9 was never saved, and the id-less getter also gives null, so saving by id does not
        // write the id-less entry.
        assertNull(PrefUtils.getScheduleDataFromSPbyId(context, "9"));
        assertNull(PrefUtils.getScheduleDataFromSP(context));
    }
}

/*
 * Plays a stream URL with the old Player under Robolectric, then stops and restarts it before its
 * background work has run. It checks that a stop issued during preparation leaves
 * Player.mediaPlayer null. finishTasks drains the AsyncTask work and the main looper between
 * steps.
 */
package com.evrorio.station.old;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.evrorio.station.StationTestSupport;
import com.evrorio.station.network.ApiConstants;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The old stream player on a station stream of the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @ClassRule
    public static final ExternalResource BACKEND = StationTestSupport.backendRule();

    @Test
    public void playsAndAStopWhilePreparingStartsNothing() throws Exception {
        String url = ApiConstants.BASE_URL + "stream/city";
        // ShadowMediaPlayer only knows data sources registered like this; MediaInfo gives a 60000
        // ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Player player = new Player();
        player.playStream(url);
        finishTasks();
        assertTrue(Player.mediaPlayer.isPlaying());
        player.stopStream();
        // Restarted and stopped again before finishTasks, so the stop lands while the new stream
        // is still being prepared.
        player.playStream(url);
        player.stopStream();
        finishTasks();
        assertNull(Player.mediaPlayer);
    }

    /** Waits for the AsyncTasks started so far, then runs their results on the main looper. */
    private static void finishTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in submission order, so the latch counts down
        // only after every task queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

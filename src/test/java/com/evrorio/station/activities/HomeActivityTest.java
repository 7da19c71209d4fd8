/*
 * Robolectric tests for the home screen. Each run first starts SplashActivity, which fetches app
 * data from the backend opened by the class rule and stores it in preferences, then builds
 * HomeActivity from the intent the splash started. Tests reach the screen through home(), which
 * keeps the controller in the home field so tearDown can destroy it. Some tests edit the backend's
 * JSON files on disk or swap the static ApiConstants.BASE_URL, and always restore them in finally
 * blocks because later tests read the same files and fields. Waits poll through waitFor, and
 * idle() polls the clock for two seconds.
 */
package com.evrorio.station.activities;

import static com.evrorio.station.StationTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrorio.station.R;
import com.evrorio.station.StationTestSupport;
import com.evrorio.station.adapter.NewsCityAdapter;
import com.evrorio.station.all_radio_stations.Radio;
import com.evrorio.station.close.CloseAppActivity;
import com.evrorio.station.close.CloseAppObject;
import com.evrorio.station.network.ApiConstants;
import com.evrorio.station.network.model.contents.blog.Post;
import com.evrorio.station.preferences.PrefUtils;
import com.evrorio.station.utils.AppConstants;
import com.evrorio.station.utils.Defaultss;
import com.evrorio.station.utils.JsonUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldadex.mytoastlibrary.songinfo.ParsingHeaderData;
import com.veldadex.mytoastlibrary.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** The home screen, reached from SplashActivity against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * One backend serves the whole class, so every test sees the same data files; the tests that
     * rewrite those files put the old text back before they finish.
     */
    @ClassRule
    public static final ExternalResource BACKEND = StationTestSupport.backendRule();

    private Application app;
    /**
     * Set only by home(), so it stays null in tests that never open the home screen, which is why
     * tearDown checks it first.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Only the newest controller is held, so a screen replaced within a test must be destroyed
        // there by hand, as closeCheckStartsCloseAppOnlyWhenActive does.
        if (home != null) home.pause().stop().destroy();
    }

    @Test
    public void splashStoresDataAndStartsHome() {
        Intent next = splash();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, PrefUtils.getAppLoadDataFromSP(app).getStations().size());
        // The test polls only for the DILSE station's schedule and then reads the other station's
        // schedule without waiting, so it assumes both are stored by the time the first one
        // appears.
        waitFor(() -> PrefUtils.getScheduleDataFromSPbyId(app, "" + Defaultss.STATION_ID_CITY_DILSE) != null);
        assertNotNull(PrefUtils.getScheduleDataFromSPbyId(app, "" + Defaultss.STATION_ID_CITY));
        assertNotNull(PrefUtils.getLocalNewsFromSP(app));
        assertNotNull(PrefUtils.getEntertainmentNewsFromSP(app));
    }

    @Test
    public void splashGoesHomeWhenAppLoadFailsOrHasFewerStations() throws Exception {
        // The old value is saved so the finally block can restore it even when an assertion fails;
        // otherwise every later test would call the dead port.
        String api = ApiConstants.BASE_URL;
        try {
            // Nothing listens on loopback port 1, so the app-load request fails at once, and the
            // splash must still move on to HomeActivity and show the generic error toast.
            ApiConstants.BASE_URL = "http://127.0.0.1:1/";
            assertEquals(HomeActivity.class.getName(), splash().getComponent().getClassName());
            assertEquals("Something went wrong, please try again later ... ", ShadowToast.getTextOfLatestToast());
        } finally {
            ApiConstants.BASE_URL = api;
        }
        // The data directory comes from the station.backend.data system property and falls back to
        // stubs/backend, relative to the working directory.
        Path stations = Path.of(System.getProperty("station.backend.data", "stubs/backend"), "stations.json");
        String data = Files.readString(stations);
        try {
            JsonObject twoStations = JsonParser.parseString(data).getAsJsonObject();
            // Removing index 2 leaves two entries out of the three that
            // splashStoresDataAndStartsHome expects, and the splash must still go home and store
            // the shorter list.
            twoStations.getAsJsonArray("stations").remove(2);
            Files.writeString(stations, twoStations.toString());
            assertEquals(HomeActivity.class.getName(), splash().getComponent().getClassName());
            assertEquals(2, PrefUtils.getAppLoadDataFromSP(app).getStations().size());
        } finally {
            Files.writeString(stations, data);
        }
    }

    @Test
    public void sliderListsBlogPostsOnceAfterSecondLaunchAndOpensPost() {
        splash();
        HomeActivity screen = home();
        // splash() runs here and again inside home(), so the blog posts saved by the first run are
        // already in preferences when HomeActivity is built.
        idle();
        List<Post> posts = PrefUtils.getBlogFromSP(app).getPosts();
        RecyclerView slider = screen.findViewById(R.id.categorySliderRecycleView);
        // Position 0 holds the ad row, so N posts give N + 1 items and post 0 sits at adapter
        // position 1. For example, 3 posts give 4 items.
        assertEquals(posts.size() + 1, slider.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is scrolled and given time before row 1 is clicked.
        slider.scrollToPosition(1);
        idle();
        slider.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent post = shadowOf(app).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(posts.get(0).getTitle(), post.getStringExtra("title"));
        assertEquals("" + posts.get(0).getId(), post.getStringExtra("post_id"));
        assertEquals(posts.get(0).getContentHtml(), post.getStringExtra("content_html"));
    }

    @Test
    public void sliderAdRowBoundAgainKeepsOneBannerAndPostRowHidesTheFallback() {
        HomeActivity screen = home();
        idle();
        RecyclerView slider = screen.findViewById(R.id.categorySliderRecycleView);
        NewsCityAdapter adapter = (NewsCityAdapter) slider.getAdapter();
        // A recycled holder is simulated by binding the holder already shown at position 0 again,
        // first as the ad row and then as post row 1.
        NewsCityAdapter.MyViewHolder row = (NewsCityAdapter.MyViewHolder) slider.findViewHolderForAdapterPosition(0);
        adapter.onBindViewHolder(row, 0);
        // Rebinding the ad row must not add a second view to the adMobView container.
        assertEquals(1, ((ViewGroup) row.itemView.findViewById(R.id.adMobView)).getChildCount());
        // The ad listener is told the load failed with no fill, and the same holder is then
        // rebound as a post row, where the ad fallback image must not be visible.
        row.mAdView.getAdListener().onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        adapter.onBindViewHolder(row, 1);
        assertNotEquals(View.VISIBLE, row.imageaAdsFallback.getVisibility());
    }

    @Test
    public void closeCheckStartsCloseAppOnlyWhenActive() throws Exception {
        home();
        idle();
        // With close.json as stored on disk, nothing is started after the intent that home()
        // already took from the splash.
        assertNull(shadowOf(app).getNextStartedActivity());
        Path close = Path.of(System.getProperty("station.backend.data", "stubs/backend"), "close.json");
        String data = Files.readString(close);
        try {
            // Only the first match is flipped, and the pattern expects exactly one space after the
            // colon in the file.
            Files.writeString(close, data.replaceFirst("\"isActive\": false", "\"isActive\": true"));
            // home() overwrites the field, so the current screen is destroyed here; otherwise
            // tearDown would only destroy the new one.
            home.pause().stop().destroy();
            home();
            // The close check answers asynchronously, so the test polls until a started activity
            // is recorded.
            waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(CloseAppActivity.class.getName(), started.getComponent().getClassName());
            assertTrue(((CloseAppObject) started.getSerializableExtra("CloseAppObject")).isActive);
        } finally {
            Files.writeString(close, data);
        }
    }

    @Test
    public void playPauseDrivesThePlayerAndShowsTheTitle() throws Exception {
        StationTestSupport.silentMp3Decoder();
        // Must run before home() so that any EventBus.getDefault() call made while the screen is
        // built creates the new bus.
        freshEventBus();
        HomeActivity screen = home();
        TextView song = screen.findViewById(R.id.homeSong);
        TextView state = screen.findViewById(R.id.homePlayerState);
        // The first tap is expected to pause, so playback must already be running once a title
        // shows.
        waitFor(() -> song.getText().length() > 0);
        screen.findViewById(R.id.homePlay).performClick();
        assertEquals(PlaybackStateCompat.STATE_PAUSED, Constants.playerState);
        assertEquals("Paused", state.getText().toString());
        // Clearing the label lets the next wait detect a title delivered after resuming instead of
        // reading the old one.
        song.setText("");
        screen.findViewById(R.id.homePlay).performClick();
        waitFor(() -> song.getText().length() > 0);
        // The expected text is read straight from the stream's header data and formatted as "title
        // - artist", the same way the label must show it.
        ParsingHeaderData.TrackData track = new ParsingHeaderData().getTrackDetails(new URL(Defaultss.stream_url));
        assertEquals(track.title + " - " + track.artist, song.getText().toString());
        // The player state can settle after the title arrives, so the fixed wait comes before
        // STATE_PLAYING is checked.
        idle();
        assertEquals(PlaybackStateCompat.STATE_PLAYING, Constants.playerState);
        assertEquals("Playing", state.getText().toString());
    }

    @Test
    public void playIsRefusedWhenStreamIsNotAllowed() {
        // The property is set before home() so that the splash and the screen both see it, and it
        // is cleared in finally so later tests can stream.
        System.setProperty("station.backend.allow", "192.0.2.");
        try {
            HomeActivity screen = home();
            screen.findViewById(R.id.homePlay).performClick();
            assertFalse(Defaultss.IS_ALLOWED_TO_STREAM);
            assertNotEquals(PlaybackStateCompat.STATE_PLAYING, Constants.playerState);
            assertEquals(app.getString(R.string.home_stream_not_allowed),
                    ((TextView) screen.findViewById(R.id.homePlayerState)).getText().toString());
        } finally {
            System.clearProperty("station.backend.allow");
        }
    }

    @Test
    public void loginEntriesOpenLoginOrTheirScreen() {
        HomeActivity screen = home();
        // LOGIN_INITIATED_FROM is expected to be i + 1: 1 for profile, 2 for chat and 3 for video
        // chat.
        int[] buttons = {R.id.homeProfile, R.id.homeChat, R.id.homeVideoChat};
        for (int i = 0; i < 3; i++) {
            screen.findViewById(buttons[i]).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertEquals(i + 1, AppConstants.LOGIN_INITIATED_FROM);
        }
        // With the login flag saved, the same buttons skip login. Index 2 is video chat, so only
        // that one carries isVideo true.
        PrefUtils.saveIsUserLogin(app, true);
        screen.findViewById(R.id.homeProfile).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        for (int i = 1; i < 3; i++) {
            screen.findViewById(buttons[i]).performClick();
            Intent chat = shadowOf(app).getNextStartedActivity();
            assertEquals(MessagingActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals(i == 2, chat.getBooleanExtra("isVideo", false));
            assertTrue(chat.getBooleanExtra("isFromHome", false));
            // radioSelected carries the selected station as JSON, and its slug must be city.
            assertEquals("city", JsonUtil.toModel(chat.getStringExtra("radioSelected"), Radio.class).getSlug());
        }
    }

    /** Runs SplashActivity until it starts the next screen, and returns that intent. */
    /**
     * Drops the default EventBus. The host clears the main looper after each test, so a title posted from the
     * player's thread just before an earlier test ended leaves the old bus waiting for that lost message, and it
     * delivers nothing on the main thread after it.
     */
    private static void freshEventBus() throws ReflectiveOperationException {
        // defaultInstance is the cached bus that getDefault() returns; setting it to null makes
        // the next getDefault() build a new one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * getNextStartedActivity consumes the intent, so checks that come later in a test only see
     * activities started after the splash.
     */
    private Intent splash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The activity gets the real intent the splash started. The previously held controller is
     * replaced without being destroyed.
     */
    private HomeActivity home() {
        Intent next = splash();
        home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        return home.get();
    }

    /** Lets the backend's answers arrive for two seconds. */
    private static void idle() {
        // The deadline is fixed before polling starts, so the wait lasts about 2000 ms however
        // often waitFor checks the condition.
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() >= end);
    }
}

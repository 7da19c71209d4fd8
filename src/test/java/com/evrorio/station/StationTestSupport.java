package com.evrorio.station;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrorio.station.activities.MessagingActivity;
import com.evrorio.station.all_radio_stations.Radio;
import com.evrorio.station.network.ApiConstants;
import com.evrorio.station.network.model.appload.resp.ResponseAppLoadAPI;
import com.evrorio.station.network.model.appload.resp.Station;
import com.evrorio.station.network.presenter.PresenterCallback;
import com.evrorio.station.preferences.PrefUtils;
import com.evrorio.station.utils.JsonUtil;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.StationBackend;

/** Shared test steps: the stand-in backend, a logged-in user, looper idling and waiting, view texts. */
public class StationTestSupport {

    private static StationBackend backend;

    public static void startBackend() throws IOException {
        backend = new StationBackend();
        ApiConstants.BASE_URL = "http://127.0.0.1:" + backend.start(0) + "/";
    }

    public static void stopBackend() {
        backend.stop();
    }

    /** For a test class's @ClassRule: the stand-in backend runs while the class's tests run. */
    public static ExternalResource backendRule() {
        return new ExternalResource() {
            // Runs once before the class's first test; after() runs once after its last.
            protected void before() throws IOException {
                startBackend();
            }

            protected void after() {
                stopBackend();
            }
        };
    }

    /**
     * Gives the host an MP3 decoder that outputs silence, so the player plays the stations' streams; the player's
     * cache of the host's decoders, kept from earlier tests, is cleared.
     */
    public static void silentMp3Decoder() {
        // Must come before the codec is added; otherwise a cached decoder list from earlier tests
        // could hide the new decoder.
        MediaCodecUtil.clearDecoderInfoCache();
        MediaFormat mp3 = new MediaFormat();
        mp3.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_MPEG);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("host.mp3.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(mp3).build()).build());
        // Input buffers of 4096 bytes. Each decode writes 4608 zero bytes, which is silent PCM.
        ShadowMediaCodec.addDecoder("host.mp3.decoder", new ShadowMediaCodec.CodecConfig(4096, 4608, (in, out) -> out.put(new byte[4608])));
    }

    /** Fetches the backend's app-load answer and saves it as the app does. */
    public static ResponseAppLoadAPI saveAppLoad(Application app) throws IOException {
        // execute() runs the call on the calling thread and blocks until the answer comes.
        ResponseAppLoadAPI appLoad = PresenterCallback.api().appLoad("f87a3936-34d5-46f2-a831-a798c09b797e", "Production", "").execute().body();
        PrefUtils.saveAppLoadToSP(app, appLoad);
        return appLoad;
    }

    /** Stores a logged-in chat user with this document id, saves the app-load answer and returns its first station. */
    public static Station logInUser(Application app, String docId) throws IOException {
        PrefUtils.saveIsUserLogin(app, true);
        PrefUtils.storeUserNameForChatToSP(app, "Sam");
        PrefUtils.storeUserNumberForChatToSP(app, "+971501234567");
        PrefUtils.storeUserDocumentIdToSP(app, docId);
        // get(0) throws when the app-load answer has no stations.
        return saveAppLoad(app).getStations().get(0);
    }

    /** Opens the station's chat as the home screen does. */
    public static MessagingActivity openChat(Application app, Station city) {
        Radio radio = new Radio();
        radio.setId(city.getId());
        radio.setName(city.getName());
        radio.setSlug(city.getSlug());
        radio.setStationAttributes(city.getAttributes());
        Intent intent = new Intent(app, MessagingActivity.class)
                .putExtra("isVideo", false).putExtra("isFromHome", true).putExtra("radioSelected", JsonUtil.toJson(radio));
        MessagingActivity chat = Robolectric.buildActivity(MessagingActivity.class, intent).setup().get();
        // Lets the activity's posted start-up work run before it is returned.
        idle();
        return chat;
    }

    /** The user's stored chat messages of the city station. */
    public static CollectionReference messages(String docId) {
        // Always the "city" station document, whatever station was opened.
        return FirebaseFirestore.getInstance().collection("stations").document("city").collection("users").document(docId).collection("messages");
    }

    public static void idle() {
        // Advances the main looper's clock by 50 ms and runs what falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static void waitFor(BooleanSupplier condition) {
        // Up to 15 s of wall time. Each round advances the looper 50 ms and sleeps 25 ms so
        // background threads can progress.
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idle();
            sleep();
        }
        // Checks once more, so a condition met in the last round still passes.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    public static void sleep() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            // Turns an interrupt into a test failure.
            throw new AssertionError(e);
        }
    }

    /** Texts of all TextViews in v. */
    public static List<String> texts(View v) {
        List<String> texts = new ArrayList<>();
        // Unlike StartApp.printTexts, this includes hidden and empty TextViews.
        if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return texts;
    }
}

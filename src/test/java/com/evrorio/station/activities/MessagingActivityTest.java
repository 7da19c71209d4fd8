package com.evrorio.station.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrorio.station.R;
import com.evrorio.station.all_radio_stations.Radio;
import com.evrorio.station.chat.ChatActions;
import com.evrorio.station.chat.local_messages.ChatMessageContent;
import com.evrorio.station.network.ApiConstants;
import com.evrorio.station.network.model.appload.resp.ResponseAppLoadAPI;
import com.evrorio.station.network.model.appload.resp.Station;
import com.evrorio.station.network.presenter.PresenterCallback;
import com.evrorio.station.preferences.PrefUtils;
import com.evrorio.station.utils.JsonUtil;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import backend.StationBackend;

/** The station chat, opened as ConfirmActivity opens it, against the backend and Firestore stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MessagingActivityTest {

    private static StationBackend backend;
    private Application app;
    private String docId;
    private Station city;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new StationBackend();
        ApiConstants.BASE_URL = "http://127.0.0.1:" + backend.start(0) + "/";
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void loggedInUser() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ChatActions.isSending = false; // a fresh process
        docId = "user-" + UUID.randomUUID();
        PrefUtils.saveIsUserLogin(app, true);
        PrefUtils.storeUserNameForChatToSP(app, "Sam");
        PrefUtils.storeUserNumberForChatToSP(app, "+971501234567");
        PrefUtils.storeUserDocumentIdToSP(app, docId);
        ResponseAppLoadAPI appLoad = PresenterCallback.api().appLoad("f87a3936-34d5-46f2-a831-a798c09b797e", "Production", "").execute().body();
        PrefUtils.saveAppLoadToSP(app, appLoad);
        city = appLoad.getStations().get(0);
    }

    @Test
    public void openingShowsWelcomeAndCachedMessages() {
        PrefUtils.saveLastNMessagesToSP(app, List.of(outgoing("Play my song please", "doc1", new Date(1_704_103_200_000L))), "city");
        MessagingActivity activity = open();
        waitFor(() -> shown(activity).contains("Hi there, welcome to City chat! Tell us what you want to hear."));
        assertTrue(shown(activity).contains("Play my song please"));
    }

    @Test
    public void sentTextIsStoredShownAndSynced() {
        MessagingActivity activity = open();
        ((TextView) activity.findViewById(R.id.et_chat_input_text)).setText("Hello studio");
        activity.findViewById(R.id.fab_chat_send).performClick();
        idle();
        Map<String, Object> doc = storedMessages().get("Hello studio");
        assertNotNull(doc);
        assertEquals(true, doc.get("toServer"));
        assertEquals("TEXT", doc.get("msgType"));
        assertTrue(shown(activity).contains("Hello studio"));
        waitFor(() -> !"".equals(storedMessages().get("Hello studio").get("syncAt")));
        waitFor(() -> tick(activity, "Hello studio") == R.drawable.double_tick);
        waitFor(() -> shown(activity).contains("Hello from the City studio!"));
        assertEquals(false, storedMessages().get("Hello from the City studio!").get("toServer"));
    }

    @Test
    public void scrollingUpLoadsOlderMessages() {
        for (int i = 1; i <= 15; i++) store("Old message " + i, new Date(1_700_000_000_000L + i * 60_000L));
        List<ChatMessageContent> cached = new ArrayList<>();
        for (int i = 6; i <= 15; i++) cached.add(outgoing("Old message " + i, "d" + i, new Date(1_700_000_000_000L + i * 60_000L)));
        PrefUtils.saveLastNMessagesToSP(app, cached, "city");
        MessagingActivity activity = open();
        waitFor(() -> shown(activity).contains("Hi there, welcome to City chat! Tell us what you want to hear."));
        RecyclerView list = activity.findViewById(R.id.mList);
        waitFor(() -> {
            list.scrollToPosition(0);
            return shown(activity).contains("Old message 1");
        });
    }

    @Test
    public void failedSendCanBeResent() {
        PrefUtils.saveLastNMessagesToSP(app, List.of(outgoing("Lost message", null, new Date(1_704_103_200_000L))), "city");
        MessagingActivity activity = open();
        View resend = row(activity, "Lost message").findViewById(R.id.resend_btn);
        assertEquals(View.VISIBLE, resend.getVisibility());
        resend.performClick();
        idle();
        assertNotNull(storedMessages().get("Lost message"));
        waitFor(() -> tick(activity, "Lost message") == R.drawable.double_tick);
        assertEquals(View.GONE, row(activity, "Lost message").findViewById(R.id.resend_btn).getVisibility());
    }

    @Test
    public void statusBarFollowsConnectivity() {
        MessagingActivity activity = open();
        TextView status = activity.findViewById(R.id.statusView);
        setConnected(false);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("No internet connection", status.getText().toString());
        setConnected(true);
        assertEquals(View.GONE, status.getVisibility());
    }

    @Test
    public void sendCounterOpensMpuAtStationLimit() {
        MessagingActivity activity = open();
        for (String text : new String[]{"One", "Two", "Three"}) {
            ((TextView) activity.findViewById(R.id.et_chat_input_text)).setText(text);
            activity.findViewById(R.id.fab_chat_send).performClick();
            idle();
        }
        Intent mpu = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdsPopUpMPU.class.getName(), mpu.getComponent().getClassName());
        assertEquals("/0000000/PLACEHOLDER_AD_UNIT", mpu.getStringExtra("ads_mpu"));
        Robolectric.buildActivity(AdsPopUpMPU.class, mpu).setup();
    }

    private MessagingActivity open() {
        Radio radio = new Radio();
        radio.setId(city.getId());
        radio.setName(city.getName());
        radio.setSlug(city.getSlug());
        radio.setStationAttributes(city.getAttributes());
        Intent intent = new Intent(app, MessagingActivity.class)
                .putExtra("isVideo", false).putExtra("isFromHome", true).putExtra("radioSelected", JsonUtil.toJson(radio));
        MessagingActivity activity = Robolectric.buildActivity(MessagingActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private ChatMessageContent outgoing(String text, String messageDocId, Date createdOn) {
        return new ChatMessageContent(1, messageDocId, UUID.randomUUID().toString(), createdOn, "Sam", "+971501234567", text,
                "TEXT", "Android", "7", "", docId, null, null, true, null, 0, null, null);
    }

    private void store(String text, Date createdOn) {
        Map<String, Object> m = new HashMap<>(Map.of("UUID", UUID.randomUUID().toString(), "createdOn", createdOn, "msgText", text,
                "msgType", "TEXT", "osType", "Android", "stationId", "7", "syncAt", "", "toServer", true, "userDocId", docId));
        m.put("fullname", "Sam");
        messages().add(m);
    }

    private com.google.firebase.firestore.CollectionReference messages() {
        return FirebaseFirestore.getInstance().collection("stations").document("city").collection("users").document(docId).collection("messages");
    }

    /** Stored message documents by text. */
    private Map<String, Map<String, Object>> storedMessages() {
        Map<String, Map<String, Object>> byText = new HashMap<>();
        QuerySnapshot snapshot = messages().get().getResult();
        snapshot.getDocuments().forEach(d -> byText.put((String) d.getData().get("msgText"), d.getData()));
        return byText;
    }

    private void setConnected(boolean connected) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Texts of the rows the chat list shows now. */
    private static List<String> shown(MessagingActivity activity) {
        idle();
        List<String> texts = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.mList);
        for (int i = 0; i < list.getChildCount(); i++) collect(list.getChildAt(i), texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
    }

    private static View row(MessagingActivity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.mList);
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            if (texts.contains(text)) return list.getChildAt(i);
        }
        list.scrollToPosition(0);
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            if (texts.contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** The tick drawable shown on the row with this text (0 when none matches). */
    private static int tick(MessagingActivity activity, String text) {
        Drawable seen = row(activity, text).findViewById(R.id.seenImage).getBackground();
        for (int id : new int[]{R.drawable.single_tick, R.drawable.double_tick, R.drawable.ic_clock}) {
            if (seen != null && seen.getConstantState() == activity.getDrawable(id).getConstantState()) return id;
        }
        return 0;
    }
}

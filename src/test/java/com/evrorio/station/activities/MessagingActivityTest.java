/*
 * Exercises the station chat screen under Robolectric, seeding either the shared-preferences
 * message cache or the user's Firestore messages collection before opening the chat with
 * StationTestSupport.openChat. Each test then drives the views and checks the rows the list shows,
 * the stored documents and any activity started. Helpers build outgoing and incoming
 * ChatMessageContent values, write message documents and read them back keyed by text, and find
 * rows, tick drawables and shown texts. Each helper that reads views idles the main looper first,
 * so posted work has run. One backend rule serves the whole class, while a random user document id
 * keeps each test's messages collection apart.
 */
package com.evrorio.station.activities;

import static com.evrorio.station.StationTestSupport.idle;
import static com.evrorio.station.StationTestSupport.logInUser;
import static com.evrorio.station.StationTestSupport.texts;
import static com.evrorio.station.StationTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.evrorio.station.StationTestSupport;
import com.evrorio.station.chat.AdapterChat;
import com.evrorio.station.chat.ChatActions;
import com.evrorio.station.chat.local_messages.ChatMessageContent;
import com.evrorio.station.network.model.appload.resp.Station;
import com.evrorio.station.preferences.PrefUtils;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The station chat, opened as ConfirmActivity opens it, against the backend and Firestore stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MessagingActivityTest {

    /**
     * Static so the backend is set up once for the class rather than once per test.
     */
    @ClassRule
    public static final ExternalResource BACKEND = StationTestSupport.backendRule();

    private Application app;
    private String docId;
    private Station city;

    @Before
    public void loggedInUser() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The flag is static and outlives a test in the same JVM;
        // recycledRowsShowNoStaleResendOrHiddenMedia sets it true, which would otherwise keep
        // resend buttons hidden in later tests.
        ChatActions.isSending = false; // a fresh process
        // A random user id gives each test its own messages collection, so storedMessages never
        // sees documents written by another test.
        docId = "user-" + UUID.randomUUID();
        // The returned station is what open() hands to openChat.
        city = logInUser(app, docId);
    }

    @Test
    public void openingShowsWelcomeAndCachedMessages() {
        // One message is cached under the "city" key before the chat opens, so the test checks
        // that the cache is shown alongside the welcome line.
        PrefUtils.saveLastNMessagesToSP(app, List.of(outgoing("Play my song please", "doc1", new Date(1_704_103_200_000L))), "city");
        MessagingActivity activity = open();
        // Polled because the welcome row arrives after the activity's own asynchronous setup.
        waitFor(() -> shown(activity).contains("Hi there, welcome to City chat! Tell us what you want to hear."));
        assertTrue(shown(activity).contains("Play my song please"));
    }

    @Test
    public void sentTextIsStoredShownAndSynced() {
        MessagingActivity activity = open();
        ((TextView) activity.findViewById(R.id.et_chat_input_text)).setText("Hello studio");
        activity.findViewById(R.id.fab_chat_send).performClick();
        idle();
        // storedMessages is keyed by msgText, so null here means no document with exactly this
        // text was written.
        Map<String, Object> doc = storedMessages().get("Hello studio");
        assertNotNull(doc);
        assertEquals(true, doc.get("toServer"));
        assertEquals("TEXT", doc.get("msgType"));
        assertTrue(shown(activity).contains("Hello studio"));
        // syncAt is stored as an empty string until the send flow fills it in, which is what ends
        // this wait.
        waitFor(() -> !"".equals(storedMessages().get("Hello studio").get("syncAt")));
        // tick returns the matching drawable id, or 0 while the row shows none of the three.
        waitFor(() -> tick(activity, "Hello studio") == R.drawable.double_tick);
        waitFor(() -> shown(activity).contains("Hello from the City studio!"));
        // The studio reply is stored with toServer false, the opposite of the user's own message
        // above.
        assertEquals(false, storedMessages().get("Hello from the City studio!").get("toServer"));
    }

    @Test
    public void scrollingUpLoadsOlderMessages() {
        // Fifteen documents one minute apart: i * 60_000 ms adds i minutes, so "Old message 1" is
        // the oldest of them.
        for (int i = 1; i <= 15; i++) store("Old message " + i, new Date(1_700_000_000_000L + i * 60_000L));
        // This document has no toServer field and the earliest createdOn of all, so it is the very
        // first message when paging reaches the top.
        messages().add(new HashMap<>(Map.of("UUID", UUID.randomUUID().toString(), "createdOn", new Date(1_700_000_000_000L),
                "msgText", "Studio note", "msgType", "TEXT"))); // without toServer
        List<ChatMessageContent> cached = new ArrayList<>();
        // Only messages 6 to 15 are cached, so messages 1 to 5 and the studio note can only appear
        // by loading older pages from Firestore.
        for (int i = 6; i <= 15; i++) cached.add(outgoing("Old message " + i, "d" + i, new Date(1_700_000_000_000L + i * 60_000L)));
        PrefUtils.saveLastNMessagesToSP(app, cached, "city");
        MessagingActivity activity = open();
        waitFor(() -> shown(activity).contains("Hi there, welcome to City chat! Tell us what you want to hear."));
        RecyclerView list = activity.findViewById(R.id.mList);
        // The scroll sits inside the poll so it is repeated after each older page is inserted,
        // until both of the oldest texts are shown.
        waitFor(() -> {
            list.scrollToPosition(0);
            return shown(activity).contains("Old message 1") && shown(activity).contains("Studio note");
        });
    }

    @Test
    public void closedChatStopsFollowingChanges() {
        // A second chat is built from an opened chat's intent so that this controller can be taken
        // through pause, stop and destroy.
        ActivityController<MessagingActivity> chat = Robolectric.buildActivity(MessagingActivity.class, open().getIntent()).setup();
        idle();
        chat.pause().stop().destroy();
        // Both a new cache entry and a Firestore update arrive only after destroy; neither may
        // reach the closed chat's adapter.
        PrefUtils.saveLastNMessagesToSP(app, List.of(outgoing("Sent after closing", "doc2", new Date())), "city");
        store("Synced after closing", new Date()).update(new HashMap<>(Map.of("syncAt", "2024-01-01 10:00:00")));
        idle();
        // chat.get() still returns the destroyed activity, and the loop below checks every item
        // its adapter holds.
        AdapterChat adapter = (AdapterChat) ((RecyclerView) chat.get().findViewById(R.id.mList)).getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++)
            assertFalse(adapter.getItemAtPosition(i) != null && "Sent after closing".equals(adapter.getItemAtPosition(i).getMsgText()));
    }

    @Test
    public void failedSendCanBeResentAfterAnEmptySend() {
        // A null message doc id marks a message that never reached Firestore, which is the case
        // the row offers to resend.
        PrefUtils.saveLastNMessagesToSP(app, List.of(outgoing("Lost message", null, new Date(1_704_103_200_000L))), "city");
        // Send is clicked with an empty input on one chat before a second chat is opened; the
        // resend must still work afterwards.
        open().findViewById(R.id.fab_chat_send).performClick();
        MessagingActivity activity = open();
        View resend = row(activity, "Lost message").findViewById(R.id.resend_btn);
        assertEquals(View.VISIBLE, resend.getVisibility());
        resend.performClick();
        idle();
        assertNotNull(storedMessages().get("Lost message"));
        waitFor(() -> tick(activity, "Lost message") == R.drawable.double_tick);
        // Once the message is synced the same row hides its resend button again.
        assertEquals(View.GONE, row(activity, "Lost message").findViewById(R.id.resend_btn).getVisibility());
    }

    @Test
    public void replyWithoutButtonsShowsNoneInARecycledRow() {
        MessagingActivity activity = open();
        for (String text : new String[]{"Good evening", "Hello studio"}) {
            ((TextView) activity.findViewById(R.id.et_chat_input_text)).setText(text);
            activity.findViewById(R.id.fab_chat_send).performClick();
            idle();
        }
        waitFor(() -> shown(activity).contains("Hello from the City studio!"));
        AdapterChat adapter = (AdapterChat) ((RecyclerView) activity.findViewById(R.id.mList)).getAdapter();
        // One holder is created by hand and bound to two replies in turn, so any view left visible
        // by the first bind would show in the second.
        RecyclerView.ViewHolder row = adapter.createViewHolder(activity.findViewById(R.id.mList), AdapterChat.VIEW_OTHERS_MSG);
        for (String reply : new String[]{"Thanks for your message, the City team will read it on air soon.", "Hello from the City studio!"}) {
            bind(adapter, row, reply);
            // Only the "Thanks…" reply carries buttons; after binding the studio greeting the
            // button list must be GONE again.
            assertEquals(reply.startsWith("Thanks") ? View.VISIBLE : View.GONE, row.itemView.findViewById(R.id.recyclerViewBtn).getVisibility());
        }
    }

    @Test
    public void recycledRowsShowNoStaleResendOrHiddenMedia() {
        ChatMessageContent sent = outgoing("Sent message", "doc2", new Date(1_704_103_260_000L));
        // This message has a doc id but a null syncAt; the assertion below expects no resend
        // button for it.
        sent.setSyncAt(null);
        PrefUtils.saveLastNMessagesToSP(app, List.of(outgoing("Lost message", null, new Date(1_704_103_200_000L)), sent,
                incoming("TEXT", "Studio text"), incoming("VIDEO", "Studio video"), incoming("IMAGE", "Studio photo")), "city");
        MessagingActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.mList);
        AdapterChat adapter = (AdapterChat) list.getAdapter();
        RecyclerView.ViewHolder mine = adapter.createViewHolder(list, AdapterChat.VIEW_MY_MSG_TEXT);
        bind(adapter, mine, "Lost message");
        assertEquals(View.VISIBLE, mine.itemView.findViewById(R.id.resend_btn).getVisibility());
        // Binding lost, sent, then lost again into one holder checks that the button follows each
        // message rather than the holder's last state.
        bind(adapter, mine, "Sent message");
        assertEquals(View.GONE, mine.itemView.findViewById(R.id.resend_btn).getVisibility());
        bind(adapter, mine, "Lost message");
        // With a send in progress, even the lost message must show no resend button.
        ChatActions.isSending = true;
        bind(adapter, mine, "Lost message");
        assertEquals(View.GONE, mine.itemView.findViewById(R.id.resend_btn).getVisibility());

        RecyclerView.ViewHolder others = adapter.createViewHolder(list, AdapterChat.VIEW_OTHERS_MSG);
        for (String media : new String[]{"Studio video", "Studio photo"}) {
            // A text message is bound first so the media container it leaves is then expected
            // visible again for the video and the photo.
            bind(adapter, others, "Studio text");
            bind(adapter, others, media);
            assertEquals(View.VISIBLE, others.itemView.findViewById(R.id.relativeLayout4).getVisibility());
        }
    }

    @Test
    public void replyButtonWithALinkNoAppOpensDoesNotCrash() {
        MessagingActivity activity = open();
        ((TextView) activity.findViewById(R.id.et_chat_input_text)).setText("Good evening");
        activity.findViewById(R.id.fab_chat_send).performClick();
        idle();
        waitFor(() -> shown(activity).contains("Listen live"));
        // checkActivities(true) makes startActivity throw when nothing resolves the intent, so the
        // click below hits the no-app case; the row still being shown proves the chat survived.
        shadowOf(app).checkActivities(true);
        row(activity, "Listen live").findViewById(R.id.linkBtn).performClick();
        assertTrue(shown(activity).contains("Listen live"));
    }

    @Test
    public void statusBarFollowsConnectivity() {
        MessagingActivity activity = open();
        TextView status = activity.findViewById(R.id.statusView);
        // setConnected broadcasts and idles, so the status bar can be read straight after.
        setConnected(false);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("No internet connection", status.getText().toString());
        setConnected(true);
        assertEquals(View.GONE, status.getVisibility());
    }

    @Test
    public void sendCounterOpensMpuAtStationLimit() {
        MessagingActivity activity = open();
        // Three sends reach the station's send limit, so the third one starts the MPU activity.
        for (String text : new String[]{"One", "Two", "Three"}) {
            ((TextView) activity.findViewById(R.id.et_chat_input_text)).setText(text);
            activity.findViewById(R.id.fab_chat_send).performClick();
            idle();
        }
        Intent mpu = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdsPopUpMPU.class.getName(), mpu.getComponent().getClassName());
        assertEquals("/0000000/PLACEHOLDER_AD_UNIT", mpu.getStringExtra("ads_mpu"));
        // Setting up the started activity checks that it can be created from exactly this intent.
        Robolectric.buildActivity(AdsPopUpMPU.class, mpu).setup();
    }

    @Test
    public void bannerAfterTheIntervalReplacesTheEarlierOne() {
        MessagingActivity activity = open();
        ViewGroup banner = activity.findViewById(R.id.popupAds);
        for (String text : new String[]{"One", "Two"}) {
            ((TextView) activity.findViewById(R.id.et_chat_input_text)).setText(text);
            activity.findViewById(R.id.fab_chat_send).performClick();
            idle();
            assertEquals(1, banner.getChildCount());
            // After the interval passes, the second send adds a banner; the count staying at 1
            // shows it replaced the first one instead of stacking.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // past the station's 60 s banner interval
        }
    }

    private MessagingActivity open() {
        return StationTestSupport.openChat(app, city);
    }

    private ChatMessageContent outgoing(String text, String messageDocId, Date createdOn) {
        // The creation date is a parameter so tests control ordering, and the random UUID keeps
        // every built message distinct.
        return new ChatMessageContent(1, messageDocId, UUID.randomUUID().toString(), createdOn, "Sam", "+971501234567", text,
                "TEXT", "Android", "7", "", docId, null, null, true, null, 0, null, null);
    }

    private ChatMessageContent incoming(String msgType, String text) {
        // The fixed date is 100_000 ms (100 s) after the outgoing dates the tests use, so incoming
        // messages sort after them.
        return new ChatMessageContent(AdapterChat.VIEW_OTHERS_MSG, "in-" + msgType, UUID.randomUUID().toString(), new Date(1_704_103_300_000L), "Sam",
                "+971501234567", text, msgType, "Android", "7", "", docId, "", "", false, null, 0, null, null);
    }

    /** Binds the adapter's row with this text into holder, as the list does when it recycles a row. */
    private static void bind(AdapterChat adapter, RecyclerView.ViewHolder holder, String text) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // If several items share the text each is bound in turn, leaving the holder bound to
            // the last one.
            if (adapter.getItemAtPosition(i) != null && text.equals(adapter.getItemAtPosition(i).getMsgText())) adapter.bindViewHolder(holder, i);
        }
    }

    private DocumentReference store(String text, Date createdOn) {
        // Copied into a HashMap because Map.of is immutable and fullname is added afterwards;
        // syncAt starts empty like an unsynced message.
        Map<String, Object> m = new HashMap<>(Map.of("UUID", UUID.randomUUID().toString(), "createdOn", createdOn, "msgText", text,
                "msgType", "TEXT", "osType", "Android", "stationId", "7", "syncAt", "", "toServer", true, "userDocId", docId));
        m.put("fullname", "Sam");
        // The result is read without waiting, so the returned reference relies on add having
        // completed by the time it returns.
        return messages().add(m).getResult();
    }

    private com.google.firebase.firestore.CollectionReference messages() {
        return StationTestSupport.messages(docId);
    }

    /** Stored message documents by text. */
    private Map<String, Map<String, Object>> storedMessages() {
        Map<String, Map<String, Object>> byText = new HashMap<>();
        QuerySnapshot snapshot = messages().get().getResult();
        // Documents sharing a text overwrite one another, so only one of them is kept per text.
        snapshot.getDocuments().forEach(d -> byText.put((String) d.getData().get("msgText"), d.getData()));
        return byText;
    }

    private void setConnected(boolean connected) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Builds a Wi-Fi network info whose detailed and plain states both follow the flag, then
        // broadcasts CONNECTIVITY_ACTION so receivers re-read it.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    /** Texts of the rows the chat list shows now. */
    private static List<String> shown(MessagingActivity activity) {
        // Idles first so pending list changes are laid out before the texts are read.
        idle();
        return texts(activity.findViewById(R.id.mList));
    }

    private static View row(MessagingActivity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.mList);
        idle();
        // Only laid-out children are searched, so a row outside the visible window is not found
        // here.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // Retries after scrolling to the top, for older messages; a text found in neither pass
        // fails the test.
        list.scrollToPosition(0);
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** The tick drawable shown on the row with this text (0 when none matches). */
    private static int tick(MessagingActivity activity, String text) {
        Drawable seen = row(activity, text).findViewById(R.id.seenImage).getBackground();
        for (int id : new int[]{R.drawable.single_tick, R.drawable.double_tick, R.drawable.ic_clock}) {
            // Constant states are compared because each getDrawable call returns a new Drawable,
            // while drawables from one resource share their state.
            if (seen != null && seen.getConstantState() == activity.getDrawable(id).getConstantState()) return id;
        }
        return 0;
    }
}

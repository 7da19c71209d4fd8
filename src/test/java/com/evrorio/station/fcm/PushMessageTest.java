package com.evrorio.station.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrorio.station.R;
import com.evrorio.station.SendPush;
import com.evrorio.station.activities.HomeActivity;
import com.evrorio.station.activities.MessagingActivity;
import com.evrorio.station.all_radio_stations.Radio;
import com.evrorio.station.chat.local_messages.ChatMessageContent;
import com.evrorio.station.network.ApiConstants;
import com.evrorio.station.network.model.appload.resp.ResponseAppLoadAPI;
import com.evrorio.station.network.model.appload.resp.Station;
import com.evrorio.station.network.presenter.PresenterCallback;
import com.evrorio.station.preferences.PrefUtils;
import com.evrorio.station.utils.AppConstants;
import com.evrorio.station.utils.JsonUtil;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import backend.StationBackend;

/** Station data messages delivered to MyFirebaseMessagingService as FCM would deliver them. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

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
        docId = "user-" + UUID.randomUUID();
        PrefUtils.saveIsUserLogin(app, true);
        PrefUtils.storeUserNameForChatToSP(app, "Sam");
        PrefUtils.storeUserNumberForChatToSP(app, "+971501234567");
        PrefUtils.storeUserDocumentIdToSP(app, docId);
        ResponseAppLoadAPI appLoad = PresenterCallback.api().appLoad("f87a3936-34d5-46f2-a831-a798c09b797e", "Production", "").execute().body();
        PrefUtils.saveAppLoadToSP(app, appLoad);
        city = appLoad.getStations().get(0);
        AppConstants.isChatFragmentIsVisible = false;
    }

    @Test
    public void textImageAndVideoAreStoredAsIncoming() {
        String[][] cases = {{"1", "TEXT"}, {"2", "IMAGE"}, {"3", "VIDEO"}};
        for (String[] c : cases) {
            Map<String, String> data = message(c[0], c[1] + " from the studio");
            data.put("mediaUrl", ApiConstants.BASE_URL + "media/none.jpg");
            data.put("thumbnailUrl", ApiConstants.BASE_URL + "img/none.jpg");
            push(HomeActivity.class, data);
        }
        Map<String, DocumentSnapshot> docs = new HashMap<>();
        messages().get().getResult().getDocuments().forEach(d -> docs.put((String) d.getData().get("msgText"), d));
        List<ChatMessageContent> cached = PrefUtils.getLastNMessagesFromSP(app, "city");
        assertEquals(3, docs.size());
        assertEquals(3, cached.size());
        for (int i = 0; i < 3; i++) {
            DocumentSnapshot doc = docs.get(cases[i][1] + " from the studio");
            assertEquals(cases[i][1], doc.getData().get("msgType"));
            assertEquals(false, doc.getData().get("toServer"));
            assertEquals(cases[i][1], cached.get(i).getMsgType());
            assertEquals(2, cached.get(i).getViewType());
            assertEquals(doc.getId(), cached.get(i).getMessageDocId());
        }
    }

    @Test
    public void notificationOnlyWhileThatStationsChatIsClosed() {
        PrefUtils.saveIfMainAtivityRunningToSP(app, "isMainActivityRunning", true);
        push(HomeActivity.class, message("1", "While the chat is closed"));
        assertEquals(1, notifications().length);
        notificationManager().cancelAll();

        MessagingActivity chat = openChat();
        push(MessagingActivity.class, message("1", "While the chat is open"));
        assertEquals(0, notifications().length);
        assertTrue(texts(chat.findViewById(R.id.mList), new StringBuilder()).contains("While the chat is open"));
    }

    @Test
    public void homeShowsPushAndNotificationTapOpensStationChat() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).getNextStartedActivity();
        Map<String, String> data = message("1", "Tap to chat");
        data.put("station_slug", "city-dance");
        push(HomeActivity.class, data);
        assertEquals("Tap to chat", ((TextView) home.findViewById(R.id.homeLastMessage)).getText().toString());

        Intent tap = shadowOf(notifications()[0].contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        HomeActivity opened = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
        Intent chat = shadowOf(opened).getNextStartedActivity();
        assertEquals(MessagingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("city-dance", JsonUtil.toModel(chat.getStringExtra("radioSelected"), Radio.class).getSlug());
    }

    @Test
    public void messageWithoutTypeIsNeitherShownNorStored() {
        Map<String, String> data = message("1", "No type");
        data.remove("msgType");
        assertThrows(NullPointerException.class, () -> push(HomeActivity.class, data));
        assertEquals(0, notifications().length);
        assertEquals(0, messages().get().getResult().size());
    }

    private Map<String, String> message(String msgType, String text) {
        return new HashMap<>(Map.of("msgType", msgType, "text_message", text, "title", "City studio",
                "station_slug", "city", "station_id", "7", "station_name", "City", "type", "message_bot"));
    }

    private void push(Class<? extends Activity> onTop, Map<String, String> data) {
        SendPush.send(onTop, data);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private MessagingActivity openChat() {
        Radio radio = new Radio();
        radio.setId(city.getId());
        radio.setName(city.getName());
        radio.setSlug(city.getSlug());
        radio.setStationAttributes(city.getAttributes());
        Intent intent = new Intent(app, MessagingActivity.class).putExtra("isVideo", false).putExtra("isFromHome", true)
                .putExtra("radioSelected", JsonUtil.toJson(radio));
        MessagingActivity chat = Robolectric.buildActivity(MessagingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return chat;
    }

    private com.google.firebase.firestore.CollectionReference messages() {
        return FirebaseFirestore.getInstance().collection("stations").document("city").collection("users").document(docId).collection("messages");
    }

    private NotificationManager notificationManager() {
        return app.getSystemService(NotificationManager.class);
    }

    private Notification[] notifications() {
        return shadowOf(notificationManager()).getAllNotifications().toArray(new Notification[0]);
    }

    private static String texts(View v, StringBuilder out) {
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out.toString();
    }
}

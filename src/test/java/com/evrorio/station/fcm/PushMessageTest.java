/*
 * Feeds station data messages into the FCM path through SendPush and checks where each one ends
 * up: the user's Firestore messages collection, the per-station preferences cache, notifications,
 * the home screen's last message line and the chat list. Each test logs in a fresh user and clears
 * the chat-visible flag before pushing. message() builds the payloads; the first test expects
 * msgType codes "1", "2" and "3" to be stored as TEXT, IMAGE and VIDEO. push() sends with a chosen
 * activity on top and idles, so results can be read straight after.
 */
package com.evrorio.station.fcm;

import static com.evrorio.station.StationTestSupport.idle;
import static com.evrorio.station.StationTestSupport.logInUser;
import static com.evrorio.station.StationTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import com.evrorio.station.R;
import com.evrorio.station.SendPush;
import com.evrorio.station.StationTestSupport;
import com.evrorio.station.activities.HomeActivity;
import com.evrorio.station.activities.MessagingActivity;
import com.evrorio.station.all_radio_stations.Radio;
import com.evrorio.station.chat.local_messages.ChatMessageContent;
import com.evrorio.station.network.ApiConstants;
import com.evrorio.station.network.model.appload.resp.Station;
import com.evrorio.station.preferences.PrefUtils;
import com.evrorio.station.utils.AppConstants;
import com.evrorio.station.utils.JsonUtil;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Station data messages delivered to MyFirebaseMessagingService as FCM would deliver them. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @ClassRule
    public static final ExternalResource BACKEND = StationTestSupport.backendRule();

    private Application app;
    private String docId;
    private Station city;

    @Before
    public void loggedInUser() throws Exception {
        app = RuntimeEnvironment.getApplication();
        docId = "user-" + UUID.randomUUID();
        city = logInUser(app, docId);
        // The flag is static; clearing it keeps a chat opened by an earlier test from counting as
        // visible.
        AppConstants.isChatFragmentIsVisible = false;
    }

    @Test
    public void textImageAndVideoAreStoredAsIncoming() {
        // Each case pairs the pushed msgType code with the type name expected in storage.
        String[][] cases = {{"1", "TEXT"}, {"2", "IMAGE"}, {"3", "VIDEO"}};
        for (String[] c : cases) {
            Map<String, String> data = message(c[0], c[1] + " from the studio");
            data.put("mediaUrl", ApiConstants.BASE_URL + "media/none.jpg");
            data.put("thumbnailUrl", ApiConstants.BASE_URL + "img/none.jpg");
            // One block in the list, so buttonCounts is expected to be 1.
            data.put("button_blocks", "[{\"label\": \"Listen live\", \"link\": \"https://example.com/city/live\"}]");
            push(HomeActivity.class, data);
        }
        Map<String, DocumentSnapshot> docs = new HashMap<>();
        // Keyed by text so each case can find its own document.
        messages().get().getResult().getDocuments().forEach(d -> docs.put((String) d.getData().get("msgText"), d));
        List<ChatMessageContent> cached = PrefUtils.getLastNMessagesFromSP(app, "city");
        assertEquals(3, docs.size());
        assertEquals(3, cached.size());
        // The cache is read by index, so the i-th cached item is expected to be the i-th push.
        for (int i = 0; i < 3; i++) {
            DocumentSnapshot doc = docs.get(cases[i][1] + " from the studio");
            assertEquals(cases[i][1], doc.getData().get("msgType"));
            assertEquals(false, doc.getData().get("toServer"));
            assertEquals(cases[i][1], cached.get(i).getMsgType());
            // Every pushed message is expected to be cached with view type 2.
            assertEquals(2, cached.get(i).getViewType());
            // The cached item carries the id of the Firestore document written for it.
            assertEquals(doc.getId(), cached.get(i).getMessageDocId());
            assertEquals(1, ((Number) doc.getData().get("buttonCounts")).intValue());
            assertEquals(Integer.valueOf(1), cached.get(i).getButtonCounts());
        }
    }

    @Test
    public void chatStoresPushWithOneButtonAndItsCount() {
        MessagingActivity chat = StationTestSupport.openChat(app, city);
        for (String type : new String[]{"TEXT", "IMAGE", "VIDEO"}) {
            IntentDataFCM push = new IntentDataFCM();
            push.setTextMessage(type + " with a button");
            push.setButtonBlocks("[{\"label\": \"Listen live\", \"link\": \"https://example.com/city/live\"}]");
            // The store methods are called directly on the open chat, one per type, instead of
            // through the service.
            if (type.equals("TEXT")) chat.storeINCOMINgTEXTsMessageToFirestore(push, "7", "city");
            if (type.equals("IMAGE")) chat.storeINCOMINgIMAGEsMessageToFirestore(push, "7", "city");
            if (type.equals("VIDEO")) chat.storeINCOMINgVIDEOsMessageToFirestore(push, "7", "city");
        }
        idle();
        List<String> stored = messages().get().getResult().getDocuments().stream()
                .filter(d -> ((String) d.getData().get("msgText")).endsWith("with a button")).map(d -> "" + d.getData().get("buttonCounts")).toList();
        List<Integer> cached = PrefUtils.getLastNMessagesFromSP(app, "city").stream()
                .filter(c -> c.getMsgText().endsWith("with a button")).map(ChatMessageContent::getButtonCounts).toList();
        assertEquals(List.of("1", "1", "1"), stored);
        assertEquals(List.of(1, 1, 1), cached);
    }

    @Test
    public void notificationOnlyWhileThatStationsChatIsClosed() {
        // The flag is set before the first push; with the chat closed, a notification is expected.
        PrefUtils.saveIfMainAtivityRunningToSP(app, "isMainActivityRunning", true);
        push(HomeActivity.class, message("1", "While the chat is closed"));
        assertEquals(1, notifications().length);
        notificationManager().cancelAll();

        MessagingActivity chat = StationTestSupport.openChat(app, city);
        // With this station's chat on top the message goes into the list and no notification is
        // posted.
        push(MessagingActivity.class, message("1", "While the chat is open"));
        assertEquals(0, notifications().length);
        assertTrue(texts(chat.findViewById(R.id.mList)).contains("While the chat is open"));
    }

    @Test
    public void homeShowsPushAndNewestNotificationTapOpensItsStationChat() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Discards whatever home starts during setup.
        shadowOf(home).getNextStartedActivity();
        push(HomeActivity.class, message("1", "City first"));
        Map<String, String> data = message("1", "Tap to chat");
        data.put("station_slug", "city-dance");
        // A second push for a different slug; the tap check expects notifications()[0] to be this
        // newest one.
        push(HomeActivity.class, data);
        assertEquals("Tap to chat", ((TextView) home.findViewById(R.id.homeLastMessage)).getText().toString());

        Intent tap = shadowOf(notifications()[0].contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        HomeActivity opened = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
        Intent chat = shadowOf(opened).getNextStartedActivity();
        assertEquals(MessagingActivity.class.getName(), chat.getComponent().getClassName());
        // The radioSelected extra holds a Radio as JSON, whose slug must be the one from the
        // tapped push.
        assertEquals("city-dance", JsonUtil.toModel(chat.getStringExtra("radioSelected"), Radio.class).getSlug());
    }

    @Test
    public void messageWithoutTypeIsNeitherShownNorStored() {
        Map<String, String> data = message("1", "No type");
        // Without msgType the push is neither notified nor stored.
        data.remove("msgType");
        push(HomeActivity.class, data);
        assertEquals(0, notifications().length);
        assertEquals(0, messages().get().getResult().size());
    }

    @Test
    public void pushWhileTheAppHasNoTaskIsStored() {
        for (String msgType : new String[]{"1", "2", "3"}) {
            // The empty task list is set before each push so every message arrives while the app
            // has no task.
            shadowOf(app.getSystemService(ActivityManager.class)).setAppTasks(List.of());
            Robolectric.setupService(MyFirebaseMessagingService.class)
                    .onMessageReceived(new RemoteMessage.Builder("station@fcm.googleapis.com").setData(message(msgType, "Type " + msgType)).build());
            idle();
        }
        assertEquals(3, messages().get().getResult().size());
        assertEquals(3, PrefUtils.getLastNMessagesFromSP(app, "city").size());
    }

    private Map<String, String> message(String msgType, String text) {
        // Copied into a HashMap because Map.of is immutable and tests put and remove keys.
        return new HashMap<>(Map.of("msgType", msgType, "text_message", text, "title", "City studio",
                "station_slug", "city", "station_id", "7", "station_name", "City", "type", "message_bot"));
    }

    private void push(Class<? extends Activity> onTop, Map<String, String> data) {
        SendPush.send(onTop, data);
        idle();
    }

    private com.google.firebase.firestore.CollectionReference messages() {
        return StationTestSupport.messages(docId);
    }

    private NotificationManager notificationManager() {
        return app.getSystemService(NotificationManager.class);
    }

    private Notification[] notifications() {
        return shadowOf(notificationManager()).getAllNotifications().toArray(new Notification[0]);
    }
}

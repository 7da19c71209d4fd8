package com.evrorio.station;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.os.Looper;

import com.evrorio.station.fcm.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Delivers a station data message to the app as FCM would (no push server runs here). */
public class SendPush {

    /** Hands the key/values to MyFirebaseMessagingService as a RemoteMessage; onTop is the activity on top of the app's task. */
    public static void send(Class<? extends Activity> onTop, Map<String, String> data) {
        // The shadowed ActivityManager reports one app task whose top activity is onTop, so the
        // service sees that screen as in front.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), onTop);
        shadowOf(task).setTaskInfo(info);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setAppTasks(List.of(task));
        // setupService creates the service and runs onCreate before the message is delivered.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("station@fcm.googleapis.com").setData(data).build());
    }

    /** For the start command: delivers system property "push" (key=value pairs separated by ';'), if set, and prints the notification. */
    public static void fromProperty(Activity onScreen) {
        String spec = System.getProperty("push", "");
        // An unset or empty property sends nothing.
        if (spec.isEmpty()) return;
        Map<String, String> data = new HashMap<>();
        // split drops trailing empty pieces. A piece without '=' (for example from ";;") makes
        // substring throw StringIndexOutOfBoundsException.
        for (String pair : spec.split(";")) {
            // The split is at the first '='; only the key is trimmed. Example: "title=Hi;body=a=b"
            // gives title "Hi" and body "a=b". A repeated key keeps its last value.
            data.put(pair.substring(0, pair.indexOf('=')).trim(), pair.substring(pair.indexOf('=') + 1));
        }
        send(onScreen.getClass(), data);
        // Runs pending main-looper work, so notifications the service posts there are listed
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        for (Notification n : shadowOf(onScreen.getSystemService(NotificationManager.class)).getAllNotifications()) {
            System.out.println("Notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " - " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }
}

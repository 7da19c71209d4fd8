/*
 * Receives push data messages, copies their string key/value payload into an IntentDataFCM, and
 * turns each one into a system notification and a stored chat message. onMessageReceived first
 * decides whether to notify, using the main-activity preference flag and the station whose chat is
 * visible. It then broadcasts the message inside the app package and dispatches it by msgType "1",
 * "2" or "3" to one of three store methods. Each store method builds a Firestore field map and a
 * matching ChatMessageContent side by side, forwards the content to an open messaging screen,
 * updates per-station preferences including a list of recent messages capped at 10, and adds the
 * map to a Firestore messages collection. When that write succeeds, the generated document ID is
 * copied back onto the cached message that carries the same locally generated UUID.
 */
package com.evrorio.station.fcm;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.evrorio.station.R;
import com.evrorio.station.StationApplication;
import com.evrorio.station.activities.HomeActivity;
import com.evrorio.station.all_radio_stations.Radio;
import com.evrorio.station.chat.AdapterChat;
import com.evrorio.station.chat.AlbumArtCache;
import com.evrorio.station.chat.local_messages.ButtonBlock;
import com.evrorio.station.chat.local_messages.ChatMessageContent;
import com.evrorio.station.chat.ui.ServiceCallbacks;
import com.evrorio.station.preferences.PrefUtils;
import com.evrorio.station.utils.ARNLog;
import com.evrorio.station.utils.AppConstants;
import com.evrorio.station.utils.JsonUtil;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * The platform creates this service and calls onMessageReceived for each incoming message and
 * onNewToken when the token changes. The instance itself holds only the callbacks reference and
 * the analytics handle; everything that must outlive one message is written to shared preferences
 * or Firestore.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String ACTION_FROM_SERVICE = "com.sprc.sample.broadcast.action.FROM_SERVICE";
    /**
     * Action of the package-scoped broadcast that passMessageToActivity sends for every data
     * message; a receiver finds the IntentDataFCM in the "message" bundle extra under the key
     * "message_fcm".
     */
    public static final String SENDMESAGGE = "passMessage";
    public static final String ACTION_TO_SERVICE = "com.sprc.sample.broadcast.action.TO_SERVICE";
    public static final String ACTION_START = "com.sprc.sample.broadcast.action.START";
    public static final String ACTION_STOP = "com.sprc.sample.broadcast.action.STOP";
    /**
     * True from onCreate until onDestroy. It is static, so other components can read it without a
     * reference to the service; it starts false in each new process and is not persisted.
     */
    public static Boolean serviceStatus = false;
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * Set from outside through setCallbacks and null until then. The service invokes only
     * doSomething on it, and only while building a type "1" text notification.
     */
    public ServiceCallbacks serviceCallbacks;
    /**
     * Created in onCreate by initFireBaseEvent. If getInstance throws there, the field stays null
     * and triggerFirebaseEventForMessageBot skips the event instead of failing.
     */
    private FirebaseAnalytics mFireBaseAnalytics;

    /**
     * Empty marker posted on the default EventBus after each data message has been handled; it has
     * no fields, so it only signals that something arrived.
     */
    public static class MessageEvent {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ARNLog.e(TAG, "K fcm on create");

        getFCM();

        initFireBaseEvent();
        serviceStatus = true;
    }

    /**
     * Only writes a log line; no extras or state are read here.
     */
    private void getFCM() {

        ARNLog.e(TAG, "K FCM checking extras inside service ");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ARNLog.e(TAG, "K fcm on destroy");
        serviceStatus = false;
    }

    /**
     * Runs for every data message after the notification decision. setPackage limits the broadcast
     * to receivers in this app, and the IntentDataFCM travels as a Serializable inside a nested
     * Bundle. Storage then goes through doStuffOnPushReceive whether or not the main activity is
     * flagged as running; the two branches below differ only in their log line.
     */
    private void passMessageToActivity(IntentDataFCM message) {
        ARNLog.e(TAG, "K FCM pass message to activity MsgType = " + message.getMsgType());

        Intent intentSend = new Intent();
        intentSend.setAction(SENDMESAGGE);
        intentSend.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putSerializable("message_fcm", message);
        intentSend.putExtra("message", bundle);

        sendBroadcast(intentSend);

        if (PrefUtils.getIfMainAtivityRunningFromSP(this,"isMainActivityRunning")) {

            ARNLog.e(TAG, "K app is in foreground  1");
            doStuffOnPushReceive(message);
        } else {
            ARNLog.e(TAG, "K app is in background ");
            doStuffOnPushReceive(message);
        }

    }

    /**
     * Stores a received push according to its msgType. A null message or a null type returns at
     * once, so nothing is stored. The station id is turned into text by concatenation with "", so
     * a null id reaches the store method as the four-letter string "null".
     */
    public void doStuffOnPushReceive(IntentDataFCM message) {

        ARNLog.e(TAG, "K FCM doStuffOnPushReceive ");
        if (message == null || message.getMsgType() == null) return;  // input param or its type is null
        ARNLog.e(TAG, "K FCM do something on push receive : ");

        // Message types are the strings "1" for text, "2" for image and "3" for video. Any other
        // value, or none, is broadcast but not stored.
        switch (message.getMsgType()) {
            case "1":
                ARNLog.e(TAG, "K FCM click TEXT ");
                storeINCOMINgTEXTsMessageToFirestore(message, "" + message.getStationId(), message.getStationSlug());
                break;

            case "2":
                ARNLog.e(TAG, "K FCM click TEXT + IMAGE ");
                storeINCOMINgIMAGEsMessageToFirestore(message, "" + message.getStationId(), message.getStationSlug());
                break;

            case "3":
                ARNLog.e(TAG, "K FCM click TEXT + VIDEO ");
                storeINCOMINgVIDEOsMessageToFirestore(message, "" + message.getStationId(), message.getStationSlug());
                break;
        }
    }

    /**
     * Stores an incoming video message. Every field is written twice, into the map sent to
     * Firestore and into the ChatMessageContent sent to the open chat screen and the preference
     * cache, so both must be changed together when a field is added. Name, mediaUrl, mobile,
     * stationId, thumbnailUrl and userDocId are added only when non-null. The whole body sits in
     * one try, and the Firestore write is asynchronous, so the method returns before the document
     * exists.
     */
    public void storeINCOMINgVIDEOsMessageToFirestore(IntentDataFCM resp, String station_id, String stationSlug) {
        try {

            Map<String, Object> user = new HashMap<>();
            ChatMessageContent chatMessageContent = new ChatMessageContent();
            List<ChatMessageContent> tempList = new ArrayList<>();

            // Locally generated ID that links the cached copy to its Firestore document; the
            // success listener below finds the cached entry by comparing against this value.
            String uuid = UUID.randomUUID().toString();
            user.put("UUID", uuid);
            chatMessageContent.setUUID(uuid);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSS");
            // One Date serves three uses: the document's createdOn field, the cached object's
            // createdOn, and the day string saved below as the station's last message time.
            Date createdOn = new Date();
            user.put("createdOn", createdOn);
            chatMessageContent.setCreatedOn(createdOn);

            // Each getter call reads shared preferences again, so the name is read up to three
            // times here and the mobile and document ID likewise.
            if (getUserNameFromSP() != null) {
                user.put("fullname", getUserNameFromSP());
                chatMessageContent.setFullname(getUserNameFromSP());
            }
            if (resp.getMediaUrl() != null) {
                user.put("mediaUrl", resp.getMediaUrl());
                chatMessageContent.setMediaUrl(resp.getMediaUrl());
            }
            if (getUserNumberFromSP() != null) {
                user.put("mobile", getUserNumberFromSP());
                chatMessageContent.setMobile(getUserNumberFromSP());
            }
            // msgText is always written, as "" when the push had no text, so readers of the
            // document and the cache always find the key.
            if (!TextUtils.isEmpty(resp.getTextMessage())) {
                user.put("msgText", resp.getTextMessage());
                chatMessageContent.setMsgText(resp.getTextMessage());
            } else {
                user.put("msgText", "");
                chatMessageContent.setMsgText("");
            }
            // The enum constant's name is stored, so the document holds the text "VIDEO" rather
            // than the push's type code "3".
            user.put("msgType", ChatMessageContent.MESSAGE_TYPE.VIDEO.name());
            chatMessageContent.setMsgType(ChatMessageContent.MESSAGE_TYPE.VIDEO.name());

            user.put("osType", "Android");
            chatMessageContent.setOsType("Android");
            if (station_id != null) {
                user.put("stationId", station_id);
                chatMessageContent.setStationId(station_id);
            }
            // syncAt "" and toServer false are the fixed starting values that every incoming
            // message gets, in all three store methods.
            user.put("syncAt", "");
            chatMessageContent.setSyncAt("");
            if (resp.getThumbnailUrl() != null) {
                user.put("thumbnailUrl", resp.getThumbnailUrl());
                chatMessageContent.setThumbnailUrl(resp.getThumbnailUrl());
            }
            user.put("toServer", false);
            chatMessageContent.setToServer(false);
            if (getUserDocumentIdFromSP() != null) {
                user.put("userDocId", getUserDocumentIdFromSP());
                chatMessageContent.setUserDocId(getUserDocumentIdFromSP());
            }

            // The raw button JSON is put into the map first and then parsed only to count entries.
            // If parsing throws, for example on malformed JSON, the catch below overwrites both
            // keys with null and 0, so an unparseable string is not kept beside a count. A JSON
            // array of two objects gives buttonCounts 2.
            try {
                String blocks = resp.getButtonBlocks();
                if (!TextUtils.isEmpty(blocks)) {
                    user.put("buttonBlocks", resp.getButtonBlocks());
                    chatMessageContent.setButtonBlocks(resp.getButtonBlocks());
                    ARNLog.e(TAG, "K buttonBlocks:10 " + resp.getButtonBlocks());
                    List<ButtonBlock> buttonBlock = new ArrayList<>();


                    Gson gson = new Gson();
                    if (!TextUtils.isEmpty(resp.getButtonBlocks())) {
                        Type type = new TypeToken<List<ButtonBlock>>() {
                        }.getType();
                        buttonBlock = gson.fromJson(resp.getButtonBlocks(), type);
                    }
                    // The count is written when at least one button is parsed. With zero
                    // buttons, buttonCounts is left unset in both the map and the object rather
                    // than set to 0.
                    int buttonCounts = buttonBlock.size();
                    if (buttonCounts > 0) {

                        user.put("buttonCounts", buttonBlock.size());
                        chatMessageContent.setButtonCounts(buttonBlock.size());
                        ARNLog.e(TAG, "K buttonCounts: " + buttonBlock.size());


                    }
                } else {
                    // A null or empty button_blocks value writes an explicit null and 0, so in
                    // this case both keys are present in the document.
                    user.put("buttonBlocks", null);
                    chatMessageContent.setButtonBlocks(null);

                    user.put("buttonCounts", 0);
                    chatMessageContent.setButtonCounts(0);
                }
            } catch (Exception e) {


                // Reached on a parse error, and also when Gson returns null for the input, because
                // size() is then called on null; both cases reset the blocks to null and the count
                // to 0.
                e.printStackTrace();
                ARNLog.e(TAG, "K FCM exception in gettign blocks 3: " + e);

                user.put("buttonBlocks", null);
                chatMessageContent.setButtonBlocks(null);

                user.put("buttonCounts", 0);
                chatMessageContent.setButtonCounts(0);
                ARNLog.e(TAG, "K exception at Line Number :  exception is: " + e);

            }

            // campaignUuid comes from the push's "uuid" key and is separate from the locally
            // generated UUID above; it is stored only when the push carried one.
            if (resp.getUuid() != null) {
                user.put("campaignUuid", resp.getUuid());
                chatMessageContent.setCampaignUuid(resp.getUuid());
            }
            // viewType is set only on the local object and is not part of the Firestore map; the
            // chat adapter uses it to draw the message as one from the other side.
            chatMessageContent.setViewType(AdapterChat.VIEW_OTHERS_MSG);// put type left cuz ,this is an incoming message


            ARNLog.e(TAG, "current activity : " + getCurrentActivity());
            // With no app task (the app is not running) no screen is on top, so the chat is
            // treated as closed.
            ComponentName top = getCurrentActivity();
            String currAct = top != null ? top.getClassName() : "";
            ARNLog.e(TAG, "currAct : " + currAct);

            // The test is a substring match on the top activity's full class name. When it holds,
            // the message goes to the open screen as JSON at once; that JSON has no messageDocId
            // yet, since the Firestore write comes later.
            if (currAct.contains("MessagingActivity")) {
                ARNLog.e(TAG, "MessagingActivity is open");


                // A failure while building or sending this broadcast is only logged; the
                // preference and Firestore steps below still run.
                try {
                    Intent intent = new Intent();
                    intent.setAction(getString(R.string.broadcast_new_msg));
                    intent.setPackage(getPackageName());
                    intent.putExtra(getString(R.string.broadcast_new_msg_incoming), JsonUtil.toJson(chatMessageContent));
                    ARNLog.e(TAG, "FCM sent data :" + JsonUtil.toJson(chatMessageContent));
                    sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ARNLog.e(TAG, "BR exception " + e);
                }

            } else {
                ARNLog.e(TAG, "MessagingActivity is closed");
            }

            // Preview keys are the prefix plus the raw slug, so slug "abc" gives "lastMsgabc". A
            // video with no text overwrites the previous preview with "".
            if (!TextUtils.isEmpty(resp.getTextMessage())) {
                //save in SharedPreference last message of each station chat
                saveLastMsgToSP("lastMsg" + stationSlug, resp.getTextMessage());
            } else {
                saveLastMsgToSP("lastMsg" + stationSlug, "");
            }

            // setDate keeps only month, day and year, so all messages received on one day store
            // the same time string.
            String date = setDate(createdOn);
            saveLastMsgTimeToSP("lastMsgTime" + stationSlug, date);
            saveLastViewTypeToSP("lastViewType" + stationSlug, AdapterChat.VIEW_OTHERS_MSG);

            // The type is saved as the enum name, so a chat list can tell a media message from
            // text even when the preview string is empty.
            saveLastMsgTypeToSP("lastMsgType" + stationSlug, ChatMessageContent.MESSAGE_TYPE.VIDEO.name());
            //check whether exists or not
            if (PrefUtils.hasKey(this, stationSlug)) {
                //check last N size, if its 10 then delete first and add new one at last other wise just add it
                if (getLastNMessagesFromSP(stationSlug) != null) {
                    // The cache is the JSON list stored under the bare slug key, read here a
                    // second time after the null check. With fewer than 10 entries the message is
                    // appended, so 4 becomes 5; at 10 the oldest entry at index 0 is dropped first
                    // and the size stays 10, with the newest last.
                    List<ChatMessageContent> list = getLastNMessagesFromSP(stationSlug);
                    if (list.size() < 10) {
                        list.add(chatMessageContent);
                        saveLastNMessagesToSP(list, stationSlug);
                    } else {
                        list.remove(0);
                        list.add(chatMessageContent);
                        saveLastNMessagesToSP(list, stationSlug);
                    }
                } else {
                    tempList.add(chatMessageContent);
                    saveLastNMessagesToSP(tempList, stationSlug);
                }
            } else {
                // A station with no cached list yet starts one that holds only this message.
                tempList.add(chatMessageContent);
                saveLastNMessagesToSP(tempList, stationSlug);
            }

            // Add a new document with a generated ID
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            // Adds the map under stations/{slug}/users/{userDocId}/messages with an ID that
            // Firestore generates. The call returns at once; the cache above is already saved, so
            // chat screens can show the message even if this write later fails, in which case its
            // cached copy keeps no messageDocId.
            db.collection("stations")
                    .document(stationSlug)
                    .collection("users")
                    .document(getUserDocumentIdFromSP())
                    .collection("messages")
                    .add(user)
                    .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                        @Override
                        public void onSuccess(DocumentReference documentReference) {
                            // Runs after the write completes, on the main thread as Tasks
                            // listeners without an executor do. The list is read again instead of
                            // reusing the earlier one, so entries cached in the meantime are kept.
                            // If this message has already been pushed out of the 10-entry window,
                            // no entry matches and neither the ID nor the last-push record is
                            // written.
                            ARNLog.e(TAG, "K incoming Message DocumentSnapshot added with ID3: " + documentReference.getId());
                            List<ChatMessageContent> newList = getLastNMessagesFromSP(stationSlug);

                            // UUID.toString gives lowercase text, so the case-insensitive
                            // comparison acts as an exact match. The matching entry receives the
                            // document ID and is also saved, with its slug, as a one-element list
                            // of last push messages.
                            for (int z = 0; z < newList.size(); z++) {
                                if (newList.get(z).getUUID().equalsIgnoreCase(uuid)) {
                                    newList.get(z).setMessageDocId(documentReference.getId());
                                    ARNLog.e(TAG, "K doc id saved to this message " + documentReference.getId() + "  size: " + newList.size());

                                    MyLastFCMPushMessage myLastFCMPushMessage = new MyLastFCMPushMessage();
                                    myLastFCMPushMessage.setPushMessage(newList.get(z));
                                    myLastFCMPushMessage.setRadioSlug(stationSlug);
                                    List<MyLastFCMPushMessage> myLastFCMPushMessages = new ArrayList<>();
                                    myLastFCMPushMessages.add(myLastFCMPushMessage);

                                    PrefUtils.saveLastFCMPushMessagesToSP(MyFirebaseMessagingService.this, myLastFCMPushMessages);
                                }
                            }

                            // The whole list is written back even when no entry matched, which
                            // leaves the stored list unchanged in that case.
                            saveLastNMessagesToSP(newList, stationSlug);

                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            ARNLog.e(TAG, "K Message Error adding document" + e);
                            e.printStackTrace();
                            ARNLog.e(TAG, "K exception at Line Number :  exception is: " + e);

                        }
                    });
            // The analytics item ID is the push's "type" value; concatenation with "" sends a
            // missing type as "null" here, while the image and text paths pass it unchanged. A
            // missing campaign name is sent as "".
            try {
                String campaignName = "";
                if (!TextUtils.isEmpty(resp.getCampaignName())) {
                    campaignName = resp.getCampaignName();
                }

                triggerFirebaseEventForMessageBot(resp.getType() + "", ChatMessageContent.MESSAGE_TYPE.VIDEO.name(), stationSlug, campaignName);
            } catch (Exception e) {
                e.printStackTrace();
                ARNLog.e(TAG, "K exception here : " + e);

            }
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K FCM inside exception text : " + e);
            e.printStackTrace();
            ARNLog.e(TAG, "K exception at Line Number :  exception is: " + e);
        }
    }

    /**
     * A failure from getInstance is printed and leaves mFireBaseAnalytics null.
     */
    private void initFireBaseEvent() {
        try {
            mFireBaseAnalytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs one "Production_MessageBot" event per stored message, carrying the OS name, the push
     * type as item ID, the station slug, the campaign name and the stored message type.
     * Bundle.putString accepts null, so a null argument does not throw here. The event is skipped
     * when analytics failed to start, but the log line still runs.
     */
    public void triggerFirebaseEventForMessageBot(String item_id, String MessageType, String Station, String CampaignName) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("OsType", "Android");
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item_id);
            bundle.putString("Station", Station);
            bundle.putString("CampaignName", CampaignName);
            bundle.putString("MessageType", MessageType);

            if (mFireBaseAnalytics != null) {
                mFireBaseAnalytics.logEvent("Production_MessageBot", bundle);
            }
            ARNLog.e(TAG, "K logged Firebase event = Production_MessageBot OsType : Android  Station : " + Station + " CampaignName : " + CampaignName + " MessageType : " + MessageType + " item_id" + item_id);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception : " + e);
        }
    }

    /**
     * Stores an incoming image message with the same steps as the video method. Here fullname,
     * thumbnailUrl and userDocId are written even when null, while mediaUrl, mobile and stationId
     * are written only when non-null. This method has no outer try.
     */
    public void storeINCOMINgIMAGEsMessageToFirestore(IntentDataFCM resp, String station_id, String stationSlug) {
        Map<String, Object> user = new HashMap<>();
        ChatMessageContent chatMessageContent = new ChatMessageContent();
        List<ChatMessageContent> tempList = new ArrayList<>();

        String uuid = UUID.randomUUID().toString();
        user.put("UUID", uuid);
        chatMessageContent.setUUID(uuid);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSS");
        Date createdOn = new Date();
        user.put("createdOn", createdOn);
        chatMessageContent.setCreatedOn(createdOn);
        // fullname is written unconditionally in this path, unlike the null-checked write in the
        // video path.
        user.put("fullname", getUserNameFromSP());
        chatMessageContent.setFullname(getUserNameFromSP());
        if (resp.getMediaUrl() != null) {
            user.put("mediaUrl", resp.getMediaUrl());
            chatMessageContent.setMediaUrl(resp.getMediaUrl());
        }
        if (getUserNumberFromSP() != null) {
            user.put("mobile", getUserNumberFromSP());
            chatMessageContent.setMobile(getUserNumberFromSP());
        }
        if (!TextUtils.isEmpty(resp.getTextMessage())) {
            user.put("msgText", resp.getTextMessage());
            chatMessageContent.setMsgText(resp.getTextMessage());
        } else {
            user.put("msgText", "");
            chatMessageContent.setMsgText("");
        }
        // Stored as "IMAGE", the same enum name saved below as the station's last message type.
        user.put("msgType", ChatMessageContent.MESSAGE_TYPE.IMAGE.name());
        chatMessageContent.setMsgType(ChatMessageContent.MESSAGE_TYPE.IMAGE.name());

        user.put("osType", "Android");
        chatMessageContent.setOsType("Android");
        if (station_id != null) {
            user.put("stationId", station_id);
            chatMessageContent.setStationId(station_id);
        }
        user.put("syncAt", "");
        chatMessageContent.setSyncAt("");
        // Unlike the video path, thumbnailUrl is always put, possibly as null.
        user.put("thumbnailUrl", resp.getThumbnailUrl());
        chatMessageContent.setThumbnailUrl(resp.getThumbnailUrl());
        user.put("toServer", false);
        chatMessageContent.setToServer(false);

        // The same preference value also names the user document in the Firestore write path
        // below.
        user.put("userDocId", getUserDocumentIdFromSP());
        chatMessageContent.setUserDocId(getUserDocumentIdFromSP());

        // Same button handling as the video path: the raw JSON is stored, then parsed only to
        // count entries, and any failure resets both keys to null and 0.
        try {
            String blocks = resp.getButtonBlocks();
            if (!TextUtils.isEmpty(blocks)) {
                user.put("buttonBlocks", resp.getButtonBlocks());
                chatMessageContent.setButtonBlocks(resp.getButtonBlocks());
                ARNLog.e(TAG, "K buttonBlocks:7 " + resp.getButtonBlocks());
                List<ButtonBlock> buttonBlock = new ArrayList<>();


                Gson gson = new Gson();
                if (!TextUtils.isEmpty(resp.getButtonBlocks())) {
                    Type type = new TypeToken<List<ButtonBlock>>() {
                    }.getType();
                    buttonBlock = gson.fromJson(resp.getButtonBlocks(), type);
                }
                int buttonCounts = buttonBlock.size();
                if (buttonCounts > 0) {

                    user.put("buttonCounts", buttonBlock.size());
                    chatMessageContent.setButtonCounts(buttonBlock.size());
                    ARNLog.e(TAG, "K buttonCounts: " + buttonBlock.size());

                }
            } else {
                user.put("buttonBlocks", null);
                chatMessageContent.setButtonBlocks(null);

                user.put("buttonCounts", 0);
                chatMessageContent.setButtonCounts(0);
            }
        } catch (Exception e) {


            e.printStackTrace();
            ARNLog.e(TAG, "K FCM exception in gettign blocks 2: " + e);

            user.put("buttonBlocks", null);
            chatMessageContent.setButtonBlocks(null);

            user.put("buttonCounts", 0);
            chatMessageContent.setButtonCounts(0);
            e.printStackTrace();
            ARNLog.e(TAG, "K exception at Line Number :  exception is: " + e);

        }

        // Taken from the push's "uuid" key, not from the UUID generated above; written only when
        // present.
        if (resp.getUuid() != null) {
            user.put("campaignUuid", resp.getUuid());
            chatMessageContent.setCampaignUuid(resp.getUuid());
        }
        chatMessageContent.setViewType(AdapterChat.VIEW_OTHERS_MSG);// put type left cuz ,this is an incoming message


        ARNLog.e(TAG, "current activity : " + getCurrentActivity());
        // Unlike the text and video paths, this method has no outer try, so a failure in the
        // Firestore path below propagates to doStuffOnPushReceive and then into
        // onMessageReceived.
        ComponentName top = getCurrentActivity();
        String currAct = top != null ? top.getClassName() : "";
        ARNLog.e(TAG, "currAct : " + currAct);

        // Same substring match as the video path; the broadcast payload is the ChatMessageContent
        // serialized to JSON.
        if (currAct.contains("MessagingActivity")) {
            ARNLog.e(TAG, "MessagingActivity is open");


            try {
                Intent intent = new Intent();
                intent.setAction(getString(R.string.broadcast_new_msg));
                intent.setPackage(getPackageName());
                intent.putExtra(getString(R.string.broadcast_new_msg_incoming), JsonUtil.toJson(chatMessageContent));
                ARNLog.e(TAG, "FCM sent data :" + JsonUtil.toJson(chatMessageContent));
                sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ARNLog.e(TAG, "BR exception " + e);
            }

        } else {
            ARNLog.e(TAG, "MessagingActivity is closed");
        }

        // An image without text leaves "" as the station's preview text.
        if (!TextUtils.isEmpty(resp.getTextMessage())) {
            //save in SharedPreference last message of each station chat
            saveLastMsgToSP("lastMsg" + stationSlug, resp.getTextMessage());
        } else {
            saveLastMsgToSP("lastMsg" + stationSlug, "");
        }

        String date = setDate(createdOn);
        saveLastMsgTimeToSP("lastMsgTime" + stationSlug, date);
        saveLastViewTypeToSP("lastViewType" + stationSlug, AdapterChat.VIEW_OTHERS_MSG);

        // Saved as "IMAGE" so the chat list can show a media preview.
        saveLastMsgTypeToSP("lastMsgType" + stationSlug, ChatMessageContent.MESSAGE_TYPE.IMAGE.name());

        //check whether exists or not
        if (PrefUtils.hasKey(this, stationSlug)) {
            //check last N size, if its 10 then delete first and add new one at last other wise just add it
            if (PrefUtils.hasKey(this, stationSlug)) {
                // With fewer than 10 cached messages the new one is appended; at 10, index 0 is
                // removed first, so a full list keeps 10 entries with the newest last.
                List<ChatMessageContent> list = getLastNMessagesFromSP(stationSlug);
                if (list.size() < 10) {
                    list.add(chatMessageContent);
                    saveLastNMessagesToSP(list, stationSlug);
                } else {
                    list.remove(0);
                    list.add(chatMessageContent);
                    saveLastNMessagesToSP(list, stationSlug);
                }
            } else {
                tempList.add(chatMessageContent);
                saveLastNMessagesToSP(tempList, stationSlug);
            }
        } else {
            // A station with no cached list yet starts one that holds only this message.
            tempList.add(chatMessageContent);
            saveLastNMessagesToSP(tempList, stationSlug);
        }

        // Add a new document with a generated ID
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Logs the user document ID just before it is used as a segment of the Firestore path.
        ARNLog.e(TAG, "K FCM CRASH test = " + getUserDocumentIdFromSP());
        // Same path and listeners as the video path: the message map is added under the station's
        // user document with a generated ID.
        db.collection("stations")
                .document(stationSlug)
                .collection("users")
                .document(getUserDocumentIdFromSP())
                .collection("messages")
                .add(user)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        ARNLog.e(TAG, "K incoming image Message DocumentSnapshot added with ID: " + documentReference.getId());
                        // The list is read again so the generated ID lands on the cached entry
                        // whose UUID matches this message, which also becomes the last push
                        // message record.
                        List<ChatMessageContent> newList = getLastNMessagesFromSP(stationSlug);

                        for (int z = 0; z < newList.size(); z++) {
                            if (newList.get(z).getUUID().equalsIgnoreCase(uuid)) {
                                newList.get(z).setMessageDocId(documentReference.getId());
                                ARNLog.e(TAG, "K doc id saved to this message " + documentReference.getId() + "  size: " + newList.size());

                                MyLastFCMPushMessage myLastFCMPushMessage = new MyLastFCMPushMessage();
                                myLastFCMPushMessage.setPushMessage(newList.get(z));
                                myLastFCMPushMessage.setRadioSlug(stationSlug);
                                List<MyLastFCMPushMessage> myLastFCMPushMessages = new ArrayList<>();
                                myLastFCMPushMessages.add(myLastFCMPushMessage);

                                PrefUtils.saveLastFCMPushMessagesToSP(MyFirebaseMessagingService.this, myLastFCMPushMessages);
                            }
                        }

                        // The list is saved back whether or not an entry matched.
                        saveLastNMessagesToSP(newList, stationSlug);

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        ARNLog.e(TAG, "K Message Error adding document" + e);
                        ARNLog.e(TAG, "K exception at Line Number :  exception is: " + e);
                        e.printStackTrace();

                    }
                });
        try {
            String campaignName = "";
            if (!TextUtils.isEmpty(resp.getCampaignName())) {
                campaignName = resp.getCampaignName();
            }

            // getType is passed as is, so a missing push type reaches the event as null.
            triggerFirebaseEventForMessageBot(resp.getType(), ChatMessageContent.MESSAGE_TYPE.IMAGE.name(), stationSlug, campaignName);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception here : " + e);

        }
    }

    /**
     * Stores an incoming text message. Unlike the media paths, name, mobile, stationId and
     * userDocId are written unconditionally, no mediaUrl or thumbnailUrl is written, and the
     * button string passes an extra trim check before parsing. The body is wrapped in one try, so
     * an exception ends the method after logging.
     */
    public void storeINCOMINgTEXTsMessageToFirestore(IntentDataFCM resp, String station_id, String stationSlug) {
        try {
            Map<String, Object> user = new HashMap<>();
            ChatMessageContent chatMessageContent = new ChatMessageContent();
            List<ChatMessageContent> tempList = new ArrayList<>();

            String uuid = UUID.randomUUID().toString();
            user.put("UUID", uuid);
            chatMessageContent.setUUID(uuid);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSS");
            Date createdOn = new Date();
            user.put("createdOn", createdOn);
            chatMessageContent.setCreatedOn(createdOn);
            user.put("fullname", getUserNameFromSP());
            chatMessageContent.setFullname(getUserNameFromSP());
            // mobile is written unconditionally here, so the key exists even when the preference
            // holds no number.
            user.put("mobile", getUserNumberFromSP());
            chatMessageContent.setMobile(getUserNumberFromSP());
            if (!TextUtils.isEmpty(resp.getTextMessage())) {
                user.put("msgText", resp.getTextMessage());
                chatMessageContent.setMsgText(resp.getTextMessage());
            } else {
                user.put("msgText", "");
                chatMessageContent.setMsgText("");
            }
            // Stored as "TEXT", the enum name that is also saved below as the station's last
            // message type.
            user.put("msgType", ChatMessageContent.MESSAGE_TYPE.TEXT.name());
            chatMessageContent.setMsgType(ChatMessageContent.MESSAGE_TYPE.TEXT.name());

            user.put("osType", "Android");
            chatMessageContent.setOsType("Android");

            // stationId always arrives as text from doStuffOnPushReceive, possibly the string
            // "null".
            user.put("stationId", station_id);
            chatMessageContent.setStationId(station_id);

            user.put("syncAt", "");
            chatMessageContent.setSyncAt("");
            user.put("toServer", false);
            chatMessageContent.setToServer(false);
            user.put("userDocId", getUserDocumentIdFromSP());
            chatMessageContent.setUserDocId(getUserDocumentIdFromSP());


            try {
                String blocks = resp.getButtonBlocks();
                if (!TextUtils.isEmpty(blocks)) {
                    ARNLog.e(TAG, "K FCM resp.getButtonBlocks() : " + resp.getButtonBlocks());
                    try {
                        // A value made only of spaces passes the isEmpty test above but trims to
                        // "", so it is stored as null with count 0 instead of being parsed.
                        if (resp.getButtonBlocks().trim().equalsIgnoreCase("")) {

                            ARNLog.e(TAG, "K FCM inside empty ");
                            user.put("buttonBlocks", null);
                            chatMessageContent.setButtonBlocks(null);

                            user.put("buttonCounts", 0);
                            chatMessageContent.setButtonCounts(0);
                        } else {
                            ARNLog.e(TAG, "K FCM inside not empty ");

                            user.put("buttonBlocks", resp.getButtonBlocks());
                            chatMessageContent.setButtonBlocks(resp.getButtonBlocks());
                            ARNLog.e(TAG, "K buttonBlocks:4 " + resp.getButtonBlocks());
                            List<ButtonBlock> buttonBlock = new ArrayList<>();


                            // The JSON is parsed only to count the buttons; the raw string is what
                            // is stored in both representations.
                            Gson gson = new Gson();
                            if (!TextUtils.isEmpty(resp.getButtonBlocks())) {
                                Type type = new TypeToken<List<ButtonBlock>>() {
                                }.getType();
                                buttonBlock = gson.fromJson(resp.getButtonBlocks(), type);
                            }
                            int buttonCounts = buttonBlock.size();
                            if (buttonCounts > 0) {

                                user.put("buttonCounts", buttonBlock.size());
                                chatMessageContent.setButtonCounts(buttonBlock.size());
                                ARNLog.e(TAG, "K buttonCounts: " + buttonBlock.size());


                            }


                        }
                    } catch (Exception e) {
                        // A parse failure inside the non-blank branch lands here and resets both
                        // keys; the outer catch below covers anything thrown before that branch.
                        ARNLog.e(TAG, "K exception e 9 : " + e);
                        user.put("buttonBlocks", null);
                        chatMessageContent.setButtonBlocks(null);

                        user.put("buttonCounts", 0);
                        chatMessageContent.setButtonCounts(0);
                        e.printStackTrace();
                        ARNLog.e(TAG, "K exception at Line Number :  exception is: " + e);
                    }


                } else {
                    user.put("buttonBlocks", null);
                    chatMessageContent.setButtonBlocks(null);

                    user.put("buttonCounts", 0);
                    chatMessageContent.setButtonCounts(0);
                }
            } catch (Exception e) {


                e.printStackTrace();
                ARNLog.e(TAG, "K FCM exception in gettign blocks 1: " + e);

                user.put("buttonBlocks", null);
                chatMessageContent.setButtonBlocks(null);

                user.put("buttonCounts", 0);
                chatMessageContent.setButtonCounts(0);
                e.printStackTrace();
                ARNLog.e(TAG, "K exception at Line Number :  exception is: " + e);

            }

            // campaignUuid is written only when the push carried a "uuid" key.
            if (resp.getUuid() != null) {
                user.put("campaignUuid", resp.getUuid());
                chatMessageContent.setCampaignUuid(resp.getUuid());
            }
            // viewType stays local to the cached and broadcast copies; the Firestore map has no
            // such key.
            chatMessageContent.setViewType(AdapterChat.VIEW_OTHERS_MSG);// put type left cuz ,this is an incoming message


            ARNLog.e(TAG, "current activity : " + getCurrentActivity());
            ComponentName top = getCurrentActivity();
            String currAct = top != null ? top.getClassName() : "";
            ARNLog.e(TAG, "currAct : " + currAct);

            // When the open screen matches, it receives the message as JSON before the Firestore
            // write starts.
            if (currAct.contains("MessagingActivity")) {
                ARNLog.e(TAG, "MessagingActivity is open");


                try {
                    Intent intent = new Intent();
                    intent.setAction(getString(R.string.broadcast_new_msg));
                    intent.setPackage(getPackageName());
                    intent.putExtra(getString(R.string.broadcast_new_msg_incoming), JsonUtil.toJson(chatMessageContent));
                    ARNLog.e(TAG, "FCM sent data :" + JsonUtil.toJson(chatMessageContent));
                    sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ARNLog.e(TAG, "BR exception " + e);
                }

            } else {
                ARNLog.e(TAG, "MessagingActivity is closed");
            }

            // Preview text under "lastMsg" plus the slug; an empty push text stores "".
            if (!TextUtils.isEmpty(resp.getTextMessage())) {
                //save in SharedPreference last message of each station chat
                saveLastMsgToSP("lastMsg" + stationSlug, resp.getTextMessage());
            } else {
                saveLastMsgToSP("lastMsg" + stationSlug, "");
            }

            // The day string is derived from the same Date written to createdOn.
            String date = setDate(createdOn);
            saveLastMsgTimeToSP("lastMsgTime" + stationSlug, date);
            saveLastViewTypeToSP("lastViewType" + stationSlug, AdapterChat.VIEW_OTHERS_MSG);

            saveLastMsgTypeToSP("lastMsgType" + stationSlug, ChatMessageContent.MESSAGE_TYPE.TEXT.name());

            //check whether exists or not
            if (PrefUtils.hasKey(this, stationSlug)) {
                //check last N size, if its 10 then delete first and add new one at last other wise just add it
                if (getLastNMessagesFromSP(stationSlug) != null) {
                    // With fewer than 10 cached messages the new one is appended; at 10 the oldest
                    // at index 0 is removed first, so the list stays at 10.
                    List<ChatMessageContent> list = getLastNMessagesFromSP(stationSlug);
                    if (list.size() < 10) {
                        list.add(chatMessageContent);
                        saveLastNMessagesToSP(list, stationSlug);
                    } else {
                        list.remove(0);
                        list.add(chatMessageContent);
                        saveLastNMessagesToSP(list, stationSlug);
                    }
                } else {
                    tempList.add(chatMessageContent);
                    saveLastNMessagesToSP(tempList, stationSlug);
                }
            } else {
                // A station with no cached list yet starts one that holds only this message.
                tempList.add(chatMessageContent);
                saveLastNMessagesToSP(tempList, stationSlug);
            }

            // Add a new document with a generated ID
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            // Adds the text message map under the station's user document; the write runs
            // asynchronously and the method continues to the analytics step at once.
            db.collection("stations")
                    .document(stationSlug)
                    .collection("users")
                    .document(getUserDocumentIdFromSP())
                    .collection("messages")
                    .add(user)
                    .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                        @Override
                        public void onSuccess(DocumentReference documentReference) {
                            ARNLog.e(TAG, "K incoming Message Document Snapshot added with ID: " + documentReference.getId());
                            // Re-reads the cached list when the write succeeds, stamps the
                            // generated ID on the entry with this UUID and records it as the last
                            // push message.
                            List<ChatMessageContent> newList = getLastNMessagesFromSP(stationSlug);

                            for (int z = 0; z < newList.size(); z++) {
                                if (newList.get(z).getUUID().equalsIgnoreCase(uuid)) {
                                    newList.get(z).setMessageDocId(documentReference.getId());
                                    ARNLog.e(TAG, "K doc id saved to this message " + documentReference.getId() + "  size: " + newList.size());

                                    MyLastFCMPushMessage myLastFCMPushMessage = new MyLastFCMPushMessage();
                                    myLastFCMPushMessage.setPushMessage(newList.get(z));
                                    myLastFCMPushMessage.setRadioSlug(stationSlug);
                                    List<MyLastFCMPushMessage> myLastFCMPushMessages = new ArrayList<>();
                                    myLastFCMPushMessages.add(myLastFCMPushMessage);

                                    PrefUtils.saveLastFCMPushMessagesToSP(MyFirebaseMessagingService.this, myLastFCMPushMessages);
                                }
                            }


                            // The whole list is written back, changed or not.
                            saveLastNMessagesToSP(newList, stationSlug);


                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            ARNLog.e(TAG, "K Message Error adding document" + e);
                            e.printStackTrace();
                            ARNLog.e(TAG, "K exception at Line Number :  exception is: " + e);

                        }
                    });
            try {
                String campaignName = "";
                if (!TextUtils.isEmpty(resp.getCampaignName())) {
                    campaignName = resp.getCampaignName();
                }

                // The push type is passed unchanged as the analytics item ID.
                triggerFirebaseEventForMessageBot(resp.getType(), ChatMessageContent.MESSAGE_TYPE.TEXT.name(), stationSlug, campaignName);
            } catch (Exception e) {
                e.printStackTrace();
                ARNLog.e(TAG, "K exception here : " + e);

            }
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K FCM inside exception text : " + e);
            ARNLog.e(TAG, "K exception at Line Number :  exception is: " + e);
        }
    }

    /**
     * Saves the stored message type, such as "TEXT", under "lastMsgType" plus the slug; a failure
     * is logged and not rethrown.
     */
    public void saveLastMsgTypeToSP(String key, String msgType) {
        try {
            ARNLog.e(TAG, "K store last msg type for key: " + key + " value: " + msgType);
            PrefUtils.saveToPrefs(this, key, msgType);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception while saving last msg to SP :" + e);
        }
    }

    /**
     * The view type is saved as an int, while the other last-message values are saved as strings.
     */
    public void saveLastViewTypeToSP(String key, int viewType) {
        try {
            ARNLog.e(TAG, "K store last msg for key: " + key + " value: " + viewType);
            PrefUtils.saveToPrefs(this, key, viewType);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception while saving last view type msg to SP :" + e);
        }
    }

    /**
     * Formats with the default locale and time zone; "MMMM dd, yyyy" yields the full month name, a
     * two-digit day and a four-digit year, with no time of day.
     */
    private String setDate(Date time) {
        String pattern = "MMMM dd, yyyy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

        String todaydate = simpleDateFormat.format(time);
        ARNLog.e(TAG, "K set date is : " + todaydate);
        return todaydate;

    }

    /**
     * Saves the day string of the last message under "lastMsgTime" plus the slug; failures are
     * logged only.
     */
    public void saveLastMsgTimeToSP(String key, String msg) {
        try {
            ARNLog.e(TAG, "K store last msg time for key: " + key + " value: " + msg);
            PrefUtils.saveToPrefs(this, key, msg);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception while saving last msg to SP :" + e);
            ARNLog.e(TAG, "K exception at Line Number :  exception is: " + e);

        }
    }

    /**
     * Saves the preview text under "lastMsg" plus the slug; failures are logged only.
     */
    public void saveLastMsgToSP(String key, String msg) {
        try {
            ARNLog.e(TAG, "K store last msg for key: " + key + " value: " + msg);
            PrefUtils.saveToPrefs(this, key, msg);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception while saving last msg to SP :" + e);
            ARNLog.e(TAG, "K exception at Line Number :  exception is: " + e);
        }
    }

    /**
     * Returns the stored number or "" when the key is absent; the cast to String throws if another
     * type was saved under this key.
     */
    public String getUserNumberFromSP() {
        return (String) PrefUtils.getFromPrefs(this,
                "chat user number", "");
    }

    /**
     * Returns the stored chat name or "" when the key is absent.
     */
    public String getUserNameFromSP() {
        return (String) PrefUtils.getFromPrefs(this,
                "chat user name", "");
    }

    /**
     * Returns the stored user document ID or "" when absent; the store methods use it both as a
     * field and as the user document in the Firestore path.
     */
    public String getUserDocumentIdFromSP() {
        return (String) PrefUtils.getFromPrefs(this,
                "user document id", "");
    }

    /**
     * Serializes the whole list with Gson and saves it under the bare slug, the same key that
     * PrefUtils.hasKey tests in the store methods. If serialization throws, the error is logged
     * and nothing is saved.
     */
    private void saveLastNMessagesToSP(List<ChatMessageContent> list, String slug) {
        try {
            Gson gson = new Gson();
            String json = gson.toJson(list);
            ARNLog.e(TAG, "K stord message for slug: " + slug);
            PrefUtils.saveToPrefs(this, slug, json);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception while saving last N messages to SP : " + e);
            ARNLog.e(TAG, "K exception at Line Number :  exception is: " + e);

        }
    }

    /**
     * Returns an empty list when the key is absent or holds "", the parsed list otherwise, and
     * null when reading or parsing throws, for example on malformed JSON. The video and text paths
     * check for null before using the result.
     */
    public List<ChatMessageContent> getLastNMessagesFromSP(String stationSlug) {
        try {
            List<ChatMessageContent> messages = new ArrayList<>();
            Gson gson = new Gson();
            String json = (String) PrefUtils.getFromPrefs(this,
                    stationSlug, "");
            if (!TextUtils.isEmpty(json)) {
                Type type = new TypeToken<List<ChatMessageContent>>() {
                }.getType();
                messages = gson.fromJson(json, type);
            }

            ARNLog.e(TAG, "K last N = 10/15 messages from SP : " + messages);
            return messages;
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception while getting last 10 messages from SP : " + e);
            ARNLog.e(TAG, "K exception at Line Number :  exception is: " + e);
        }


        return null;
    }

    /**
     * Saves the given slug under the fixed key "user slug id"; a failure is logged and not
     * rethrown.
     */
    public void storeUserChatStationSlugIdToSP(String slugId) {
        try {
            PrefUtils.saveToPrefs(this,
                    "user slug id", slugId);

        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception at Line Number :  exception is: " + e);
        }
    }

    /**
     * Saves the given station id under the fixed key "user station id"; a failure is logged and
     * not rethrown.
     */
    public void storeUserChatStationIdToSP(String stationId) {
        try {
            PrefUtils.saveToPrefs(this,
                    "user station id", stationId);

        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception at Line Number :  exception is: " + e);
        }
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Google Play Services.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        // The platform calls this on a background thread, which is why sendNotification can
        // download images synchronously.
        ARNLog.e(TAG, "FCM remoteMessage: " + remoteMessage);
        ARNLog.e(TAG, "FCM remoteMessage: " + remoteMessage.getData());
        ARNLog.e(TAG, "K FCM From: " + remoteMessage.getFrom());
        // Check if message contains a data payload.


        if (remoteMessage.getData().size() > 0) {
            ARNLog.e(TAG, "K FCM Message data payload: " + remoteMessage.getData());

            IntentDataFCM incomingmessageFCM = null;
            Map dynamicKeyValuePair = remoteMessage.getData();//getting data out of the fcm large data set
            if (dynamicKeyValuePair != null) {//initilize the class for the temp data storage
                incomingmessageFCM = new IntentDataFCM();
                // Each entry is copied through its matching setter; keys not listed in the switch
                // are ignored. Each setter call has its own try, so one failure is logged and the
                // loop carries on with the next key.
                for (Object o : remoteMessage.getData().entrySet())//now add each items one by one
                {
                    Map.Entry pair = (Map.Entry) o;
                    String key = (String) pair.getKey();
                    String value = (String) pair.getValue();


                    ARNLog.e(TAG, "K FCM key, " + key + ":  value " + value);

                    try {

                        switch (key) {
                            case "type": {
                                incomingmessageFCM.setType(value);
                                break;
                            }

                            case "station_logo": {
                                incomingmessageFCM.setStation_logo(value);
                                break;
                            }

                            case "color": {
                                incomingmessageFCM.setColor(value);
                                break;
                            }

                            // An empty title is replaced with a fixed default; a missing title key
                            // leaves the field unset, and sendNotification falls back to the same
                            // default then.
                            case "title": {
                                ARNLog.e(TAG, "K FCM title : " + value);
                                if (!TextUtils.isEmpty(value)) {
                                    incomingmessageFCM.setTitle(value);
                                } else {
                                    incomingmessageFCM.setTitle("ARN Play");
                                }
                                break;
                            }

                            // An empty string becomes null, so every later check treats it as a
                            // message without buttons.
                            case "button_blocks": {
                                if (!TextUtils.isEmpty(value)) {
                                    incomingmessageFCM.setButtonBlocks(value);
                                } else {
                                    incomingmessageFCM.setButtonBlocks(null);
                                }
                                break;
                            }

                            case "message_status": {
                                incomingmessageFCM.setMessage_status(value);
                                break;
                            }

                            case "id": {
                                incomingmessageFCM.setId(value);
                                break;
                            }

                            case "campaign_name": {
                                incomingmessageFCM.setCampaignName(value);
                                break;
                            }

                            // "uuid" is the campaign UUID, later stored as campaignUuid; it is
                            // separate from the "id" key above.
                            case "uuid": {
                                incomingmessageFCM.setUuid(value);
                                break;
                            }

                            case "station_id": {
                                incomingmessageFCM.setStationId(value);
                                break;
                            }

                            case "station_uuid": {
                                incomingmessageFCM.setStationUuid(value);
                                break;
                            }


                            // The slug drives notification suppression, every per-station
                            // preference key, the Firestore path and the extra on the
                            // notification's tap intent.
                            case "station_slug": {
                                incomingmessageFCM.setStationSlug(value);
                                break;
                            }

                            case "station_name": {
                                incomingmessageFCM.setStationName(value);
                                break;
                            }

                            case "thumbnailUrl": {
                                incomingmessageFCM.setThumbnailUrl(value);
                                break;
                            }

                            case "station_language_code": {
                                incomingmessageFCM.setStationLanguageCode(value);
                                break;
                            }

                            case "text_message": {
                                ARNLog.e(TAG, "K FCM text_message : " + value);
                                incomingmessageFCM.setTextMessage(value);
                                break;
                            }

                            case "mediaUrl": {
                                incomingmessageFCM.setMediaUrl(value);
                                break;
                            }

                            // msgType selects both the notification layout and the store method;
                            // only "1", "2" and "3" lead to either.
                            case "msgType": {
                                incomingmessageFCM.setMsgType(value);
                                break;
                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ARNLog.e(TAG, "K FCM exception here : " + e);
                    }
                }


            }


            // If no msgType key arrives, getMsgType() returns null: sendNotification builds no
            // notification and doStuffOnPushReceive stores nothing.
            IntentDataFCM message = incomingmessageFCM;

            // Set for every data message, before the notification decision.
            StationApplication.isFromPush = true;

            // Foreground with that station's chat visible posts nothing; foreground with another
            // station's chat visible, or no chat visible, calls sendNotification; background
            // always calls it. For example, with the chat for slug "abc" open, a push for "ABC" is
            // suppressed by the case-insensitive match, while a push for "xyz" is shown. A push
            // without a slug while a chat is visible posts nothing.
            if (PrefUtils.getIfMainAtivityRunningFromSP(this, "isMainActivityRunning")) {
                ARNLog.e(TAG, "K app is in foreground ");

                if (AppConstants.isChatFragmentIsVisible) {
                    ARNLog.e(TAG, "K chat is visible");

                    Radio radio = AppConstants.whatRadioChatIsOpen;


                    if (!TextUtils.isEmpty(message.getStationSlug())) {
                        ARNLog.e(TAG, "K chat staion slug is : " + message.getStationSlug());
                        if (message.getStationSlug().equalsIgnoreCase(radio.getSlug())) {
                            //don't show notification
                            ARNLog.e(TAG, "K chat don't show notification " + message.getMsgType());

                        } else {
                            //show notification
                            ARNLog.e(TAG, "K chat show notification ");
                            sendNotification(message);

                        }
                    }

                } else {
                    ARNLog.e(TAG, "K chat is not visible");
                    sendNotification(message);
                }

            } else {
                ARNLog.e(TAG, "K app is in background ");
                sendNotification(message);

            }
            ARNLog.e(TAG, "K pass message to activity:  " + message.getMsgType());

            // Broadcast and storage run for every data message, whatever the notification decision
            // was.
            passMessageToActivity(message);
            // Posted once doStuffOnPushReceive returns; the Firestore write it started may still
            // be pending, so subscribers can run before the cached message has its document ID.
            EventBus.getDefault().post(new MessageEvent());


        }
    }

    /**
     * Called if the FCM registration token is updated.
     */
    @Override
    public void onNewToken(String token) {
        // Called when a new registration token is issued; the token is logged and handed to
        // sendRegistrationToServer.
        ARNLog.e(TAG, "K FCM Refreshed token: " + token);

        sendRegistrationToServer(token);
    }

    /**
     * Schedule async work using WorkManager.
     */
    private void scheduleJob() {
        // Builds one MyWorker request with no constraints and enqueues it as a chain of one on the
        // default WorkManager instance.
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(MyWorker.class)
                .build();
        WorkManager.getInstance().beginWith(work).enqueue();
    }

    /**
     * Logs that a short task has finished.
     */
    private void handleNow() {
        ARNLog.e(TAG, "K FCM Short lived task is done.");
    }

    private void sendRegistrationToServer(String token) {
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(IntentDataFCM messageBody) {
        // Both the per-station counter "fcm" plus the slug and the "fcmTotal" counter rise by one
        // when the slug is non-empty, before it is known whether a notification is posted; a
        // station count of 4 becomes 5 and a total of 12 becomes 13. Without a slug neither
        // counter moves.
        if (!TextUtils.isEmpty(messageBody.getStationSlug())) {
            String what = "fcm" + messageBody.getStationSlug();
            int fcmNotificationCount = PrefUtils.getFcmPushNotificationToSP(this, what);
            fcmNotificationCount++;// increase the notification count
            PrefUtils.saveFcmPushNotificationToSP(this, what, fcmNotificationCount);


            int total_fcmNotificationCount = PrefUtils.getTotalFcmPushNotificationToSP(this, "fcmTotal");
            total_fcmNotificationCount++;// increase the total notification count
            PrefUtils.saveTotalFcmPushNotificationToSP(this, "fcmTotal", total_fcmNotificationCount);
            ARNLog.e(TAG, "K FCM notifi count : " + fcmNotificationCount + " saved for key : " + what);
            ARNLog.e(TAG, "K FCM notifi count total : " + total_fcmNotificationCount + " saved for key fcmTotal");

        }

        // These fallbacks apply where they are used: "Hi" only in the type "1" layout, since types
        // "2" and "3" pass getTextMessage unchanged, and the default title in every layout.
        String textMessage = "Hi";
        if (!TextUtils.isEmpty(messageBody.getTextMessage())) {
            textMessage = messageBody.getTextMessage();
        }
        String title = "ARN Play";
        if (!TextUtils.isEmpty(messageBody.getTitle())) {
            title = messageBody.getTitle();
        }

        if (!TextUtils.isEmpty(messageBody.getColor())) {
            String getColor = messageBody.getColor();


        }

        // Tapping opens HomeActivity with the slug as an extra; FLAG_ACTIVITY_CLEAR_TOP reuses a
        // running instance and finishes the activities above it.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("station_slug", messageBody.getStationSlug());

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 is used, so every notification shares one PendingIntent slot;
        // FLAG_UPDATE_CURRENT makes its extra refer to the latest slug. Android 12 and later require
        // FLAG_IMMUTABLE or FLAG_MUTABLE here.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap icon;


        // The station logo is downloaded on every notification; the bundled logo is used only when
        // the push gave no logo URL.
        if (!TextUtils.isEmpty(messageBody.getStation_logo())) {
            icon = getBitmapfromUrl(messageBody.getStation_logo());
        } else {
            icon = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_play_logo_for_notification);
        }

        if (messageBody.getThumbnailUrl() != null) {
            String artUrl = messageBody.getThumbnailUrl();
            Bitmap largeImage = AlbumArtCache.getInstance().getBigImage(artUrl);

            if (largeImage == null) { //if loading not completed, then place a default image
                largeImage = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_default_art);
            }
        }

        NotificationCompat.Builder notificationBuilder = null;
        try {


            // Any type other than "1", "2" or "3" leaves the builder null, so the build call below
            // throws and the catch drops the notification.
            switch (messageBody.getMsgType()) {
                case "1": {
                    ARNLog.e(TAG, "K FCM TEXT ");
                    notificationBuilder =
                            new NotificationCompat.Builder(this, channelId)
                                    .setSmallIcon(R.drawable.ic_stat_chat_icon)
                                    .setLargeIcon(icon)
                                    .setContentTitle(title)
                                    .setContentText(textMessage)
                                    .setAutoCancel(true)
                                    .setSound(defaultSoundUri)
                                    .setContentIntent(pendingIntent);

                    // The callback fires only for text messages and only after setCallbacks has
                    // supplied one.
                    if (serviceCallbacks != null)
                        serviceCallbacks.doSomething();

                    break;
                }
                case "2": {
                    ARNLog.e(TAG, "K FCM TEXT + IMAGE ");
                    String text = messageBody.getTextMessage();

                    ARNLog.e(TAG, "K FCM TEXT + IMAGE mesasage = " + text);

                    Bitmap bitmap = null;
                    // Image messages use mediaUrl as the expanded picture; a failed or absent
                    // download falls back to the plain layout without BigPictureStyle.
                    if (!TextUtils.isEmpty(messageBody.getMediaUrl())) {
                        bitmap = this.getBitmapfromUrl(messageBody.getMediaUrl());
                    }

                    // Here you will check if the link is null or not by:
                    if (bitmap != null) {
                        // Do this if bitmap image exists
                        notificationBuilder = new NotificationCompat.Builder(this, channelId)
                                .setSmallIcon(R.drawable.ic_stat_chat_icon)
                                .setLargeIcon(icon)
                                .setContentTitle(title)
                                .setContentText(text)
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setStyle(new NotificationCompat.BigPictureStyle()
                                        .bigPicture(bitmap))
                                .setContentIntent(pendingIntent);

                    } else {
                        // Do this if bitmap does not exist
                        notificationBuilder =
                                new NotificationCompat.Builder(this, channelId)
                                        .setSmallIcon(R.drawable.ic_stat_chat_icon)
                                        .setLargeIcon(icon)
                                        .setContentTitle(title)
                                        .setContentText(text)
                                        .setAutoCancel(true)
                                        .setSound(defaultSoundUri)
                                        .setContentIntent(pendingIntent);
                    }

                    break;
                }

                case "3": {
                    ARNLog.e(TAG, "K FCM TEXT + VIDEO ");
                    ARNLog.e(TAG, "K FCM TEXT + VIDEO mesasage = " + textMessage);
                    String text = messageBody.getTextMessage();
                    Bitmap bitmap = null;
                    // Video messages use the thumbnail as the expanded picture, with the same
                    // fallback to a plain layout.
                    if (!TextUtils.isEmpty(messageBody.getThumbnailUrl())) {
                        bitmap = this.getBitmapfromUrl(messageBody.getThumbnailUrl());
                    }

                    // Here you will check if the link is null or not by:
                    if (bitmap != null) {
                        // Do this if bitmap image exists
                        notificationBuilder = new NotificationCompat.Builder(this, channelId)
                                .setSmallIcon(R.drawable.ic_stat_chat_icon)
                                .setLargeIcon(icon)
                                .setContentTitle(title)
                                .setContentText(text)
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setStyle(new NotificationCompat.BigPictureStyle()
                                        .bigPicture(bitmap))
                                .setContentIntent(pendingIntent);

                    } else {
                        // Do this if bitmap does not exist
                        notificationBuilder =
                                new NotificationCompat.Builder(this, channelId)
                                        .setSmallIcon(R.drawable.ic_stat_chat_icon)
                                        .setLargeIcon(icon)
                                        .setContentTitle(title)
                                        .setContentText(text)
                                        .setAutoCancel(true)
                                        .setSound(defaultSoundUri)
                                        .setContentIntent(pendingIntent);
                    }


                    break;
                }
            }


            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


            // From Android O on a notification needs a channel. Creating one with an existing ID
            // does not reset it: the system keeps the user's settings and the importance it was
            // first created with.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ARNLog.e(TAG, "K  FCM android O , so notification channel is needed ... ");
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(channelId, "Studio Message", importance);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                notificationChannel.setDescription("Message from Studio");
                // The pattern alternates off and on durations in milliseconds, starting with a 100
                // ms pause.
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notificationManager.createNotificationChannel(notificationChannel);

            }

            // The fixed ID 0 makes each new notification replace the previous one, so at most one
            // is shown at a time.
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception at Line Number :  exception is: " + e);
        }
    }

    /**
     * Opens a blocking HTTP connection, so it must run off the main thread. Returns null on any
     * exception and when the response cannot be decoded as a bitmap.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);

        } catch (Exception e) {


            e.printStackTrace();
            return null;

        }
    }

    /**
     * Supplies the receiver whose doSomething runs when a text notification is built; passing null
     * stops those calls.
     */
    public void setCallbacks(ServiceCallbacks callbacks) {
        serviceCallbacks = callbacks;
    }

    /**
     * Returns the top activity of this app's first task on M and later, or of the first running
     * task below M. On M and later it returns null when the app has no task.
     */
    public ComponentName getCurrentActivity() {
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // The first in the list of RunningTasks is always the foreground task.
        ComponentName currentRunningActivity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // For M apps there might be 2 visible foreground Activities so we look  at the top task.
            // The app has no task when it is not running; then there is no top activity.
            List<ActivityManager.AppTask> tasks = am.getAppTasks();
            currentRunningActivity = tasks.isEmpty() ? null : tasks.get(0).getTaskInfo().topActivity;
        } else {
            // Asks for at most one running task and reads the top activity of the first.
            currentRunningActivity = am.getRunningTasks(1).get(0).topActivity;
        }

        return currentRunningActivity;
    }


}

package com.evrorio.station.activities;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import com.evrorio.station.StationApplication;
import com.evrorio.station.all_radio_stations.Radio;
import com.evrorio.station.chat.AdapterChat;
import com.evrorio.station.chat.ChatCallbacks;
import com.evrorio.station.chat.auto_sync.Reply;
import com.evrorio.station.chat.local_messages.ButtonBlock;
import com.evrorio.station.chat.local_messages.ChatMessageContent;
import com.evrorio.station.chat.ui.ServiceCallbacks;
import com.evrorio.station.chat.welcome_message.WelcomeMessageResponse;
import com.evrorio.station.fcm.IntentDataFCM;
import com.evrorio.station.fcm.MyLastFCMPushMessage;
import com.evrorio.station.network.view.message.ChatAutoReplyOrSyncMessageMvpView;
import com.evrorio.station.network.view.message.ChatWelcomeMessageMvpView;
import com.evrorio.station.preferences.PrefUtils;
import com.evrorio.station.utils.ARNLog;
import com.evrorio.station.utils.AppUtils;
import com.evrorio.station.utils.JsonUtil;
import com.evrorio.station.utils.NetworkListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat screen for a station. The methods here build incoming media messages, show them in the chat
 * list, cache them per station in preferences and write them to Firestore.
 */
public class MessagingActivity extends AppCompatActivity implements ChatWelcomeMessageMvpView,
        ChatAutoReplyOrSyncMessageMvpView, View.OnClickListener, AdapterChat.MyCustomListener,
        ServiceCallbacks, NetworkListener, ChatCallbacks {

    private static final String TAG;


    String message = "";

    /**
     * Stores an incoming image reply for a station. The message is shown, kept in the station's
     * local window of 10, and added to Firestore.
     */
    public void storeINCOMINgIMAGEsMessageToFirestore(Reply reply, String stationDocId,
                                                      String stationSlug, Radio radio) {

        try {
            // Each field goes into two places. The map is the Firestore document and pushMessage
            // is the local copy. Keep the two in step, or the cached message will differ from the
            // stored document.
            Map<String, Object> newMessage = new HashMap<>();
            ChatMessageContent pushMessage = new ChatMessageContent();
            List<ChatMessageContent> localPushMessageList = new ArrayList<>();


            // The id is generated here, not by Firestore, so the success callback can find this
            // message in the local cache and attach the document id. That id is only known after
            // add() completes.
            String UUID = java.util.UUID.randomUUID().toString();
            newMessage.put("UUID", UUID);
            pushMessage.setUUID(UUID);


            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSS");

            Date date = new Date();

            newMessage.put("createdOn", date);
            pushMessage.setCreatedOn(date);

            newMessage.put("fullname", PrefUtils.getUserNameFromSP(getApplicationContext()));
            pushMessage.setFullname(PrefUtils.getUserNameFromSP(getApplicationContext()));


            newMessage.put("mediaUrl", reply.getMediaUrl());
            pushMessage.setMediaUrl(reply.getMediaUrl());

            newMessage.put("mobile", PrefUtils.getUserNumberFromSP(getApplicationContext()));
            pushMessage.setMobile(PrefUtils.getUserNumberFromSP(getApplicationContext()));


            // Null or empty text is stored as "", so msgText is always a string.
            if (!TextUtils.isEmpty(reply.getTextMessage())) {
                newMessage.put("msgText", reply.getTextMessage());
                pushMessage.setMsgText(reply.getTextMessage());
            } else {
                newMessage.put("msgText", "");
                pushMessage.setMsgText("");
            }


            newMessage.put("msgType", "IMAGE");
            pushMessage.setMsgType("IMAGE");


            newMessage.put("osType", "Android");
            pushMessage.setOsType("Android");


            newMessage.put("stationId", stationDocId);
            pushMessage.setStationId(stationDocId);


            newMessage.put("syncAt", "");
            pushMessage.setSyncAt("");


            newMessage.put("thumbnailUrl", reply.getThumbnailUrl());
            pushMessage.setThumbnailUrl(reply.getThumbnailUrl());


            newMessage.put("toServer", false);
            pushMessage.setToServer(false);


            newMessage.put("userDocId", PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));
            pushMessage.setUserDocId(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));


            // Button blocks are stored as one JSON string, not as a list. The count is taken from
            // the list size. With no blocks, the values are null and 0.
            if (reply.getButtonBlocks() != null) {
                newMessage.put("buttonBlocks", JsonUtil.toJson(reply.getButtonBlocks()));
                pushMessage.setButtonBlocks(JsonUtil.toJson(reply.getButtonBlocks()));
                ARNLog.e(TAG, "K buttonBlocks:6 " + JsonUtil.toJson(reply.getButtonBlocks()));
            } else {
                newMessage.put("buttonBlocks", null);
                pushMessage.setButtonBlocks(null);
            }


            if (reply.getButtonBlocks() != null) {
                newMessage.put("buttonCounts", reply.getButtonBlocks().size());
                pushMessage.setButtonCounts(reply.getButtonBlocks().size());
            } else {
                newMessage.put("buttonCounts", 0);
                pushMessage.setButtonCounts(0);
            }

            newMessage.put("campaignUuid", reply.getUuid());
            pushMessage.setCampaignUuid(reply.getUuid());
            // All three methods here set view type 2 on incoming media messages.
            pushMessage.setViewType(2);


            // The message is shown before it is cached or written, so it appears at once. The
            // Firestore write below is asynchronous and may finish later or fail.
            sendIncomingMsgToAdapter(pushMessage);

            // keep at most the last 10 messages of this station locally
            if (PrefUtils.hasKey(getApplicationContext(), stationSlug)) { // user has chat on this station
                // A null result means the station key exists but no list could be read, so a fresh
                // one-element list is saved instead.
                if (PrefUtils.getLastNMessagesFromSP(getApplicationContext(), stationSlug) != null) { // user has at least one message on this station
                    List<ChatMessageContent> lastNmessages = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), stationSlug);
                    // This is a rolling window of 10. Below 10, the message is appended. At 10,
                    // the oldest entry at index 0 is dropped first. For example, 10 stored
                    // messages become 9 and then 10 again, with the new one last.
                    if (lastNmessages.size() < 10) {
                        lastNmessages.add(pushMessage);
                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNmessages, stationSlug);
                    } else {
                        lastNmessages.remove(0);
                        lastNmessages.add(pushMessage);
                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNmessages, stationSlug);
                    }

                } else { // new user (user has not any message on this station till today)
                    localPushMessageList.add(pushMessage);
                    PrefUtils.saveLastNMessagesToSP(getApplicationContext(), localPushMessageList, stationSlug);
                }
            } else { // new to this station
                localPushMessageList.add(pushMessage);
                PrefUtils.saveLastNMessagesToSP(getApplicationContext(), localPushMessageList, stationSlug);
            }


            if (!TextUtils.isEmpty(reply.getCampaignName())) {
                String campaignName = reply.getCampaignName();
            }

            // The document is added under stations/{slug}/users/{userDocId}/messages. add() lets
            // Firestore choose the document id.
            StationApplication.db.collection("stations").document(stationSlug)
                    .collection("users")
                    .document(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()))
                    .collection("messages")
                    .add(newMessage)
                    .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                        @Override
                        public void onSuccess(DocumentReference documentReference) {
                            ARNLog.e(TAG, "K incoming image Message DocumentSnapshot added with ID: "
                                    + documentReference.getId());
                            // The list is read again from preferences instead of reusing
                            // pushMessage, because other messages may have been cached while the
                            // write was in flight. Only the entry with the matching UUID is
                            // changed.
                            List<ChatMessageContent> lastNmessages
                                    = PrefUtils.getLastNMessagesFromSP(getApplicationContext(),
                                    stationSlug);

                            // The whole list is scanned and compared without regard to case. If
                            // newer messages have pushed this one out of the window, nothing
                            // matches and the document id is kept only in Firestore.
                            for (int i = 0; i < lastNmessages.size(); i++) {
                                if ((lastNmessages.get(i).getUUID()).equalsIgnoreCase(UUID)) {
                                    lastNmessages.get(i).setMessageDocId(documentReference.getId());
                                    ARNLog.e(TAG, "K doc id saved to this message " + documentReference.getId()
                                            + "  size: " + lastNmessages.size());

                                }
                            }

                            // The list must be saved back, or the document id set above is lost
                            // when preferences are next read.
                            PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNmessages,
                                    stationSlug);
                            // The station's last-message details are saved from the updated list
                            // after the document id is attached.
                            saveLastMessageToSP(lastNmessages, stationSlug);
                            // The messages are reloaded from Firestore once the new document
                            // exists.
                            getAllMessagesFromFirestore(false, stationSlug);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // On failure only a log line is written. The message stays shown and
                            // cached locally, with no document id.
                            ARNLog.e(TAG, "K Message Error adding document" + e);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same flow for an image that arrives by push message. Here the media URL, mobile number,
     * station id and campaign UUID are put only when not null, so the document may lack those
     * keys.
     */
    public void storeINCOMINgIMAGEsMessageToFirestore(IntentDataFCM intentDataFCM,
                                                      String stationDocId, String stationSlugg) {

        try {
            Map<String, Object> newMessage = new HashMap<>();
            ChatMessageContent pushMessage = new ChatMessageContent();
            List<ChatMessageContent> localPushMessageList = new ArrayList<>();


            String UUID = java.util.UUID.randomUUID().toString();
            newMessage.put("UUID", UUID);
            pushMessage.setUUID(UUID);


            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSS");

            Date date = new Date();

            newMessage.put("createdOn", date);
            pushMessage.setCreatedOn(date);

            newMessage.put("fullname", PrefUtils.getUserNameFromSP(getApplicationContext()));
            pushMessage.setFullname(PrefUtils.getUserNameFromSP(getApplicationContext()));


            if (intentDataFCM.getMediaUrl() != null) {
                newMessage.put("mediaUrl", intentDataFCM.getMediaUrl());
                pushMessage.setMediaUrl(intentDataFCM.getMediaUrl());
            }


            if (PrefUtils.getUserNumberFromSP(getApplicationContext()) != null) {
                newMessage.put("mobile", PrefUtils.getUserNumberFromSP(getApplicationContext()));
                pushMessage.setMobile(PrefUtils.getUserNumberFromSP(getApplicationContext()));
            }


            if (!TextUtils.isEmpty(intentDataFCM.getTextMessage())) {
                newMessage.put("msgText", intentDataFCM.getTextMessage());
                pushMessage.setMsgText(intentDataFCM.getTextMessage());
            } else {
                newMessage.put("msgText", "");
                pushMessage.setMsgText("");
            }


            newMessage.put("msgType", "IMAGE");
            pushMessage.setMsgType("IMAGE");


            newMessage.put("osType", "Android");
            pushMessage.setOsType("Android");


            if (stationDocId != null) {
                newMessage.put("stationId", stationDocId);
                pushMessage.setStationId(stationDocId);
            }


            newMessage.put("syncAt", "");
            pushMessage.setSyncAt("");


            newMessage.put("thumbnailUrl", intentDataFCM.getThumbnailUrl());
            pushMessage.setThumbnailUrl(intentDataFCM.getThumbnailUrl());


            newMessage.put("toServer", false);
            pushMessage.setToServer(false);


            newMessage.put("userDocId", PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));
            pushMessage.setUserDocId(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));


            // INITIALIZE BUTTON BLOCKS
            try {
                // The push data already holds button blocks as a JSON string. That string is
                // stored as is, and Gson parses it into ButtonBlock objects only to count them.
                if (!TextUtils.isEmpty(intentDataFCM.getButtonBlocks())) { // button blocks available

                    newMessage.put("buttonBlocks", intentDataFCM.getButtonBlocks());
                    pushMessage.setButtonBlocks(intentDataFCM.getButtonBlocks());
                    ARNLog.e(TAG, "K buttonBlocks:7 " + intentDataFCM.getButtonBlocks());

                    List<ButtonBlock> buttonBlocks = new ArrayList<>();
                    Gson gson = new Gson();
                    if (!TextUtils.isEmpty(intentDataFCM.getButtonBlocks())) {
                        Type listType = new TypeToken<List<ButtonBlock>>() {
                        }.getType();
                        buttonBlocks = gson.fromJson(intentDataFCM.getButtonBlocks(), listType);
                    }

                    if (buttonBlocks.size() > 1) {
                        newMessage.put("buttonCounts", buttonBlocks.size());
                        pushMessage.setButtonCounts(buttonBlocks.size());
                        ARNLog.e(TAG, "K buttonCounts: " + buttonBlocks.size());
                    }

                } else { // no buttons
                    newMessage.put("buttonBlocks", null);
                    pushMessage.setButtonBlocks(null);

                    newMessage.put("buttonCounts", 0);
                    pushMessage.setButtonCounts(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ARNLog.e(TAG, "K FCM exception in gettign blocks 2: " + e);
                newMessage.put("buttonBlocks", null);
                pushMessage.setButtonBlocks(null);

                newMessage.put("buttonCounts", 0);
                pushMessage.setButtonCounts(0);
            }


            if (intentDataFCM.getUuid() != null) {
                newMessage.put("campaignUuid", intentDataFCM.getUuid());
                pushMessage.setCampaignUuid(intentDataFCM.getUuid());
            }

            pushMessage.setViewType(2);
            sendIncomingMsgToAdapter(pushMessage);


            // The station's preview keys ("lastMsg", "lastMsgTime", "lastViewType" and
            // "lastMsgType", each followed by the slug) are written before the Firestore call. The
            // preview therefore updates even if the write fails.
            if (!TextUtils.isEmpty(intentDataFCM.getTextMessage()))
                PrefUtils.saveLastMsgToSP(getApplicationContext(), "lastMsg" + stationSlugg,
                        intentDataFCM.getTextMessage());
            else
                PrefUtils.saveLastMsgToSP(getApplicationContext(), "lastMsg" + stationSlugg,
                        "");

            // The time comes from the same Date as createdOn, so the preview and the stored
            // message carry the same moment.
            PrefUtils.saveLastMsgTimeToSP(getApplicationContext(), "lastMsgTime" + stationSlugg,
                    AppUtils.setDate(date));

            PrefUtils.saveLastViewTypeToSP(getApplicationContext(), "lastViewType" + stationSlugg,
                    2);

            PrefUtils.saveLastMsgTypeToSP(getApplicationContext(), "lastMsgType" + stationSlugg,
                    "IMAGE");

            // keep at most the last 10 messages of this station locally
            if (PrefUtils.hasKey(getApplicationContext(), stationSlugg)) { // user has chat on this station
                if (PrefUtils.getLastNMessagesFromSP(getApplicationContext(), stationSlugg) != null) { // user has at least one message on this station
                    List<ChatMessageContent> lastNmessages = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), stationSlugg);
                    if (lastNmessages.size() < 10) {
                        lastNmessages.add(pushMessage);
                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNmessages, stationSlugg);
                    } else {
                        lastNmessages.remove(0);
                        lastNmessages.add(pushMessage);
                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNmessages, stationSlugg);
                    }

                } else { // new user (user has not any message on this station till today)
                    localPushMessageList.add(pushMessage);
                    PrefUtils.saveLastNMessagesToSP(getApplicationContext(), localPushMessageList, stationSlugg);
                }
            } else { // new to this station
                localPushMessageList.add(pushMessage);
                PrefUtils.saveLastNMessagesToSP(getApplicationContext(), localPushMessageList, stationSlugg);
            }


            ARNLog.e(TAG, "K FCM CRASH test = " + PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));
            StationApplication.db.collection("stations").document(stationSlugg)
                    .collection("users")
                    .document(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()))
                    .collection("messages")
                    .add(newMessage)
                    .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                        @Override
                        public void onSuccess(DocumentReference documentReference) {
                            ARNLog.e(TAG, "K incoming image Message DocumentSnapshot added with ID: "
                                    + documentReference.getId());
                            List<ChatMessageContent> lastNmessages
                                    = PrefUtils.getLastNMessagesFromSP(getApplicationContext(),
                                    stationSlugg);

                            for (int i = 0; i < lastNmessages.size(); i++) {
                                if ((lastNmessages.get(i).getUUID()).equalsIgnoreCase(UUID)) {
                                    lastNmessages.get(i).setMessageDocId(documentReference.getId());
                                    ARNLog.e(TAG, "K doc id saved to this message " + documentReference.getId()
                                            + "  size: " + lastNmessages.size());

                                    // The matched cached entry, which now includes the document
                                    // id, is saved with its station slug as a one-element list.
                                    MyLastFCMPushMessage myLastFCMPushMessage = new MyLastFCMPushMessage();
                                    myLastFCMPushMessage.setPushMessage(lastNmessages.get(i));
                                    myLastFCMPushMessage.setRadioSlug(stationSlugg);
                                    List<MyLastFCMPushMessage> myLastFCMPushMessages = new ArrayList<>();
                                    myLastFCMPushMessages.add(myLastFCMPushMessage);
                                    PrefUtils.saveLastFCMPushMessagesToSP(getApplicationContext(),
                                            myLastFCMPushMessages);

                                }
                            }

                            PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNmessages,
                                    stationSlugg);
                            // The cache is saved before the reload, so the document id is already
                            // stored when messages are fetched again.
                            getAllMessagesFromFirestore(false, stationSlugg);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            ARNLog.e(TAG, "K Message Error adding document" + e);
                        }
                    });
            if (!TextUtils.isEmpty(intentDataFCM.getCampaignName())) {
                String campaignName = intentDataFCM.getCampaignName();
            }

        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception at storeINCOMINgIMAGEsMessageToFirestore : " + e);
        }
    }


    /**
     * Stores a video from the welcome response for a station. The steps are the same as for
     * incoming image replies, with msgType set to "VIDEO".
     */
    public void storeINCOMINgVIDEOsMessageToFirestore(WelcomeMessageResponse welcomeMessageResponse,
                                                      String stationDocId, String stationSlug, Radio radio) {
        try {
            Map<String, Object> newMessage = new HashMap<>();
            ChatMessageContent pushMessage = new ChatMessageContent();
            List<ChatMessageContent> localPushMessageList = new ArrayList<>();


            String UUID = java.util.UUID.randomUUID().toString();
            newMessage.put("UUID", UUID);
            pushMessage.setUUID(UUID);


            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSS");

            Date date = new Date();

            newMessage.put("createdOn", date);
            pushMessage.setCreatedOn(date);

            newMessage.put("fullname", PrefUtils.getUserNameFromSP(getApplicationContext()));
            pushMessage.setFullname(PrefUtils.getUserNameFromSP(getApplicationContext()));


            // The media and thumbnail URLs are copied without a null check, so either may be null
            // in the document and in the cached message.
            newMessage.put("mediaUrl", welcomeMessageResponse.getMediaUrl());
            ARNLog.e(TAG, "K wc media url 1: " + welcomeMessageResponse.getMediaUrl());
            pushMessage.setMediaUrl(welcomeMessageResponse.getMediaUrl());


            newMessage.put("mobile", PrefUtils.getUserNumberFromSP(getApplicationContext()));
            pushMessage.setMobile(PrefUtils.getUserNumberFromSP(getApplicationContext()));


            if (!TextUtils.isEmpty(welcomeMessageResponse.getTextMessage())) {
                newMessage.put("msgText", welcomeMessageResponse.getTextMessage());
                pushMessage.setMsgText(welcomeMessageResponse.getTextMessage());
            } else {
                newMessage.put("msgText", "");
                pushMessage.setMsgText("");

            }


            newMessage.put("msgType", "VIDEO");
            pushMessage.setMsgType("VIDEO");


            newMessage.put("osType", "Android");
            pushMessage.setOsType("Android");


            newMessage.put("stationId", stationDocId);
            pushMessage.setStationId(stationDocId);


            newMessage.put("syncAt", "");
            pushMessage.setSyncAt("");


            newMessage.put("thumbnailUrl", welcomeMessageResponse.getThumbnailUrl());
            ARNLog.e(TAG, "K wc thumbnail url : " + welcomeMessageResponse.getThumbnailUrl());


            pushMessage.setThumbnailUrl(welcomeMessageResponse.getThumbnailUrl());


            newMessage.put("toServer", false);
            pushMessage.setToServer(false);


            newMessage.put("userDocId", PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));
            pushMessage.setUserDocId(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));


            // The welcome response's button list is serialised to JSON in the same form as the
            // other methods, so all cached messages parse alike.
            if (welcomeMessageResponse.getButtonBlocks() != null) {
                newMessage.put("buttonBlocks", JsonUtil.toJson(welcomeMessageResponse.getButtonBlocks()));
                pushMessage.setButtonBlocks(JsonUtil.toJson(welcomeMessageResponse.getButtonBlocks()));
                ARNLog.e(TAG, "K buttonBlocks:8 " + JsonUtil.toJson(welcomeMessageResponse.getButtonBlocks()));
            } else {
                newMessage.put("buttonBlocks", null);
                pushMessage.setButtonBlocks(null);
            }


            if (welcomeMessageResponse.getButtonBlocks() != null) {
                newMessage.put("buttonCounts", welcomeMessageResponse.getButtonBlocks().size());
                pushMessage.setButtonCounts(welcomeMessageResponse.getButtonBlocks().size());
            } else {
                newMessage.put("buttonCounts", 0);
                pushMessage.setButtonCounts(0);
            }

            newMessage.put("campaignUuid", welcomeMessageResponse.getUuid());
            pushMessage.setCampaignUuid(welcomeMessageResponse.getUuid());
            pushMessage.setViewType(2);
            sendIncomingMsgToAdapter(pushMessage);

            // keep at most the last 10 messages of this station locally
            if (PrefUtils.hasKey(getApplicationContext(), stationSlug)) { // user has chat on this station
                if (PrefUtils.getLastNMessagesFromSP(getApplicationContext(), stationSlug) != null) { // user has at least one message on this station
                    List<ChatMessageContent> lastNmessages = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), stationSlug);
                    if (lastNmessages.size() < 10) {
                        lastNmessages.add(pushMessage);
                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNmessages, stationSlug);
                    } else {
                        lastNmessages.remove(0);
                        lastNmessages.add(pushMessage);
                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNmessages, stationSlug);
                    }

                } else { // new user (user has not any message on this station till today)
                    localPushMessageList.add(pushMessage);
                    PrefUtils.saveLastNMessagesToSP(getApplicationContext(), localPushMessageList, stationSlug);
                }
            } else { // new to this station
                localPushMessageList.add(pushMessage);
                PrefUtils.saveLastNMessagesToSP(getApplicationContext(), localPushMessageList, stationSlug);
            }


            if (!TextUtils.isEmpty(welcomeMessageResponse.getCampaignName())) {
                String campaignName = welcomeMessageResponse.getCampaignName();
            }


            // The write goes to the same per-user messages collection as the image methods. The
            // UUID match in the callback depends on the UUID put above.
            StationApplication.db.collection("stations").document(stationSlug)
                    .collection("users")
                    .document(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()))
                    .collection("messages")
                    .add(newMessage)
                    .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                        @Override
                        public void onSuccess(DocumentReference documentReference) {
                            ARNLog.e(TAG, "K incoming Message DocumentSnapshot added with ID1 : "
                                    + documentReference.getId());


                            List<ChatMessageContent> lastNmessages
                                    = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), stationSlug);


                            // A message already evicted from the 10-entry window gets no document
                            // id in the local cache.
                            for (int i = 0; i < lastNmessages.size(); i++) {
                                if ((lastNmessages.get(i).getUUID()).equalsIgnoreCase(UUID)) {
                                    lastNmessages.get(i).setMessageDocId(documentReference.getId());
                                    ARNLog.e(TAG, "K doc id saved to this message " + documentReference.getId()
                                            + "  size: " + lastNmessages.size());

                                }
                            }

                            // The updated list is saved back under the same station slug that was
                            // used when caching it above.
                            PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNmessages,
                                    stationSlug);
                            getAllMessagesFromFirestore(false, stationSlug);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            ARNLog.e(TAG, "K Message Error adding document" + e);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}

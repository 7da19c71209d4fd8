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
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class MessagingActivity extends AppCompatActivity implements ChatWelcomeMessageMvpView, ChatAutoReplyOrSyncMessageMvpView, View.OnClickListener, AdapterChat.MyCustomListener, ServiceCallbacks, NetworkListener, ChatCallbacks {

    private static final String TAG = MessagingActivity.class.getSimpleName();

    String message = "";

    private AdapterChat mAdapter;


    /**
     * Builds an incoming VIDEO message from an auto-reply payload, shows it in the chat, adds it
     * to the per-station saved history and writes it to the user's messages collection in
     * Firestore. The Firestore map and the local ChatMessageContent are filled field by field in
     * the same order so both hold the same values. Any exception is caught and printed, so a
     * failure partway leaves the steps already done in place.
     */
    public void storeINCOMINgVIDEOsMessageToFirestore(Reply getLastMsgContentPayload, final String currentRadioId, final String currentRadioSlug, Radio currentRadio) {
        try {
            Map<String, Object> message = new HashMap<>();

            final ChatMessageContent sentMessage = new ChatMessageContent();
            final List<ChatMessageContent> lastNMessagesListToSp = new ArrayList<ChatMessageContent>();

            final String uuid = UUID.randomUUID().toString();
            message.put("UUID", uuid);
            sentMessage.setUUID(uuid);

            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmssSS");
            Date now = new Date();

            message.put("createdOn", now);
            sentMessage.setCreatedOn(now);

            message.put("fullname", PrefUtils.getUserNameFromSP(getApplicationContext()));
            sentMessage.setFullname(PrefUtils.getUserNameFromSP(getApplicationContext()));

            message.put("mediaUrl", getLastMsgContentPayload.getMediaUrl());
            ARNLog.e(TAG, "K media url auto reply : " + getLastMsgContentPayload.getMediaUrl());
            sentMessage.setMediaUrl(getLastMsgContentPayload.getMediaUrl());


            message.put("mobile", PrefUtils.getUserNumberFromSP(getApplicationContext()));
            sentMessage.setMobile(PrefUtils.getUserNumberFromSP(getApplicationContext()));

            if (getLastMsgContentPayload.getTextMessage() != null && !TextUtils.isEmpty(getLastMsgContentPayload.getTextMessage())) {
                message.put("msgText", getLastMsgContentPayload.getTextMessage());
                sentMessage.setMsgText(getLastMsgContentPayload.getTextMessage());

            } else {
                message.put("msgText", "");
                sentMessage.setMsgText("");
            }

            message.put("msgType", "VIDEO");
            sentMessage.setMsgType("VIDEO");

            message.put("osType", "Android");
            sentMessage.setOsType("Android");

            message.put("stationId", currentRadioId);
            sentMessage.setStationId(currentRadioId);

            message.put("syncAt", "");
            sentMessage.setSyncAt("");

            message.put("thumbnailUrl", getLastMsgContentPayload.getThumbnailUrl());

            ARNLog.e(TAG, "K thumbnail url auto reply : " + getLastMsgContentPayload.getThumbnailUrl());
            sentMessage.setThumbnailUrl(getLastMsgContentPayload.getThumbnailUrl());

            // toServer is false and syncAt is empty, so the stored message starts out marked as
            // not synced.
            message.put("toServer", false);
            sentMessage.setToServer(false);

            message.put("userDocId", PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));
            sentMessage.setUserDocId(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));

            // The button blocks are stored as a JSON string, not as a list, in both the Firestore
            // map and the local copy; the count is kept apart so readers need not parse the JSON.
            if (getLastMsgContentPayload.getButtonBlocks() != null) {
                message.put("buttonBlocks", JsonUtil.toJson(getLastMsgContentPayload.getButtonBlocks()));

                sentMessage.setButtonBlocks(JsonUtil.toJson(getLastMsgContentPayload.getButtonBlocks()));
                ARNLog.e(TAG, "K buttonBlocks:9 " + JsonUtil.toJson(getLastMsgContentPayload.getButtonBlocks()));

            } else {
                message.put("buttonBlocks", null);

                sentMessage.setButtonBlocks(null);
            }

            if (getLastMsgContentPayload.getButtonBlocks() != null) {
                message.put("buttonCounts", getLastMsgContentPayload.getButtonBlocks().size());

                sentMessage.setButtonCounts(getLastMsgContentPayload.getButtonBlocks().size());
            } else {
                message.put("buttonCounts", 0);

                sentMessage.setButtonCounts(0);
            }

            message.put("campaignUuid", getLastMsgContentPayload.getUuid());

            sentMessage.setCampaignUuid(getLastMsgContentPayload.getUuid());

            // View type 2 is the value saveLastMessageToSP groups with the other non-text types;
            // the Firestore map does not carry it, so it lives only in the local copy.
            sentMessage.setViewType(2);

            sendIncomingMsgToAdapter(sentMessage);


            // When the slug has no saved key, or the stored list reads back as null, a new
            // one-item list is saved instead, so the first message for a station starts the
            // history.
            if (PrefUtils.hasKey(getApplicationContext(), currentRadioSlug)) {
                List<ChatMessageContent> alllastNSavedMessagesFromSp = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), currentRadioSlug);
                if (alllastNSavedMessagesFromSp != null) {
                    List<ChatMessageContent> LastNSavedMessagesFromSpWithLatestMessage = alllastNSavedMessagesFromSp;
                    // The saved history is capped at 10 entries per station slug: below 10 the new
                    // message is appended, otherwise the oldest at index 0 is dropped first. With
                    // 10 saved, the result is still 10, with the newest last.
                    if (alllastNSavedMessagesFromSp.size() < 10) {

                        //add latest message at end of array
                        LastNSavedMessagesFromSpWithLatestMessage.add(sentMessage);

                        //save back array with latest message into sp
                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(), LastNSavedMessagesFromSpWithLatestMessage, currentRadioSlug);

                    } else {

                        //if array of saved messages holds 10 or more remove zeroth and add newest at end
                        LastNSavedMessagesFromSpWithLatestMessage.remove(0);

                        //add latest message at end of array
                        LastNSavedMessagesFromSpWithLatestMessage.add(sentMessage);


                        //save back array with latest message into sp
                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(), LastNSavedMessagesFromSpWithLatestMessage, currentRadioSlug);
                    }
                } else {

                    lastNMessagesListToSp.add(sentMessage);
                    PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNMessagesListToSp, currentRadioSlug);
                }
            } else {
                lastNMessagesListToSp.add(sentMessage);
                PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNMessagesListToSp, currentRadioSlug);
            }

            // The local list is written before the Firestore add so the chat and its saved history
            // show the message at once; the success callback later reloads that list and tags the
            // entry whose UUID matches with the new document id.
            StationApplication.db.collection("stations").document(currentRadioSlug).collection("users").document(PrefUtils.getUserDocumentIdFromSP(getApplicationContext())).collection("messages").add(message)
                    .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                        @Override
                        public void onSuccess(DocumentReference documentReference) {

                            ARNLog.e(TAG, "K incoming Message DocumentSnapshot added with ID2 : " + documentReference.getId());
                            // This reads the list back from preferences instead of reusing the
                            // earlier list, so any messages saved between the add and its
                            // completion are kept; if the UUID entry was trimmed out by then, no
                            // entry gets the document id.
                            List<ChatMessageContent> LastNSavedMessagesFromSpWithLatestMessage = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), currentRadioSlug);
                            for (int i = 0; i < LastNSavedMessagesFromSpWithLatestMessage.size(); i++) {
                                // UUIDs are compared ignoring case; each call makes a fresh random
                                // UUID, so at most one entry is expected to match.
                                if (LastNSavedMessagesFromSpWithLatestMessage.get(i).getUUID().equalsIgnoreCase(uuid)) {
                                    LastNSavedMessagesFromSpWithLatestMessage.get(i).setMessageDocId(documentReference.getId());
                                    ARNLog.e(TAG, "K doc id saved to this message " + documentReference.getId() + "  size: " + LastNSavedMessagesFromSpWithLatestMessage.size());
                                }
                            }
                            //save back array with latest message into sp
                            PrefUtils.saveLastNMessagesToSP(getApplicationContext(), LastNSavedMessagesFromSpWithLatestMessage, currentRadioSlug);

                            // Only after the document id is attached is the last message recorded
                            // as the conversation preview, so the preview comes from the list as
                            // saved after the write.
                            saveLastMessageToSP(LastNSavedMessagesFromSpWithLatestMessage, currentRadioSlug); //Save last message to SP for update after message sent

                            // The reload passes false and the slug; it runs only on success, so a
                            // failed add leaves the local copy without a document id and no reload
                            // happens.
                            getAllMessagesFromFirestore(false, currentRadioSlug);

                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            ARNLog.e(TAG, "K Message Error adding document" + e);
                        }
                    });

            if (!TextUtils.isEmpty(getLastMsgContentPayload.getCampaignName())) {
                getLastMsgContentPayload.getCampaignName();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Same flow as the Reply overload, but for a message delivered by push. Null fields are
     * skipped instead of stored, the button blocks arrive already as a JSON string, and the
     * last-message preview is saved up front instead of after the Firestore write.
     */
    public void storeINCOMINgVIDEOsMessageToFirestore(IntentDataFCM getLastMsgContentPayload, final String currentRadioId, final String currentRadioSlug) {
        try {
            Map<String, Object> message = new HashMap<>();

            final ChatMessageContent sentMessage = new ChatMessageContent();
            final List<ChatMessageContent> lastNMessagesListToSp = new ArrayList<ChatMessageContent>();

            final String uuid = UUID.randomUUID().toString();
            message.put("UUID", uuid);
            sentMessage.setUUID(uuid);

            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmssSS");
            Date now = new Date();

            message.put("createdOn", now);
            sentMessage.setCreatedOn(now);

            if (PrefUtils.getUserNameFromSP(getApplicationContext()) != null) {
                message.put("fullname", PrefUtils.getUserNameFromSP(getApplicationContext()));
                sentMessage.setFullname(PrefUtils.getUserNameFromSP(getApplicationContext()));

            }

            if (getLastMsgContentPayload.getMediaUrl() != null) {
                message.put("mediaUrl", getLastMsgContentPayload.getMediaUrl());
                sentMessage.setMediaUrl(getLastMsgContentPayload.getMediaUrl());
            }


            if (PrefUtils.getUserNumberFromSP(getApplicationContext()) != null) {
                message.put("mobile", PrefUtils.getUserNumberFromSP(getApplicationContext()));
                sentMessage.setMobile(PrefUtils.getUserNumberFromSP(getApplicationContext()));

            }
            if (getLastMsgContentPayload.getTextMessage() != null && !TextUtils.isEmpty(getLastMsgContentPayload.getTextMessage())) {
                message.put("msgText", getLastMsgContentPayload.getTextMessage());
                sentMessage.setMsgText(getLastMsgContentPayload.getTextMessage());

            } else {
                message.put("msgText", "");
                sentMessage.setMsgText("");
            }

            message.put("msgType", "VIDEO");
            sentMessage.setMsgType("VIDEO");

            message.put("osType", "Android");
            sentMessage.setOsType("Android");

            if (currentRadioId != null) {
                message.put("stationId", currentRadioId);
                sentMessage.setStationId(currentRadioId);
            }
            message.put("syncAt", "");
            sentMessage.setSyncAt("");

            if (getLastMsgContentPayload.getThumbnailUrl() != null) {
                message.put("thumbnailUrl", getLastMsgContentPayload.getThumbnailUrl());
                sentMessage.setThumbnailUrl(getLastMsgContentPayload.getThumbnailUrl());
            }

            message.put("toServer", false);
            sentMessage.setToServer(false);

            if (PrefUtils.getUserDocumentIdFromSP(getApplicationContext()) != null) {
                message.put("userDocId", PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));
                sentMessage.setUserDocId(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));

            }

            try {
                // An empty or null JSON string is stored as null blocks with a count of 0; a parse
                // failure in the try below ends up in the same state through the catch.
                if (!TextUtils.isEmpty(getLastMsgContentPayload.getButtonBlocks())){
                    message.put("buttonBlocks", getLastMsgContentPayload.getButtonBlocks());
                    sentMessage.setButtonBlocks(getLastMsgContentPayload.getButtonBlocks());
                    ARNLog.e(TAG, "K buttonBlocks:10 " + getLastMsgContentPayload.getButtonBlocks());


                    List<ButtonBlock> buttonBlockListayList = new ArrayList<>();
                    Gson gson = new Gson();
                    if (!TextUtils.isEmpty(getLastMsgContentPayload.getButtonBlocks())){
                        Type REVIEW_TYPE = new TypeToken<List<ButtonBlock>>() {
                        }.getType();
                        buttonBlockListayList = gson.fromJson(getLastMsgContentPayload.getButtonBlocks(), REVIEW_TYPE);
                    }

                    // A count is written only when more than one block parses; with exactly one or
                    // none, buttonCounts is not set at all in this branch.
                    if (buttonBlockListayList.size() > 1) {
                        message.put("buttonCounts", buttonBlockListayList.size());
                        sentMessage.setButtonCounts(buttonBlockListayList.size());
                        ARNLog.e(TAG, "K buttonCounts: " + buttonBlockListayList.size());
                    }
                }else {
                    message.put("buttonBlocks", null);
                    sentMessage.setButtonBlocks(null);
                    message.put("buttonCounts", 0);
                    sentMessage.setButtonCounts(0);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                ARNLog.e(TAG, "K FCM exception in gettign blocks 3: " + ex);
                message.put("buttonBlocks", null);
                sentMessage.setButtonBlocks(null);
                message.put("buttonCounts", 0);
                sentMessage.setButtonCounts(0);

            }

            if (getLastMsgContentPayload.getUuid() != null) {
                message.put("campaignUuid", getLastMsgContentPayload.getUuid());
                sentMessage.setCampaignUuid(getLastMsgContentPayload.getUuid());
            }

            sentMessage.setViewType(2);


            sendIncomingMsgToAdapter(sentMessage);

            // The preview text, time, view type 2 and type "VIDEO" are saved under keys made of a
            // fixed prefix plus the slug, so each station keeps its own preview.
            if (!TextUtils.isEmpty(getLastMsgContentPayload.getTextMessage())) {
                PrefUtils.saveLastMsgToSP(getApplicationContext(), "lastMsg" + currentRadioSlug, getLastMsgContentPayload.getTextMessage());
            } else {
                PrefUtils.saveLastMsgToSP(getApplicationContext(), "lastMsg" + currentRadioSlug, "");
            }

            PrefUtils.saveLastMsgTimeToSP(getApplicationContext(), "lastMsgTime" + currentRadioSlug, AppUtils.setDate(now));
            PrefUtils.saveLastViewTypeToSP(getApplicationContext(), "lastViewType" + currentRadioSlug, 2);
            PrefUtils.saveLastMsgTypeToSP(getApplicationContext(), "lastMsgType" + currentRadioSlug, "VIDEO");


            if (PrefUtils.hasKey(getApplicationContext(), currentRadioSlug)) {

                List<ChatMessageContent> alllastNSavedMessagesFromSp = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), currentRadioSlug);


                if (alllastNSavedMessagesFromSp != null) {

                    List<ChatMessageContent> LastNSavedMessagesFromSpWithLatestMessage = alllastNSavedMessagesFromSp;

                    if (alllastNSavedMessagesFromSp.size() < 10) {

                        //add latest message at end of array
                        LastNSavedMessagesFromSpWithLatestMessage.add(sentMessage);

                        //save back array with latest message into sp
                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(), LastNSavedMessagesFromSpWithLatestMessage, currentRadioSlug);


                    } else {

                        //if array of saved messages holds 10 or more remove zeroth and add newest at end
                        LastNSavedMessagesFromSpWithLatestMessage.remove(0);

                        //add latest message at end of array
                        LastNSavedMessagesFromSpWithLatestMessage.add(sentMessage);


                        //save back array with latest message into sp

                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(), LastNSavedMessagesFromSpWithLatestMessage, currentRadioSlug);
                    }

                } else {

                    lastNMessagesListToSp.add(sentMessage);
                    PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNMessagesListToSp, currentRadioSlug);

                }
            } else {
                lastNMessagesListToSp.add(sentMessage);
                PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNMessagesListToSp, currentRadioSlug);

            }


            // The document path uses the stored user document id. If that id is null, the
            // userDocId field above is skipped, and the path call here throws, which the outer
            // catch logs.
            StationApplication.db.collection("stations").document(currentRadioSlug).collection("users").document(PrefUtils.getUserDocumentIdFromSP(getApplicationContext())).collection("messages").add(message)
                    .addOnSuccessListener(documentReference -> {

                        ARNLog.e(TAG, "K incoming Message DocumentSnapshot added with ID3: " + documentReference.getId());
                        List<ChatMessageContent> alllastNSavedMessagesFromSp = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), currentRadioSlug);
                        // The list read here is not null-checked; if the saved list is gone, the
                        // callback throws while running on the task listener, outside the outer
                        // try.
                        for (int i = 0; i < alllastNSavedMessagesFromSp.size(); i++) {
                            if (alllastNSavedMessagesFromSp.get(i).getUUID().equalsIgnoreCase(uuid)) {
                                alllastNSavedMessagesFromSp.get(i).setMessageDocId(documentReference.getId());
                                ARNLog.e(TAG, "K doc id saved to this message " + documentReference.getId() + "  size: " + alllastNSavedMessagesFromSp.size());
                                //save last FCM PUSH to preferences
                                MyLastFCMPushMessage sendFCMPush = new MyLastFCMPushMessage();
                                sendFCMPush.setPushMessage(alllastNSavedMessagesFromSp.get(i));
                                sendFCMPush.setRadioSlug(currentRadioSlug);
                                List<MyLastFCMPushMessage> listFCMPush = new ArrayList<>();
                                listFCMPush.add(sendFCMPush);
                                PrefUtils.saveLastFCMPushMessagesToSP(getApplicationContext(), listFCMPush);

                            }
                        }
                        //save back array with latest message into sp
                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(), alllastNSavedMessagesFromSp, currentRadioSlug);

                        getAllMessagesFromFirestore(false, currentRadioSlug);

                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            ARNLog.e(TAG, "K Message Error adding document" + e);

                        }
                    });

            if (!TextUtils.isEmpty(getLastMsgContentPayload.getCampaignName())) {
                getLastMsgContentPayload.getCampaignName();
            }

        } catch (Exception e) {
            e.printStackTrace();

            ARNLog.e(TAG, "K FCM inside exception text : " + e);
        }
    }

    /**
     * Records the newest entry of the given list as the station's preview: text, a formatted time,
     * the view type and the message type. Only view types 1, 2, 11 and 111 are handled; any other
     * type saves nothing. An empty list throws when reading the last index, and that is caught
     * below.
     */
    private void saveLastMessageToSP(List<ChatMessageContent> lastNMessagesListToSp, String slug) {
        try {

            ARNLog.e(TAG, "K save last message to sp");

            ChatMessageContent lastMessage = lastNMessagesListToSp.get(lastNMessagesListToSp.size() - 1);

            if (lastMessage == null) {
                return;
            }
            switch (lastMessage.getViewType()) {
                //Save last text message to Sp
                case 1:

                    try {
                        PrefUtils.saveLastMsgToSP(getApplicationContext(), "lastMsg" + slug, lastMessage.getMsgText());

                        // createdOn may hold a Date, when the message was built here, or a String,
                        // when it was read back from storage. Any other type, or null, leaves the
                        // time as an empty string.
                        Object dataTime = lastMessage.getCreatedOn();
                        String formattedDateString = "";
                        if (dataTime instanceof Date) {
                            Date currentTime = (Date) dataTime;
                            if (currentTime != null) {
                                formattedDateString = AppUtils.setDate(currentTime);
                            }

                        } else if (dataTime instanceof String) {
                            String dateString = (String) lastMessage.getCreatedOn();
                            // The string form is parsed as US-locale month name, day, comma, year
                            // and 24-hour time, for example "Mar 05, 2024 14:30:00". Text in any
                            // other layout throws ParseException, the catch logs it, and the time
                            // and type keys are then not saved, although the text was already
                            // saved.
                            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd',' yyyy HH:mm:ss",
                                    Locale.US);
                            Date currentTime = sdf.parse(dateString);
                            if (currentTime != null) {
                                formattedDateString = AppUtils.setDate(currentTime);
                            }
                        }

                        PrefUtils.saveLastMsgTimeToSP(getApplicationContext(), "lastMsgTime" + slug, formattedDateString);

                        PrefUtils.saveLastViewTypeToSP(getApplicationContext(), "lastViewType" + slug, lastMessage.getViewType());

                        ARNLog.e(TAG, "K savedMsgType 2 = " + lastMessage.getMsgType());
                        PrefUtils.saveLastMsgTypeToSP(getApplicationContext(), "lastMsgType" + slug, lastMessage.getMsgType());

                    } catch (Exception e) {
                        e.printStackTrace();
                        ARNLog.e(TAG, "K exception setting last message text ");
                    }

                    break;
                //Save last message of other chat types to Sp
                case 2:

                    try {
                        PrefUtils.saveLastMsgToSP(getApplicationContext(), "lastMsg" + slug, lastMessage.getMsgText());

                        // This block repeats case 1 with a different log label; a change to one
                        // case will most likely need making in all four.
                        Object dataTime = lastMessage.getCreatedOn();
                        String formattedDateString = "";
                        if (dataTime instanceof Date) {
                            Date currentTime = (Date) dataTime;
                            if (currentTime != null) {
                                formattedDateString = AppUtils.setDate(currentTime);
                            }

                        } else if (dataTime instanceof String) {
                            String dateString = (String) lastMessage.getCreatedOn();
                            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd',' yyyy HH:mm:ss",
                                    Locale.US);
                            Date currentTime = sdf.parse(dateString);
                            if (currentTime != null) {
                                formattedDateString = AppUtils.setDate(currentTime);
                            }
                        }
                        PrefUtils.saveLastMsgTimeToSP(getApplicationContext(), "lastMsgTime" + slug, formattedDateString);
                        PrefUtils.saveLastViewTypeToSP(getApplicationContext(), "lastViewType" + slug, lastMessage.getViewType());


                        ARNLog.e(TAG, "K savedMsgType 1 = " + lastMessage.getMsgType());
                        PrefUtils.saveLastMsgTypeToSP(getApplicationContext(), "lastMsgType" + slug, lastMessage.getMsgType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        ARNLog.e(TAG, "K exception setting last message other ");
                    }

                    break;
                case 11:

                    try {
                        PrefUtils.saveLastMsgToSP(getApplicationContext(), "lastMsg" + slug, lastMessage.getMsgText());

                        Object dataTime = lastMessage.getCreatedOn();
                        String formattedDateString = "";
                        if (dataTime instanceof Date) {
                            Date currentTime = (Date) dataTime;
                            if (currentTime != null) {
                                formattedDateString = AppUtils.setDate(currentTime);
                            }

                        } else if (dataTime instanceof String) {
                            String dateString = (String) lastMessage.getCreatedOn();
                            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd',' yyyy HH:mm:ss",
                                    Locale.US);
                            Date currentTime = sdf.parse(dateString);
                            if (currentTime != null) {
                                formattedDateString = AppUtils.setDate(currentTime);
                            }
                        }
                        PrefUtils.saveLastMsgTimeToSP(getApplicationContext(), "lastMsgTime" + slug, formattedDateString);
                        PrefUtils.saveLastViewTypeToSP(getApplicationContext(), "lastViewType" + slug, lastMessage.getViewType());


                        ARNLog.e(TAG, "K savedMsgType 3 = " + lastMessage.getMsgType());
                        PrefUtils.saveLastMsgTypeToSP(getApplicationContext(), "lastMsgType" + slug, lastMessage.getMsgType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        ARNLog.e(TAG, "K exception setting last message image ");
                    }


                    break;
                case 111:

                    try {
                        PrefUtils.saveLastMsgToSP(getApplicationContext(), "lastMsg" + slug, lastMessage.getMsgText());

                        Object dataTime = lastMessage.getCreatedOn();
                        String formattedDateString = "";
                        if (dataTime instanceof Date) {
                            Date currentTime = (Date) dataTime;
                            if (currentTime != null) {
                                formattedDateString = AppUtils.setDate(currentTime);
                            }

                        } else if (dataTime instanceof String) {
                            String dateString = (String) lastMessage.getCreatedOn();
                            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd',' yyyy HH:mm:ss",
                                    Locale.US);
                            Date currentTime = sdf.parse(dateString);
                            if (currentTime != null) {
                                formattedDateString = AppUtils.setDate(currentTime);
                            }
                        }
                        PrefUtils.saveLastMsgTimeToSP(getApplicationContext(), "lastMsgTime" + slug, formattedDateString);
                        PrefUtils.saveLastViewTypeToSP(getApplicationContext(), "lastViewType" + slug, lastMessage.getViewType());


                        ARNLog.e(TAG, "K savedMsgType 4 = " + lastMessage.getMsgType());
                        PrefUtils.saveLastMsgTypeToSP(getApplicationContext(), "lastMsgType" + slug, lastMessage.getMsgType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        ARNLog.e(TAG, "K exception setting last message video ");
                    }


                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /*
     * Send received message to adapter which in turn sends to chat view holder for a incoming msg on realtime listener
     * */

    public void sendIncomingMsgToAdapter(ChatMessageContent receivedMessage) {
        try {

            ARNLog.e(TAG, "K send incoming message to chat adapter");
            // Any exception from the adapter, including one from an adapter that has not been set,
            // is caught and printed here, so the callers go on to save and upload the message even
            // when it was not shown.
            mAdapter.sendIncomingMsg(receivedMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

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
import java.util.UUID;

/**
 * Chat screen that turns incoming bot replies, FCM pushes and welcome images into chat entries.
 * Each entry is shown in the adapter, kept in a per-station cache of recent messages and written
 * to Firestore.
 */
public class MessagingActivity extends AppCompatActivity implements ChatWelcomeMessageMvpView, ChatAutoReplyOrSyncMessageMvpView, View.OnClickListener, AdapterChat.MyCustomListener, ServiceCallbacks, NetworkListener, ChatCallbacks {

    private static final String TAG;

    String message = "";

    /**
     * Stores an incoming text reply. The same fields go into two places: docData is the Firestore
     * document and msgContent is the local and adapter copy. Keep both in step when adding or
     * renaming a field.
     */
    public void storeINCOMINgTEXTsMessageToFirestore(Reply resp, final String stationId, final String stationSlug, Radio radio) {
        try {
            // Store the chat records to Firestore
            Map<String, Object> docData = new HashMap<>();
            ChatMessageContent msgContent = new ChatMessageContent();
            List<ChatMessageContent> lastNmessageList = new ArrayList<>();
            // This random id is the only link between the cached entry and the Firestore document.
            // The success callback matches on it to attach the generated document id.
            final String randomId = UUID.randomUUID().toString();
            docData.put("UUID", randomId);
            msgContent.setUUID(randomId);
            new SimpleDateFormat("yyyyMMddHHmmssSS");
            Date createdOn = new Date();
            docData.put("createdOn", createdOn);
            msgContent.setCreatedOn(createdOn);
            docData.put("fullname", PrefUtils.getUserNameFromSP(getApplicationContext()));
            msgContent.setFullname(PrefUtils.getUserNameFromSP(getApplicationContext()));
            docData.put("mobile", PrefUtils.getUserNumberFromSP(getApplicationContext()));
            msgContent.setMobile(PrefUtils.getUserNumberFromSP(getApplicationContext()));
            // A null or empty reply text is stored as "" so the msgText field is always present.
            if (!TextUtils.isEmpty(resp.getTextMessage())) {
                docData.put("msgText", resp.getTextMessage());
                msgContent.setMsgText(resp.getTextMessage());
            } else {
                docData.put("msgText", "");
                msgContent.setMsgText("");
            }
            docData.put("msgType", "TEXT");
            msgContent.setMsgType("TEXT");
            docData.put("osType", "Android");
            msgContent.setOsType("Android");
            docData.put("stationId", stationId);
            msgContent.setStationId(stationId);
            docData.put("syncAt", "");
            msgContent.setSyncAt("");
            docData.put("toServer", false);
            msgContent.setToServer(false);
            docData.put("userDocId", PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));
            msgContent.setUserDocId(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));
            //3 This param has list of button options
            if (resp.getButtonBlocks() != null) {
                docData.put("buttonBlocks", JsonUtil.toJson(resp.getButtonBlocks()));
                msgContent.setButtonBlocks(JsonUtil.toJson(resp.getButtonBlocks()));
                ARNLog.e(TAG, "K buttonBlocks:3 " + JsonUtil.toJson(resp.getButtonBlocks()));
            } else {
                docData.put("buttonBlocks", null);
                msgContent.setButtonBlocks(null);
            }
            // The button count follows the same null check. A non-null empty list gives a count of
            // 0.
            if (resp.getButtonBlocks() != null) {
                docData.put("buttonCounts", resp.getButtonBlocks().size());
                msgContent.setButtonCounts(resp.getButtonBlocks().size());
            } else {
                docData.put("buttonCounts", 0);
                msgContent.setButtonCounts(0);
            }
            docData.put("campaignUuid", resp.getUuid());
            msgContent.setCampaignUuid(resp.getUuid());
            //Mandatory
            msgContent.setViewType(2);

            // Send Message to Adapter
            sendIncomingMsgToAdapter(msgContent);

            // The per-station cache holds at most 10 entries and drops the oldest first. For
            // example, with 10 entries, index 0 is removed and the new one is appended, leaving
            // 10. With 4 entries, the new one is appended, giving 5. A missing key or a null list
            // starts a new list holding only this message.
            if (PrefUtils.hasKey(getApplicationContext(), stationSlug)) {
                if (PrefUtils.getLastNMessagesFromSP(getApplicationContext(), stationSlug) != null) {
                    lastNmessageList = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), stationSlug);
                    if (lastNmessageList.size() < 10) {
                        lastNmessageList.add(msgContent);
                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNmessageList, stationSlug);
                    } else {
                        lastNmessageList.remove(0);  //Remove 0th index element
                        lastNmessageList.add(msgContent);  // New conent added
                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNmessageList, stationSlug);
                    }
                } else {
                    lastNmessageList.add(msgContent);
                    PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNmessageList, stationSlug);
                }
            } else {
                lastNmessageList.add(msgContent);
                PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNmessageList, stationSlug);
            }

            // CampaignName
            if (!TextUtils.isEmpty(resp.getCampaignName())) {
                resp.getCampaignName();
            }

            // Add a new document with a generated ID
            StationApplication.db.collection("stations")
                    .document(stationSlug)
                    .collection("users")
                    .document(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()))
                    .collection("messages")
                    .add(docData)
                    .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                        @Override
                        public void onSuccess(DocumentReference documentReference) {
                            ARNLog.e(TAG, "K incoming Message Document Snapshot added with ID: " + documentReference.getId());
                            //Save the DOC ID
                            List<ChatMessageContent> lastNmessageList = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), stationSlug);
                            for (int i = 0; i < lastNmessageList.size(); i++) {
                                if (lastNmessageList.get(i).getUUID().equalsIgnoreCase(randomId)) {
                                    lastNmessageList.get(i).setMessageDocId(documentReference.getId());
                                    ARNLog.e(TAG, "K doc id saved to this message " + documentReference.getId() + "  size: " + lastNmessageList.size());

                                }
                            }
                            // The cache is saved even when no entry matched, which rewrites it
                            // unchanged.
                            PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNmessageList, stationSlug);
                            saveLastMessageToSP(lastNmessageList, stationSlug);

                            // The conversation is fetched again after each successful write, with
                            // false as the first argument.
                            getAllMessagesFromFirestore(false, stationSlug);

                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            ARNLog.e(TAG, "K Message Error adding document" + e);
                        }
                    });

            // End of Code for Saving messages to Firebase
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores a text message that arrived by FCM. Here the button blocks come as a raw JSON string,
     * not a list, and this variant also saves the per-station last-message summary.
     */
    public void storeINCOMINgTEXTsMessageToFirestore(IntentDataFCM resp, final String stationId, final String stationSlugg) {
        try {
            // Store the chat records to Firestore
            Map<String, Object> docData = new HashMap<>();
            ChatMessageContent msgContent = new ChatMessageContent();
            List<ChatMessageContent> lastNmessageList = new ArrayList<>();
            final String randomId = UUID.randomUUID().toString();
            docData.put("UUID", randomId);
            msgContent.setUUID(randomId);
            new SimpleDateFormat("yyyyMMddHHmmssSS");
            Date createdOn = new Date();
            docData.put("createdOn", createdOn);
            msgContent.setCreatedOn(createdOn);
            docData.put("fullname", PrefUtils.getUserNameFromSP(getApplicationContext()));
            msgContent.setFullname(PrefUtils.getUserNameFromSP(getApplicationContext()));
            docData.put("mobile", PrefUtils.getUserNumberFromSP(getApplicationContext()));
            msgContent.setMobile(PrefUtils.getUserNumberFromSP(getApplicationContext()));
            if (!TextUtils.isEmpty(resp.getTextMessage())) {
                docData.put("msgText", resp.getTextMessage());
                msgContent.setMsgText(resp.getTextMessage());
            } else {
                docData.put("msgText", "");
                msgContent.setMsgText("");
            }
            docData.put("msgType", "TEXT");
            msgContent.setMsgType("TEXT");
            docData.put("osType", "Android");
            msgContent.setOsType("Android");
            docData.put("stationId", stationId);
            msgContent.setStationId(stationId);
            docData.put("syncAt", "");
            msgContent.setSyncAt("");
            docData.put("toServer", false);
            msgContent.setToServer(false);
            docData.put("userDocId", PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));
            msgContent.setUserDocId(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));

            // Extract buttons from FCM
            try {
                // Every path through this block sets buttonBlocks and buttonCounts, except one.
                // When the parsed list has one or zero items, no buttonCounts key is put into
                // docData, and msgContent keeps whatever its default count is.
                if (resp.getButtonBlocks() != null) {
                    ARNLog.e(TAG, "K FCM resp.getButtonBlocks() : " + resp.getButtonBlocks());
                    try {
                        // A blank or whitespace-only string counts as no buttons: null blocks and
                        // a count of 0.
                        if (resp.getButtonBlocks().trim().equalsIgnoreCase("")) {
                            ARNLog.e(TAG, "K FCM inside empty ");
                            docData.put("buttonBlocks", null);
                            msgContent.setButtonBlocks(null);

                            docData.put("buttonCounts", 0);
                            msgContent.setButtonCounts(0);
                        } else {
                            ARNLog.e(TAG, "K FCM inside not empty ");
                            // The raw string is stored before parsing. If Gson then throws, the
                            // catch below overwrites it with null and a count of 0.
                            docData.put("buttonBlocks", resp.getButtonBlocks());
                            msgContent.setButtonBlocks(resp.getButtonBlocks());
                            ARNLog.e(TAG, "K buttonBlocks:4 " + resp.getButtonBlocks());

                            List<ButtonBlock> buttonBlockList = new ArrayList<>();
                            Gson gson = new Gson();
                            // This check is always true here because the blank case was handled
                            // above, so the list is always parsed.
                            if (!TextUtils.isEmpty(resp.getButtonBlocks())) {
                                Type type = new TypeToken<List<ButtonBlock>>() {
                                }.getType();
                                buttonBlockList = gson.fromJson(resp.getButtonBlocks(), type);
                            }

                            // The count is written only when there is more than one button. For
                            // example, a list of 3 gives buttonCounts 3, and a list of 1 writes
                            // nothing.
                            if (buttonBlockList.size() > 1) {
                                docData.put("buttonCounts", buttonBlockList.size());
                                msgContent.setButtonCounts(buttonBlockList.size());
                                ARNLog.e(TAG, "K buttonCounts: " + buttonBlockList.size());
                            }
                        }
                    } catch (Exception e) {
                        ARNLog.e(TAG, "K exception e 9 : " + e);
                        docData.put("buttonBlocks", null);
                        msgContent.setButtonBlocks(null);

                        docData.put("buttonCounts", 0);
                        msgContent.setButtonCounts(0);
                    }
                } else {
                    docData.put("buttonBlocks", null);
                    msgContent.setButtonBlocks(null);

                    docData.put("buttonCounts", 0);
                    msgContent.setButtonCounts(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ARNLog.e(TAG, "K FCM exception in gettign blocks 1: " + e);
                docData.put("buttonBlocks", null);
                msgContent.setButtonBlocks(null);

                docData.put("buttonCounts", 0);
                msgContent.setButtonCounts(0);
            }

            ARNLog.e(TAG, "K FCM after exception ");

            // campaignUuid is only written when present. A null uuid leaves the key out of the
            // document.
            if (resp.getUuid() != null) {
                docData.put("campaignUuid", resp.getUuid());
                msgContent.setCampaignUuid(resp.getUuid());
            }

            //Mandatory
            msgContent.setViewType(2);

            // Send Message to Adapter
            sendIncomingMsgToAdapter(msgContent);


            // The summary keys are "lastMsg", "lastMsgTime", "lastViewType" and "lastMsgType",
            // each followed by the slug. For example, slug "abc" uses "lastMsgabc". An empty text
            // is saved as "" so the summary is still overwritten.
            if (!TextUtils.isEmpty(resp.getTextMessage())) {
                PrefUtils.saveLastMsgToSP(getApplicationContext(), "lastMsg" + stationSlugg, resp.getTextMessage());
            } else {
                PrefUtils.saveLastMsgToSP(getApplicationContext(), "lastMsg" + stationSlugg, "");
            }
            // The time is formatted from the same createdOn as the document, so the summary and
            // the stored message agree.
            PrefUtils.saveLastMsgTimeToSP(getApplicationContext(), "lastMsgTime" + stationSlugg, AppUtils.setDate(createdOn));
            PrefUtils.saveLastViewTypeToSP(getApplicationContext(), "lastViewType" + stationSlugg, 2);
            PrefUtils.saveLastMsgTypeToSP(getApplicationContext(), "lastMsgType" + stationSlugg, "TEXT");

            // This uses the same 10-entry, oldest-first cache rule as the reply variant.
            if (PrefUtils.hasKey(getApplicationContext(), stationSlugg)) {
                if (PrefUtils.getLastNMessagesFromSP(getApplicationContext(), stationSlugg) != null) {
                    lastNmessageList = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), stationSlugg);
                    if (lastNmessageList.size() < 10) {
                        lastNmessageList.add(msgContent);
                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNmessageList, stationSlugg);
                    } else {
                        lastNmessageList.remove(0);  //Remove 0th index element
                        lastNmessageList.add(msgContent);  // New conent added
                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNmessageList, stationSlugg);
                    }
                } else {
                    lastNmessageList.add(msgContent);
                    PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNmessageList, stationSlugg);
                }
            } else {
                lastNmessageList.add(msgContent);
                PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNmessageList, stationSlugg);
            }

            // Add a new document with a generated ID
            StationApplication.db.collection("stations")
                    .document(stationSlugg)
                    .collection("users")
                    .document(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()))
                    .collection("messages")
                    .add(docData)
                    .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                        @Override
                        public void onSuccess(DocumentReference documentReference) {
                            ARNLog.e(TAG, "K incoming Message Document Snapshot added with ID: " + documentReference.getId());
                            //Save the DOC ID
                            List<ChatMessageContent> lastNmessageList = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), stationSlugg);
                            for (int i = 0; i < lastNmessageList.size(); i++) {
                                if (lastNmessageList.get(i).getUUID().equalsIgnoreCase(randomId)) {
                                    lastNmessageList.get(i).setMessageDocId(documentReference.getId());
                                    ARNLog.e(TAG, "K doc id saved to this message " + documentReference.getId() + "  size: " + lastNmessageList.size());
                                    // Remember this message as the last FCM push message
                                    MyLastFCMPushMessage lastFCMPushMessage = new MyLastFCMPushMessage();
                                    lastFCMPushMessage.setPushMessage(lastNmessageList.get(i));
                                    lastFCMPushMessage.setRadioSlug(stationSlugg);
                                    // A new one-element list is saved, so only the most recent
                                    // push for any station is kept. Earlier pushes for other
                                    // stations are replaced, not added to.
                                    List<MyLastFCMPushMessage> myLastFCMPushMessagesList = new ArrayList<>();
                                    myLastFCMPushMessagesList.add(lastFCMPushMessage);
                                    PrefUtils.saveLastFCMPushMessagesToSP(getApplicationContext(), myLastFCMPushMessagesList);

                                }
                            }
                            PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNmessageList, stationSlugg);

                            getAllMessagesFromFirestore(false, stationSlugg);

                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            ARNLog.e(TAG, "K Message Error adding document" + e);
                        }
                    });

            // CampaignName
            if (!TextUtils.isEmpty(resp.getCampaignName())) {
                resp.getCampaignName();
            }

            // End of Code for Saving messages to Firebase
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K FCM inside exception text : " + e);
        }

    }


    /**
     * Stores an incoming welcome image with its media and thumbnail URLs. Null URLs are written as
     * they are, with no fallback.
     */
    public void storeINCOMINgIMAGEsMessageToFirestore(WelcomeMessageResponse resp, final String stationId, final String stationSlug, Radio radio) {
        try {
            // Store the chat records to Firestore
            Map<String, Object> docData = new HashMap<>();
            ChatMessageContent msgContent = new ChatMessageContent();
            List<ChatMessageContent> lastNmessageList = new ArrayList<>();
            final String randomId = UUID.randomUUID().toString();
            docData.put("UUID", randomId);
            msgContent.setUUID(randomId);
            new SimpleDateFormat("yyyyMMddHHmmssSS");
            Date createdOn = new Date();
            docData.put("createdOn", createdOn);
            msgContent.setCreatedOn(createdOn);
            docData.put("fullname", PrefUtils.getUserNameFromSP(getApplicationContext()));
            msgContent.setFullname(PrefUtils.getUserNameFromSP(getApplicationContext()));
            // The media URL is stored unchanged in both copies.
            docData.put("mediaUrl", resp.getMediaUrl());
            ARNLog.e(TAG, "K wc media url : " + resp.getMediaUrl());
            msgContent.setMediaUrl(resp.getMediaUrl());
            docData.put("mobile", PrefUtils.getUserNumberFromSP(getApplicationContext()));
            msgContent.setMobile(PrefUtils.getUserNumberFromSP(getApplicationContext()));
            if (!TextUtils.isEmpty(resp.getTextMessage())) {
                docData.put("msgText", resp.getTextMessage());
                msgContent.setMsgText(resp.getTextMessage());
            } else {
                docData.put("msgText", "");
                msgContent.setMsgText("");
            }
            //1 IMAGE
            docData.put("msgType", "IMAGE");
            msgContent.setMsgType("IMAGE");
            //2 Android
            docData.put("osType", "Android");
            msgContent.setOsType("Android");
            //3 Station ID
            docData.put("stationId", stationId);
            msgContent.setStationId(stationId);
            //4 TS
            docData.put("syncAt", "");
            msgContent.setSyncAt("");
            //5 Thumbnail
            docData.put("thumbnailUrl", resp.getThumbnailUrl());
            ARNLog.e(TAG, "K wc thumbnail url : " + resp.getThumbnailUrl());
            msgContent.setThumbnailUrl(resp.getThumbnailUrl());
            //6 False
            docData.put("toServer", false);
            msgContent.setToServer(false);
            //7 User Doc ID
            docData.put("userDocId", PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));
            msgContent.setUserDocId(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));

            //8 This param has list of button options
            if (resp.getButtonBlocks() != null) {
                docData.put("buttonBlocks", JsonUtil.toJson(resp.getButtonBlocks()));
                msgContent.setButtonBlocks(JsonUtil.toJson(resp.getButtonBlocks()));
                ARNLog.e(TAG, "K buttonBlocks:5 " + JsonUtil.toJson(resp.getButtonBlocks()));
            } else {
                docData.put("buttonBlocks", null);
                msgContent.setButtonBlocks(null);
            }
            if (resp.getButtonBlocks() != null) {
                docData.put("buttonCounts", resp.getButtonBlocks().size());
                msgContent.setButtonCounts(resp.getButtonBlocks().size());
            } else {
                docData.put("buttonCounts", 0);
                msgContent.setButtonCounts(0);
            }
            docData.put("campaignUuid", resp.getUuid());
            msgContent.setCampaignUuid(resp.getUuid());

            //Push incoming message to adapter
            sendIncomingMsgToAdapter(msgContent);  // Send messag to adapter activity

            //Mandatory
            msgContent.setViewType(2);
            // This uses the same 10-entry, oldest-first cache. Unlike the text variants, success
            // here does not update the last-message summary.
            if (PrefUtils.hasKey(getApplicationContext(), stationSlug)) {
                if (PrefUtils.getLastNMessagesFromSP(getApplicationContext(), stationSlug) != null) {
                    lastNmessageList = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), stationSlug);
                    if (lastNmessageList.size() < 10) {
                        lastNmessageList.add(msgContent);
                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNmessageList, stationSlug);
                    } else {
                        lastNmessageList.remove(0);  //Remove 0th index element
                        lastNmessageList.add(msgContent);  // New conent added
                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNmessageList, stationSlug);
                    }
                } else {
                    lastNmessageList.add(msgContent);
                    PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNmessageList, stationSlug);
                }
            } else {
                lastNmessageList.add(msgContent);
                PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNmessageList, stationSlug);
            }

            // CampaignName
            if (!TextUtils.isEmpty(resp.getCampaignName())) {
                resp.getCampaignName();
            }

            // Add a new document with a generated ID
            StationApplication.db.collection("stations")
                    .document(stationSlug)
                    .collection("users")
                    .document(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()))
                    .collection("messages")
                    .add(docData)
                    .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                        @Override
                        public void onSuccess(DocumentReference documentReference) {
                            ARNLog.e(TAG, "K incoming image Message DocumentSnapshot added with ID: " + documentReference.getId());
                            //Save the DOC ID
                            List<ChatMessageContent> lastNmessageList = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), stationSlug);
                            for (int i = 0; i < lastNmessageList.size(); i++) {
                                if (lastNmessageList.get(i).getUUID().equalsIgnoreCase(randomId)) {
                                    lastNmessageList.get(i).setMessageDocId(documentReference.getId());
                                    ARNLog.e(TAG, "K doc id saved to this message " + documentReference.getId() + "  size: " + lastNmessageList.size());

                                }
                            }
                            PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNmessageList, stationSlug);
                            getAllMessagesFromFirestore(false, stationSlug);

                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            ARNLog.e(TAG, "K Message Error adding document" + e);
                        }
                    });

            // End of Code for Saving messages to Firebase
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

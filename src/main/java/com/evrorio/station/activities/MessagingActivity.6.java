package com.evrorio.station.activities;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import com.evrorio.station.StationApplication;
import com.evrorio.station.all_radio_stations.Radio;
import com.evrorio.station.chat.AdapterChat;
import com.evrorio.station.chat.ChatCallbacks;
import com.evrorio.station.chat.auto_sync.AutoReplyOrSyncBody;
import com.evrorio.station.chat.local_messages.ChatMessageContent;
import com.evrorio.station.chat.ui.ServiceCallbacks;
import com.evrorio.station.chat.welcome_message.WelcomeMessageResponse;
import com.evrorio.station.network.view.message.ChatAutoReplyOrSyncMessageMvpView;
import com.evrorio.station.network.view.message.ChatWelcomeMessageMvpView;
import com.evrorio.station.preferences.PrefUtils;
import com.evrorio.station.utils.ARNLog;
import com.evrorio.station.utils.JsonUtil;
import com.evrorio.station.utils.NetworkListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MessagingActivity extends AppCompatActivity implements ChatWelcomeMessageMvpView, ChatAutoReplyOrSyncMessageMvpView, View.OnClickListener, AdapterChat.MyCustomListener,
        ServiceCallbacks, NetworkListener, ChatCallbacks
{
    private static final String TAG = "MessagingActivity";

    /**
     * Sends an outgoing image message. It builds the Firestore map and the local
     * ChatMessageContent with the same fields, shows the bubble at once, caches it in the last-N
     * list, and then writes it to Firestore. mediaUrl and thumbnailUrl must already point to
     * uploaded media, because they are stored as given.
     */
    public void storeOUTGOINgIMAGEsMessageToFirestore(String messageToSend, String stationId,
                                                      String stationSlug,String mediaUrl,String thumbnailUrl,Radio thisRadio)
    {
        try
        {
            Map<String, Object> city = new HashMap<>();

            ChatMessageContent chatMessageContent = new ChatMessageContent();

            List<ChatMessageContent> mSingleMessageArrayList = new ArrayList<>();

            String uuid = UUID.randomUUID().toString();

            // The UUID is made on the device before any server id exists; it is the key used later
            // to find this message again in the cached list.
            city.put("UUID", uuid);                         chatMessageContent.setUUID(uuid);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSS");
            Date d2 = new Date();
            city.put("createdOn", d2);
            chatMessageContent.setCreatedOn(d2);


            city.put("fullname", PrefUtils.getUserNameFromSP(getApplicationContext()));
            chatMessageContent.setFullname(PrefUtils.getUserNameFromSP(getApplicationContext()));

            city.put("mediaUrl", mediaUrl);
            chatMessageContent.setMediaUrl(mediaUrl);

            city.put("mobile", PrefUtils.getUserNumberFromSP(getApplicationContext()));
            chatMessageContent.setMobile(PrefUtils.getUserNumberFromSP(getApplicationContext()));


            city.put("msgText", messageToSend);
            chatMessageContent.setMsgText(messageToSend);

            city.put("msgType", "IMAGE");                 chatMessageContent.setMsgType("IMAGE");


            city.put("osType", "Android");                  chatMessageContent.setOsType("Android");
            city.put("stationId", stationId);               chatMessageContent.setStationId(stationId);
            city.put("syncAt", "");                         chatMessageContent.setSyncAt("");
            city.put("thumbnailUrl", thumbnailUrl);          chatMessageContent.setThumbnailUrl(thumbnailUrl);



            city.put("toServer", true);  chatMessageContent.setToServer(true);

            // The user document id read from preferences is also part of the Firestore path below,
            // so it must be set before any message is sent.
            city.put("userDocId", PrefUtils.getUserDocumentIdFromSP(getApplicationContext())); chatMessageContent.setUserDocId(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));

            // outgoing image view type
            chatMessageContent.setViewType(11);

            // send IMAGE UI  outgoing
            sendImageMsgToAdapter(chatMessageContent);



            // The per-station cache under stationSlug holds at most 10 messages: below 10 the new
            // one is appended, at 10 the oldest (index 0) is dropped first, so an 11th send leaves
            // entries 2..11. The message is cached before the Firestore write, so it shows in the
            // cache even if the write later fails.
            if (PrefUtils.hasKey(getApplicationContext(), stationSlug))
            {
                // has key
                if (PrefUtils.getLastNMessagesFromSP(getApplicationContext(),stationSlug) != null)
                {
                    List<ChatMessageContent> mSingleMessageArrayListSP = PrefUtils.getLastNMessagesFromSP(getApplicationContext(),stationSlug);

                    if (mSingleMessageArrayListSP.size() < 10) // keep at most 10 messages
                    {
                        mSingleMessageArrayListSP.add(chatMessageContent);
                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(),mSingleMessageArrayListSP,stationSlug);
                    } else {
                        mSingleMessageArrayListSP.remove(0); // remove  0th index member
                        mSingleMessageArrayListSP.add(chatMessageContent);
                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(),mSingleMessageArrayListSP,stationSlug);
                    }
                } else {
                    mSingleMessageArrayList.add(chatMessageContent);
                    PrefUtils.saveLastNMessagesToSP(getApplicationContext(),mSingleMessageArrayList,stationSlug);
                }
            } else {

                // first time
                mSingleMessageArrayList.add(chatMessageContent);

                PrefUtils.saveLastNMessagesToSP(getApplicationContext(),mSingleMessageArrayList,stationSlug);
            }




            // Add a new document with a generated ID
            StationApplication.db.collection("stations").document(stationSlug).collection("users")
                    .document(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()))
                    .collection("messages").add(city).addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                // Runs only after Firestore accepts the document; on failure nothing below
                // happens, so the cached copy keeps no messageDocId and no auto-reply or sync
                // request is sent.
                @Override
                public void onSuccess(DocumentReference documentReference) {
                    ARNLog.e(TAG, "K Outgoing Message DocumentSnapshot added with ID: " + documentReference.getId());


                    // Last  N messages (10 messages) set to SP

                    List<ChatMessageContent> mSingleMessageArrayList = PrefUtils.getLastNMessagesFromSP(getApplicationContext(),stationSlug);

                    for (int i=0;i<mSingleMessageArrayList.size();i++)
                    {
                        // The cache is re-read here because other messages may have been added
                        // since the send; the random UUID is the only link between the cached copy
                        // and this document. If 10 newer messages arrived first, this message has
                        // been evicted and no entry matches.
                        if (mSingleMessageArrayList.get(i).getUUID().equalsIgnoreCase(uuid))
                        {

                            // store the server doc id on the cached message
                            mSingleMessageArrayList.get(i).setMessageDocId(documentReference.getId());

                            ARNLog.e(TAG,"K doc id saved to this message "+ documentReference.getId() + "  size: "+mSingleMessageArrayList.size());
                        }
                    }

                    PrefUtils.saveLastNMessagesToSP(getApplicationContext(),mSingleMessageArrayList,stationSlug);


                    // Reloads the conversation from Firestore after the cache has been updated, so
                    // the cache already carries the new document id.
                    getAllMessagesFromFirestore(false,stationSlug);

                    // Update SP
                    PrefUtils.storeUserChatStationSlugIdToSP(getApplicationContext(), stationSlug);
                    PrefUtils.storeUserChatStationIdToSP(getApplicationContext(), stationId);


                    updateSyncAtUI();


                    // The auto-reply or sync body repeats the stored fields, plus the Firestore
                    // document id, which exists only inside this callback.
                    AutoReplyOrSyncBody mAutoReplyOrSyncBody = new AutoReplyOrSyncBody();
                    mAutoReplyOrSyncBody.setEnv("Production");
                    mAutoReplyOrSyncBody.setOsType("Android");
                    mAutoReplyOrSyncBody.setSlug(stationSlug);

                    mAutoReplyOrSyncBody.setMsgType("IMAGE");
                    mAutoReplyOrSyncBody.setUserDocId(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));
                    mAutoReplyOrSyncBody.setSyncAt("");
                    mAutoReplyOrSyncBody.setMsgText(messageToSend);
                    mAutoReplyOrSyncBody.setUUID(uuid);
                    mAutoReplyOrSyncBody.setMobile(PrefUtils.getUserNumberFromSP(getApplicationContext()));
                    // The same flag that is stored as the boolean true in Firestore is sent here
                    // as the number 1.
                    mAutoReplyOrSyncBody.setToServer(1);

                    mAutoReplyOrSyncBody.setMediaUrl(mediaUrl);
                    mAutoReplyOrSyncBody.setThumbnailUrl(thumbnailUrl);


                    // Firestore keeps createdOn as a Date, while the request carries it as text in
                    // the device's default time zone, e.g. a Date at 14:05:09 local time on the
                    // 3rd of March becomes "YYYY-03-03 14:05:09". Both come from the same d2, so
                    // they name the same instant.
                    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    String createdOnDate = f.format(d2);
                    ARNLog.e(TAG,"K date going in auto sync is :  : "+createdOnDate);
                    mAutoReplyOrSyncBody.setCreatedOn(createdOnDate);
                    mAutoReplyOrSyncBody.setStationId(stationId);
                    mAutoReplyOrSyncBody.setFullname(PrefUtils.getUserNameFromSP(getApplicationContext()));
                    mAutoReplyOrSyncBody.setDocId(documentReference.getId());
                    mAutoReplyOrSyncBody.setIsStationApp(1);


                    ARNLog.e(TAG, "3 messageToSend : " + messageToSend);


                    hitAutoReplyOrSyncAPI(stationId,mAutoReplyOrSyncBody,thisRadio);



                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    ARNLog.e(TAG, "K Message Error adding document" + e);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the image sender, with msgType "VIDEO" and view type 111. Here the station slug
     * and id are saved to preferences before the reload, not after it as in the image path.
     */
    public void storeOUTGOINgVIDEOsMessageToFirestore(String messageToSend, String stationId,
                                                      String stationSlug,String mediaUrl,String thumbnailUrl,Radio thisRadio)
    {
        try
        {
            Map<String, Object> city = new HashMap<>();

            ChatMessageContent chatMessageContent = new ChatMessageContent();

            List<ChatMessageContent> mSingleMessageArrayList = new ArrayList<>();

            String uuid = UUID.randomUUID().toString();

            city.put("UUID", uuid);                         chatMessageContent.setUUID(uuid);

            Date d2 = new Date();

            city.put("createdOn", d2);
            chatMessageContent.setCreatedOn(d2);

            // The log uses Date.toString, not the format sent to the API.
            ARNLog.e(TAG,"K date format : "+d2.toString());

            city.put("fullname", PrefUtils.getUserNameFromSP(getApplicationContext()));
            chatMessageContent.setFullname(PrefUtils.getUserNameFromSP(getApplicationContext()));

            city.put("mediaUrl", mediaUrl);
            chatMessageContent.setMediaUrl(mediaUrl);

            city.put("mobile", PrefUtils.getUserNumberFromSP(getApplicationContext()));
            chatMessageContent.setMobile(PrefUtils.getUserNumberFromSP(getApplicationContext()));


            city.put("msgText", messageToSend);
            chatMessageContent.setMsgText(messageToSend);

              city.put("msgType", "VIDEO");

            chatMessageContent.setMsgType("VIDEO");


            city.put("osType", "Android");                  chatMessageContent.setOsType("Android");
            city.put("stationId", stationId);               chatMessageContent.setStationId(stationId);
            city.put("syncAt", "");                         chatMessageContent.setSyncAt("");
            city.put("thumbnailUrl", thumbnailUrl);          chatMessageContent.setThumbnailUrl(thumbnailUrl);



            city.put("toServer", true);  chatMessageContent.setToServer(true);

            city.put("userDocId", PrefUtils.getUserDocumentIdFromSP(getApplicationContext())); chatMessageContent.setUserDocId(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));

            // outgoing video view type
            chatMessageContent.setViewType(111);



            // send VIDEO UI  outgoing
            sendVideoMsgToAdapter(chatMessageContent);



            // Same 10-entry rolling cache as for images: at 10 entries the oldest is removed
            // before the new one is appended.
            if (PrefUtils.hasKey(getApplicationContext(), stationSlug))
            {
                // has key
                if (PrefUtils.getLastNMessagesFromSP(getApplicationContext(),stationSlug) != null)
                {
                    List<ChatMessageContent> mSingleMessageArrayListSP = PrefUtils.getLastNMessagesFromSP(getApplicationContext(),stationSlug);

                    if (mSingleMessageArrayListSP.size() < 10) // keep at most 10 messages
                    {
                        mSingleMessageArrayListSP.add(chatMessageContent);
                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(),mSingleMessageArrayListSP,stationSlug);
                    } else {
                        mSingleMessageArrayListSP.remove(0); // remove  0th index member
                        mSingleMessageArrayListSP.add(chatMessageContent);
                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(),mSingleMessageArrayListSP,stationSlug);
                    }
                } else {
                    mSingleMessageArrayList.add(chatMessageContent);
                    PrefUtils.saveLastNMessagesToSP(getApplicationContext(),mSingleMessageArrayList,stationSlug);
                }
            } else {

                // first time
                mSingleMessageArrayList.add(chatMessageContent);

                PrefUtils.saveLastNMessagesToSP(getApplicationContext(),mSingleMessageArrayList,stationSlug);
            }




            // Add a new document with a generated ID
            StationApplication.db.collection("stations").document(stationSlug).collection("users")
                    .document(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()))
                    .collection("messages").add(city).addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                @Override
                public void onSuccess(DocumentReference documentReference) {
                    ARNLog.e(TAG, "K Outgoing Message DocumentSnapshot added with ID: " + documentReference.getId());


                    // Last  N messages (10 messages) set to SP

                    List<ChatMessageContent> mSingleMessageArrayList = PrefUtils.getLastNMessagesFromSP(getApplicationContext(),stationSlug);

                    for (int i=0;i<mSingleMessageArrayList.size();i++)
                    {
                        // The cached message is matched on the locally generated UUID; if it has
                        // already been pushed out of the 10-entry cache, no document id is
                        // recorded.
                        if (mSingleMessageArrayList.get(i).getUUID().equalsIgnoreCase(uuid))
                        {

                            // store the server doc id on the cached message
                            mSingleMessageArrayList.get(i).setMessageDocId(documentReference.getId());

                            ARNLog.e(TAG,"K doc id saved to this message "+ documentReference.getId() + "  size: "+mSingleMessageArrayList.size());
                        }
                    }

                    PrefUtils.saveLastNMessagesToSP(getApplicationContext(),mSingleMessageArrayList,stationSlug);


                    PrefUtils.storeUserChatStationSlugIdToSP(getApplicationContext(), stationSlug);
                    PrefUtils.storeUserChatStationIdToSP(getApplicationContext(), stationId);

                    getAllMessagesFromFirestore(false,stationSlug);


                    updateSyncAtUI();


                    AutoReplyOrSyncBody mAutoReplyOrSyncBody = new AutoReplyOrSyncBody();
                    mAutoReplyOrSyncBody.setEnv("Production");
                    mAutoReplyOrSyncBody.setOsType("Android");
                    mAutoReplyOrSyncBody.setSlug(stationSlug);

                    mAutoReplyOrSyncBody.setMsgType("VIDEO");
                    mAutoReplyOrSyncBody.setUserDocId(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));
                    mAutoReplyOrSyncBody.setSyncAt("");
                    mAutoReplyOrSyncBody.setMsgText(messageToSend);
                    mAutoReplyOrSyncBody.setUUID(uuid);
                    mAutoReplyOrSyncBody.setMobile(PrefUtils.getUserNumberFromSP(getApplicationContext()));
                    mAutoReplyOrSyncBody.setToServer(1);

                    mAutoReplyOrSyncBody.setMediaUrl(mediaUrl);


                    mAutoReplyOrSyncBody.setThumbnailUrl(thumbnailUrl);

                    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    String createdOnDate = f.format(d2);
                    ARNLog.e(TAG,"K date going in auto sync is :  : "+createdOnDate);
                    mAutoReplyOrSyncBody.setCreatedOn(createdOnDate);
                    mAutoReplyOrSyncBody.setStationId(stationId);
                    mAutoReplyOrSyncBody.setFullname(PrefUtils.getUserNameFromSP(getApplicationContext()));
                    mAutoReplyOrSyncBody.setDocId(documentReference.getId());
                    mAutoReplyOrSyncBody.setIsStationApp(1);


                    ARNLog.e(TAG, "5 messageToSend : " + messageToSend);


                    hitAutoReplyOrSyncAPI(stationId,mAutoReplyOrSyncBody,thisRadio);


                }
            }).addOnFailureListener(e -> ARNLog.e(TAG, "K Message Error adding document" + e));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Stores a message that came from the station, such as a welcome or campaign message, in the
     * user's own messages collection. toServer is false, so the adapter treats it as incoming, and
     * no auto-reply or sync request is sent after the write.
     */
    public void storeINCOMINgTEXTsMessageToFirestore(WelcomeMessageResponse mesg, String s,
                                                     String stationSlug,Radio thisRadio)
    {
        try
        {
            Map<String, Object> city = new HashMap<>();

            ChatMessageContent chatMessageContent = new ChatMessageContent();

            List<ChatMessageContent> mSingleMessageArrayList = new ArrayList<>();

            String uuid = UUID.randomUUID().toString();
            city.put("UUID", uuid);
            chatMessageContent.setUUID(uuid);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSS");

            Date d2 = new Date();
            city.put("createdOn", d2);
            chatMessageContent.setCreatedOn(d2);


            city.put("fullname", PrefUtils.getUserNameFromSP(getApplicationContext()));
            chatMessageContent.setFullname(PrefUtils.getUserNameFromSP(getApplicationContext()));


            city.put("mobile", PrefUtils.getUserNumberFromSP(getApplicationContext()));
            chatMessageContent.setMobile(PrefUtils.getUserNumberFromSP(getApplicationContext()));

            // An empty or null text is stored as "", so msgText is never null in Firestore or in
            // the cache.
            if (!TextUtils.isEmpty(mesg.getTextMessage()))
            {
                city.put("msgText", mesg.getTextMessage());
                chatMessageContent.setMsgText(mesg.getTextMessage());
            } else {
                city.put("msgText","");
                chatMessageContent.setMsgText("");
            }

            city.put("msgType", "TEXT"); chatMessageContent.setMsgType("TEXT");
            city.put("osType", "Android"); chatMessageContent.setOsType("Android");
            city.put("stationId", s); chatMessageContent.setStationId(s);
            city.put("syncAt", ""); chatMessageContent.setSyncAt("");

            // since it is incoming toServer is false
            city.put("toServer", false); chatMessageContent.setToServer(false);
            city.put("userDocId", PrefUtils.getUserDocumentIdFromSP(getApplicationContext())); chatMessageContent.setUserDocId(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));

            // Button blocks are stored as one JSON string, not as a nested Firestore structure, so
            // readers must parse it again. When there are no blocks the field is written as an
            // explicit null.
            if (mesg.getButtonBlocks()!=null)
            {
                city.put("buttonBlocks", JsonUtil.toJson(mesg.getButtonBlocks()));
                chatMessageContent.setButtonBlocks(JsonUtil.toJson(mesg.getButtonBlocks()));

                ARNLog.e(TAG, "K buttonBlocks:2 " + JsonUtil.toJson(mesg.getButtonBlocks()) );
            } else {
                city.put("buttonBlocks", null);
                chatMessageContent.setButtonBlocks(null);
            }

            // buttonCounts mirrors the size of the list that was serialized, e.g. 3 blocks give
            // "buttonCounts" 3 and no list gives 0; readers can check the count without parsing
            // the JSON.
            if (mesg.getButtonBlocks()!=null)
            {
                city.put("buttonCounts", mesg.getButtonBlocks().size());
                chatMessageContent.setButtonCounts(mesg.getButtonBlocks().size());
            } else {
                city.put("buttonCounts", 0);
                chatMessageContent.setButtonCounts(0);
            }


            // campaignUuid ties the copy to the campaign it came from. The message UUID above is a
            // separate id made on the device.
            city.put("campaignUuid", mesg.getUuid());
            chatMessageContent.setCampaignUuid(mesg.getUuid());


            // incoming text view type
            chatMessageContent.setViewType(2);

            sendIncomingMsgToAdapter(chatMessageContent);

            // The same 10-entry rolling cache is shared by incoming and outgoing messages for the
            // station, so incoming messages also push out older outgoing ones.
            if (PrefUtils.hasKey(getApplicationContext(), stationSlug))
            {
                // has key
                if (PrefUtils.getLastNMessagesFromSP(getApplicationContext(),stationSlug) != null)
                {
                    List<ChatMessageContent> mSingleMessageArrayListSP = PrefUtils.getLastNMessagesFromSP(getApplicationContext(),stationSlug);

                    if (mSingleMessageArrayListSP.size() < 10) // keep at most 10 messages
                    {
                        mSingleMessageArrayListSP.add(chatMessageContent);
                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(),mSingleMessageArrayListSP,stationSlug);
                    } else {
                        mSingleMessageArrayListSP.remove(0); // remove  0th index member
                        mSingleMessageArrayListSP.add(chatMessageContent);
                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(),mSingleMessageArrayListSP,stationSlug);
                    }
                } else {
                    mSingleMessageArrayList.add(chatMessageContent);
                    PrefUtils.saveLastNMessagesToSP(getApplicationContext(),mSingleMessageArrayList,stationSlug);
                }
            } else {

                // first time
                mSingleMessageArrayList.add(chatMessageContent);

                PrefUtils.saveLastNMessagesToSP(getApplicationContext(),mSingleMessageArrayList,stationSlug);
            }



            // The campaign name is worked out but not used afterwards.
            final String finalCampaignName;
            if (!TextUtils.isEmpty(mesg.getCampaignName()))
            {
                finalCampaignName = mesg.getCampaignName();
            } else {
                finalCampaignName = "";
            }

            // Add a new document with a generated ID
            StationApplication.db.collection("stations").document(stationSlug).collection("users")
                    .document(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()))
                    .collection("messages").add(city).addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                @Override
                public void onSuccess(DocumentReference documentReference) {
                    ARNLog.e(TAG, "K incoming Message Document Snapshot added with ID: " + documentReference.getId());

                    // set doc id to this msg in SP in incoming case

                    // Last  N messages (10 messages) set to SP

                    List<ChatMessageContent> mSingleMessageArrayList = PrefUtils.getLastNMessagesFromSP(getApplicationContext(),stationSlug);

                    // This step records the document id on the cached copy, keyed by UUID, the
                    // same way as in the outgoing paths.
                    for (int i=0;i<mSingleMessageArrayList.size();i++)
                    {
                        if (mSingleMessageArrayList.get(i).getUUID().equalsIgnoreCase(uuid))
                        {

                            // store the server doc id on the cached message
                            mSingleMessageArrayList.get(i).setMessageDocId(documentReference.getId());

                            ARNLog.e(TAG,"K doc id saved to this message "+ documentReference.getId() + "  size: "+mSingleMessageArrayList.size());
                        }
                    }

                    PrefUtils.saveLastNMessagesToSP(getApplicationContext(),mSingleMessageArrayList,stationSlug);
                    getAllMessagesFromFirestore(false,stationSlug);


                }
            }).addOnFailureListener(new OnFailureListener() {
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

package com.evrorio.station.activities;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import com.evrorio.station.StationApplication;
import com.evrorio.station.all_radio_stations.Radio;
import com.evrorio.station.chat.AdapterChat;
import com.evrorio.station.chat.ChatCallbacks;
import com.evrorio.station.chat.auto_sync.AutoReplyOrSyncBody;
import com.evrorio.station.chat.local_messages.ChatMessageContent;
import com.evrorio.station.chat.ui.ServiceCallbacks;
import com.evrorio.station.network.view.message.ChatAutoReplyOrSyncMessageMvpView;
import com.evrorio.station.network.view.message.ChatWelcomeMessageMvpView;
import com.evrorio.station.preferences.PrefUtils;
import com.evrorio.station.utils.ARNLog;
import com.evrorio.station.utils.AppConstants;
import com.evrorio.station.utils.NetworkListener;
import com.evrorio.station.utils.NetworkUtil;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MessagingActivity extends AppCompatActivity implements  ChatWelcomeMessageMvpView,
        ChatAutoReplyOrSyncMessageMvpView,View.OnClickListener,
        AdapterChat.MyCustomListener , ServiceCallbacks, NetworkListener ,ChatCallbacks {

    private static final String TAG = MessagingActivity.class.getSimpleName();


    /**
     * First half of sending an image. It builds the message, shows it in the chat and stores it
     * locally before any network call. It returns a map with "uniq_id", "myDate" and "msg" for
     * storeOUTGOINgIMAGEsMessageToFirestoreActual. It returns null if any step throws, so callers
     * must check before going on.
     */
    public Map<String,Object> storeOUTGOINgIMAGEsMessageToFirestoreDummy
            (final String messageToSend, final String stationId,final String statioSlug1,final String img_url,final String thUrl,final Radio radio ){

        try{

            //firestore

            ChatMessageContent currentMsg = new ChatMessageContent();
            Map<String, Object> msg= new HashMap<>();


            List<ChatMessageContent> savedMessages = new ArrayList<>();


            String uniqueID = UUID.randomUUID().toString();
            msg.put("UUID", uniqueID);
            currentMsg.setUUID(uniqueID);
            new SimpleDateFormat("yyyyMMddHHmmssSS");
            //current date
            Date myDate = new Date();
            msg.put("createdOn", myDate);
            currentMsg.setCreatedOn(myDate);
            msg.put("fullname", PrefUtils.getUserNameFromSP(getApplicationContext()));
            currentMsg.setFullname(PrefUtils.getUserNameFromSP(getApplicationContext()));
            msg.put("mediaUrl", img_url);
            currentMsg.setMediaUrl(img_url);
            msg.put("mobile", PrefUtils.getUserNumberFromSP(getApplicationContext()));
            currentMsg.setMobile(PrefUtils.getUserNumberFromSP(getApplicationContext()));
            msg.put("msgText", messageToSend);
            currentMsg.setMsgText(messageToSend);
            msg.put("msgType", "IMAGE");
            currentMsg.setMsgType("IMAGE");
            msg.put("osType", "Android");
            currentMsg.setOsType("Android");
            msg.put("stationId", stationId);
            currentMsg.setStationId(stationId);
            msg.put("syncAt", "");
            currentMsg.setSyncAt("");
            msg.put("thumbnailUrl", thUrl);
            currentMsg.setThumbnailUrl(thUrl);
            msg.put("toServer", true);
            currentMsg.setToServer(true);
            msg.put("userDocId", PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));
            currentMsg.setUserDocId(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));

            // set view type for the outgoing image message
            currentMsg.setViewType(11);
            //show the message on ui


            sendImageMsgToAdapter(currentMsg);

            //saving to local



            //put to a local shared pref
            if(PrefUtils.hasKey(getApplicationContext(),statioSlug1)){
                //station already exist on local storage
                if(PrefUtils.getLastNMessagesFromSP(getApplicationContext(),statioSlug1)!=null){
                    //station already exist on local storage
                    // keep at most 10 messages: when full, remove the oldest before adding the new one
                    List<ChatMessageContent> existingMessages = PrefUtils.getLastNMessagesFromSP(getApplicationContext(),statioSlug1);
                    // The local list is capped at 10. Below 10 the message is appended. Otherwise
                    // the oldest entry at index 0 is dropped first, so a full list of 10 stays at
                    // 10.
                    if(existingMessages.size()<10){
                        existingMessages.add(currentMsg);
                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(),existingMessages,statioSlug1);
                    }else{
                        existingMessages.remove(0);
                        existingMessages.add(currentMsg);
                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(),existingMessages,statioSlug1);
                    }

                }else{
                    //station already on local, but no msg stored,
                    //create a new array List of MessageList
                    //add 1st msg
                    //store to local
                    savedMessages.add(currentMsg);
                    PrefUtils.saveLastNMessagesToSP(getApplicationContext(),savedMessages,statioSlug1);
                }
            }else{
                //station does not exist
                //create a new array List of MessageList
                //add 1st msg
                //store to local
                savedMessages.add(currentMsg);
                PrefUtils.saveLastNMessagesToSP(getApplicationContext(),savedMessages,statioSlug1);
            }

            // The last station slug and id are recorded before the upload, so they are already set
            // if the Firestore write never succeeds.
            PrefUtils.storeUserChatStationSlugIdToSP(getApplicationContext(),statioSlug1);
            PrefUtils.storeUserChatStationIdToSP(getApplicationContext(),stationId);


            Map<String,Object> bundleData = new HashMap<>();
            bundleData.put("uniq_id",uniqueID);
            bundleData.put("myDate",myDate);
            bundleData.put("msg",msg);

            return bundleData;

        }
        catch (Exception e){
            e.printStackTrace();
        }



        return null;
    }

    /**
     * Second half of the send. Takes the msg map, UUID and date that the Dummy method returned, so
     * the Firestore document and the stored local copy share one UUID and one createdOn. Call it
     * only with a non-null bundle from the Dummy method.
     */
    public void storeOUTGOINgIMAGEsMessageToFirestoreActual (final String messageToSend, final String stationId,final String statioSlug1,final String img_url,final String thUrl,Map<String,Object> msg,String uniqueID,Date myDate,Radio radio)
    {


        try{

            //firestore

            msg.put("mediaUrl", img_url);
            msg.put("thumbnailUrl", thUrl);

            // The shared thumbnail bitmap is cleared before the write starts, whatever the
            // outcome.
            AppConstants.bitmapThumbnail = null;
            // The path is stations/{slug}/users/{userDocId}/messages. The document id comes from
            // Firestore, so the follow-up work has to wait for this callback.
            StationApplication.db.collection("stations").document(statioSlug1).collection("users").document(PrefUtils.getUserDocumentIdFromSP(getApplicationContext())).collection("messages").add(msg)
                    .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                        @Override
                        public void onSuccess(DocumentReference documentReference) {
                            ARNLog.e(TAG,"K Outgoing Message DocumentSnapshot added with ID: " + documentReference.getId());

                            //get all saved messages from shared preferences
                            List<ChatMessageContent> existingMessages = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), statioSlug1);
                            for (int i = 0; i < existingMessages.size(); i++)
                            {

                                // The UUID is the only link between the local copy and the new
                                // Firestore document. If the message has already been pushed out
                                // of the 10-message local list, nothing matches and the list is
                                // saved back unchanged.
                                if (existingMessages.get(i).getUUID().equalsIgnoreCase(uniqueID)) {
                                    //attach the firestore document id and urls to the stored message
                                    existingMessages.get(i).setMessageDocId(documentReference.getId());
                                    existingMessages.get(i).setThumbnailUrl(thUrl);
                                    existingMessages.get(i).setMediaUrl(img_url);

                                    ARNLog.e(TAG, "K doc id saved to this message " + documentReference.getId() + "  size: " + existingMessages.size());


                                }

                            }
                            //remember to commit this changed list to sp
                            PrefUtils.saveLastNMessagesToSP(getApplicationContext(), existingMessages,statioSlug1);
                            saveLastMessageToSP(existingMessages,statioSlug1);

                            PrefUtils.storeUserChatStationSlugIdToSP(getApplicationContext(),statioSlug1);
                            PrefUtils.storeUserChatStationIdToSP(getApplicationContext(),stationId);
                            // The chat is reloaded from Firestore after the local list is updated,
                            // so the new document id is already in local storage.
                            getAllMessagesFromFirestore(false,statioSlug1);

                            // The image progress flag is cleared only on success. It stays set on
                            // failure or exception.
                            AppConstants.progressImage = false;
                            updateSyncAtUI();



                            //build the body for the auto reply / sync api

                            AutoReplyOrSyncBody mBodyAutoSync = new AutoReplyOrSyncBody();
                            mBodyAutoSync.setEnv("Production");
                            mBodyAutoSync.setOsType("Android");
                            mBodyAutoSync.setSlug(statioSlug1);
                            mBodyAutoSync.setMsgType("IMAGE");
                            mBodyAutoSync.setUserDocId(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));
                            mBodyAutoSync.setSyncAt("");
                            mBodyAutoSync.setMsgText(messageToSend);
                            mBodyAutoSync.setUUID(uniqueID);
                            mBodyAutoSync.setMobile(PrefUtils.getUserNumberFromSP(getApplicationContext()));
                            // In the API body toServer is the integer 1, while the Firestore map
                            // holds the boolean true.
                            mBodyAutoSync.setToServer(1);
                            mBodyAutoSync.setThumbnailUrl(thUrl);
                            mBodyAutoSync.setMediaUrl(img_url);
                            // The API gets createdOn as text in the pattern yyyy-MM-dd HH:mm:ss,
                            // while Firestore gets the Date object. Both come from the same
                            // myDate, so they describe one instant.
                            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String newsDate = sd.format(myDate);
                            //passing myDate here to auto reply
                            ARNLog.e(TAG,"K date going in auto sync is :  : "+newsDate);
                            mBodyAutoSync.setCreatedOn(newsDate);
                            mBodyAutoSync.setStationId(stationId);
                            mBodyAutoSync.setFullname(PrefUtils.getUserNameFromSP(getApplicationContext()));
                            mBodyAutoSync.setDocId(documentReference.getId());
                            mBodyAutoSync.setIsStationApp(1);

                            //now hit api
                            hitAutoReplyOrSyncAPI(stationId,mBodyAutoSync,radio);



                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        // On failure only a log is written. The local copy keeps no messageDocId,
                        // and the progress flag is not reset here.
                        @Override
                        public void onFailure(Exception e) {
                            ARNLog.e(TAG,"K Message Error adding document"+e);
                        }
                    });



        }
        catch (Exception e){
            e.printStackTrace();
        }



    }

    /**
     * First half of sending a video. The message appears in the UI and local store before the
     * upload. It sets both video flags to true; the Actual method clears only isVideoUploading. It
     * returns the same bundle shape as the image version, or null on exception.
     */
    public Map<String,Object> storeOUTGOINgVIDEOsMessageToFirestoreDummy(final String messageToSend, final String stationId,final String statioSlug1,final String img_url,final String thUrl,final Radio radio,final File mvideo,final boolean isSyncOnly ){

        try{

            //firestore
            ARNLog.e(TAG,"K video --> started saving to local ");

            AppConstants.videoUploadStarted = true;
            AppConstants.isVideoUploading = true;



            ChatMessageContent currentMsg = new ChatMessageContent();
            Map<String, Object> msg= new HashMap<>();


            List<ChatMessageContent> savedMessages = new ArrayList<>();


            String uniqueID = UUID.randomUUID().toString();
            msg.put("UUID", uniqueID);
            currentMsg.setUUID(uniqueID);
            //current date
            Date myDate = new Date();
            msg.put("createdOn", myDate);
            ARNLog.e(TAG,"K date format : "+myDate.toString());
            currentMsg.setCreatedOn(myDate);
            msg.put("fullname", PrefUtils.getUserNameFromSP(getApplicationContext()));
            currentMsg.setFullname(PrefUtils.getUserNameFromSP(getApplicationContext()));
            msg.put("mediaUrl", img_url);
            currentMsg.setMediaUrl(img_url);
            currentMsg.setMyLocalMediaUrl(img_url);
            // set myMediaFile here
            currentMsg.setMyMediaFile(mvideo);
            msg.put("mobile", PrefUtils.getUserNumberFromSP(getApplicationContext()));
            currentMsg.setMobile(PrefUtils.getUserNumberFromSP(getApplicationContext()));
            msg.put("msgText", messageToSend);
            currentMsg.setMsgText(messageToSend);
            msg.put("msgType", "VIDEO");
            currentMsg.setMsgType("VIDEO");
            msg.put("osType", "Android");
            currentMsg.setOsType("Android");
            msg.put("stationId", stationId);
            currentMsg.setStationId(stationId);
            msg.put("syncAt", "");
            currentMsg.setSyncAt("");
            msg.put("thumbnailUrl", thUrl);
            currentMsg.setThumbnailUrl(thUrl);
            currentMsg.setMyLocalThumbnailUrl(thUrl);
            ARNLog.e(TAG,"K single thumbnail form dummy : "+thUrl);
            msg.put("toServer", true);
            currentMsg.setToServer(true);
            msg.put("userDocId", PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));
            currentMsg.setUserDocId(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));

            // set view type for the outgoing video message
            currentMsg.setViewType(111);
            //show the message on ui, or only refresh the sync state

            if(!isSyncOnly){

                sendVideoMsgToAdapter(currentMsg);

            }
            else{
                updateSyncAtUI();
            }

            //saving to local

            ARNLog.e(TAG,"K video --> started saved to global ---> message doc id is = "+currentMsg.getMessageDocId());


            //put to a local shared pref
            if(PrefUtils.hasKey(getApplicationContext(),statioSlug1)){
                //station already exist on local storage
                if(PrefUtils.getLastNMessagesFromSP(getApplicationContext(),statioSlug1)!=null){
                    //station already exist on local storage
                    // keep at most 10 messages: when full, remove the oldest before adding the new one
                    List<ChatMessageContent> existingMessages = PrefUtils.getLastNMessagesFromSP(getApplicationContext(),statioSlug1);
                    // The same 10-message cap as the image path: the oldest entry is dropped at 10
                    // or more.
                    if(existingMessages.size()<10){
                        existingMessages.add(currentMsg);
                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(),existingMessages,statioSlug1);
                        ARNLog.e(TAG,"K video --> started saved to SP 1");
                    }else{
                        existingMessages.remove(0);
                        existingMessages.add(currentMsg);
                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(),existingMessages,statioSlug1);
                        ARNLog.e(TAG,"K video --> started saved to SP 2");
                    }

                }else{
                    //station already on local, but no msg stored,
                    //create a new array List of MessageList
                    //add 1st msg
                    //store to local
                    savedMessages.add(currentMsg);
                    PrefUtils.saveLastNMessagesToSP(getApplicationContext(),savedMessages,statioSlug1);
                    ARNLog.e(TAG,"K video --> started saved to SP 3");
                }
            }else{
                //station does not exist
                //create a new array List of MessageList
                //add 1st msg
                //store to local
                savedMessages.add(currentMsg);
                PrefUtils.saveLastNMessagesToSP(getApplicationContext(),savedMessages,statioSlug1);
                ARNLog.e(TAG,"K video --> started saved to SP 4");
            }

            PrefUtils.storeUserChatStationSlugIdToSP(getApplicationContext(),statioSlug1);
            PrefUtils.storeUserChatStationIdToSP(getApplicationContext(),stationId);


            Map<String,Object> bundleData = new HashMap<>();
            bundleData.put("uniq_id",uniqueID);
            bundleData.put("myDate",myDate);
            bundleData.put("msg",msg);

            return bundleData;

        }
        catch (Exception e){
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Video counterpart of the image Actual method. Unlike the image path, the Firestore write is
     * attempted only when NetworkUtil.isConnected. AppConstants.isVideoUploading is cleared on
     * every exit: success, failure, offline and exception.
     */
    public void storeOUTGOINgVIDEOsMessageToFirestoreActual(final String messageToSend, final String stationId,final String statioSlug1,final String img_url,final String thUrl,Map<String,Object> msg,String uniqueID,Date myDate,Radio thisRadio){



        try{

            //firestore

            msg.put("mediaUrl", img_url);
            msg.put("thumbnailUrl", thUrl);

            AppConstants.bitmapThumbnail = null;

            ARNLog.e(TAG,"K video --> saving to fs started ");
            if(NetworkUtil.isConnected){
                // The same Firestore path as the image message. The document id is assigned by
                // Firestore and is needed for the auto reply body below.
                StationApplication.db.collection("stations").document(statioSlug1).collection("users").document(PrefUtils.getUserDocumentIdFromSP(getApplicationContext())).collection("messages").add(msg)
                        .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                            @Override
                            public void onSuccess(DocumentReference documentReference) {
                                ARNLog.e(TAG,"K Outgoing Message DocumentSnapshot added with ID: " + documentReference.getId());
                                ARNLog.e(TAG,"K video --> saving to fs success ");

                                //get all saved messages from shared preferences
                                List<ChatMessageContent> existingMessages = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), statioSlug1);
                                for (int i = 0; i < existingMessages.size(); i++)
                                {

                                    // The UUID is the only link to the local copy. If that copy
                                    // was pushed out of the 10-message list before this callback
                                    // runs, no doc id is attached.
                                    if (existingMessages.get(i).getUUID().equalsIgnoreCase(uniqueID)) {
                                        //attach the firestore document id and urls to the stored message
                                        existingMessages.get(i).setMessageDocId(documentReference.getId());
                                        existingMessages.get(i).setThumbnailUrl(thUrl);
                                        existingMessages.get(i).setMediaUrl(img_url);


                                        ARNLog.e(TAG,"K video ---> after FS  ---> message doc id is = "+existingMessages.get(i).getMessageDocId());
                                        ARNLog.e(TAG,"K video --> saved to FS with doc id : " + documentReference.getId() + "  size: " + existingMessages.size());

                                    }

                                }
                                //remember to commit this changed list to sp
                                AppConstants.isVideoUploading = false;
                                PrefUtils.saveLastNMessagesToSP(getApplicationContext(), existingMessages,statioSlug1);
                                saveLastMessageToSP(existingMessages,statioSlug1);

                                PrefUtils.storeUserChatStationSlugIdToSP(getApplicationContext(),statioSlug1);
                                PrefUtils.storeUserChatStationIdToSP(getApplicationContext(),stationId);
                                getAllMessagesFromFirestore(false,statioSlug1);
                                updateSyncAtUI();


                                //build the body for the auto reply / sync api

                                AutoReplyOrSyncBody mBodyAutoSync = new AutoReplyOrSyncBody();
                                mBodyAutoSync.setEnv("Production");
                                mBodyAutoSync.setOsType("Android");
                                mBodyAutoSync.setSlug(statioSlug1);
                                mBodyAutoSync.setMsgType("VIDEO");
                                mBodyAutoSync.setUserDocId(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));
                                mBodyAutoSync.setSyncAt("");
                                mBodyAutoSync.setMsgText(messageToSend);
                                mBodyAutoSync.setUUID(uniqueID);
                                mBodyAutoSync.setMobile(PrefUtils.getUserNumberFromSP(getApplicationContext()));
                                mBodyAutoSync.setToServer(1);
                                mBodyAutoSync.setThumbnailUrl(thUrl);
                                mBodyAutoSync.setMediaUrl(img_url);
                                // The same text pattern for createdOn as the image path, built
                                // from the Dummy step's myDate.
                                SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                String newsDate = sd.format(myDate);
                                //passing myDate here to auto reply
                                ARNLog.e(TAG,"K date going in auto sync is :  : "+newsDate);
                                mBodyAutoSync.setCreatedOn(newsDate);
                                mBodyAutoSync.setStationId(stationId);
                                mBodyAutoSync.setFullname(PrefUtils.getUserNameFromSP(getApplicationContext()));
                                mBodyAutoSync.setDocId(documentReference.getId());
                                mBodyAutoSync.setIsStationApp(1);

                                ARNLog.e(TAG," 4 messageToSend : "+messageToSend);
                                //now hit api
                                hitAutoReplyOrSyncAPI(stationId,mBodyAutoSync,thisRadio);



                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            // On failure isVideoUploading is cleared so the uploading state does
                            // not stay set. The local copy keeps no document id.
                            @Override
                            public void onFailure(Exception e) {
                                ARNLog.e(TAG,"K Message Error adding document"+e);
                                ARNLog.e(TAG,"K interrupted FS for video due to exception : "+e);
                                ARNLog.e(TAG,"K video --> saving to fs fail ");
                                AppConstants.isVideoUploading = false;

                            }
                        });
            }
            else{
                ARNLog.e(TAG,"K video --> saving to fs interrupeted 1 ");
                AppConstants.isVideoUploading = false;
                ARNLog.e(TAG,"K interrupted FS for video due to internet ");
            }

        }
        catch (Exception e){
            e.printStackTrace();
            ARNLog.e(TAG,"K video --> saving to fs interrupeted 2 ");
            AppConstants.isVideoUploading = false;
        }




    }

}

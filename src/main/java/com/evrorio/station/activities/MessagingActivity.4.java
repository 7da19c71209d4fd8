package com.evrorio.station.activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.evrorio.station.StationApplication;
import com.evrorio.station.all_radio_stations.Radio;
import com.evrorio.station.chat.AdapterChat;
import com.evrorio.station.chat.ChatActions;
import com.evrorio.station.chat.ChatCallbacks;
import com.evrorio.station.chat.auto_sync.AutoReplyOrSyncBody;
import com.evrorio.station.chat.auto_sync.AutoReplyOrSyncResponse;
import com.evrorio.station.chat.auto_sync.Reply;
import com.evrorio.station.chat.local_messages.ChatMessageContent;
import com.evrorio.station.chat.ui.ServiceCallbacks;
import com.evrorio.station.chat.welcome_message.WelcomeMessageResponse;
import com.evrorio.station.network.model.appload.resp.ResponseAppLoadAPI;
import com.evrorio.station.network.model.appload.resp.Station;
import com.evrorio.station.network.presenter.message.ChatAutoReplyOrSyncMessagePresenter;
import com.evrorio.station.network.view.message.ChatAutoReplyOrSyncMessageMvpView;
import com.evrorio.station.network.view.message.ChatWelcomeMessageMvpView;
import com.evrorio.station.preferences.PrefUtils;
import com.evrorio.station.utils.ARNLog;
import com.evrorio.station.utils.AppConstants;
import com.evrorio.station.utils.AppUtils;
import com.evrorio.station.utils.ChatMediaVariables;
import com.evrorio.station.utils.Image;
import com.evrorio.station.utils.JsonUtil;
import com.evrorio.station.utils.NetworkListener;
import com.gsconrad.richcontentedittext.RichContentEditText;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MessagingActivity extends AppCompatActivity   implements
        ChatWelcomeMessageMvpView, ChatAutoReplyOrSyncMessageMvpView ,
        View.OnClickListener, AdapterChat.MyCustomListener , ServiceCallbacks , NetworkListener , ChatCallbacks {

    private static final String TAG = MessagingActivity.class.getSimpleName();
    FrameLayout previewView;
    ImageView previewImage;
    WebView previewWvView;
    ImageButton previewPlayButton;
    MessageType messageType = MessageType.TEXT;
    private ChatAutoReplyOrSyncMessagePresenter mChatAutoReplyOrSyncMessagePresenter;
    private Radio thisRadio = null;
    private RichContentEditText etTextInput;

    public enum MessageType {
        IMAGE,
        VIDEO,
        TEXT
    }

    /**
     * This resets the composer to text mode. It clears the shared camera media state but not the
     * gallery fields kept in AppConstants.
     */
    public void setToDefault(){
        try{
            etTextInput.setText("");
            ChatMediaVariables.clear();
            // These fields are nulled explicitly after clear() so the next loadCameraPreview sees
            // no captured media.
            ChatMediaVariables.thumbFile = null;
            ChatMediaVariables.mediaFile = null;
            previewView.setVisibility(View.GONE);
            messageType = MessageType.TEXT;
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestId, int resultCode, Intent data) {
        super.onActivityResult(requestId, resultCode, data);

        try {   // result of the gallery picker or the camera

            ARNLog.e(TAG,"K onActivityResult inside onActivity Result "+requestId+" "+resultCode+" data : "+(data != null ? data.getExtras() : null));

            // Request 987 is the gallery picker and 222 is the camera. Both refresh the preview
            // without checking resultCode.
            if (requestId == 987) {

                ARNLog.e(TAG,"K onActivityResult received requestCode for IMAGE_VIDEO_PICKER_SELECT");

                if (null !=data) {

                    ARNLog.e(TAG,"K onActivityResult data not null");

                    // getting path for selected file ,  Image or video
                    Uri selectedUri  =  data.getData();
                    ARNLog.e(TAG,"K onActivityResult data selectedUri = "+selectedUri);

                    String[] filepath = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.MIME_TYPE};

                    // This reads the file path and MIME type of the picked item from its content
                    // URI. The query is assumed to return at least one row. A null cursor or a
                    // null MIME type throws, and the outer catch swallows it, so no preview is
                    // loaded.
                    Cursor cursor = getContentResolver().query(selectedUri, filepath, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filepath[0]);
                    int fileType = cursor.getColumnIndex(filepath[1]);
                    String mediaPath = cursor.getString(columnIndex);
                    String mediaType = cursor.getString(fileType);
                    cursor.close();


                    // Media kind is decided by the MIME type prefix. Any type that is neither
                    // "image" nor "video" leaves AppConstants.mediaType as it was before, but
                    // selectedUri is still replaced.
                    if (mediaType.startsWith("image")) {

                        ARNLog.e(TAG, "K onActivityResult received image , contentPath = "+mediaPath );

                        // this is image
                        AppConstants.mediaType = "IMAGE";      // send image
                        Bitmap bitmap = AppUtils.getThumbnail(getApplicationContext(),selectedUri);
                        ARNLog.e(TAG, "K onActivityResult bitmap got = "+bitmap );
                        AppConstants.bitmapThumbnail = bitmap;
                    }
                    else if (mediaType.startsWith("video")) {

                        ARNLog.e(TAG, "K onActivityResult received  video , contentPath = "+mediaPath );

                        // this is video
                        AppConstants.mediaType = "VIDEO";     // send video

                        // The first available frame of the video becomes both the preview bitmap
                        // and the thumbnail file that is uploaded later.
                        MediaMetadataRetriever mMMR = new MediaMetadataRetriever();
                        // context or activity as argument
                        mMMR.setDataSource(this, selectedUri);
                        Bitmap bitmap = mMMR.getFrameAtTime();
                        AppConstants.bitmapThumbnail = bitmap;
                        ARNLog.e(TAG, "K onActivityResult bitmap got V = "+bitmap );

                        File thumbnail = new Image().prepareImageFile(bitmap);

                        ARNLog.e(TAG, "K onActivityResult video thumbnail = "+thumbnail );

                        // This File is built from the content URI's path, not from the mediaPath
                        // read from the cursor.
                        File video = new File(selectedUri.getPath());

                        ARNLog.e(TAG, "K onActivityResult video mediaFile = "+video);

                        AppConstants.mediaUrlVideo = video;
                        AppConstants.thumbnailUrlVideo = thumbnail;
                    }
                    // getting path for selected file end

                    // saving selectedUri to send for final uploading to firestore
                    AppConstants.selectedUri = selectedUri;

                } else {
                    ARNLog.e(TAG,"K onActivityResult data is null");
                }

                // The preview is refreshed even when data is null or the user cancelled. In that
                // case it shows whatever selectedUri and mediaType are already stored.
                receivedDataFromGallery(null);

            }else if (requestId == 222) {  // returned from camera

                ARNLog.e(TAG,"K onActivityResult inside return from camera 222 ");

                receivedDataFromCamera(null);
            }

            else if (requestId == 0 && resultCode == RESULT_OK && null!=data) {
                ARNLog.e(TAG,"K onActivityResult requestCode = 0 ");
            } else if (requestId == 1 && resultCode == RESULT_OK && null!=data) {
                ARNLog.e(TAG,"K onActivityResult requestCode = 1 ");
            }
            else{
                // Any unhandled request, or request 0 or 1 without RESULT_OK and data, shows this
                // toast.
                Toast.makeText(MessagingActivity.this, "You haven't picked Image/Video", Toast.LENGTH_LONG).show();
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void receivedDataFromGallery(Object object){
        try{
            ARNLog.e(TAG,"KGA received data from gallery ");

            loadGalleryPreview();


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void receivedDataFromCamera(Object object){
        try{
            ARNLog.e(TAG,"K CA received data from Camera ");
            loadCameraPreview();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // preview loading for gallery selection

    private void loadGalleryPreview() {
        try {
            ARNLog.e(TAG,"K loadGalleryPreview selectedUri : "+AppConstants.selectedUri);

            if (AppConstants.selectedUri != null) {  // this means image / video is selected

                ARNLog.e(TAG,"K loadGalleryPreview selectedUri not null and is : "+AppConstants.selectedUri);

                previewView.setVisibility(View.VISIBLE);
                previewWvView.setVisibility(View.GONE);

                // AppConstants.mediaType must be "IMAGE" or "VIDEO" for a preview to show. Any
                // other value hides the preview. A null value throws and is caught by the outer
                // handler.
                switch (AppConstants.mediaType) {
                    case "IMAGE":{
                        try{
                            ARNLog.e(TAG,"K loadGalleryPreview IMAGE type ");

                            previewPlayButton.setVisibility(View.GONE);
                            previewImage.setImageBitmap(AppConstants.bitmapThumbnail);
                            messageType = MessageType.IMAGE;

                        }catch (Exception e){
                            e.printStackTrace();
                            ARNLog.e(TAG,"K loadGalleryPreview exception ayt IMAGE preview : "+e);
                        }

                    }break;

                    case "VIDEO": {
                        try {
                            ARNLog.e(TAG,"K loadGalleryPreview VIDEO type ");

                            previewPlayButton.setVisibility(View.VISIBLE);

                            previewImage.setImageBitmap(AppConstants.bitmapThumbnail);
                            messageType = MessageType.VIDEO;

                        } catch (Exception e) {
                            e.printStackTrace();
                            ARNLog.e(TAG,"K loadGalleryPreview exception ayt VIDEO preview : "+e);

                        }
                    }break;

                    default:{
                        previewPlayButton.setVisibility(View.GONE);
                        previewView.setVisibility(View.GONE);
                    }break;
                }

            } else {

                ARNLog.e(TAG,"K loadGalleryPreview selectedUri is null");
                previewView.setVisibility(View.GONE);
                previewPlayButton.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K loadGalleryPreview exception : "+e);
        }
    }

    // preview loading for camera

    private void loadCameraPreview() {
        try {
            ARNLog.e(TAG,"K loadCameraPreview media file : "+ChatMediaVariables.mediaFile);

            // The camera result is read from the shared ChatMediaVariables. Only a non-null
            // mediaFile counts as a captured item.
            if (ChatMediaVariables.mediaFile != null) {  // this means image / video is selected

                previewView.setVisibility(View.VISIBLE);
                previewPlayButton.setVisibility(View.VISIBLE);
                previewWvView.setVisibility(View.GONE);

                if(ChatMediaVariables.type == CameraActivity.CameraType.IMAGE){
                    /*send image*/
                    previewPlayButton.setVisibility(View.GONE);

                    Bitmap bitmap = BitmapFactory.decodeFile(ChatMediaVariables.mediaFile.getAbsolutePath());
                    previewImage.setImageBitmap(bitmap);
                    messageType = MessageType.IMAGE;

                }else if(ChatMediaVariables.type == CameraActivity.CameraType.VIDEO){
                    /*send video*/
                    ARNLog.e(TAG,"K loadCameraPreview load camera video preview ");

                    ChatMediaVariables.mediaFile.getAbsolutePath();

                    // In the video branch thumbFile must be set. Otherwise this throws and the
                    // preview stays visible without an image.
                    ARNLog.e(TAG,"K loadCameraPreview thumbnail = "+ChatMediaVariables.thumbFile.getAbsolutePath());

                    Bitmap bitmap = BitmapFactory.decodeFile(ChatMediaVariables.thumbFile.getAbsolutePath());
                    previewImage.setImageBitmap(bitmap);
                    messageType = MessageType.VIDEO;

                }else {
                    messageType = MessageType.TEXT;
                }

                ARNLog.e(TAG,"K loadCameraPreview mediaFile path : "+ChatMediaVariables.mediaFile.getPath());
                // This log is also reached for images, so a null thumbFile throws here after the
                // preview is already set. The exception is only logged.
                ARNLog.e(TAG,"K loadCameraPreview thumbFile path: "+ChatMediaVariables.thumbFile.getPath());

            } else {

                previewView.setVisibility(View.GONE);
                previewPlayButton.setVisibility(View.GONE);


            }

        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K loadCameraPreview exception : "+e);
        }
    }


    //   API CALLING AUTO REPLY OR SYNC API


    private void prepareAutoReplyOrSyncAPI() {

        ResponseAppLoadAPI respAppLoadAPI = PrefUtils.getAppLoadDataFromSP(getApplicationContext());
        Radio radio = new Radio();
        // Only the first station from the stored app-load response is used. An empty station list
        // throws here.
        radio.setId(((Station) respAppLoadAPI.getStations().get(0)).getId());
        radio.setName(((Station) respAppLoadAPI.getStations().get(0)).getName());
        radio.setSlug(((Station) respAppLoadAPI.getStations().get(0)).getSlug());
        callAutoReplyOrSyncAPI("TEXT","tag-911","test-text text test msg",AppUtils.getGeneratedRandomNumber(), AppUtils.getMyDateTimeInUTC() ,"8",AppUtils.getGeneratedRandomNumber(),radio);
    }

    /**
     * Every call is tagged as Production, Android, toServer 1 and isStationApp 1, with an empty
     * syncAt.
     */
    public void callAutoReplyOrSyncAPI(String msgType, String slug, String msgText, String uUID,String createdOn,String stationId, String docId, final Radio radio){

        String env = "Production";
        String osType = "Android";
        String syncAt = "" ;
        int toServer = 1 ;
        int isStationApp = 1 ;
        String fullName = PrefUtils.getUserNameFromSP(getApplicationContext());
        String mobile = PrefUtils.getUserNumberFromSP(getApplicationContext());
        String userDocId = PrefUtils.getUserDocumentIdFromSP(getApplicationContext());

        AutoReplyOrSyncBody bodyAR = new AutoReplyOrSyncBody();
        bodyAR.setEnv(env);
        bodyAR.setOsType(osType);
        bodyAR.setSlug(slug);
        bodyAR.setMsgType(msgType);
        bodyAR.setUserDocId(userDocId);
        bodyAR.setSyncAt(syncAt);
        bodyAR.setMsgText(msgText);
        bodyAR.setUUID(uUID);
        bodyAR.setMobile(mobile);
        bodyAR.setToServer(toServer);
        bodyAR.setCreatedOn(createdOn);
        bodyAR.setStationId(stationId);
        bodyAR.setFullname(fullName);
        bodyAR.setDocId(docId);
        bodyAR.setIsStationApp(isStationApp);

        hitAutoReplyOrSyncAPI(stationId,bodyAR,radio);
    }

    public void hitAutoReplyOrSyncAPI(String stationId, AutoReplyOrSyncBody autoReplyOrSyncBody , final Radio radio) {
        mChatAutoReplyOrSyncMessagePresenter.autoReplyOrSyncMessage(stationId, autoReplyOrSyncBody , radio);
    }

    @Override
    public void showWait() {
        ARNLog.e(TAG," show wait ");
    }

    @Override
    public void removeWait() {
        ARNLog.e(TAG," remove wait ");
    }

    @Override
    public void onAutoReplyOrSyncMessageChatFailure(Object error) {
        ARNLog.e(TAG," auto reply / message sync  API fail : "+error);
    }

    @Override
    public void onAutoReplyOrSyncMessageChatSuccess(AutoReplyOrSyncResponse response, final Radio radio) {

        ARNLog.e(TAG," auto reply / message sync API success : "+JsonUtil.toJson(response));

        try{
            ARNLog.e(TAG,"K AutoReplyOrSync success: "+JsonUtil.toJson(response));

        }catch (Exception e){
            e.printStackTrace();
            ARNLog.e(TAG,"K exception at AutoReplyOrSync success : "+e);

        }
    }

    /**
     * The reply's messageType code selects the store routine: 1 is text, 2 is image, 3 is video.
     * Other codes are ignored. A radio without a slug throws, and the exception is swallowed.
     */
    public void loadTextAutoReplyMessage(Reply reply,  Radio radio) {
        try{

            // 1 = text, 2 = image, 3 = video
            switch (reply.getMessageType()) {
                case 1:

                    storeINCOMINgTEXTsMessageToFirestore(reply, ""+radio.getId(), radio.getSlug().trim(), radio);

                    break;

                case 2:

                    storeINCOMINgIMAGEsMessageToFirestore(reply, ""+radio.getId(), radio.getSlug().trim(), radio);

                    break;

                case 3:

                    storeINCOMINgVIDEOsMessageToFirestore(reply, ""+radio.getId(), radio.getSlug().trim(), radio);

                    break;

                default:

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //   API CALLING WELCOME MESSAGE API

    @Override
    public void onWelcomeMessageChatFailure(Object error) {
        ARNLog.e(TAG," get welcome message API fail : "+error);
    }

    @Override
    public void onWelcomeMessageChatSuccess(WelcomeMessageResponse response) {
        ARNLog.e(TAG," get welcome message API success : "+JsonUtil.toJson(response));

        try{
            ARNLog.e(TAG,"K welcome message success ");

            welcomeMessage(response);

        }catch (Exception e){

            e.printStackTrace();

        }finally {
            // The composer returns to text mode whether or not the welcome message was handled.
            messageType = MessageType.TEXT;
        }
    }

    // load  received message

    private void welcomeMessage(WelcomeMessageResponse response) {
        try{
            // The welcome message is only stored when the response status is true.
            if(response.getStatus()){
                // 1 = text, 2 = image, 3 = video
                switch (response.getMessageType()){
                    case 1:

                        loadTextWelcomeMessage(response);

                        break;

                    case 2:

                        loadTextImageWelcomeMessage(response);

                        break;

                    case 3:

                        loadTextVideoWelcomeMessage(response);

                        break;

                    default:

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void loadTextVideoWelcomeMessage(WelcomeMessageResponse response) {
        try{

            // The welcome message loaders use the thisRadio field. While it is null, the exception
            // is caught and nothing is stored.
            storeINCOMINgVIDEOsMessageToFirestore(response, ""+thisRadio.getId(), thisRadio.getSlug().trim(),thisRadio);

        }catch (Exception e){
            e.printStackTrace();
            ARNLog.e(TAG,"K exceptionis: "+e);
        }

    }

    private void loadTextImageWelcomeMessage(WelcomeMessageResponse response) {
        try{

            storeINCOMINgIMAGEsMessageToFirestore(response, ""+thisRadio.getId(), thisRadio.getSlug().trim(),thisRadio);

        }catch (Exception e){
            e.printStackTrace();
            ARNLog.e(TAG,"K exception is: "+e);
        }
    }

    private void loadTextWelcomeMessage(WelcomeMessageResponse response) {
        try{

            storeINCOMINgTEXTsMessageToFirestore(response, ""+thisRadio.getId(), thisRadio.getSlug().trim(),thisRadio);

        }catch (Exception e){
            e.printStackTrace();
            ARNLog.e(TAG,"K exception is: "+e);
        }
    }



    //  OUT GOING TEXT MESSAGE TO FIRESTORE

    public void storeOUTGOINgTEXTsMessageToFirestore(String msgText, String currentSelectedradioId, String currentSelectedRadioSlugName, Radio radio) {
        try{
            Map<String, Object> outgoingtextMessage = new HashMap<>();
            ChatMessageContent chatMessageOut = new ChatMessageContent();

            String uuid = UUID.randomUUID().toString();

            ARNLog.e(TAG,"K uuid of outgoing text : "+uuid);

            outgoingtextMessage.put("UUID",uuid);
            chatMessageOut.setUUID(uuid);

            new SimpleDateFormat("yyyyMMddHHmmssSS");
            Date  date = new Date();
            outgoingtextMessage.put("createdOn",date);

            ARNLog.e(TAG,"K date local created on : "+date);

            chatMessageOut.setCreatedOn(date);
            outgoingtextMessage.put("fullname",PrefUtils.getUserNameFromSP(getApplicationContext()));
            chatMessageOut.setFullname(PrefUtils.getUserNameFromSP(getApplicationContext()));
            outgoingtextMessage.put("mobile",PrefUtils.getUserNumberFromSP(getApplicationContext()));
            chatMessageOut.setMobile(PrefUtils.getUserNumberFromSP(getApplicationContext()));
            outgoingtextMessage.put("msgText", msgText);
            chatMessageOut.setMsgText(msgText);
            outgoingtextMessage.put("msgType", "TEXT");
            chatMessageOut.setMsgType("TEXT");
            outgoingtextMessage.put("osType", "Android");
            chatMessageOut.setOsType("Android");
            outgoingtextMessage.put("stationId", currentSelectedradioId);
            chatMessageOut.setStationId(currentSelectedradioId);
            outgoingtextMessage.put("syncAt","");
            chatMessageOut.setSyncAt("");
            outgoingtextMessage.put("toServer", true);
            chatMessageOut.setToServer(true);
            outgoingtextMessage.put("userDocId", PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));
            chatMessageOut.setUserDocId(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));
            // A view type of 1 marks this entry as an outgoing message for the adapter.
            chatMessageOut.setViewType(1);

            // update adapter
            sendTextToAdapter(chatMessageOut);

            List<ChatMessageContent> chatMessageContentList = new ArrayList<>();

            // The stored history per station slug is a sliding window capped at
            // AppConstants.limitMessages. For example, with a limit of 50 and 50 stored messages,
            // the oldest is removed before the new one is added, so the size stays at 50.
            if(PrefUtils.hasKey(getApplicationContext(),currentSelectedRadioSlugName)){   //if shared prerefences has same timeline data then use that otherwise just add latest message to new list
                if(PrefUtils.getLastNMessagesFromSP(getApplicationContext(),currentSelectedRadioSlugName) != null ){

                    chatMessageContentList = PrefUtils.getLastNMessagesFromSP(getApplicationContext(),currentSelectedRadioSlugName);

                    // Below the limit the message is just appended. At or above it the oldest
                    // entry at index 0 is dropped first.
                    if(chatMessageContentList.size() < AppConstants.limitMessages){      // if value of chatlist is less than Limit keep adding messages to chat

                        chatMessageContentList.add(chatMessageOut);
                        // restore to SP

                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(), chatMessageContentList,currentSelectedRadioSlugName);   // save messages to sp

                    }else {     // remove first element then keep adding messsages

                        // Only one element is removed, so a stored list already above the limit
                        // stays above it by the same amount.
                        chatMessageContentList.remove(0);
                        chatMessageContentList.add(chatMessageOut);

                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(), chatMessageContentList,currentSelectedRadioSlugName);   // save messages to sp

                    }

                }else{      // this means chat was not saved in sp
                    chatMessageContentList.add(chatMessageOut);
                    PrefUtils.saveLastNMessagesToSP(getApplicationContext(), chatMessageContentList,currentSelectedRadioSlugName);   // save messages to sp

                }
            }else{
                chatMessageContentList.add(chatMessageOut);

                // IF SHARED PREFERENCE DON'T HAVE CURRENT CHATS MAKE THEM TO ADD
                PrefUtils.saveLastNMessagesToSP(getApplicationContext(), chatMessageContentList,currentSelectedRadioSlugName);   // save messages to sp
            }

            ARNLog.e(TAG,"K msg: "+outgoingtextMessage);

            // The Firestore path is stations/<slug>/users/<userDocId>/messages, so the slug and
            // stored user doc id must both be non-empty or the document path is invalid. The local
            // copy is saved before this write, so a failed write leaves the message in preferences
            // with no doc id and not marked delivered.
            StationApplication.db.collection("stations")
                    .document(currentSelectedRadioSlugName)
                    .collection("users")
                    .document(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()))
                    .collection("messages")
                    .add(outgoingtextMessage)   // this one is message sent by user
                    .addOnSuccessListener(documentReference -> {

                        // The sending flag is cleared only on success. The failure listener leaves
                        // it unchanged.
                        ChatActions.isSending = false;

                        ARNLog.e(TAG,  "K outgoing Message Document Snapshot added with ID: " + documentReference.getId());

                        // store the doc id on the sent message and mark it delivered
                        List<ChatMessageContent> chatMessageContentsListupdated = PrefUtils.getLastNMessagesFromSP(getApplicationContext(),currentSelectedRadioSlugName);
                        // Matching by the UUID generated above links the saved local entry to its
                        // Firestore document. If the message was already dropped from the stored
                        // window, or the stored list is null, no entry gets the doc id.
                        for(int i = 0; i< chatMessageContentsListupdated.size() ; i++){

                            // A stored message without a UUID would throw here, and the rest of
                            // this success handler would not run.
                            if(chatMessageContentsListupdated.get(i).getUUID().equalsIgnoreCase(uuid)){
                                chatMessageContentsListupdated.get(i).setMessageDocId(documentReference.getId());
                                ARNLog.e(TAG,"K doc id saved to this message "+ documentReference.getId() +"  size: "+chatMessageContentsListupdated.size());
                                chatMessageContentsListupdated.get(i).setDelivered(true);
                            }
                        }

                        // restore to SP

                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(), chatMessageContentsListupdated,currentSelectedRadioSlugName);   // save messages to sp
                        saveLastMessageToSP(chatMessageContentsListupdated,currentSelectedRadioSlugName);

                        getAllMessagesFromFirestore(false,currentSelectedRadioSlugName);

                        // update time line
                        PrefUtils.storeUserChatStationSlugIdToSP(getApplicationContext(),currentSelectedRadioSlugName);
                        PrefUtils.storeUserChatStationIdToSP(getApplicationContext(),currentSelectedradioId);

                        // update AutoReplyOrSync list
                        updateSyncAtUI();


                        // let call auto reply API now after sending message
                        // BUILD AUTO REPLY API  BODY payload
                        AutoReplyOrSyncBody bodyAR = new AutoReplyOrSyncBody();
                        bodyAR.setEnv("Production");
                        bodyAR.setOsType("Android");
                        bodyAR.setSlug(currentSelectedRadioSlugName);
                        bodyAR.setMsgType("TEXT");
                        bodyAR.setUserDocId(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));
                        bodyAR.setSyncAt("");
                        bodyAR.setMsgText(msgText);
                        bodyAR.setUUID(uuid);
                        bodyAR.setMobile(PrefUtils.getUserNumberFromSP(getApplicationContext()));
                        bodyAR.setToServer(1);
                        // The auto-reply body takes createdOn as "yyyy-MM-dd HH:mm:ss" text in the
                        // device's default time zone, while Firestore gets the Date object itself.
                        // For example, 3 March 2024 14:05:09 is sent as "2024-03-03 14:05:09".
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String date1 = format.format(date);
                        ARNLog.e(TAG,"K date going in auto sync is :  : "+date1);
                        bodyAR.setCreatedOn(date1);
                        bodyAR.setStationId(currentSelectedradioId);
                        bodyAR.setFullname(PrefUtils.getUserNameFromSP(getApplicationContext()));
                        // The auto-reply or sync call is only made after the Firestore add
                        // succeeds, because it needs the new document id.
                        bodyAR.setDocId(documentReference.getId());
                        bodyAR.setIsStationApp(1);

                        hitAutoReplyOrSyncAPI(currentSelectedradioId,bodyAR,radio);

                    })
                    .addOnFailureListener(e -> ARNLog.e(TAG,"K Message Error adding document" + e));

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

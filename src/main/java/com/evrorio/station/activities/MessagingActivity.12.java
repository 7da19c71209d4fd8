package com.evrorio.station.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evrorio.station.R;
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
import com.evrorio.station.utils.AppUtils;
import com.evrorio.station.utils.Image;
import com.evrorio.station.utils.NetworkListener;
import com.google.firebase.firestore.Query;
import com.google.gson.Gson;
import com.gsconrad.richcontentedittext.RichContentEditText;
import com.iceteck.silicompressorr.SiliCompressor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MessagingActivity extends AppCompatActivity implements ChatWelcomeMessageMvpView,
        ChatAutoReplyOrSyncMessageMvpView, View.OnClickListener,
        AdapterChat.MyCustomListener, ServiceCallbacks, NetworkListener, ChatCallbacks {

    private static final String TAG;
    private RichContentEditText etTextInput;
    TextView statusView;
    private List<ChatMessageContent> mChatList = null;
    private AdapterChat mAdapter = null;
    private Radio thisRadio = null;
    private Query next = null;

    public void addProgressAtZero() {
        try {
            // A null entry is put at index 0 only when the list holds at least 10 messages, so
            // shorter histories never get it; the entry goes into the shared list itself, so the
            // adapter receives it on every later addAll too.
            if (mChatList.size() >= 10) {
                mChatList.add(0, null);
                mAdapter.addAll(mChatList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClicked(View view, int position) {
    }

    public enum MessageType {
        IMAGE, VIDEO, TEXT
    }

    @Override
    public void doSomething() {

        ARNLog.e(TAG, "inside doSomething");

    }

    @Override
    public void refreshChatList(final ChatMessageContent chatMessageContent) {
        ARNLog.e(TAG, "inside refreshChatList");
        sendIncomingMsgToAdapter(chatMessageContent);
    }


    @Override
    public void setStatus(Boolean isConnected, String message) {
        // display status from the service
        ARNLog.e(TAG, "Network connectivity setStatus");
        // A connected status hides the bar but still sets its colours and text, so the red styling
        // is already in place when a disconnected status shows it again.
        if (isConnected) {
            statusView.setVisibility(View.GONE);
            statusView.setTextColor(Color.WHITE);
            statusView.setBackgroundColor(Color.RED);

        } else {
            statusView.setVisibility(View.VISIBLE);
        }
        statusView.setText(message);
    }

    @Override
    public void resend(String currentUniqueId, String messageDocId, ChatMessageContent outgoingChat) {

        // first change the doc id
        List<ChatMessageContent> lastMessagesFromSP = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), thisRadio.getSlug());

        // The loop does not stop at the first match; every stored message whose UUID equals the
        // given id, ignoring case, gets the doc id and is marked delivered.
        for (int i = 0; i < lastMessagesFromSP.size(); i++) {
            if (lastMessagesFromSP.get(i).getUUID().equalsIgnoreCase(currentUniqueId)) {
                lastMessagesFromSP.get(i).setMessageDocId(messageDocId);
                ARNLog.e(TAG, "K doc id saved to this message " + messageDocId + "  size: " + lastMessagesFromSP.size());
                lastMessagesFromSP.get(i).setDelivered(true);
            }
        }
        // The updated list is written back before the sync call is built, so the stored copy
        // already holds the doc id whatever the request does.
        PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastMessagesFromSP, thisRadio.getSlug());
        saveLastMessageToSP(lastMessagesFromSP, thisRadio.getSlug());


        // second sync it and update the ui as well
        ARNLog.e(TAG, "K sync update ui " + currentUniqueId + " - " + messageDocId);
        AutoReplyOrSyncBody autoSyncBody = new AutoReplyOrSyncBody();
        autoSyncBody.setEnv("Production");
        autoSyncBody.setOsType("Android");
        autoSyncBody.setSlug(thisRadio.getSlug());
        autoSyncBody.setMsgType("TEXT");
        autoSyncBody.setUserDocId(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));
        // An empty sync time is sent; the time of this call is carried in the created-on field
        // below.
        autoSyncBody.setSyncAt("");

        autoSyncBody.setMsgText(outgoingChat.getMsgText());

        autoSyncBody.setUUID(currentUniqueId);
        autoSyncBody.setMobile(PrefUtils.getUserNumberFromSP(getApplicationContext()));
        // Both toServer and isStationApp are sent as 1, not as booleans.
        autoSyncBody.setToServer(1);

        // The pattern uses the device's default time zone and gives, for example, "2024-03-05
        // 14:07:09"; HH is the 24-hour clock.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String myDate = sdf.format(new Date());
        ARNLog.e(TAG, "K date going in auto sync is :  : " + myDate);

        autoSyncBody.setCreatedOn(myDate);
        autoSyncBody.setStationId(String.valueOf(thisRadio.getId()));
        autoSyncBody.setFullname(PrefUtils.getUserNameFromSP(getApplicationContext()));
        autoSyncBody.setDocId(messageDocId);
        autoSyncBody.setIsStationApp(1);
        hitAutoReplyOrSyncAPI(String.valueOf(thisRadio.getId()), autoSyncBody, thisRadio);
    }

    // compresses a video in the background, then hands it with a thumbnail to the S3 upload
    class VideoCompressAsyncTask extends AsyncTask<String, String, String> {
        CameraActivity.CameraType mCameraType;
        /**
         * This field initializer reads the input box when the task is built, but the constructor
         * then overwrites it with the text passed in.
         */
        String inputText = MessagingActivity.this.etTextInput.getText().toString();
        Radio mRadio = null;
        Context mContext;
        Map<String, Object> mReturnedObj;

        public VideoCompressAsyncTask(Context mContext, Map<String, Object> mReturnedObj, Radio mRadio,
                String inputText) {
            this.mContext = mContext;
            this.mReturnedObj = mReturnedObj;
            this.mRadio = mRadio;
            this.inputText = inputText;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ARNLog.e(TAG, "K onPreExecute: onPreExecute");
            ARNLog.e(TAG, "K video --> started saved video compress : pre");
        }

        @Override
        protected String doInBackground(String... paths) {
            // Stays null when compression throws, and onPostExecute then fails building a File
            // from it and ends in its catch, so no upload happens.
            String compressedPath = null;
            try {
                // paths[0] is the source video, paths[1] the destination directory
                compressedPath = SiliCompressor.with(mContext).compressVideo(paths[0], paths[1]);
                ARNLog.e(TAG, "K video --> started saved video compress : do in bg ");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return compressedPath;
        }

        @Override
        protected void onPostExecute(String compressedPath) {
            super.onPostExecute(compressedPath);
            try {
                ARNLog.e(TAG, "K video --> started saved video compress : post execute ");
                File filePath = new File(compressedPath);
                ARNLog.e(TAG, "K Path: " + compressedPath);
                AppUtils.getMediaFileSize(filePath.length());
                Image image = new Image();
                // Kind 2 asks ThumbnailUtils for the small micro-sized frame, which is then scaled
                // and written out as the thumbnail file.
                File videoThumbNailFile = image.prepareImageFile(image.scaleBitmap(ThumbnailUtils.createVideoThumbnail(compressedPath, 2)));

                // fetch keys from the map
                String uniqueIdKey = "";
                // Only the uniq_id entry is used later; the myDate and msg entries are cast and
                // dropped, so a value of another type there still throws and stops the upload.
                Iterator<String> mapIterator = mReturnedObj.keySet().iterator();

                while (mapIterator.hasNext()) {

                    String keyValue = mapIterator.next();
                    Object valueExpected = mReturnedObj.get(keyValue);

                    switch (keyValue) {

                        // If the map has no uniq_id the key stays empty and the loop below matches
                        // only a stored message whose UUID is also empty.
                        case "uniq_id":
                            uniqueIdKey = (String) valueExpected;
                            break;

                        case "myDate":
                            Date myDate = (Date) valueExpected;
                            break;

                        case "msg":
                            Map msg = (Map) valueExpected;
                            break;
                    }
                }

                List<ChatMessageContent> lastMessagesFromSP = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), mRadio.getSlug());

                for (int i = 0; i < lastMessagesFromSP.size(); i++) {
                    if (lastMessagesFromSP.get(i).getUUID().equalsIgnoreCase(uniqueIdKey)) {
                        ARNLog.e(TAG, "K video ---> after video compress  ---> message doc id is = " + lastMessagesFromSP.get(i).getMessageDocId());
                    }
                }

                // The list is saved unchanged, as the loop above only logs the doc id of the
                // matching message.
                PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastMessagesFromSP, mRadio.getSlug());
                ARNLog.e(TAG, "4 inputText: " + inputText);
                // The original map is passed on whole, so the upload sees every entry, not just
                // the UUID read here.
                sendCompressedVideoFileToS3(filePath, videoThumbNailFile, mReturnedObj, inputText, mRadio);
            } catch (Exception e) {
                e.printStackTrace();
                ARNLog.e(TAG, "K interrupted video upload due to exception : " + e);
            }
        }
    }

    // receives incoming messages as JSON and passes them to the chat list
    private class UpdateChatUIBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The extra's key is a string resource, so sender and receiver must use the same
                // resource for the message to be found.
                String incomingJson = intent.getStringExtra(getString(R.string.broadcast_new_msg_incoming));
                ARNLog.e(TAG, "BR onReceive: refresh list here " + incomingJson);
                // A missing extra makes Gson return null and the next line throws; malformed JSON
                // throws here; both end in the catch and the message is dropped.
                ChatMessageContent chatMsgLocal = new Gson().fromJson(incomingJson, ChatMessageContent.class);
                ARNLog.e(TAG, "BR onReceive: chatMsgLocal : " + chatMsgLocal.getMsgText());
                sendIncomingMsgToAdapter(chatMsgLocal);
            } catch (Exception e) {
                e.printStackTrace();
                ARNLog.e(TAG, "BR Exception at onReceive Update ui broadcast : " + e);
            }
        }
    }


}

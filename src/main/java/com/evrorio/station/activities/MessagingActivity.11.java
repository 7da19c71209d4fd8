package com.evrorio.station.activities;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import com.evrorio.station.all_radio_stations.Radio;
import com.evrorio.station.chat.AdapterChat;
import com.evrorio.station.chat.ChatCallbacks;
import com.evrorio.station.chat.local_messages.ChatMessageContent;
import com.evrorio.station.chat.ui.ServiceCallbacks;
import com.evrorio.station.network.view.message.ChatAutoReplyOrSyncMessageMvpView;
import com.evrorio.station.network.view.message.ChatWelcomeMessageMvpView;
import com.evrorio.station.preferences.PrefUtils;
import com.evrorio.station.utils.ARNLog;
import com.evrorio.station.utils.AppConstants;
import com.evrorio.station.utils.NetworkListener;
import java.util.Date;
import java.util.List;

public class MessagingActivity extends AppCompatActivity implements ChatWelcomeMessageMvpView, ChatAutoReplyOrSyncMessageMvpView, View.OnClickListener, AdapterChat.MyCustomListener, ServiceCallbacks, NetworkListener, ChatCallbacks {

    private static final String TAG;
    private List<ChatMessageContent> mChatList = null;
    private Radio thisRadio = null;
    private AdapterChat mAdapter;

    // Loads the locally stored chat messages into mChatList and the adapter.
    // View types: 2 incoming, 1 outgoing text, 11 outgoing image, 111 outgoing video.
    private void loadLocalChat() {

        try {
            // The adapter is emptied before reloading, so repeated calls do not duplicate rows in
            // the view.
            mAdapter.clearAll();
            ARNLog.e(TAG, "K1 size of adapter items b4: " + mAdapter.getItemCount());
            // Stored chats are keyed by the trimmed station slug. thisRadio must be set before
            // this runs, or the call throws and the outer catch swallows it.
            if (!PrefUtils.hasKey(getApplicationContext(), thisRadio.getSlug().trim())) {
                ARNLog.e(TAG, "K no existing chat available.. ");
            } else {
                List<ChatMessageContent> mChatListFromSP = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), thisRadio.getSlug().trim());
                // This is the fallback creation time when a stored message has no createdOn. After
                // the first message with a timestamp, a later message without one inherits the
                // earlier message's timestamp instead.
                Object createdOn = new Date();

                // These locals are reused across loop iterations. Fields whose fallback is the
                // variable itself (mobile, msgType, osType, stationId, userDocId, createdOn,
                // toServerVal) keep the previous message's value when the current one is null.
                // Only the very first message falls back to these initial values.
                String messageDocId = null, uuid = "", fullname = "", mobile = "73442452", msgText = "ihihiihihihi",
                        msgType = "VIDEO", osType = "Android", stationId = "1", userDocId = "34344",
                        mediaUrl = "", thumbnailUrl = "",
                        buttonBlocks = null, campaignUuid = "6363";
                Object syncAt = null;

                Boolean toServerVal = true;
                int buttonCounts = 0;

                // The key can exist while the stored list still comes back null. That case is only
                // logged, and the adapter is left empty.
                if (mChatListFromSP == null)
                    ARNLog.e(TAG, "K no existing chat available.. for null");
                else {
                    ARNLog.e(TAG, "K list size = " + mChatListFromSP.size());


                    // Only the newest AppConstants.limitMessages entries are shown. For example,
                    // with 120 stored messages and a limit of 100, temp is 20 and indices 20
                    // through 119 are loaded, which is 100 messages in their stored order.
                    if (mChatListFromSP.size() > AppConstants.limitMessages) {//if size is greater than the limit then fetch only the last messages

                        ARNLog.e(TAG, "K size of all sp msg : " + mChatListFromSP.size() + " is > limit : " + AppConstants.limitMessages);

                        int temp = mChatListFromSP.size() - AppConstants.limitMessages;
                        for (int i = temp; i < mChatListFromSP.size(); i++) {
                            // This unboxes the stored toServer flag into a primitive. A message
                            // whose flag is null throws here, and the outer catch then ends the
                            // whole load before addAll, so the adapter stays empty.
                            boolean toServerVal_new = mChatListFromSP.get(i).getToServer();

                            ARNLog.e(TAG, "K toServerVal : " + toServerVal_new);

                            // A false toServer value is treated as an incoming message and always
                            // gets view type 2, whatever its msgType is.
                            if (!toServerVal_new) { // incoming msg

                                ARNLog.e(TAG, "K toServerVal else INCOMING ");
                                messageDocId = mChatListFromSP.get(i).getMessageDocId() != null ? mChatListFromSP.get(i).getMessageDocId() : null;
                                uuid = mChatListFromSP.get(i).getUUID() != null ? mChatListFromSP.get(i).getUUID() : "";
                                fullname = mChatListFromSP.get(i).getFullname() != null ? mChatListFromSP.get(i).getFullname() : "";
                                mobile = mChatListFromSP.get(i).getMobile() != null ? mChatListFromSP.get(i).getMobile() : mobile;
                                msgText = mChatListFromSP.get(i).getMsgText() != null ? mChatListFromSP.get(i).getMsgText() : "";
                                msgType = mChatListFromSP.get(i).getMsgType() != null ? mChatListFromSP.get(i).getMsgType() : msgType;
                                osType = mChatListFromSP.get(i).getOsType() != null ? mChatListFromSP.get(i).getOsType() : osType;
                                stationId = mChatListFromSP.get(i).getStationId() != null ? mChatListFromSP.get(i).getStationId() : stationId;

                                buttonBlocks = mChatListFromSP.get(i).getButtonBlocks() != null ? mChatListFromSP.get(i).getButtonBlocks() : null;
                                campaignUuid = mChatListFromSP.get(i).getCampaignUuid() != null ? mChatListFromSP.get(i).getCampaignUuid() : "";
                                userDocId = mChatListFromSP.get(i).getUserDocId() != null ? mChatListFromSP.get(i).getUserDocId() : userDocId;
                                mediaUrl = mChatListFromSP.get(i).getMediaUrl() != null ? mChatListFromSP.get(i).getMediaUrl() : "";
                                thumbnailUrl = mChatListFromSP.get(i).getThumbnailUrl() != null ? mChatListFromSP.get(i).getThumbnailUrl() : "";
                                createdOn = mChatListFromSP.get(i).getCreatedOn() != null ? mChatListFromSP.get(i).getCreatedOn() : createdOn;
                                syncAt = mChatListFromSP.get(i).getSyncAt() != null ? mChatListFromSP.get(i).getSyncAt() : null;
                                toServerVal = mChatListFromSP.get(i).getToServer() != null ? mChatListFromSP.get(i).getToServer() : toServerVal;
                                buttonCounts = mChatListFromSP.get(i).getButtonCounts() != null ? mChatListFromSP.get(i).getButtonCounts() : 0;
                                mChatList.add(new ChatMessageContent(2, messageDocId, uuid, createdOn, fullname, mobile, msgText, msgType, osType, stationId, syncAt, userDocId, mediaUrl, thumbnailUrl, toServerVal, buttonBlocks, buttonCounts, campaignUuid, null));
                            } else {
                                ARNLog.e(TAG, "K toServerVal if");
                                // Outgoing messages are routed by msgType. Only "TEXT", "IMAGE"
                                // and "VIDEO" produce a row; any other value adds nothing. A null
                                // msgType throws from the string switch, and that is caught only
                                // by the outer handler, which stops the load.
                                switch (mChatListFromSP.get(i).getMsgType()) {
                                    case "TEXT":
                                        ARNLog.e(TAG, "K toServerVal if TEXT ");
                                        // Each per-type try only skips the failing message, so
                                        // later messages are still loaded.
                                        try {
                                            messageDocId = mChatListFromSP.get(i).getMessageDocId() != null ? mChatListFromSP.get(i).getMessageDocId() : null;
                                            ARNLog.e(TAG, "K messageDocId : " + messageDocId);
                                            uuid = mChatListFromSP.get(i).getUUID() != null ? mChatListFromSP.get(i).getUUID() : uuid;
                                            fullname = mChatListFromSP.get(i).getFullname() != null ? mChatListFromSP.get(i).getFullname() : "";
                                            mobile = mChatListFromSP.get(i).getMobile() != null ? mChatListFromSP.get(i).getMobile() : mobile;
                                            msgText = mChatListFromSP.get(i).getMsgText() != null ? mChatListFromSP.get(i).getMsgText() : "";
                                            msgType = mChatListFromSP.get(i).getMsgType() != null ? mChatListFromSP.get(i).getMsgType() : msgType;
                                            osType = mChatListFromSP.get(i).getOsType() != null ? mChatListFromSP.get(i).getOsType() : osType;
                                            stationId = mChatListFromSP.get(i).getStationId() != null ? mChatListFromSP.get(i).getStationId() : stationId;

                                            buttonBlocks = mChatListFromSP.get(i).getButtonBlocks() != null ? mChatListFromSP.get(i).getButtonBlocks() : null;
                                            campaignUuid = mChatListFromSP.get(i).getCampaignUuid() != null ? mChatListFromSP.get(i).getCampaignUuid() : "";
                                            userDocId = mChatListFromSP.get(i).getUserDocId() != null ? mChatListFromSP.get(i).getUserDocId() : userDocId;
                                            mediaUrl = mChatListFromSP.get(i).getMediaUrl() != null ? mChatListFromSP.get(i).getMediaUrl() : "";
                                            thumbnailUrl = mChatListFromSP.get(i).getThumbnailUrl() != null ? mChatListFromSP.get(i).getThumbnailUrl() : "";
                                            createdOn = mChatListFromSP.get(i).getCreatedOn() != null ? mChatListFromSP.get(i).getCreatedOn() : createdOn;
                                            syncAt = mChatListFromSP.get(i).getSyncAt() != null ? mChatListFromSP.get(i).getSyncAt() : null;
                                            toServerVal = mChatListFromSP.get(i).getToServer() != null ? mChatListFromSP.get(i).getToServer() : toServerVal;

                                            ARNLog.e(TAG, "K toServerVal if TEXT toServer: " + toServerVal);
                                            buttonCounts = mChatListFromSP.get(i).getButtonCounts() != null ? mChatListFromSP.get(i).getButtonCounts() : 0;

                                            // View type 1 marks an outgoing text row. The adapter
                                            // picks the layout from this first argument, so it
                                            // must stay in step with AdapterChat.
                                            mChatList.add(new ChatMessageContent(1, messageDocId, uuid, createdOn, fullname, mobile, msgText, msgType, osType, stationId, syncAt, userDocId, mediaUrl, thumbnailUrl, toServerVal, buttonBlocks, buttonCounts, campaignUuid, null));

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            ARNLog.e(TAG, "K exception TEXT : " + e);
                                        }

                                        break;
                                    case "IMAGE":

                                        ARNLog.e(TAG, "K toServerVal if IMAGE ");
                                        try {
                                            messageDocId = mChatListFromSP.get(i).getMessageDocId() != null ? mChatListFromSP.get(i).getMessageDocId() : null;
                                            uuid = mChatListFromSP.get(i).getUUID() != null ? mChatListFromSP.get(i).getUUID() : "";
                                            fullname = mChatListFromSP.get(i).getFullname() != null ? mChatListFromSP.get(i).getFullname() : "";
                                            mobile = mChatListFromSP.get(i).getMobile() != null ? mChatListFromSP.get(i).getMobile() : mobile;
                                            msgText = mChatListFromSP.get(i).getMsgText() != null ? mChatListFromSP.get(i).getMsgText() : "";
                                            msgType = mChatListFromSP.get(i).getMsgType() != null ? mChatListFromSP.get(i).getMsgType() : msgType;
                                            osType = mChatListFromSP.get(i).getOsType() != null ? mChatListFromSP.get(i).getOsType() : osType;
                                            stationId = mChatListFromSP.get(i).getStationId() != null ? mChatListFromSP.get(i).getStationId() : stationId;

                                            buttonBlocks = mChatListFromSP.get(i).getButtonBlocks() != null ? mChatListFromSP.get(i).getButtonBlocks() : null;
                                            // Unlike the other branches, a null campaignUuid here
                                            // keeps the previous message's value rather than
                                            // becoming empty.
                                            campaignUuid = mChatListFromSP.get(i).getCampaignUuid() != null ? mChatListFromSP.get(i).getCampaignUuid() : campaignUuid;
                                            userDocId = mChatListFromSP.get(i).getUserDocId() != null ? mChatListFromSP.get(i).getUserDocId() : userDocId;
                                            mediaUrl = mChatListFromSP.get(i).getMediaUrl() != null ? mChatListFromSP.get(i).getMediaUrl() : "";
                                            thumbnailUrl = mChatListFromSP.get(i).getThumbnailUrl() != null ? mChatListFromSP.get(i).getThumbnailUrl() : "";
                                            createdOn = mChatListFromSP.get(i).getCreatedOn() != null ? mChatListFromSP.get(i).getCreatedOn() : createdOn;
                                            syncAt = mChatListFromSP.get(i).getSyncAt() != null ? mChatListFromSP.get(i).getSyncAt() : null;
                                            toServerVal = mChatListFromSP.get(i).getToServer() != null ? mChatListFromSP.get(i).getToServer() : toServerVal;
                                            buttonCounts = mChatListFromSP.get(i).getButtonCounts() != null ? mChatListFromSP.get(i).getButtonCounts() : 0;
                                            // View type 11 marks an outgoing image row.
                                            mChatList.add(new ChatMessageContent(11, messageDocId, uuid, createdOn, fullname, mobile, msgText, msgType, osType, stationId, syncAt, userDocId, mediaUrl, thumbnailUrl, toServerVal, buttonBlocks, buttonCounts, campaignUuid, null));

                                        } catch (Exception e) {
                                            ARNLog.e(TAG, "K exception 132: " + e);
                                        }
                                        break;
                                    case "VIDEO":

                                        ARNLog.e(TAG, "K toServerVal if VIDEO ");
                                        try {
                                            messageDocId = mChatListFromSP.get(i).getMessageDocId() != null ? mChatListFromSP.get(i).getMessageDocId() : null;
                                            uuid = mChatListFromSP.get(i).getUUID() != null ? mChatListFromSP.get(i).getUUID() : "";
                                            fullname = mChatListFromSP.get(i).getFullname() != null ? mChatListFromSP.get(i).getFullname() : "";
                                            mobile = mChatListFromSP.get(i).getMobile() != null ? mChatListFromSP.get(i).getMobile() : mobile;
                                            msgText = mChatListFromSP.get(i).getMsgText() != null ? mChatListFromSP.get(i).getMsgText() : "";
                                            msgType = mChatListFromSP.get(i).getMsgType() != null ? mChatListFromSP.get(i).getMsgType() : msgType;
                                            osType = mChatListFromSP.get(i).getOsType() != null ? mChatListFromSP.get(i).getOsType() : osType;
                                            stationId = mChatListFromSP.get(i).getStationId() != null ? mChatListFromSP.get(i).getStationId() : stationId;

                                            buttonBlocks = mChatListFromSP.get(i).getButtonBlocks() != null ? mChatListFromSP.get(i).getButtonBlocks() : null;
                                            campaignUuid = mChatListFromSP.get(i).getCampaignUuid() != null ? mChatListFromSP.get(i).getCampaignUuid() : "";
                                            userDocId = mChatListFromSP.get(i).getUserDocId() != null ? mChatListFromSP.get(i).getUserDocId() : userDocId;
                                            mediaUrl = mChatListFromSP.get(i).getMediaUrl() != null ? mChatListFromSP.get(i).getMediaUrl() : "";
                                            thumbnailUrl = mChatListFromSP.get(i).getThumbnailUrl() != null ? mChatListFromSP.get(i).getThumbnailUrl() : "";
                                            createdOn = mChatListFromSP.get(i).getCreatedOn() != null ? mChatListFromSP.get(i).getCreatedOn() : createdOn;
                                            syncAt = mChatListFromSP.get(i).getSyncAt() != null ? mChatListFromSP.get(i).getSyncAt() : null;
                                            toServerVal = mChatListFromSP.get(i).getToServer() != null ? mChatListFromSP.get(i).getToServer() : toServerVal;
                                            buttonCounts = mChatListFromSP.get(i).getButtonCounts() != null ? mChatListFromSP.get(i).getButtonCounts() : 0;

                                            // View type 111 marks an outgoing video row.
                                            mChatList.add(new ChatMessageContent(111, messageDocId, uuid, createdOn, fullname, mobile, msgText, msgType, osType, stationId, syncAt, userDocId, mediaUrl, thumbnailUrl, toServerVal, buttonBlocks, buttonCounts, campaignUuid, null));

                                        } catch (Exception e) {
                                            ARNLog.e(TAG, "K exception 1234 : " + e);
                                        }
                                        break;
                                }
                            }
                        }
                    } else {
                        // At or below the limit, every stored message is loaded. The branch bodies
                        // repeat the windowed loop, but several null fallbacks differ from it, so
                        // a change to one loop does not carry over to the other.
                        for (int i = 0; i < mChatListFromSP.size(); i++) {//else fetch all

                            boolean toServerVal_new = mChatListFromSP.get(i).getToServer();

                            ARNLog.e(TAG, "K toServerVal : " + toServerVal_new);

                            if (!toServerVal_new) { // incoming msg

                                ARNLog.e(TAG, "K toServerVal else INCOMING ");
                                messageDocId = mChatListFromSP.get(i).getMessageDocId() != null ? mChatListFromSP.get(i).getMessageDocId() : null;
                                uuid = mChatListFromSP.get(i).getUUID() != null ? mChatListFromSP.get(i).getUUID() : "";
                                fullname = mChatListFromSP.get(i).getFullname() != null ? mChatListFromSP.get(i).getFullname() : "";
                                mobile = mChatListFromSP.get(i).getMobile() != null ? mChatListFromSP.get(i).getMobile() : mobile;
                                msgText = mChatListFromSP.get(i).getMsgText() != null ? mChatListFromSP.get(i).getMsgText() : "";
                                msgType = mChatListFromSP.get(i).getMsgType() != null ? mChatListFromSP.get(i).getMsgType() : msgType;
                                // In this loop a null osType on an incoming message becomes
                                // "Android" rather than the previous message's value.
                                osType = mChatListFromSP.get(i).getOsType() != null ? mChatListFromSP.get(i).getOsType() : "Android";
                                stationId = mChatListFromSP.get(i).getStationId() != null ? mChatListFromSP.get(i).getStationId() : stationId;

                                buttonBlocks = mChatListFromSP.get(i).getButtonBlocks() != null ? mChatListFromSP.get(i).getButtonBlocks() : null;
                                campaignUuid = mChatListFromSP.get(i).getCampaignUuid() != null ? mChatListFromSP.get(i).getCampaignUuid() : "";
                                userDocId = mChatListFromSP.get(i).getUserDocId() != null ? mChatListFromSP.get(i).getUserDocId() : userDocId;
                                mediaUrl = mChatListFromSP.get(i).getMediaUrl() != null ? mChatListFromSP.get(i).getMediaUrl() : "";
                                thumbnailUrl = mChatListFromSP.get(i).getThumbnailUrl() != null ? mChatListFromSP.get(i).getThumbnailUrl() : "";
                                createdOn = mChatListFromSP.get(i).getCreatedOn() != null ? mChatListFromSP.get(i).getCreatedOn() : createdOn;
                                syncAt = mChatListFromSP.get(i).getSyncAt() != null ? mChatListFromSP.get(i).getSyncAt() : null;
                                toServerVal = mChatListFromSP.get(i).getToServer() != null ? mChatListFromSP.get(i).getToServer() : toServerVal;
                                buttonCounts = mChatListFromSP.get(i).getButtonCounts() != null ? mChatListFromSP.get(i).getButtonCounts() : 0;
                                mChatList.add(new ChatMessageContent(2, messageDocId, uuid, createdOn, fullname, mobile, msgText, msgType, osType, stationId, syncAt, userDocId, mediaUrl, thumbnailUrl, toServerVal, buttonBlocks, buttonCounts, campaignUuid, null));
                            } else {
                                ARNLog.e(TAG, "K toServerVal if");
                                switch (mChatListFromSP.get(i).getMsgType()) {
                                    case "TEXT":

                                        ARNLog.e(TAG, "K toServerVal if TEXT ");
                                        try {
                                            // Here a missing messageDocId becomes an empty string
                                            // rather than null. The log call below relies on this,
                                            // because isEmpty() on a null value would throw and
                                            // drop the message.
                                            messageDocId = mChatListFromSP.get(i).getMessageDocId() != null ? mChatListFromSP.get(i).getMessageDocId() : "";
                                            uuid = mChatListFromSP.get(i).getUUID() != null ? mChatListFromSP.get(i).getUUID() : "";
                                            ARNLog.e(TAG, "K Sync UUID : " + uuid);
                                            fullname = mChatListFromSP.get(i).getFullname() != null ? mChatListFromSP.get(i).getFullname() : "";
                                            // In this full-list TEXT and IMAGE path, missing
                                            // fields become empty strings instead of inheriting
                                            // earlier values.
                                            mobile = mChatListFromSP.get(i).getMobile() != null ? mChatListFromSP.get(i).getMobile() : "";
                                            msgText = mChatListFromSP.get(i).getMsgText() != null ? mChatListFromSP.get(i).getMsgText() : "";
                                            msgType = mChatListFromSP.get(i).getMsgType() != null ? mChatListFromSP.get(i).getMsgType() : "";
                                            osType = mChatListFromSP.get(i).getOsType() != null ? mChatListFromSP.get(i).getOsType() : "";
                                            stationId = mChatListFromSP.get(i).getStationId() != null ? mChatListFromSP.get(i).getStationId() : "";

                                            buttonBlocks = mChatListFromSP.get(i).getButtonBlocks() != null ? mChatListFromSP.get(i).getButtonBlocks() : null;
                                            campaignUuid = mChatListFromSP.get(i).getCampaignUuid() != null ? mChatListFromSP.get(i).getCampaignUuid() : "";
                                            userDocId = mChatListFromSP.get(i).getUserDocId() != null ? mChatListFromSP.get(i).getUserDocId() : "";
                                            mediaUrl = mChatListFromSP.get(i).getMediaUrl() != null ? mChatListFromSP.get(i).getMediaUrl() : "";
                                            thumbnailUrl = mChatListFromSP.get(i).getThumbnailUrl() != null ? mChatListFromSP.get(i).getThumbnailUrl() : "";
                                            createdOn = mChatListFromSP.get(i).getCreatedOn() != null ? mChatListFromSP.get(i).getCreatedOn() : createdOn;
                                            // A missing syncAt becomes an empty string in this
                                            // branch, while every other branch uses null. Code
                                            // that checks sync state may need to treat both as
                                            // unsynced.
                                            syncAt = mChatListFromSP.get(i).getSyncAt() != null ? mChatListFromSP.get(i).getSyncAt() : "";
                                            ARNLog.e(TAG, "K Sync syncAt : " + syncAt);
                                            toServerVal = mChatListFromSP.get(i).getToServer() != null ? mChatListFromSP.get(i).getToServer() : toServerVal;

                                            ARNLog.e(TAG, "K toServerVal if TEXT toServer: " + toServerVal);
                                            buttonCounts = mChatListFromSP.get(i).getButtonCounts() != null ? mChatListFromSP.get(i).getButtonCounts() : 0;
                                            ARNLog.e(TAG, "Loading list" + messageDocId.isEmpty() + " -- " + uuid + createdOn + toServerVal);
                                            mChatList.add(new ChatMessageContent(1, messageDocId, uuid, createdOn, fullname, mobile, msgText, msgType, osType, stationId, syncAt, userDocId, mediaUrl, thumbnailUrl, toServerVal, buttonBlocks, buttonCounts, campaignUuid, null));

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            ARNLog.e(TAG, "K exception TEXT : " + e);
                                        }

                                        break;
                                    case "IMAGE":

                                        ARNLog.e(TAG, "K toServerVal if IMAGE ");
                                        try {
                                            messageDocId = mChatListFromSP.get(i).getMessageDocId() != null ? mChatListFromSP.get(i).getMessageDocId() : null;
                                            uuid = mChatListFromSP.get(i).getUUID() != null ? mChatListFromSP.get(i).getUUID() : "";
                                            fullname = mChatListFromSP.get(i).getFullname() != null ? mChatListFromSP.get(i).getFullname() : "";
                                            mobile = mChatListFromSP.get(i).getMobile() != null ? mChatListFromSP.get(i).getMobile() : "";
                                            msgText = mChatListFromSP.get(i).getMsgText() != null ? mChatListFromSP.get(i).getMsgText() : "";
                                            msgType = mChatListFromSP.get(i).getMsgType() != null ? mChatListFromSP.get(i).getMsgType() : "";
                                            osType = mChatListFromSP.get(i).getOsType() != null ? mChatListFromSP.get(i).getOsType() : "";
                                            stationId = mChatListFromSP.get(i).getStationId() != null ? mChatListFromSP.get(i).getStationId() : "";

                                            buttonBlocks = mChatListFromSP.get(i).getButtonBlocks() != null ? mChatListFromSP.get(i).getButtonBlocks() : null;
                                            campaignUuid = mChatListFromSP.get(i).getCampaignUuid() != null ? mChatListFromSP.get(i).getCampaignUuid() : "";
                                            userDocId = mChatListFromSP.get(i).getUserDocId() != null ? mChatListFromSP.get(i).getUserDocId() : "";
                                            mediaUrl = mChatListFromSP.get(i).getMediaUrl() != null ? mChatListFromSP.get(i).getMediaUrl() : "";
                                            thumbnailUrl = mChatListFromSP.get(i).getThumbnailUrl() != null ? mChatListFromSP.get(i).getThumbnailUrl() : "";
                                            createdOn = mChatListFromSP.get(i).getCreatedOn() != null ? mChatListFromSP.get(i).getCreatedOn() : createdOn;
                                            syncAt = mChatListFromSP.get(i).getSyncAt() != null ? mChatListFromSP.get(i).getSyncAt() : null;
                                            toServerVal = mChatListFromSP.get(i).getToServer() != null ? mChatListFromSP.get(i).getToServer() : toServerVal;
                                            buttonCounts = mChatListFromSP.get(i).getButtonCounts() != null ? mChatListFromSP.get(i).getButtonCounts() : 0;
                                            mChatList.add(new ChatMessageContent(11, messageDocId, uuid, createdOn, fullname, mobile, msgText, msgType, osType, stationId, syncAt, userDocId, mediaUrl, thumbnailUrl, toServerVal, buttonBlocks, buttonCounts, campaignUuid, null));

                                        } catch (Exception e) {
                                            ARNLog.e(TAG, "K exception 132: " + e);
                                        }
                                        break;
                                    case "VIDEO":

                                        ARNLog.e(TAG, "K toServerVal if VIDEO ");
                                        try {
                                            messageDocId = mChatListFromSP.get(i).getMessageDocId() != null ? mChatListFromSP.get(i).getMessageDocId() : null;
                                            uuid = mChatListFromSP.get(i).getUUID() != null ? mChatListFromSP.get(i).getUUID() : "";
                                            fullname = mChatListFromSP.get(i).getFullname() != null ? mChatListFromSP.get(i).getFullname() : "";
                                            mobile = mChatListFromSP.get(i).getMobile() != null ? mChatListFromSP.get(i).getMobile() : mobile;
                                            // In this VIDEO branch a null msgText inherits the
                                            // previous message's text. It is the only branch that
                                            // does so.
                                            msgText = mChatListFromSP.get(i).getMsgText() != null ? mChatListFromSP.get(i).getMsgText() : msgText;
                                            msgType = mChatListFromSP.get(i).getMsgType() != null ? mChatListFromSP.get(i).getMsgType() : msgType;
                                            osType = mChatListFromSP.get(i).getOsType() != null ? mChatListFromSP.get(i).getOsType() : osType;
                                            stationId = mChatListFromSP.get(i).getStationId() != null ? mChatListFromSP.get(i).getStationId() : stationId;

                                            buttonBlocks = mChatListFromSP.get(i).getButtonBlocks() != null ? mChatListFromSP.get(i).getButtonBlocks() : null;
                                            campaignUuid = mChatListFromSP.get(i).getCampaignUuid() != null ? mChatListFromSP.get(i).getCampaignUuid() : "";
                                            userDocId = mChatListFromSP.get(i).getUserDocId() != null ? mChatListFromSP.get(i).getUserDocId() : userDocId;
                                            mediaUrl = mChatListFromSP.get(i).getMediaUrl() != null ? mChatListFromSP.get(i).getMediaUrl() : "";
                                            thumbnailUrl = mChatListFromSP.get(i).getThumbnailUrl() != null ? mChatListFromSP.get(i).getThumbnailUrl() : "";
                                            createdOn = mChatListFromSP.get(i).getCreatedOn() != null ? mChatListFromSP.get(i).getCreatedOn() : createdOn;
                                            syncAt = mChatListFromSP.get(i).getSyncAt() != null ? mChatListFromSP.get(i).getSyncAt() : null;
                                            toServerVal = mChatListFromSP.get(i).getToServer() != null ? mChatListFromSP.get(i).getToServer() : toServerVal;
                                            buttonCounts = mChatListFromSP.get(i).getButtonCounts() != null ? mChatListFromSP.get(i).getButtonCounts() : 0;

                                            mChatList.add(new ChatMessageContent(111, messageDocId, uuid, createdOn, fullname, mobile, msgText, msgType, osType, stationId, syncAt, userDocId, mediaUrl, thumbnailUrl, toServerVal, buttonBlocks, buttonCounts, campaignUuid, null));

                                        } catch (Exception e) {
                                            ARNLog.e(TAG, "K exception 1234 : " + e);
                                        }
                                        break;
                                }
                            }

                        }
                    }

                    ARNLog.e(TAG, "K1 chatList from SP size: " + mChatList.size());

                    ARNLog.e(TAG, "K1 size of adapter items : " + mAdapter.getItemCount());

                    // The rows are handed to the adapter in one call after the whole list has been
                    // built. mChatList keeps whatever it held before this call, and new rows are
                    // appended after those entries.
                    mAdapter.addAll(mChatList);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception is: " + e);
        }
    }

}

package com.evrorio.station.activities;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evrorio.station.R;
import com.evrorio.station.StationApplication;
import com.evrorio.station.chat.AdapterChat;
import com.evrorio.station.chat.ChatCallbacks;
import com.evrorio.station.chat.local_messages.ChatMessageContent;
import com.evrorio.station.chat.ui.ServiceCallbacks;
import com.evrorio.station.network.view.message.ChatAutoReplyOrSyncMessageMvpView;
import com.evrorio.station.network.view.message.ChatWelcomeMessageMvpView;
import com.evrorio.station.preferences.PrefUtils;
import com.evrorio.station.utils.ARNLog;
import com.evrorio.station.utils.AppConstants;
import com.evrorio.station.utils.JsonUtil;
import com.evrorio.station.utils.NetworkListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.messaging.FirebaseMessaging;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Chat screen that pages a station user's Firestore messages newest first, caches them in shared
 * preferences and keeps them current through a realtime listener.
 */
public class MessagingActivity extends AppCompatActivity
        implements ChatWelcomeMessageMvpView,
        ChatAutoReplyOrSyncMessageMvpView,
        View.OnClickListener,
        AdapterChat.MyCustomListener,
        ServiceCallbacks,
        NetworkListener, ChatCallbacks {
    private static final String TAG = MessagingActivity.class.getSimpleName();
    private RecyclerView mList;
    private AdapterChat mAdapter;
    private String statioSlug1;
    private List<ChatMessageContent> mChatList = null;
    private DocumentSnapshot lastVisible = null;
    /**
     * first is the opening page query and next is the following page. Both are null when there is
     * no further page to load.
     */
    private Query next = null, first = null;

    /**
     * Loads the newest page of messages for the given station slug and stores the slug in a field.
     * Messages are cached only when isExistingUserAfterClearDataOrNewPhone is true. Every finished
     * branch calls fetchFirstNFinished while AppConstants.syncingMessages is set.
     */
    public void getAllMessagesFromFirestore(boolean isExistingUserAfterClearDataOrNewPhone, String statioSlug1) {
        this.statioSlug1 = statioSlug1;
        try {

            List<ChatMessageContent> listOfMessages = new ArrayList<>();
            if (StationApplication.db != null) {
                ARNLog.e(TAG, "K firestore data  for slug = " + this.statioSlug1 + " and user id = " + PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));
                // Path is stations/{slug}/users/{userDocId}/messages. The user document id comes
                // from shared preferences.
                CollectionReference messagesRef = StationApplication.db
                        .collection("stations")
                        .document(this.statioSlug1)
                        .collection("users")
                        .document(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()))
                        .collection("messages");

                // Newest first, so the last document of a page is the oldest one and becomes the
                // cursor for the next page.
                first = messagesRef
                        .orderBy("createdOn", Query.Direction.DESCENDING)
                        .limit(AppConstants.limitMessages);
                // The fetch is asynchronous. listOfMessages is filled inside the callback, so the
                // size logged after this block is read before the results arrive.
                first.get()
                        .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                            @Override
                            public void onSuccess(QuerySnapshot documentSnapshots) {
                                // An empty collection resets all paging state so a later load more
                                // has no cursor to follow.
                                if (documentSnapshots.size() == 0) {
                                    lastVisible = null;
                                    next = null;
                                    first = null;
                                    if (AppConstants.syncingMessages)
                                        fetchFirstNFinished();
                                } else {
                                    // A full page means more documents may exist. For example,
                                    // with limitMessages = 20 and 20 results, document 19 becomes
                                    // lastVisible. With 12 results, paging stops.
                                    if (documentSnapshots.size() == AppConstants.limitMessages) {
                                        lastVisible = documentSnapshots.getDocuments().get(documentSnapshots.size() - 1);
                                        // startAfter must use the same ordering as first.
                                        // Otherwise the cursor would point into a different
                                        // sequence.
                                        next = messagesRef
                                                .orderBy("createdOn", Query.Direction.DESCENDING)
                                                .startAfter(lastVisible)
                                                .limit(AppConstants.limitMessages);
                                    } else {
                                        lastVisible = null;
                                        next = null;
                                    }
                                    if (documentSnapshots.size() != 0) {
                                        if (isExistingUserAfterClearDataOrNewPhone) {
                                            ARNLog.e(TAG, "K user process after logout and logged in first messages");
                                            for (DocumentSnapshot document : documentSnapshots.getDocuments()) {
                                                ARNLog.e(TAG, "K load first returned messages doc ids from firestore are : " + document.getId() + " => " + document.getData());
                                                Map<String, Object> map = document.getData();
                                                ChatMessageContent c = new ChatMessageContent();
                                                // Fields are read by their exact Firestore keys. A
                                                // missing key gives null, and casting null to String
                                                // keeps it null.
                                                c.setUUID((String) map.get("UUID"));
                                                c.setCreatedOn(map.get("createdOn"));
                                                c.setFullname((String) map.get("fullname"));
                                                c.setMediaUrl((String) map.get("mediaUrl"));
                                                c.setMobile((String) map.get("mobile"));
                                                c.setMsgText((String) map.get("msgText"));
                                                c.setMsgType((String) map.get("msgType"));
                                                c.setOsType((String) map.get("osType"));
                                                c.setStationId((String) map.get("stationId"));
                                                c.setSyncAt(map.get("syncAt"));
                                                c.setThumbnailUrl((String) map.get("thumbnailUrl"));
                                                // toServer is unboxed right below. A document
                                                // without this field will throw there and end the
                                                // loop for the rest of the page.
                                                c.setToServer((Boolean) map.get("toServer"));
                                                c.setUserDocId((String) map.get("userDocId"));
                                                c.setMessageDocId(document.getId());
                                                // view types: 1 text, 11 image, 111 video from server; 2 sent by user
                                                if ((Boolean) map.get("toServer")) {
                                                    String type = (String) map.get("msgType");
                                                    // msgType is compared after trimming and ignoring
                                                    // case. Any other type leaves the view type at its
                                                    // default.
                                                    if (type.trim().equalsIgnoreCase("TEXT")) {
                                                        c.setViewType(1);
                                                    } else if (type.trim().equalsIgnoreCase("IMAGE")) {
                                                        c.setViewType(11);
                                                    } else if (type.trim().equalsIgnoreCase("VIDEO")) {
                                                        c.setViewType(111);
                                                    }
                                                } else {
                                                    // Every message with toServer false gets view type
                                                    // 2, whatever its msgType.
                                                    c.setViewType(2);
                                                }

                                                if (map.get("buttonBlocks") != null) {
                                                    // buttonBlocks can be a nested Firestore structure.
                                                    // It is stored as a JSON string so the cached
                                                    // message stays flat.
                                                    c.setButtonBlocks( JsonUtil.toJson(map.get("buttonBlocks")));
                                                    ARNLog.e(TAG, "K buttonBlocks:1 " + JsonUtil.toJson(map.get("buttonBlocks")));
                                                } else {
                                                    c.setButtonBlocks(null);
                                                }
                                                // Firestore returns whole numbers as Long. The
                                                // Integer branch only matters for values put in the
                                                // map some other way. A Long is narrowed with
                                                // intValue, so values outside the int range wrap.
                                                if (map.get("buttonCounts")!=null && map.get("buttonCounts") instanceof Integer) {
                                                    c.setButtonCounts((Integer) map.get("buttonCounts"));
                                                } else if (map.get("buttonCounts")!=null && map.get("buttonCounts")instanceof Long) {
                                                    c.setButtonCounts(((Long) map.get("buttonCounts")).intValue());
                                                }

                                                c.setCampaignUuid((String) map.get("campaignUuid"));
                                                ARNLog.e(TAG, "K c from firestore: " + c.toString());
                                                listOfMessages.add(c);
                                            }

                                            ARNLog.e(TAG, "K load first firestore messages size: " + listOfMessages.size());
                                            if (listOfMessages.size() != 0) {
                                                // The page is cached under the slug stored in the
                                                // field, not the preference slug. For the slug
                                                // passed from fetchMsgForEachSubscription, that is
                                                // the passed value.
                                                PrefUtils.saveLastNMessagesToSP(getApplicationContext(), listOfMessages, MessagingActivity.this.statioSlug1);
                                                saveLastMessageToSP(listOfMessages, MessagingActivity.this.statioSlug1);
                                            }
                                            // fetchFirstNFinished leads back into this method.
                                            // Each completed fetch starts another one for as long
                                            // as syncingMessages stays true.
                                            if (AppConstants.syncingMessages)
                                                fetchFirstNFinished();
                                        }else{
                                            if (AppConstants.syncingMessages)
                                                fetchFirstNFinished();
                                        }

                                    } else {
                                        if (AppConstants.syncingMessages)
                                            fetchFirstNFinished();
                                    }
                                    ARNLog.e(TAG, "K first size: " + documentSnapshots.size());
                                }
                            }
                        });
            }
            ARNLog.e(TAG, "K firestore messages size: " + listOfMessages.size());
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception is: " + e);
        }
    }

    /**
     * Listens to the whole messages collection of the station slug stored in preferences. Only
     * MODIFIED changes are acted on: they copy syncAt onto the cached message with the same UUID
     * and refresh the UI.
     */
    public void getFirestoreRealtimeUpdate() {
        try {
            ARNLog.e(TAG, "K FS fetching realtime update ... ");
             StationApplication.db
                    .collection("stations")
                    .document(PrefUtils.getUserChatStationSlugIdFromSP(getApplicationContext()))
                    .collection("users")
                    .document(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()))
                    .collection("messages")
                    .addSnapshotListener(new EventListener<QuerySnapshot>() {
                        @Override
                        public void onEvent(@javax.annotation.Nullable QuerySnapshot snapshots,
                                            @javax.annotation.Nullable FirebaseFirestoreException e) {
                            // On error, snapshots is null, so the method returns before it reaches
                            // getDocumentChanges.
                            if (e != null) {
                                ARNLog.e(TAG, "K FS listen:error" + e);
                                return;
                            }
                            for (DocumentChange dc : snapshots.getDocumentChanges()) {
                                switch (dc.getType()) {
                                    case ADDED:
                                        ARNLog.e(TAG, "K FS New added: " + dc.getDocument().getData());
                                        break;
                                    case MODIFIED:
                                        ARNLog.e(TAG, "K FS Modified : " + dc.getDocument().getData());
                                        // uuid starts empty, so a changed document without a UUID
                                        // field only matches cached messages whose UUID is also
                                        // empty.
                                        String uuid="";
                                        Object syncAt = null;
                                        for (Map.Entry<String, Object> entry : dc.getDocument().getData().entrySet()) {
                                            String key = entry.getKey();
                                            Object value = entry.getValue();
                                            //check for uuid and sync at.
                                            ARNLog.e(TAG, "K FS modified  key, " + key + ":  value " + value);
                                            // Only syncAt and UUID are picked out of the changed
                                            // document. Its other fields are not copied into the
                                            // cache.
                                            switch (key){
                                                case "syncAt":
                                                    syncAt=value;
                                                    break;
                                                case "UUID":
                                                uuid = (String) value;
                                                    break;
                                            }

                                        }
                                        //update syncAt in shared preferences.
                                        List<ChatMessageContent> listOfMessages = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), PrefUtils.getUserChatStationSlugIdFromSP(getApplicationContext()));
                                        ARNLog.e(TAG, "K FS  sync at updated for size : " + listOfMessages.size());

                                        for(int i=0;i<listOfMessages.size();i++){
                                            // getUUID is dereferenced directly. A cached message
                                            // with a null UUID throws here, and the outer catch
                                            // does not cover code run inside the listener.
                                            if(listOfMessages.get(i).getUUID().equalsIgnoreCase(uuid)){
                                                listOfMessages.get(i).setSyncAt(syncAt);
                                                ARNLog.e(TAG, "K FS  sync at updated for UUID : " + uuid+" syncAt : "+syncAt);
                                            }
                                        }
                                        // The list is written back even when nothing matched, so
                                        // the saved cache always equals what was read.
                                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(), listOfMessages, PrefUtils.getUserChatStationSlugIdFromSP(getApplicationContext()));
                                        // Runs once for each modified document in the snapshot. A
                                        // batch of several changes triggers that many UI
                                        // refreshes.
                                        updateSyncAtUI();
                                        break;
                                    case REMOVED:
                                        ARNLog.e(TAG, "K FS Removed : " + dc.getDocument().getData());

                                        break;
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception is: " + e);
        }
    }

    /**
     * Runs after each first-page fetch while syncing and starts the next fetch.
     */
    private void fetchFirstNFinished() {
        try {
            ARNLog.e(TAG, "K fetching for slug finished ..  ");
            fetchMsgForEachSubscription();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchMsgForEachSubscription() {
        try {
            // Always uses this fixed slug with caching enabled, whatever slug the previous fetch
            // used.
            getAllMessagesFromFirestore(true,"tag-911");
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception is: " + e);
        }
    }

    /**
     * Subscribes to the FCM topic named by the slug. The msg strings are chosen by result but only
     * the success case is logged.
     */
    public void subscribeToTopicFCM(String slug) {
        try {
            ARNLog.e(TAG, "K FCM Subscribing to topic : " + slug);
            FirebaseMessaging.getInstance().subscribeToTopic(slug)
                    .addOnCompleteListener(task -> {
                        String msg = getString(R.string.msg_subscribed);
                        if (!task.isSuccessful()) {
                            msg = getString(R.string.msg_subscribe_failed);
                        } else {
                            ARNLog.e(TAG, "K subscribed msg for topic ");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of subscribeToTopicFCM for leaving the topic, with the same result handling.
     */
    public void unsubscribeToTopicFCM(String slug) {
        try {
            ARNLog.e(TAG, "K FCM un subscribing to topic : " + slug);
            FirebaseMessaging.getInstance().unsubscribeFromTopic(slug)
                    .addOnCompleteListener(task -> {
                        String msg = getString(R.string.msg_subscribed);
                        if (!task.isSuccessful()) {
                            msg = getString(R.string.msg_subscribe_failed);
                        } else {
                            ARNLog.e(TAG, "K un subscribed msg for topic ");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same as the two-argument form, but uses the station slug saved in preferences.
     */
    public void getAllMessagesFromFireStore(boolean isExistingUserAfterClearDataOrNewPhone) {
        try {
            getAllMessagesFromFirestore(isExistingUserAfterClearDataOrNewPhone, PrefUtils.getUserChatStationSlugIdFromSP(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception is: " + e);
        }
    }

    /**
     * Returns the paging cursor. It is null when there is no further page.
     */
    public Object getLastDocumentSnapshotId() {
        return lastVisible;
    }

    /**
     * Clears all paging state despite its name. Call it before reloading from the top so an old
     * cursor is not reused.
     */
    public void setLastDocumentSnapshotId() {
        lastVisible = null;
        next = null;
        first = null;
    }

    /**
     * Loads the page after lastVisible and hands it to setAllMessagesFromFireStore, which updates
     * the list. It needs next to be non-null: next is null when the last page was short or empty,
     * and calling then throws, caught by the catch below.
     */
    public void getAllMessagesFromFirestoreLoadMore() {
        try {
            List<ChatMessageContent> listOfMessages = new ArrayList<>();
            if (StationApplication.db != null) {
                // This reference is only used to build the following page query. The current
                // request runs on next.
                CollectionReference messagesRef = StationApplication.db
                        .collection("stations")
                        .document(PrefUtils.getUserChatStationSlugIdFromSP(getApplicationContext()))
                        .collection("users")
                        .document(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()))
                        .collection("messages");
                ARNLog.e(TAG, "K size last doc snapshot id =  " + lastVisible);

                next.get()
                        .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                            @Override
                            public void onSuccess(QuerySnapshot documentSnapshots) {
                                ARNLog.e(TAG, "K load more success size: " + documentSnapshots.size());
                                // An empty page still goes to setAllMessagesFromFireStore so the
                                // loading placeholder gets removed.
                                if(documentSnapshots.size()!=0) {
                                    if (documentSnapshots.size() == AppConstants.limitMessages) {
                                        lastVisible = documentSnapshots.getDocuments().get(documentSnapshots.size() - 1);
                                        // next page starts after the last document of this one
                                        next = messagesRef
                                                .orderBy("createdOn", Query.Direction.DESCENDING)
                                                .startAfter(lastVisible)
                                                .limit(AppConstants.limitMessages);
                                    } else {
                                        lastVisible = null;
                                        next = null;
                                    }
                                    for (DocumentSnapshot document : documentSnapshots.getDocuments()) {
                                        ARNLog.e(TAG, "K load more returned message doc ids from firestore are : " + document.getId() + " => " + document.getData());
                                        Map<String, Object> map = document.getData();
                                        ChatMessageContent c = new ChatMessageContent();
                                        // Mapping errors are caught per document, so a partly
                                        // filled message is still added. The toServer unboxing
                                        // below sits outside this try.
                                        try {
                                            c.setUUID((String) map.get("UUID"));
                                            c.setCreatedOn(map.get("createdOn"));
                                            c.setFullname((String) map.get("fullname"));
                                            c.setMediaUrl((String) map.get("mediaUrl"));
                                            c.setMobile((String) map.get("mobile"));
                                            c.setMsgText((String) map.get("msgText"));
                                            c.setMsgType((String) map.get("msgType"));
                                            c.setOsType((String) map.get("osType"));
                                            c.setStationId((String) map.get("stationId"));
                                            c.setSyncAt(map.get("syncAt"));
                                            c.setThumbnailUrl((String) map.get("thumbnailUrl"));
                                            c.setToServer((Boolean) map.get("toServer"));
                                            c.setUserDocId((String) map.get("userDocId"));
                                            c.setMessageDocId(document.getId());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            ARNLog.e(TAG, "MSG exception : " + e);
                                        }
                                        // Same view-type rules as the first page: 1, 11 and 111
                                        // for server text, image and video, and 2 for the user's
                                        // own messages.
                                        if ((Boolean) map.get("toServer")) {
                                            String type = (String) map.get("msgType");
                                            if (type.trim().equalsIgnoreCase("TEXT")) {
                                                c.setViewType(1);
                                            } else if (type.trim().equalsIgnoreCase("IMAGE")) {
                                                c.setViewType(11);
                                            } else if (type.trim().equalsIgnoreCase("VIDEO")) {
                                                c.setViewType(111);
                                            }
                                        } else {
                                            c.setViewType(2);
                                        }

                                        if (map.get("buttonBlocks") != null) {
                                            c.setButtonBlocks( JsonUtil.toJson(map.get("buttonBlocks")));
                                            ARNLog.e(TAG, "K buttonBlocks:1 " + JsonUtil.toJson(map.get("buttonBlocks")));
                                        } else {
                                            c.setButtonBlocks(null);
                                        }
                                        // Unlike the first-page mapping there is no explicit null
                                        // check. instanceof is already false for null.
                                        if (map.get("buttonCounts") instanceof Integer) {
                                            c.setButtonCounts((Integer) map.get("buttonCounts"));
                                        } else if (map.get("buttonCounts") instanceof Long) {
                                            c.setButtonCounts(((Long) map.get("buttonCounts")).intValue());
                                        }

                                        c.setCampaignUuid((String) map.get("campaignUuid"));
                                        ARNLog.e(TAG, "K c from firestore: " + c.toString());
                                        listOfMessages.add(c);

                                    }
                                    ARNLog.e(TAG, "K load more firestore messages size: " + listOfMessages.size());
                                    setAllMessagesFromFireStore(listOfMessages);
                                }else{
                                    setAllMessagesFromFireStore(listOfMessages);
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts an older page at the top of mChatList. Index 0 holding null marks the loading
     * placeholder.
     */
    public void setAllMessagesFromFireStore(List<ChatMessageContent> listOfMessages) {
        try {
            ARNLog.e(TAG, "K load more got all messages form firestore are : " + listOfMessages.size());
            // An empty page only removes the placeholder. get(0) on an empty mChatList throws, and
            // the outer catch swallows that.
            if (listOfMessages.size() == 0) {
                // a null item at the top is the "loading more" placeholder
                if (mChatList != null && mChatList.get(0) == null) {
                    mChatList.remove(0);
                    mAdapter.notifyItemRemoved(0);
                }
            } else {
                // On an empty chat, inserting each item at index 0 reverses the newest-first page,
                // so the oldest message ends up at the top.
                if (mChatList != null && mChatList.size() == 0) {
                    for (int i = 0; i < listOfMessages.size(); i++)
                        mChatList.add(0, listOfMessages.get(i));
                    mAdapter.notifyDataSetChanged();
                } else {
                    ARNLog.e(TAG, "K item adding here ");
                    // Messages are only added when the placeholder is present. Otherwise the page
                    // is dropped.
                    if (mChatList != null && mChatList.get(0) == null) {
                        mChatList.remove(0);
                        mAdapter.notifyItemRemoved(0);
                        for (int i = 0; i < listOfMessages.size(); i++)
                            mChatList.add(0, listOfMessages.get(i));
                        mAdapter.notifyDataSetChanged();

                        // Posting defers adding the new placeholder until after the full refresh
                        // above has been laid out.
                        mList.post(new Runnable() {
                            @Override
                            public void run() {
                                // A page of at least limitMessages means more may follow, so a
                                // placeholder goes back at the top. A shorter page leaves none,
                                // which stops further load more requests.
                                if (listOfMessages.size() >= AppConstants.limitMessages) {
                                    ARNLog.e(TAG, "K size of more items is : " + listOfMessages.size());
                                    mChatList.add(0, null);
                                    mAdapter.notifyItemInserted(0);
                                }
                            }
                        });

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void sendImageMsgToAdapter(ChatMessageContent c) {
        try {
            mAdapter.sendImageMsg(c);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendTextToAdapter(ChatMessageContent c) {
        try {
            mAdapter.sendTextMsg(c);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendVideoMsgToAdapter(ChatMessageContent c) {
        try {
            mAdapter.sendVideoMsg(c);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refetches the first page without caching, then reloads the local chat and puts the progress
     * item at index 0. The fetch is asynchronous, so loadLocalChat reads the cache before the
     * fetch finishes.
     */
    public void updateSyncAtUI() {
        try {
            ARNLog.e(TAG, "K sync update ui ");
            getAllMessagesFromFireStore(false);
            loadLocalChat();
            addProgressAtZero();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}

/*
 * Runs the chat screen for one station, which arrives as JSON in the launching intent and supplies
 * the colours, ads and slug used throughout. Outgoing text is written to Firestore at once. Images
 * and videos are first shown from local files, then uploaded (videos after background compression)
 * and written with the returned URLs. Every message is also kept in a per-slug preference cache,
 * where its UUID later picks the entry that receives the Firestore document id. Successful
 * outgoing writes call the auto-reply/sync API, and its replies and the welcome message are stored
 * through the incoming-message methods.
 */
package com.evrorio.station.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.evrorio.station.R;
import com.evrorio.station.StationApplication;
import com.evrorio.station.all_radio_stations.Radio;
import com.evrorio.station.chat.AdapterChat;
import com.evrorio.station.chat.ChatActions;
import com.evrorio.station.chat.ChatCallbacks;
import com.evrorio.station.chat.FileUtil;
import com.evrorio.station.chat.activities.VideoViewPreviewActivity;
import com.evrorio.station.chat.auto_sync.AutoReplyOrSyncBody;
import com.evrorio.station.chat.auto_sync.AutoReplyOrSyncResponse;
import com.evrorio.station.chat.auto_sync.Reply;
import com.evrorio.station.chat.image_upload.ImageUploadResponse;
import com.evrorio.station.chat.local_messages.ButtonBlock;
import com.evrorio.station.chat.local_messages.ChatMessageContent;
import com.evrorio.station.chat.ui.ServiceCallbacks;
import com.evrorio.station.chat.welcome_message.WelcomeMessageResponse;
import com.evrorio.station.fcm.IntentDataFCM;
import com.evrorio.station.fcm.MyLastFCMPushMessage;
import com.evrorio.station.network.ServiceGenerator;
import com.evrorio.station.network.model.appload.resp.Ad;
import com.evrorio.station.network.model.appload.resp.ResponseAppLoadAPI;
import com.evrorio.station.network.model.appload.resp.Station;
import com.evrorio.station.network.presenter.message.ChatAutoReplyOrSyncMessagePresenter;
import com.evrorio.station.network.presenter.message.ChatWelcomeMessagePresenter;
import com.evrorio.station.network.view.message.ChatAutoReplyOrSyncMessageMvpView;
import com.evrorio.station.network.view.message.ChatWelcomeMessageMvpView;
import com.evrorio.station.preferences.PrefUtils;
import com.evrorio.station.utils.ARNLog;
import com.evrorio.station.utils.ApiFileUpload;
import com.evrorio.station.utils.AppConstants;
import com.evrorio.station.utils.AppUtils;
import com.evrorio.station.utils.ChatMediaVariables;
import com.evrorio.station.utils.Image;
import com.evrorio.station.utils.JsonUtil;
import com.evrorio.station.utils.NetworkChangeReceiver;
import com.evrorio.station.utils.NetworkListener;
import com.evrorio.station.utils.NetworkUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gsconrad.richcontentedittext.RichContentEditText;
import com.iceteck.silicompressorr.SiliCompressor;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Chat screen for a station. It sends the user's text, images and videos, and turns incoming bot
 * replies, FCM pushes and welcome messages into chat entries.
 * Each entry is shown in the adapter, kept in a per-station cache of recent messages and written
 * to Firestore.
 * Older messages are paged in newest first, and a realtime listener keeps the cache current.
 */
public class MessagingActivity extends AppCompatActivity implements ChatWelcomeMessageMvpView, ChatAutoReplyOrSyncMessageMvpView, View.OnClickListener, AdapterChat.MyCustomListener, ServiceCallbacks,
        NetworkListener, ChatCallbacks {
    private static final String TAG = "MessagingActivity";
    /**
     * Root layout that decoration paints with the station's top-to-bottom message gradient, so it
     * must be found before decoration runs.
     */
    private LinearLayout llChatParent;
    /**
     * Presenters for the two network calls; their results come back through the
     * ChatWelcomeMessageMvpView and ChatAutoReplyOrSyncMessageMvpView callbacks implemented
     * further down in this activity.
     */
    private ChatWelcomeMessagePresenter mChatWelcomeMessagePresenter;
    private ChatAutoReplyOrSyncMessagePresenter mChatAutoReplyOrSyncMessagePresenter;
    /**
     * Message box. Its text becomes the body of a text send or the caption of an image or video
     * send, and it is cleared as soon as a send starts, before any network result is known.
     */
    private RichContentEditText etTextInput;
    /**
     * Gallery and camera buttons. The text watcher hides both while the box holds any text and
     * shows them again once it is empty, and decoration tints both with the input bar colour.
     */
    private ImageView ibImage;
    private ImageView ibCamera;
    /**
     * Send button. onClick raises ChatActions.isSending before handing over to performSendClick,
     * which lowers the flag again only for an empty text.
     */
    private FloatingActionButton ibSend;
    private LinearLayout llChatOutput;
    /**
     * Adapter built once in initRecyclerViewContent and reused afterwards. Every row shown on
     * screen reaches it through one of its send methods or through addAll.
     */
    private AdapterChat mAdapter;
    private List<ChatMessageContent> chatAllMessages;
    private RelativeLayout rlchatSpace;
    /**
     * Chooses the branch performSendClick takes. TEXT writes the typed text directly, while IMAGE
     * and VIDEO both go to uploadMedia, which decides between camera and gallery output on its
     * own.
     */
    public enum MessageType {
        IMAGE,
        VIDEO,
        TEXT
    }

    /**
     * Current send mode. The preview loaders set IMAGE or VIDEO; closing the preview, setToDefault
     * and every welcome-message response put it back to TEXT.
     */
    MessageType messageType = MessageType.TEXT;
    /**
     * List given to the AdapterChat constructor and also edited here directly, followed by notify
     * calls. A null entry at index 0 is the loading row shown above older pages, so code that
     * reads index 0 checks it for null first.
     */
    private List<ChatMessageContent> mChatList = null;
    /**
     * Banner built by showPopupSMS. It is kept in this field so the next popup can remove it from
     * its frame and destroy it before building a new one.
     */
    AdView adView;
    /**
     * Send-count threshold from the station's "chat-mpu" ad; showAds opens the full-screen ad when
     * the counter reaches it. It stays 0 when no such ad exists, and with 0 neither kind of ad is
     * ever shown.
     */
    public int ads_limit;
    /**
     * Seconds after a banner popup before another may be requested; smsDurationAndInterval
     * multiplies it by 1000 for the handler delay.
     */
    public int ads_interval;
    /**
     * Sends counted since the last full-screen ad. It goes up on every send, text or media, and is
     * reset to 0 when it reaches ads_limit.
     */
    public int ads_counter = 0;
    /**
     * Seconds the banner popup container stays visible; the duration handler hides it after this
     * many seconds, whether or not the ad has finished loading.
     */
    public int ads_duration;
    /**
     * Ad unit id for the banner popup, taken from the station's "chat-sms" ad in loadStationAds.
     */
    public String ads_sms;
    /**
     * Ad unit id handed to AdsPopUpMPU through the "ads_mpu" extra, taken from the station's
     * "chat-mpu" ad.
     */
    public String ads_mpu;
    /**
     * True while a banner popup is inside its interval. showAds skips new banners until the
     * interval handler sets it back to false.
     */
    Boolean isPopUpAdsShow = false;
    /**
     * Outer popup frame. It becomes visible only after an ad has loaded and is hidden again once
     * ads_duration has passed.
     */
    public FrameLayout ads_popup_sms_container;
    /**
     * Frame that holds the AdView itself; showPopupSMS removes the old banner from it before
     * adding the new one.
     */
    public FrameLayout ads_popup_sms_view;

    String message = "";
    String from = "";
    /**
     * Read from the "isVideo" intent extra inside initView. onCreate opens the camera right away
     * when it is true, so that check has to follow initView.
     */
    boolean isVideo = false;
    /**
     * Preview area above the input. It is shown while a picked, captured or keyboard-inserted item
     * waits to be sent, and hidden on close, on send and in setToDefault.
     */
    FrameLayout previewView;
    ImageView previewImage;
    ImageButton previewClose;
    ImageButton previewPlayButton;
    /**
     * WebView in the preview. Every preview loader in this screen hides it and shows the item in
     * previewImage instead.
     */
    WebView previewWvView;
    /**
     * Created and registered in every onResume and unregistered in onPause and again in onStop. It
     * reports connectivity changes back through setStatus.
     */
    NetworkChangeReceiver networkChangeReceiver;
    /**
     * Connectivity banner; setStatus shows or hides it and sets its text.
     */
    TextView statusView;
    FrameLayout fmSectionHeading;
    RelativeLayout llBottomInput;
    private RecyclerView mRecyclerView = null;
    /**
     * Station parsed from the "radioSelected" extra. Most of the setup dereferences it, so a
     * missing extra makes initView stop in its catch with the screen only partly set up.
     */
    private Radio thisRadio = null;
    private TextView tvSectionHeading = null;
    private ImageView ivRadio = null;
    private ImageView btnBack = null;
    boolean autoSend;
    /**
     * RecyclerView for the messages, found and given a LinearLayoutManager once in
     * initRecyclerViewContent.
     */
    private RecyclerView mList;
    /**
     * Slug of the most recent getAllMessagesFromFirestore call. Its success callback reads this
     * field, so the slug used when saving a page to the cache is the one set by the latest call at
     * the moment the result arrives.
     */
    private String statioSlug1;
    private UpdateChatUIBroadcastReceiver mUpdateUIBroadcastReceiver;
    /**
     * Last document of the most recent full page. It is non-null exactly when another page may
     * follow, and loadMore treats null as no more data.
     */
    private DocumentSnapshot lastVisible = null;
    /**
     * Query for the page after lastVisible. It is built only when a page comes back full and
     * cleared when a page is short or empty.
     */
    private Query next = null;
    /**
     * Query for the newest page, kept from getAllMessagesFromFirestore and cleared when that query
     * finds nothing.
     */
    private Query first = null;
    /**
     * Handle of the Firestore snapshot listener. It is removed before a new listener is added and
     * in onDestroy, so at most one listener runs for this screen.
     */
    private com.google.firebase.firestore.ListenerRegistration realtimeUpdateRegistration = null;

    @Override
    public void scrollToNew(int newPos) {
        // Called through AdapterChat.MyCustomListener with an adapter position, and the layout
        // manager jumps straight there. Failures, such as a null list because initView stopped
        // early, are only logged.
        try {
            mList.getLayoutManager().scrollToPosition(newPos);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception is: " + e);
        }
    }

    @Override
    public void onFetchMore() {
        // Adapter callback for reaching older messages. The load-more listener set in
        // initRecyclerViewContent posts a null loading row at index 0, and loadMore then either
        // fills the list above it or removes it.
        try {
            ARNLog.e(TAG, "K inside fetch more frag ");
            loadMore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadMore() {
        // Pages further back only when the previous page was full. Example: if limitMessages were
        // 20 and the first query returned 20 documents, lastVisible is the 20th and the next 20
        // are fetched. Had it returned 12, lastVisible is null and only the loading row is
        // dropped.
        try {
            if (getLastDocumentSnapshotId() != null) {
                getAllMessagesFromFirestoreLoadMore();
            } else {
                ARNLog.e(TAG, "K no more data available .. ");
                // Drop the loading placeholder at the top once there is nothing more to fetch
                new Handler().postDelayed(() -> {
                    // Runs 2000 ms later, after the row posted by the load-more listener has
                    // normally been inserted. Only a null first row is removed, so a real message
                    // at index 0 stays.
                    if (mChatList != null && !mChatList.isEmpty()) {
                        if (mChatList.get(0) == null) {
                            mChatList.remove(0);
                            mAdapter.notifyItemRemoved(0);
                        }
                    }
                }, 2000);
            }
            ARNLog.e(TAG, "K load more ");
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception is: " + e);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here. The presenters and the ChatActions callback exist before any
        // message can arrive, initView sets isVideo and thisRadio, and only then can the camera be
        // opened and the welcome request be built from the station id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messaging);
        mChatWelcomeMessagePresenter = new ChatWelcomeMessagePresenter(this);
        mChatAutoReplyOrSyncMessagePresenter = new ChatAutoReplyOrSyncMessagePresenter(this);
        ChatActions.setCallbacks(this);
        initView();
        if (isVideo) {
            openCamera();
        }
        // Asks for the station's welcome message. The answer is stored as an incoming message
        // through onWelcomeMessageChatSuccess, and a failure only logs.
        hitWelcomeMessageAPI();
    }

    @Override
    protected void onStop() {
        // Pairs with the registration made in onResume, as onPause does; both calls go to
        // NetworkChangeReceiver.unregister.
        super.onStop();
        networkChangeReceiver.unregister();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the realtime Firestore listener, so its callbacks no longer update the cache or
        // the list once the activity is gone.
        if (realtimeUpdateRegistration != null) realtimeUpdateRegistration.remove();
    }

    private void initUpdateUIBroadcastReceiver() {
        // Called from every onResume with a new receiver and matched by the unregister in onPause.
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering to it. A failure is only logged
        // and leaves mUpdateUIBroadcastReceiver as it was.
        try {

            ARNLog.e(TAG, "BR init " );
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(getString(R.string.broadcast_new_msg));
            mUpdateUIBroadcastReceiver = new UpdateChatUIBroadcastReceiver();
            ContextCompat.registerReceiver(this, mUpdateUIBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "BR Exception at init broadcast : " + e);
        }
    }

    // receives incoming messages as JSON and passes them to the chat list
    private class UpdateChatUIBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The extra carries one ChatMessageContent as JSON under the
                // broadcast_new_msg_incoming key. A missing extra parses to null, the log call
                // then throws, and nothing reaches the adapter.
                String incomingJson = intent.getStringExtra(getString(R.string.broadcast_new_msg_incoming));
                ARNLog.e(TAG, "BR onReceive: refresh list here " + incomingJson);
                ChatMessageContent chatMsgLocal = new Gson().fromJson(incomingJson, ChatMessageContent.class);
                ARNLog.e(TAG, "BR onReceive: chatMsgLocal : " + chatMsgLocal.getMsgText());
                // Shows the message only. Unlike the store methods, nothing here caches it in
                // preferences or writes it to Firestore.
                sendIncomingMsgToAdapter(chatMsgLocal);
            } catch (Exception e) {
                e.printStackTrace();
                ARNLog.e(TAG, "BR Exception at onReceive Update ui broadcast : " + e);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this station's chat as showing again, as initView does, after onPause cleared it.
        if (thisRadio != null) {
            AppConstants.isChatFragmentIsVisible = true;
            AppConstants.whatRadioChatIsOpen = thisRadio;
        }
        // The broadcast receiver and the network listener are rebuilt on each resume because
        // onPause unregisters both.
        initUpdateUIBroadcastReceiver();
        networkChangeReceiver = new NetworkChangeReceiver();
        networkChangeReceiver.setListener(this);
        networkChangeReceiver.register(MessagingActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing this flag when leaving the screen tells other code that no chat screen is
        // showing. initView and onResume set it again only when a Radio was passed in.
        AppConstants.isChatFragmentIsVisible = false;
        networkChangeReceiver.unregister();

        // Skipped when no receiver was ever assigned, which happens if
        // initUpdateUIBroadcastReceiver threw before its assignment.
        if (mUpdateUIBroadcastReceiver != null) {
            unregisterReceiver(mUpdateUIBroadcastReceiver);
        }
    }

    private void initView() {
        // Wires the preview controls, reads the station from the intent, then styles and fills the
        // screen. Every step sits inside one try, so an exception in an early step skips all later
        // ones, including the click listeners, the list and the realtime listener.
        try {

            ARNLog.e(TAG, "K inside onCreateView ");
            // The preview views are looked up first because the two listeners set right below
            // capture them.
            previewView = findViewById(R.id.previewView);
            previewImage = findViewById(R.id.previewImage);
            previewPlayButton = findViewById(R.id.previewPlayButton);
            previewClose = findViewById(R.id.previewClose);
            previewWvView = findViewById(R.id.wvPreviewGIF);

            // Closing the preview drops any camera media in ChatMediaVariables and returns to TEXT
            // mode, so the next send takes the plain-text path. AppConstants.selectedUri and
            // mediaType are not cleared here.
            previewClose.setOnClickListener(v ->
            {
                if (previewView.getVisibility() == View.VISIBLE) {
                    previewView.setVisibility(View.GONE);
                    messageType = MessageType.TEXT;
                    ChatMediaVariables.clear();
                }
            });

            // Camera output held in ChatMediaVariables wins over a gallery pick. For a gallery
            // pick the content URI is first turned into a File by FileUtil.from, because the
            // player is given an absolute path.
            previewPlayButton.setOnClickListener(v -> {
                try {

                    if (ChatMediaVariables.mediaFile != null) {
                        ARNLog.e(TAG, "K play video has been clicked " + ChatMediaVariables.mediaFile.getAbsolutePath());
                        // Both branches send the same two extras: the local path under
                        // "video_media_url" and the fixed "called_from" tag.
                        Intent i = new Intent(this, VideoViewPreviewActivity.class);
                        i.putExtra("video_media_url", ChatMediaVariables.mediaFile.getAbsolutePath());
                        i.putExtra("called_from", "previewb4upload");

                        startActivity(i);
                    } else {

                        File f = null;
                        try {
                            // If FileUtil.from throws, f stays null and the following
                            // getAbsolutePath call ends in the outer catch, so no player opens.
                            f = FileUtil.from(this, AppConstants.selectedUri);
                            ARNLog.e(TAG, "KGA File...:::: uti - " + f.getPath() + " file -" + f + " : " + f.exists());
                        } catch (IOException e) {
                            e.printStackTrace();
                            ARNLog.e(TAG, "KGA video exception e : " + e);
                        }

                        ARNLog.e(TAG, "K play video has been clicked " + f.getAbsolutePath());
                        Intent i = new Intent(this, VideoViewPreviewActivity.class);
                        i.putExtra("video_media_url", f.getAbsolutePath());
                        i.putExtra("called_from", "previewb4upload");

                        startActivity(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ARNLog.e(TAG, "K exception is: " + e);
                }
            });

            // Read only when extras exist; without them isVideo stays false and thisRadio stays
            // null.
            if (getIntent().getExtras() != null) {
                isVideo = getIntent().getBooleanExtra("isVideo", false);
                ARNLog.e(TAG, "K isVideo : " + isVideo);

                String radioSelected = getIntent().getStringExtra("radioSelected");
                ARNLog.e(TAG, "K radioSelected : " + radioSelected);
                // The station is passed as JSON and rebuilt with Gson, so a null or absent extra
                // gives a null Radio.
                thisRadio = new Gson().fromJson(radioSelected, Radio.class);
                ARNLog.e(TAG, "K  thisRadio string : " + radioSelected + " & obj : " + thisRadio);
            }

            if (thisRadio != null) {
                AppConstants.isChatFragmentIsVisible = true;
                AppConstants.whatRadioChatIsOpen = thisRadio;
            }

            // The station slug and id go into preferences before anything else uses them.
            // getFirestoreRealtimeUpdate and the load-more query read the slug back from
            // preferences rather than from thisRadio.
            PrefUtils.storeUserChatStationSlugIdToSP(getApplicationContext(), thisRadio.getSlug());
            PrefUtils.storeUserChatStationIdToSP(getApplicationContext(), "" + thisRadio.getId());
            // Fills the ad fields that showAds relies on from the stored app-load data for
            // thisRadio.
            loadStationAds();

            statusView = (TextView) findViewById(R.id.statusView);
            statusView.setVisibility(View.GONE);
            ads_popup_sms_container = (FrameLayout) findViewById(R.id.popupAdsContainer);
            ads_popup_sms_view = (FrameLayout) findViewById(R.id.popupAds);
            // Send, camera and gallery all use this activity's onClick, where the view id picks
            // the handling.
            ibSend = (FloatingActionButton) findViewById(R.id.fab_chat_send);
            ibSend.setOnClickListener(this);
            ibCamera = (ImageView) findViewById(R.id.iv_chat_input_camera);
            ibCamera.setOnClickListener(this);
            ibImage = (ImageView) findViewById(R.id.iv_chat_input_gallery);
            ibImage.setOnClickListener(this);

            etTextInput = (RichContentEditText) findViewById(R.id.et_chat_input_text);
            llChatOutput = (LinearLayout) findViewById(R.id.ll_chat_output);
            tvSectionHeading = findViewById(R.id.tv_section_heading);
            llChatParent = findViewById(R.id.ll_chat_parent);
            ivRadio = findViewById(R.id.iv_radio);
            llBottomInput = findViewById(R.id.ll_bottom_input);
            fmSectionHeading = findViewById(R.id.fm_section_heading);
            btnBack = findViewById(R.id.btn_back_chat);
            // The back button and the empty chat area also use onClick, for leaving the screen and
            // for hiding the keyboard.
            btnBack.setOnClickListener(this);
            rlchatSpace = findViewById(R.id.rl_chat_space);
            rlchatSpace.setOnClickListener(this);

            // Styling and data loading run only after every view they touch has been found above.
            addTextChangeListenerToEt();
            // decoration colours etTextInput, btnBack, ibImage and ibCamera, so it has to follow
            // their lookups.
            decoration(thisRadio);
            // Clears the paging fields so this screen starts from the newest page.
            setLastDocumentSnapshotId();
            // Replaces the presenter made in onCreate; hitWelcomeMessageAPI, called after initView
            // returns, uses this one.
            mChatWelcomeMessagePresenter = new ChatWelcomeMessagePresenter(this);
            // Creates the list and adapter that loadLocalChat fills next; loadLocalChat would
            // throw without them.
            initRecyclerViewContent();

            ARNLog.e(TAG, "K get new user details .. ");

            // Shows the cached messages for this station at once, before any Firestore result
            // arrives.
            loadLocalChat();
            // Starts the listener that copies syncAt changes into the cache; it uses the slug
            // saved to preferences above.
            getFirestoreRealtimeUpdate();

            // Lets keyboards insert GIFs and images straight into the message box.
            setupRichContentEditText();

        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception is: " + e);
        }

    }

    /** The chat ads of the open station from the stored app-load data, read as PostActivity reads "post-mpu". */
    private void loadStationAds() {
        // Walks every station in the stored app-load data and keeps only the one whose slug
        // matches thisRadio, ignoring case. Within it, "chat-sms" supplies the banner unit,
        // duration and interval, and "chat-mpu" the full-screen unit and limit; other ad slugs are
        // ignored. Any exception, such as absent app-load data, leaves the fields at their
        // defaults.
        try {
            for (Station station : PrefUtils.getAppLoadDataFromSP(getApplicationContext()).getStations()) {
                if (!station.getSlug().equalsIgnoreCase(thisRadio.getSlug())) continue;
                for (Ad ad : station.getAds()) {
                    if (ad.getSlug().equalsIgnoreCase("chat-sms")) {
                        ads_sms = ad.getAndroidDfpCode();
                        ads_duration = ad.getShowDuration();
                        ads_interval = ad.getShowInterval();
                    } else if (ad.getSlug().equalsIgnoreCase("chat-mpu")) {
                        ads_mpu = ad.getAndroidDfpCode();
                        ads_limit = ad.getShowLimit();
                    }
                }
            }
        } catch (Exception e) {e.printStackTrace();}
    }

    private void initRecyclerViewContent() {

        // Creates the layout manager, list and adapter only when they are missing, so a second
        // call keeps them. It always empties the adapter and installs the load-more listener
        // again.
        try {
            if (mList == null) {
                mList = (RecyclerView) findViewById(R.id.mList);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
                mList.setLayoutManager(mLayoutManager);
            }
            if (mChatList == null) {
                mChatList = new ArrayList<>();
            }

            if (mAdapter == null) {
                mAdapter = new AdapterChat(this, mChatList, thisRadio, StationApplication.getInstance());
                mList.setAdapter(mAdapter);
                // Rows can be swiped left or right; no drag directions are given. onSwiped only
                // looks up the item and refreshes the whole adapter, so no entry is taken out of
                // mChatList.
                ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT) {
                    @Override
                    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                        return true;
                    }

                    @Override
                    public void onSwiped(final RecyclerView.ViewHolder viewHolder, int swipeDir) {
                        ARNLog.e(TAG, "K swiped at position: " + viewHolder.getAdapterPosition());
                        mAdapter.getItemAtPosition(viewHolder.getAdapterPosition());
                        mAdapter.notifyDataSetChanged();
                    }
                };
                ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
                itemTouchHelper.attachToRecyclerView(mList);
                // Row clicks come back to onItemClicked in this activity.
                mAdapter.setMyClickListener(this);
            }
            // Empties the adapter on every call, so loadLocalChat always starts from an empty
            // list.
            mAdapter.clearAll();
            // Show a loading placeholder at the top while older messages are fetched
            mAdapter.setOnLoadMoreListner(i -> {
                // Posted to the RecyclerView's queue, so the insertion runs after the callback
                // returns rather than during a scroll or layout pass.
                mList.post(() -> {
                    mChatList.add(0, null);
                    mAdapter.notifyItemInserted(0);
                });
            });
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception while initiating rv: " + e);
        }

    }

    private void addTextChangeListenerToEt() {

        // Only visibility changes here. The gallery and camera buttons are hidden while the box
        // holds any text and shown again once it is empty; the typed text itself is not touched.
        etTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                ARNLog.e(TAG, "K afterTextChanged : ");
                if (s.length() != 0) {
                    ibImage.setVisibility(View.GONE);
                    ibCamera.setVisibility(View.GONE);
                } else {
                    if (s.length() == 0) {
                        ARNLog.e(TAG, "K ET length ==  0");
                        ibImage.setVisibility(View.VISIBLE);
                        ibCamera.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ARNLog.e(TAG, "K ET beforeTextChanged : ");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ARNLog.e(TAG, "K ET onTextChanged : ");
            }
        });
    }

    private void decoration(Radio radio) {
        // Each colour attribute is a decimal "R,G,B" string that is split and reformatted as
        // "#rrggbb" for Color.parseColor. Example: "255,128,0" gives "#ff8000". An absent
        // attribute, a short list or a non-number throws, and the catch leaves the remaining views
        // unstyled.
        try {
            // get dark bg color
            String darkBgColorStr = radio.getStationAttributes().getDarkBgColor();
            // get light bg color
            String lightBgColorStr = radio.getStationAttributes().getLightBgColor();
            // get small player txt color
            String smallPlayerTxtColorStr = radio.getStationAttributes().getSmallPlayerTxtColor();

            // Only the first three parts are read, as red, green and blue; any further parts are
            // ignored.
            String[] separatedDarkColorStr = darkBgColorStr.split(",");
            // 0 - > R, 1 -> G, 2-> B
            int r,g,b;
            r = Integer.parseInt(separatedDarkColorStr[0]);
            g = Integer.parseInt(separatedDarkColorStr[1]);
            b = Integer.parseInt(separatedDarkColorStr[2]);

            // %02x pads each component to two lowercase hex digits, so 5 becomes "05". A component
            // above 255 prints three digits, and Color.parseColor then throws into the catch.
            String darkBgColorStrHex = String.format("#%02x%02x%02x",r,g,b);

            String[] separatedLightColorStr = lightBgColorStr.split(",");
            // 0 - > R, 1 -> G, 2-> B
            r = Integer.parseInt(separatedLightColorStr[0]);
            g = Integer.parseInt(separatedLightColorStr[1]);
            b = Integer.parseInt(separatedLightColorStr[2]);

            String lightBgColorStrHex = String.format("#%02x%02x%02x",r,g,b);

            String[] separatedSmallPlayerTxtColorStr = smallPlayerTxtColorStr.split(",");
            // 0 - > R, 1 -> G, 2-> B
            r = Integer.parseInt(separatedSmallPlayerTxtColorStr[0]);
            g = Integer.parseInt(separatedSmallPlayerTxtColorStr[1]);
            b = Integer.parseInt(separatedSmallPlayerTxtColorStr[2]);

            String smallPlayerTxtColorStrHex = String.format("#%02x%02x%02x",r,g,b);

            // The six message-screen colours use the same "R,G,B" format and are converted the
            // same way below.
            String msgBgColorTop = radio.getStationAttributes().getMsgBgColorTop();
            String msgBgColorBottom = radio.getStationAttributes().getMsgBgColorBottom();
            String msgDateTextColor = radio.getStationAttributes().getMsgDateTextColor();
            String msgTxtIconColorTop = radio.getStationAttributes().getMsgTxtIconColorTop();
            String msgInputTextBarBgColor = radio.getStationAttributes().getMsgInputTextBarBgColor();
            String msgInputTextBarColor = radio.getStationAttributes().getMsgInputTextBarColor();

            String[] separatedMsgBgColorTop = msgBgColorTop.split(",");
            String[] separatedMsgBgColorBottom = msgBgColorBottom.split(",");
            String[] separatedMsgDateTextColor = msgDateTextColor.split(",");
            String[] separatedMsgTxtIconColorTop = msgTxtIconColorTop.split(",");
            String[] separatedMsgInputTextBarBgColor = msgInputTextBarBgColor.split(",");
            String[] separatedMsgInputTextBarColor = msgInputTextBarColor.split(",");
            // 0 - > R, 1 -> G, 2-> B
            r = Integer.parseInt(separatedMsgBgColorTop[0]);
            g = Integer.parseInt(separatedMsgBgColorTop[1]);
            b = Integer.parseInt(separatedMsgBgColorTop[2]);
            String msgBgColorTopStrHex = String.format("#%02x%02x%02x",r,g,b);

            // 0 - > R, 1 -> G, 2-> B
            r = Integer.parseInt(separatedMsgBgColorBottom[0]);
            g = Integer.parseInt(separatedMsgBgColorBottom[1]);
            b = Integer.parseInt(separatedMsgBgColorBottom[2]);
            String msgBgColorBottomStrHex = String.format("#%02x%02x%02x",r,g,b);

            // 0 - > R, 1 -> G, 2-> B
            r = Integer.parseInt(separatedMsgDateTextColor[0]);
            g = Integer.parseInt(separatedMsgDateTextColor[1]);
            b = Integer.parseInt(separatedMsgDateTextColor[2]);
            String msgDateTextColorStrHex = String.format("#%02x%02x%02x",r,g,b);

            // 0 - > R, 1 -> G, 2-> B
            r = Integer.parseInt(separatedMsgTxtIconColorTop[0]);
            g = Integer.parseInt(separatedMsgTxtIconColorTop[1]);
            b = Integer.parseInt(separatedMsgTxtIconColorTop[2]);
            String msgTxtIconColorTopStrHex = String.format("#%02x%02x%02x",r,g,b);

            // 0 - > R, 1 -> G, 2-> B
            r = Integer.parseInt(separatedMsgInputTextBarBgColor[0]);
            g = Integer.parseInt(separatedMsgInputTextBarBgColor[1]);
            b = Integer.parseInt(separatedMsgInputTextBarBgColor[2]);
            String msgInputTextBarBgColorStrHex = String.format("#%02x%02x%02x",r,g,b);

            // 0 - > R, 1 -> G, 2-> B
            r = Integer.parseInt(separatedMsgInputTextBarColor[0]);
            g = Integer.parseInt(separatedMsgInputTextBarColor[1]);
            b = Integer.parseInt(separatedMsgInputTextBarColor[2]);
            String msgInputTextBarColorStrHex = String.format("#%02x%02x%02x",r,g,b);

            // The heading shows the station name in the top text and icon colour.
            tvSectionHeading.setTextColor(Color.parseColor(msgTxtIconColorTopStrHex));
            tvSectionHeading.setText(radio.getName());
            // The top colour comes first in the array, so the gradient runs from msgBgColorTop at
            // the top to msgBgColorBottom at the bottom; the corners stay square.
            int bottomColor = Color.parseColor(msgBgColorBottomStrHex);
            int topColor = Color.parseColor(msgBgColorTopStrHex);
            GradientDrawable gd = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{topColor, bottomColor});
            gd.setCornerRadius(0f);
            llChatParent.setBackground(gd);

            // The logo loads only when the station has a rounded-logo URL. Glide sizes it to 250
            // by 250, crops it to a circle and fades it in.
            if(!TextUtils.isEmpty(radio.getStationAttributes().getLogoRounded())) {
                Glide.with(this)
                        .load(radio.getStationAttributes().getLogoRounded())
                        .apply(new RequestOptions().override(250, 250))
                        .apply(RequestOptions.skipMemoryCacheOf(false))
                        .apply(RequestOptions.circleCropTransform())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(ivRadio);
            }

            // The back arrow is tinted like the heading; the gallery and camera icons use the
            // input bar colour.
            btnBack.setColorFilter(Color.parseColor(msgTxtIconColorTopStrHex));
            ibImage.setColorFilter(Color.parseColor(msgInputTextBarColorStrHex));
            ibCamera.setColorFilter(Color.parseColor(msgInputTextBarColorStrHex));
            ARNLog.e(TAG, "K msgInputTextBarColorStrHex: "+ msgInputTextBarColorStrHex);
            // hex digits without the leading '#', used to prefix an alpha value
            String msgInputTextBarColorDigits = msgInputTextBarColorStrHex.substring(1);
            ARNLog.e(TAG, "K msgInputTextBarColorStrHex new : "+msgInputTextBarColorDigits);
            // "#80" in front of six hex digits forms an #AARRGGBB colour with alpha 0x80, roughly
            // half opacity. Example: "#ff8000" gives "#80ff8000" for the hint text.
            etTextInput.setHintTextColor(Color.parseColor("#80"+msgInputTextBarColorDigits));
            etTextInput.setTextColor(Color.parseColor(msgInputTextBarColorStrHex));

            GradientDrawable gdInput = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{Color.parseColor(msgInputTextBarBgColorStrHex), Color.parseColor(msgInputTextBarBgColorStrHex)});
            gdInput.setCornerRadius(0f);

            if (etTextInput != null) {
                // Only a GradientDrawable background is restyled, with a 2-pixel outline in the
                // bar colour and a fill in the bar background colour; any other background is left
                // as it is.
                Drawable background = etTextInput.getBackground();
                if (background instanceof GradientDrawable) {
                    ARNLog.e(TAG, "K yes ");
                    ((GradientDrawable) background).setStroke(2, Color.parseColor(msgInputTextBarColorStrHex)); // set stroke width and stroke color
                    ((GradientDrawable) background).setColor(Color.parseColor(msgInputTextBarBgColorStrHex)); // set background color
                }
            }
        }
        catch (Exception e) {e.printStackTrace();}
    }

    private void setupRichContentEditText() {
        // Looks up the same view as etTextInput. The listener below updates the preview views and
        // switches the screen into IMAGE mode.
        RichContentEditText etChatRich = findViewById(R.id.et_chat_input_text);
        etChatRich.runListenerInBackground = false;
        // Called when a keyboard inserts rich content. The item is saved under the app's files
        // directory, shown in the preview and then recorded as the pending image through
        // gifSelected.
        etChatRich.setOnRichContentListener((contentUri, richContentInfo) -> {
            Uri sharedImageURI = null;

            ARNLog.e(TAG, "K on rich content callback content URI : "+contentUri);
            String uriString = contentUri.toString();
            // The file name is the last path segment of the content URI plus an extension from the
            // first MIME type. Example: a URI ending in "abc" with type "image/gif" becomes
            // "abc.gif".
            String[] parts = uriString.split("/");
            String fileName = parts[parts.length-1];
            ARNLog.e(TAG, "K fileNAme : "+fileName);

            // Without any MIME type nothing is saved or shown, and the send mode stays as it was.
            if (richContentInfo.getMimeTypeCount() > 0) {
                String mimeType = richContentInfo.getMimeType(0);
                String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                fileName = fileName + "." + extension;
                File richContentfile = new File(getFilesDir(), fileName);
                ARNLog.e(TAG, "K richContentfile = " + richContentfile.getAbsolutePath());

                // Copies the content into richContentfile. On failure only a toast appears, and
                // the send mode and preview are left unchanged.
                boolean success = AppUtils.writeToFileFromContentUri(this, richContentfile, contentUri);

                if (success) {
                    // Show the saved file in the preview image using Glide
                    FrameLayout preview = (FrameLayout) findViewById(R.id.previewView);
                    preview.setVisibility(View.VISIBLE);
                    ImageView previewImage = (ImageView) findViewById(R.id.previewImage);
                    previewImage.setVisibility(View.VISIBLE);
                    WebView previewStaticGif = (WebView) findViewById(R.id.wvPreviewGIF);
                    previewStaticGif.setVisibility(View.GONE);
                    ImageButton playbutton = (ImageButton) findViewById(R.id.previewPlayButton);
                    playbutton.setVisibility(View.GONE);
                    sharedImageURI = Uri.parse("file://" + richContentfile.getAbsolutePath());
                    // The Glide load is posted, so it runs on a later pass of the UI thread, after
                    // the visibility changes above.
                    previewStaticGif.post(() -> {
                        String imageUrl = "file://" + richContentfile.getAbsolutePath();
                        Glide.with(this)
                                .load(imageUrl)
                                .into(previewImage);
                    });
                    // Records the saved file as the pending gallery image, the same state a picked
                    // image leaves behind.
                    gifSelected(sharedImageURI);
                } else {
                    Toast.makeText(this, "GIF show Fail", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    public void gifSelected(Uri sharedImageURI) {
        // Sets the shared gallery state that uploadGalleryOutput reads: mediaType "IMAGE", a
        // thumbnail bitmap and selectedUri. With a null URI that state is left as it was, and
        // loadRichKeyBoardPreview then decides from whatever selectedUri already holds.
        try {
            ARNLog.e(TAG, "KGA received requestCode");
            Bitmap bitmap = null;
            if (sharedImageURI != null) {
                ARNLog.e(TAG, "KGA data not null");
                Uri selectedUri = sharedImageURI;
                ARNLog.e(TAG, "KGA data selectedUri = " + selectedUri);
                AppConstants.mediaType = "IMAGE";
                bitmap = AppUtils.getThumbnail(getApplicationContext(), selectedUri);
                ARNLog.e(TAG, "KGA bitmap got = " + bitmap);
                AppConstants.bitmapThumbnail = bitmap;
                AppConstants.selectedUri = selectedUri;
            } else {
                ARNLog.e(TAG, "KGA GIF is null");
            }
            receivedDataFromKeyboard(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void receivedDataFromKeyboard(Object data) {
        // The argument is ignored; the call only refreshes the send mode.
        try {
            ARNLog.e(TAG, "KGA received data from gallery ");
            loadRichKeyBoardPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadRichKeyBoardPreview() {
        // Switches to IMAGE mode when a URI is pending. The preview itself is drawn by the
        // rich-content listener; with no URI the preview and play button are hidden.
        try {
            ARNLog.e(TAG, "KGA load gallery preview ");
            if (AppConstants.selectedUri != null) {
                ARNLog.e(TAG, "KGA selectedUri not null and is for GIF : " + AppConstants.selectedUri);
                messageType = MessageType.IMAGE;
            } else {
                ARNLog.e(TAG, "KGA selectedUri GIF is null");
                previewView.setVisibility(View.GONE);
                previewPlayButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hitWelcomeMessageAPI() {
        // Sends the station id with the user's number and document id from preferences. A null
        // thisRadio throws here and is only printed, so no welcome message arrives.
        try {
            mChatWelcomeMessagePresenter.welcomeMessage(
                    thisRadio.getId(),
                    PrefUtils.getUserNumberFromSP(getApplicationContext()),
                    PrefUtils.getUserDocumentIdFromSP(getApplicationContext())
            );
        } catch (Exception e) {e.printStackTrace();}
    }

    @Override
    public void onClick(View view) {
        ARNLog.e(TAG, "K onClick ");
        // Dispatches clicks from the views that registered this activity as their listener, chosen
        // by view id.
        switch (view.getId()) {
            case R.id.btn_back_chat:
                ARNLog.e(TAG, "K back from chat.. ");
                // Leaves the chat through the normal back handling.
                onBackPressed();
                break;
            case R.id.fab_chat_send:
                ARNLog.e(TAG, "K btn chat send clicked  ... "+messageType);
                // This flag is raised before the send path runs; an empty text lowers it again.
                ChatActions.isSending = true;
                performSendClick();
                break;
            case R.id.rl_chat_space:
                // Tapping the empty chat area dismisses the keyboard.
                AppUtils.hideSoftKeyboard(this);
                break;
            case R.id.iv_chat_input_camera:
                openCamera();
                break;
            case R.id.iv_chat_input_gallery:
                ibSend.setEnabled(true);
                ARNLog.e(TAG, "K chat input image ... ");
                ARNLog.e(TAG, "KGA clicked ");
                // Opens a picker limited to images and videos with request code 987;
                // onActivityResult handles the result. Read and persistable-permission flags are
                // added to the intent.
                try {
                    Intent intent;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                        intent.setType("image/* video/*");
                        startActivityForResult(Intent.createChooser(intent, "Select media .. "), 987);
                    } else {
                        intent = new Intent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? Intent.ACTION_OPEN_DOCUMENT : Intent.ACTION_PICK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("*/*");
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
                        startActivityForResult(intent, 987);
                    }
                }
                catch (Exception e) {e.printStackTrace();}
                break;
            case R.id.previewClose:
                if (previewView.getVisibility() == View.VISIBLE) {
                    previewView.setVisibility(View.GONE);
                    messageType = MessageType.TEXT;
                    ChatMediaVariables.clear();
                }
                break;
        }
    }

    private void openCamera() {
        // Starts CameraActivity with request code 222. onActivityResult then reads the captured
        // file from ChatMediaVariables rather than from the result intent, whatever the result
        // code.
        ARNLog.e(TAG, "K chat input camera  ... ");
        Intent cameraIntent = new Intent(this, CameraActivity.class);
        startActivityForResult(cameraIntent, 222);
    }

    private void performSendClick() {
        try {
            // Hides the keyboard, then picks the send path from messageType. The text is read
            // here, before any branch clears the box.
            AppUtils.hideKeyboard(MessagingActivity.this);
            final String message = etTextInput.getText().toString();
            switch (messageType) {
                case TEXT:
                    try {
                        // An empty text is not sent and lowers ChatActions.isSending again. A
                        // non-empty one counts toward ads, clears the box and is stored.
                        if (!TextUtils.isEmpty(message)) {
                            showAds();
                            etTextInput.setText("");
                            // The station id and trimmed slug are passed next to thisRadio; the
                            // slug selects both the cache entry and the Firestore path.
                            storeOUTGOINgTEXTsMessageToFirestore(message,thisRadio.getId()+"",
                                    thisRadio.getSlug().trim(), thisRadio);
                            ibSend.setEnabled(true);
                        } else ChatActions.isSending = false;
                        ARNLog.e(TAG, "K onClick:  " + messageType);
                    } catch (Exception e) {e.printStackTrace(); ARNLog.e(TAG, "K exception is: " + e);}
                    return;
                case IMAGE:
                case VIDEO:
                    try {
                        // Media sends also count toward ads, before the upload starts.
                        showAds();
                        // uploadMedia picks camera or gallery output itself; messageType only
                        // decided that this branch runs.
                        uploadMedia();
                    } catch (Exception e) {e.printStackTrace();}
                    return;
            }
        } catch (Exception e) {e.printStackTrace();}
    }

    private void showAds() {
        // Counts every send. Example with ads_limit 3: sends 1 and 2 may each show a banner if
        // none is inside its interval; send 3 reaches the limit, opens AdsPopUpMPU with the
        // ads_mpu unit and resets the counter to 0, so send 4 starts over at 1.
        try {
            ARNLog.e(TAG, "K onClick: "+ads_counter+" --- "+ads_limit);

            ads_counter++;
            // With ads_limit 0 the counter is above it from the first send, so neither ad type is
            // shown.
            if (ads_counter <= ads_limit) {

                if (ads_counter == ads_limit) {
                    ARNLog.e(TAG, "K ADs show mpu ads_mpu: "+ads_mpu);
                    ads_counter = 0;
                    Intent intent = new Intent(getApplicationContext(), AdsPopUpMPU.class);
                    intent.putExtra("ads_mpu",ads_mpu);
                    startActivity(intent);
                }
                else {
                    ARNLog.e(TAG, "K ADs show pop up .. isPopUpAdsShow : "+ isPopUpAdsShow);
                    if (!isPopUpAdsShow) {
                        ARNLog.e(TAG, "K ADs show pop up inside");
                        showPopupSMS();
                        // Raised right after the request, so later sends inside the interval do
                        // not ask for another banner.
                        isPopUpAdsShow = true;
                        smsDurationAndInterval();
                    }
                }
            }
        } catch (Exception e) {e.printStackTrace();}
    }

    private void showPopupSMS() {
        try {
            // Each call builds a new 320x100 AdView and adds it to ads_popup_sms_view, in place
            // of the earlier one, which is removed and destroyed.
            if (adView != null) {
                ads_popup_sms_view.removeView(adView);
                adView.destroy();
            }
            // Built on the application context, given the 320 by 100 size and the ads_sms unit,
            // then attached to the frame and loaded.
            adView = new AdView(getApplicationContext());
            AdSize adSize = new AdSize(320, 100);
            adView.setAdSize(adSize);
            adView.setAdUnitId(ads_sms);

            ads_popup_sms_view.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            ARNLog.e(TAG, "K showPopupSMS: trigger ads sms");

            // The listener is set after loadAd. Only onAdLoaded changes the screen, making the
            // popup container visible; failures and clicks are only logged, so a failed load
            // leaves the container hidden.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    ARNLog.e(TAG, "K onAdLoaded: ");
                    ads_popup_sms_container.setVisibility((View.VISIBLE));
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                    ARNLog.e(TAG, "K onAdFailedToLoad: "+errorCode);
                }

                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                    ARNLog.e(TAG, "K onAdClicked: ");
                }
            });
        }
        catch (Exception e) {
            ARNLog.e(TAG, "K exception loading ad "+e);
        }

    }

    private void smsDurationAndInterval() {
        try {
            // Two independent timers start together. Example with ads_duration 5 and ads_interval
            // 30: the container hides after 5000 ms and a new banner is allowed after 30000 ms.
            // With an interval shorter than the duration, the next banner can be requested while
            // this one is still shown.
            Handler handlerDuration = new Handler();
            Handler handlerInterval = new Handler();

            handlerDuration.postDelayed(() -> {
                ARNLog.e(TAG, "K run: duration");
                ads_popup_sms_container.setVisibility((View.GONE));
            }, ads_duration*1000);

            handlerInterval.postDelayed(() -> {
                ARNLog.e(TAG, "K run: interval");
                isPopUpAdsShow = false;
            }, ads_interval*1000);
        } catch (Exception e) {e.printStackTrace();}
    }

    public void uploadMedia() {
        // Hides the preview at once. Camera output set in ChatMediaVariables wins; otherwise the
        // gallery selection held in AppConstants is sent. In both branches the caption is read
        // from the box and the box is cleared before the upload starts.
        ARNLog.e(TAG, "KGA/CA uploadMedia:  uploadmedia " + ChatMediaVariables.isSet());
        try {
            previewView.setVisibility(View.GONE);
            if (ChatMediaVariables.isSet()) {
                try {
                    String inputText = etTextInput.getText().toString();
                    if (etTextInput != null) {
                        etTextInput.setText("");
                    }
                    uploadCameraOutput(inputText, thisRadio);
                }
                catch(Exception e) {e.printStackTrace(); ARNLog.e(TAG, "K exception in uploading camera input : "+e);}
            } else {
                String inputText;
                try {
                    ARNLog.e(TAG, "KGA variables are not set ");
                    inputText = etTextInput.getText().toString();
                    if (etTextInput != null) {
                        etTextInput.setText("");
                    }
                    uploadGalleryOutput(inputText, thisRadio);
                } catch (Exception e) {e.printStackTrace(); ARNLog.e(TAG, "K exception :: " + e);}
            }
        }
        catch(Exception e) {e.printStackTrace(); ARNLog.e(TAG, "K upload media exception : "+e);}
    }

    public void uploadCameraOutput(String text, final Radio radio) {
        // Both kinds first store a local entry through a Dummy method, which shows the row, caches
        // it with local paths and returns its UUID, date and Firestore map. Videos are then
        // compressed off the main thread before upload, while images are uploaded as they are. The
        // returned map travels along, so the final write reuses the same UUID and date.
        try {
            final Map<String, Object> data;
            // The gallery thumbnail bitmap is dropped; camera sends use the thumbnail file
            // instead.
            AppConstants.bitmapThumbnail = null;
            File mediaFile = ChatMediaVariables.mediaFile;
            File thumbnailFile = ChatMediaVariables.thumbFile;

            // A null thumbFile throws here, before any entry is shown, and the catch only prints
            // it.
            ARNLog.e(TAG, "KCA thumbnail in upload media  = " + thumbnailFile.getAbsolutePath());

            // VIDEO
            if (ChatMediaVariables.type == CameraActivity.CameraType.VIDEO) {
                String mediaFileObj = mediaFile.getAbsolutePath();
                String thumbnailFileObj = thumbnailFile.getAbsolutePath();

                ARNLog.e(TAG, "KCA thumbnail VIDEO = " + thumbnailFile.getAbsolutePath());

                AppConstants.bitmapThumbnail = null;

                ARNLog.e(TAG, "K single thumbnail form upload camera video : " + thumbnailFileObj);

                // isSyncOnly is false, so the video row is shown at once with the local file and
                // thumbnail paths.
                data = storeOUTGOINgVIDEOsMessageToFirestoreDummy(text, radio.getId() + "", radio.getSlug().trim(),
                        mediaFileObj, thumbnailFileObj, radio, mediaFile, false);

                long mediaSize = mediaFile.length();
                AppUtils.getMediaFileSize(mediaSize);

                //FOR COMPRESSION
                File destFile = new File(Environment.getExternalStorageDirectory() + File.separator + "ARN_Play");
                // Compressed output goes to a directory named "ARN_Play" at the root of external
                // storage; mkdirs creates it when absent and does nothing when it exists.
                destFile.mkdirs();

                ARNLog.e(TAG, "4-2 inputText:  " + text);

                // Runs SiliCompressor on a background thread. onPostExecute then makes a thumbnail
                // from the compressed file and calls sendCompressedVideoFileToS3 with the same
                // map, station and caption.
                VideoCompressAsyncTask compressAsyncTask = new VideoCompressAsyncTask(this, data, radio, text);
                compressAsyncTask.execute(mediaFile.getPath(), destFile.getPath(), text);

                // IMAGE
            } else if (ChatMediaVariables.type == CameraActivity.CameraType.IMAGE) {
                String mediaFileObj = mediaFile.getAbsolutePath();

                String thumbnailFileObj = thumbnailFile.getAbsolutePath();

                // Raised for the image upload and cleared in
                // storeOUTGOINgIMAGEsMessageToFirestoreActual, whether its Firestore write
                // succeeds or fails.
                AppConstants.progressImage = true;

                AppConstants.bitmapThumbnail = null;

                data = storeOUTGOINgIMAGEsMessageToFirestoreDummy(text, radio.getId() + "", radio.getSlug().trim(),
                        mediaFileObj, thumbnailFileObj, radio);

                // read the message's unique id back from the stored data
                String tempUid = "";
                Date tempModifiedDate = null;
                Map<String, Object> tempMsgMap = null;
                // Pulls the UUID, the map meant for Firestore and the creation date out of the
                // Dummy's result. A null result makes keySet throw, so the upload does not start.
                for (String key : data.keySet()) {
                    Object content = data.get(key);
                    switch (key) {
                        case "uniq_id":
                            tempUid = (String) content;
                            break;

                        case "msg":
                            tempMsgMap = (Map<String, Object>) content;
                            break;

                        case "myDate":
                            tempModifiedDate = (Date) content;
                            break;
                    }
                }

                // The cache is read and written back unchanged; the loop only logs the entry with
                // this UUID.
                List<ChatMessageContent> chatMessageContents = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), radio.getSlug());
                for (int i = 0; i < chatMessageContents.size(); i++) {

                    if (chatMessageContents.get(i).getUUID().equalsIgnoreCase(tempUid)) {
                        ARNLog.e(TAG, "K image compressed :   media file = " + mediaFile + " thumbnail file = " + thumbnailFile);
                    }
                }

                PrefUtils.saveLastNMessagesToSP(getApplicationContext(), chatMessageContents, radio.getSlug());

                // The captured image and its thumbnail file are sent as they are, together with
                // the Dummy's map so the final write matches the row on screen.
                compressedImageFileToS3(mediaFile, thumbnailFile, data, text, radio);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void uploadGalleryOutput(final String inputText, final Radio thisRadio) {
        // Sends the pick recorded in AppConstants by onActivityResult or gifSelected. mediaType
        // chooses the branch; a value other than "IMAGE" or "VIDEO" sends nothing, and a null one
        // throws in the switch and is only printed.
        try {

            final Map<String, Object> data;
            List<MultipartBody.Part> allMediaList = new ArrayList<>();
            Image image = new Image();
            File f = null;
            switch (AppConstants.mediaType) {

                case "IMAGE":
                    ARNLog.e(TAG, "KGA compress/resize and upload image ");
                    try {
                        // The URI is turned into a File. If that throws, f stays null and the next
                        // getAbsolutePath ends in the outer catch, so nothing is shown or sent.
                        File mediaFile = FileUtil.from(this, AppConstants.selectedUri);
                        ARNLog.e(TAG, "KGA File...:::: uti - " + mediaFile.getPath() + " file -" + mediaFile + " : " + mediaFile.exists());
                        f = mediaFile;
                    } catch (IOException e) {
                        e.printStackTrace();
                        ARNLog.e(TAG, "KGA image exception e : " + e);
                    }

                    String mediaFileObj = f.getAbsolutePath();

                    // Images use the picked file as their own thumbnail, both for the local entry
                    // and for the upload.
                    String thumbnailFileObj = f.getAbsolutePath();

                    AppConstants.progressImage = true;

                    data = storeOUTGOINgIMAGEsMessageToFirestoreDummy(inputText, thisRadio.getId() + "", thisRadio.getSlug().trim(),
                            mediaFileObj, thumbnailFileObj, thisRadio);

                    // read the message's unique id back from the stored data
                    String tempUid = "";
                    Date tempModifiedDate = null;
                    Map<String, Object> tempMsgMap = null;
                    // Same lookup as for camera images: the Dummy's UUID, map and date come back
                    // out of the returned map.
                    for (String key : data.keySet()) {
                        Object content = data.get(key);
                        switch (key) {
                            case "uniq_id":
                                tempUid = (String) content;
                                break;

                            case "msg":
                                tempMsgMap = (Map<String, Object>) content;
                                break;

                            case "myDate":
                                tempModifiedDate = (Date) content;
                                break;
                        }
                    }

                    // Cache read and saved back unchanged; the loop only logs.
                    List<ChatMessageContent> chatMessageContents = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), thisRadio.getSlug());
                    for (int i = 0; i < chatMessageContents.size(); i++) {

                        if (chatMessageContents.get(i).getUUID().equalsIgnoreCase(tempUid)) {
                            ARNLog.e(TAG, "K image compressed :   media file = " + f + " thumbnail file = " + f);
                        }
                    }

                    PrefUtils.saveLastNMessagesToSP(getApplicationContext(), chatMessageContents, thisRadio.getSlug());

                    compressedImageFileToS3(f, f, data, inputText, thisRadio);
                    break;

                case "VIDEO":
                    ARNLog.e(TAG, "KGA compress/resize and upload video ");
                    File mediaFile = null;
                    File thumbnailFile = null;
                    try {
                        // Videos need a File for the source and another for the thumbnail, written
                        // from the bitmap taken in onActivityResult.
                        mediaFile = FileUtil.from(this, AppConstants.selectedUri);
                        ARNLog.e(TAG, "KGA media1 File...:::: uti - " + mediaFile.getPath() + " file -" + mediaFile + " : " + mediaFile.exists());
                        thumbnailFile = image.prepareImageFile(AppConstants.bitmapThumbnail);
                        ARNLog.e(TAG, "KGA thumbnail File...:::: uti - " + thumbnailFile.getPath() + " file -" + thumbnailFile + " : " + thumbnailFile.exists());
                    } catch (IOException e) {
                        e.printStackTrace();
                        ARNLog.e(TAG, "KGA video exception e : " + e);
                    }

                    String mediaFileStr = mediaFile.getPath();
                    String thumbnailFileStr = thumbnailFile.getAbsolutePath();

                    RequestBody mFile = RequestBody.create(MediaType.parse("*/*"), mediaFile);
                    RequestBody mthumbnailFile = RequestBody.create(MediaType.parse("*/*"), thumbnailFile);

                    ARNLog.e(TAG, "KGA sendToApi: media1 video " + mediaFile.getPath() + " --- thumb:" + thumbnailFile.getPath());

                    MultipartBody.Part MVideo = MultipartBody.Part.createFormData("video", mediaFile.getName(), mFile);
                    MultipartBody.Part MthumbImg = MultipartBody.Part.createFormData("videoThumbnail", thumbnailFile.getName(), mthumbnailFile);

                    allMediaList.add(MVideo);
                    allMediaList.add(MthumbImg);

                    Date modifiedDate = new Date();

                    ARNLog.e(TAG, "K single thumbnail form upload gallery video : " + thumbnailFileStr);

                    // The row is shown and cached with the local video path and thumbnail path, as
                    // for camera videos.
                    data = storeOUTGOINgVIDEOsMessageToFirestoreDummy(inputText, thisRadio.getId() + "", thisRadio.getSlug().trim(),
                            mediaFileStr, thumbnailFileStr, thisRadio, mediaFile, false);

                    long mediaSize = mediaFile.length();
                    AppUtils.getMediaFileSize(mediaSize);

                    //FOR COMPRESSION
                    File destFile = new File(Environment.getExternalStorageDirectory() + File.separator + "ARN_Play");
                    destFile.mkdirs();

                    ARNLog.e(TAG, "4-1 inputText:  " + inputText);

                    // Same compression and upload path as camera videos.
                    VideoCompressAsyncTask compressAsyncTask = new VideoCompressAsyncTask(this, data, thisRadio, inputText);
                    compressAsyncTask.execute(mediaFile.getPath(), destFile.getPath(), inputText);

                    break;
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public void compressedImageFileToS3(File selectedImage, File thumbnailFile, Map<String, Object> returnedObj,
                                        String inputText, final Radio thisRadio) {

        // Uploads the image and its thumbnail as multipart parts named "image" and
        // "image_thumbnail", with the slug as a plain-text part. With a response body, the
        // returned media and thumbnail URLs complete the message through
        // storeOUTGOINgIMAGEsMessageToFirestoreActual. Each response and network failure ends in
        // setToDefault; an exception while building the request is only printed.
        try {

            ARNLog.e(TAG, "K upload compressed imgage  ");
            RequestBody mFile = RequestBody.create(MediaType.parse("*/*"), selectedImage);
            RequestBody mthumbnailFile = RequestBody.create(MediaType.parse("*/*"), thumbnailFile);
            ARNLog.e(TAG, "K sendToApi: media 2" + selectedImage.getPath() + " --- thumb:" + thumbnailFile.getPath());

            List<MultipartBody.Part> allMediaList = new ArrayList<>();

            MultipartBody.Part MImage = MultipartBody.Part.createFormData("image", selectedImage.getName(), mFile);
            MultipartBody.Part MthumbImg = MultipartBody.Part.createFormData("image_thumbnail", thumbnailFile.getName(), mthumbnailFile);
            allMediaList.add(MImage);
            allMediaList.add(MthumbImg);

            // The slug travels as its own text/plain part next to the two files.
            RequestBody rb = RequestBody.create(MediaType.parse("text/plain"), thisRadio.getSlug());

            ApiFileUpload service =
                    ServiceGenerator.createService(ApiFileUpload.class);

            ARNLog.e(TAG, "K sendToApi:  " + allMediaList);

            Call<ImageUploadResponse> call = service.uploadMultipleFilesDynamic(rb, allMediaList);
            // Retrofit runs the call off the main thread and delivers both callbacks back on it,
            // so views can be touched in them.
            call.enqueue(new Callback<ImageUploadResponse>() {
                @Override
                public void onResponse(Call<ImageUploadResponse> call, Response<ImageUploadResponse> response) {
                    ARNLog.e(TAG, "K  onResponse: " + call.toString());
                    ARNLog.e(TAG, "K  onResponse: " + response.toString());

                    if (response.body() != null) {
                        try {
                            ARNLog.e(TAG, "K onResponse: object " + JsonUtil.toJson(response.body()));

                            // Round-trips the body through JSON into a new ImageUploadResponse
                            // before reading the URLs.
                            ImageUploadResponse imageUploadResponse = JsonUtil.toModel(JsonUtil.toJson(response.body()), ImageUploadResponse.class);

                            ARNLog.e(TAG, "K  camera resp thumbnail url : " + imageUploadResponse.getMediaUrl());
                            ARNLog.e(TAG, "K  camera resp media url : " + imageUploadResponse.getThumbnailUrl());

                            // temp is the uploaded media URL and temp2 the thumbnail URL; both
                            // replace the local paths in the final write.
                            String temp = imageUploadResponse.getMediaUrl();
                            String temp2 = imageUploadResponse.getThumbnailUrl();
                            ARNLog.e(TAG, "K onResponse: " + inputText);

                            String tempUid = "";
                            Date tempModifiedDate = null;
                            Map<String, Object> tempMsgMap = null;
                            // Recovers the UUID, map and date made by the Dummy step, so the
                            // Firestore write matches the entry already on screen.
                            for (String key : returnedObj.keySet()) {
                                Object content = returnedObj.get(key);
                                switch (key) {
                                    case "uniq_id":
                                        tempUid = (String) content;
                                        break;

                                    case "msg":
                                        tempMsgMap = (Map<String, Object>) content;
                                        break;

                                    case "myDate":
                                        tempModifiedDate = (Date) content;
                                        break;
                                }
                            }

                            // Cache read and saved back unchanged; the loop only logs.
                            List<ChatMessageContent> chatMessageContents = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), thisRadio.getSlug());
                            for (int i = 0; i < chatMessageContents.size(); i++) {

                                if (chatMessageContents.get(i).getUUID().equalsIgnoreCase(tempUid)) {
                                    ARNLog.e(TAG, "K image saved to s3 :   media url = " + temp + " thumbnail url = " + temp2);
                                }
                            }

                            PrefUtils.saveLastNMessagesToSP(getApplicationContext(), chatMessageContents, thisRadio.getSlug());

                            // Puts the remote URLs into the Dummy's map and writes it; on success
                            // the cached entry gets its document id and URLs.
                            storeOUTGOINgIMAGEsMessageToFirestoreActual(inputText, thisRadio.getId() + "", thisRadio.getSlug().trim(),
                                    temp, temp2, tempMsgMap, tempUid, tempModifiedDate, thisRadio);

                            setToDefault();

                        } catch (Exception e) {
                            e.printStackTrace();
                            ARNLog.e(TAG, "K exception3: " + e.toString());
                            setToDefault();
                        }
                    } else {
                        // A response without a body still resets the input and preview; the local
                        // entry keeps its local paths and gets no document id.
                        setToDefault();
                    }
                }

                @Override
                public void onFailure(Call<ImageUploadResponse> call, Throwable t) {
                    // A network failure also resets the composer; progressImage stays raised,
                    // since only the final write clears it.
                    setToDefault();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendCompressedVideoFileToS3(File selectedImage, File thumbnailFile, Map<String, Object> returnedObj,
                                            String inputText, final Radio thisRadio) {
        // Uploads the compressed video and its thumbnail as "video" and "videoThumbnail" parts
        // with the slug. Unlike the image path it checks NetworkUtil.isConnected first. Every
        // failure clears isVideoUploading and runs setToDefault; on success the flag is cleared
        // later by storeOUTGOINgVIDEOsMessageToFirestoreActual.
        try {

            ARNLog.e(TAG, "K video --> started s3");

            if (NetworkUtil.isConnected) {
                RequestBody mFile = RequestBody.create(MediaType.parse("*/*"), selectedImage);
                RequestBody mthumbnailFile = RequestBody.create(MediaType.parse("*/*"), thumbnailFile);
                ARNLog.e(TAG, "K sendToApi: media 1" + selectedImage.getPath() + " --- thumb:" + thumbnailFile.getPath());

                List<MultipartBody.Part> allMediaList = new ArrayList<>();

                MultipartBody.Part MImage = MultipartBody.Part.createFormData("video", selectedImage.getName(), mFile);
                MultipartBody.Part MthumbImg = MultipartBody.Part.createFormData("videoThumbnail", thumbnailFile.getName(), mthumbnailFile);

                allMediaList.add(MImage);
                allMediaList.add(MthumbImg);


                RequestBody rb = RequestBody.create(MediaType.parse("text/plain"), thisRadio.getSlug());

                ApiFileUpload service =
                        ServiceGenerator.createService(ApiFileUpload.class);

                ARNLog.e(TAG, "K sendToApi:  " + allMediaList);

                Call<ImageUploadResponse> call = service.uploadMultipleFilesDynamic(rb, allMediaList);
                // Callbacks arrive on the main thread, like the image upload's.
                call.enqueue(new Callback<ImageUploadResponse>() {
                    @Override
                    public void onResponse(Call<ImageUploadResponse> call, Response<ImageUploadResponse> response) {
                        ARNLog.e(TAG, "K  onResponse: from s3 " + call.toString());
                        ARNLog.e(TAG, "K  onResponse: " + response.toString());

                        if (response.body() != null) {
                            try {

                                ARNLog.e(TAG, "K onResponse: object " + JsonUtil.toJson(response.body()));

                                ImageUploadResponse imageUploadResponse = JsonUtil.toModel(JsonUtil.toJson(response.body()), ImageUploadResponse.class);

                                ARNLog.e(TAG, "K  camera resp thumbnail url : " + imageUploadResponse.getMediaUrl());
                                ARNLog.e(TAG, "K  camera resp media url : " + imageUploadResponse.getThumbnailUrl());

                                ARNLog.e(TAG, "K video --> success s3");


                                String temp = imageUploadResponse.getMediaUrl();
                                String temp2 = imageUploadResponse.getThumbnailUrl();
                                ARNLog.e(TAG, "K onResponse 4 : " + inputText);

                                String tempUid = "";
                                Date tempModifiedDate = null;
                                Map<String, Object> tempMsgMap = null;
                                // Same recovery of the Dummy's UUID, map and date as in the image
                                // upload.
                                for (String key : returnedObj.keySet()) {
                                    Object content = returnedObj.get(key);
                                    switch (key) {
                                        case "uniq_id":
                                            tempUid = (String) content;
                                            break;

                                        case "msg":
                                            tempMsgMap = (Map<String, Object>) content;
                                            break;

                                        case "myDate":
                                            tempModifiedDate = (Date) content;
                                            break;
                                    }
                                }

                                // Cache read and saved back unchanged; the loop only logs the
                                // document id of the matching entry.
                                List<ChatMessageContent> chatMessageContents = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), thisRadio.getSlug());
                                for (int i = 0; i < chatMessageContents.size(); i++) {

                                    if (chatMessageContents.get(i).getUUID().equalsIgnoreCase(tempUid)) {
                                        ARNLog.e(TAG, "K video ---> after s3  ---> message doc id is = " + chatMessageContents.get(i).getMessageDocId());
                                    }
                                }

                                PrefUtils.saveLastNMessagesToSP(getApplicationContext(), chatMessageContents, thisRadio.getSlug());

                                // Writes the Dummy's map with the remote URLs; the UUID links the
                                // write to the row already shown.
                                storeOUTGOINgVIDEOsMessageToFirestoreActual(inputText, thisRadio.getId() + "", thisRadio.getSlug().trim(),
                                        temp, temp2, tempMsgMap, tempUid, tempModifiedDate, thisRadio);

                                setToDefault();

                            } catch (Exception e) {
                                e.printStackTrace();
                                ARNLog.e(TAG, "K exception3: " + e.toString());
                                ARNLog.e(TAG, "K interrupted S3 for video due to exception processing S3 response ");
                                ARNLog.e(TAG, "K video --> interrupted s3 1");
                                AppConstants.isVideoUploading = false;
                                setToDefault();
                            }
                        } else {
                            // No body means no write; the row keeps its local paths and the
                            // composer is reset.
                            ARNLog.e(TAG, "K interrupted S3 for video due to empty response ");
                            ARNLog.e(TAG, "K video --> intrerrupted s3 2");
                            AppConstants.isVideoUploading = false;
                            setToDefault();
                        }
                    }

                    @Override
                    public void onFailure(Call<ImageUploadResponse> call, Throwable t) {
                        ARNLog.e(TAG, "K interrupted S3 for video due to internet ");
                        ARNLog.e(TAG, "K video --> failure s3 ");
                        AppConstants.isVideoUploading = false;
                        setToDefault();
                    }
                });
            } else {
                // Offline: the local entry keeps its local paths and no Firestore document is
                // written.
                ARNLog.e(TAG, "K interrupted S3 for video due to internet ");
                ARNLog.e(TAG, "K video --> interrupted  s3 4");
                AppConstants.isVideoUploading = false;
                setToDefault();
            }

        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K interrupted video upload due to exception : " + e);
            setToDefault();
        }
    }

    public void setToDefault(){
        // Returns the composer to plain text: empty box, no camera media, hidden preview and TEXT
        // mode. AppConstants.selectedUri, mediaType and bitmapThumbnail are left as they are.
        try{
            etTextInput.setText("");
            ChatMediaVariables.clear();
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

        // Handles the two launches made here: 987 for the gallery picker and 222 for the camera.
        // Neither branch checks resultCode, and any other request code without a matching 0 or 1
        // case shows the "haven't picked" toast.
        try {   // result of the gallery picker or the camera

            ARNLog.e(TAG,"K onActivityResult inside onActivity Result "+requestId+" "+resultCode+" data : "+(data != null ? data.getExtras() : null));

            if (requestId == 987) {

                ARNLog.e(TAG,"K onActivityResult received requestCode for IMAGE_VIDEO_PICKER_SELECT");

                if (null !=data) {

                    ARNLog.e(TAG,"K onActivityResult data not null");

                    // getting path for selected file ,  Image or video
                    Uri selectedUri  =  data.getData();
                    // The picked URI is read directly from the result intent.
                    ARNLog.e(TAG,"K onActivityResult data selectedUri = "+selectedUri);

                    String[] filepath = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.MIME_TYPE};

                    // Asks the content resolver for the file path and MIME type of the picked URI.
                    // Only the MIME type steers the flow; the path is only logged. A null cursor
                    // or absent type throws and leaves the previous selection in place.
                    Cursor cursor = getContentResolver().query(selectedUri, filepath, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filepath[0]);
                    int fileType = cursor.getColumnIndex(filepath[1]);
                    String mediaPath = cursor.getString(columnIndex);
                    String mediaType = cursor.getString(fileType);
                    cursor.close();


                    // Types are matched by prefix, so "image/gif" counts as an image and
                    // "video/mp4" as a video. Any other type leaves mediaType unchanged but still
                    // records the URI, and the preview then uses the earlier mediaType.
                    if (mediaType.startsWith("image")) {

                        ARNLog.e(TAG, "K onActivityResult received image , contentPath = "+mediaPath );

                        // this is image
                        AppConstants.mediaType = "IMAGE";      // send image
                        // Thumbnail bitmap kept in AppConstants for the preview and, for images,
                        // read again by nothing else but the preview.
                        Bitmap bitmap = AppUtils.getThumbnail(getApplicationContext(),selectedUri);
                        ARNLog.e(TAG, "K onActivityResult bitmap got = "+bitmap );
                        AppConstants.bitmapThumbnail = bitmap;
                    }
                    else if (mediaType.startsWith("video")) {

                        ARNLog.e(TAG, "K onActivityResult received  video , contentPath = "+mediaPath );

                        // this is video
                        AppConstants.mediaType = "VIDEO";     // send video

                        // getFrameAtTime with no argument returns a representative frame. It is
                        // shown in the preview and later written to the thumbnail file that
                        // uploadGalleryOutput sends.
                        MediaMetadataRetriever mMMR = new MediaMetadataRetriever();
                        // context or activity as argument
                        mMMR.setDataSource(this, selectedUri);
                        Bitmap bitmap = mMMR.getFrameAtTime();
                        AppConstants.bitmapThumbnail = bitmap;
                        ARNLog.e(TAG, "K onActivityResult bitmap got V = "+bitmap );

                        // The same frame is also saved as a file, kept in
                        // AppConstants.thumbnailUrlVideo next to a File built from the URI's path.
                        File thumbnail = new Image().prepareImageFile(bitmap);

                        ARNLog.e(TAG, "K onActivityResult video thumbnail = "+thumbnail );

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

                // The preview is refreshed only for a picked item. A cancelled picker (null data)
                // leaves the preview as it was, so an earlier selection is not shown again.
                if (null != data) receivedDataFromGallery(null);

            }else if (requestId == 222) {  // returned from camera

                ARNLog.e(TAG,"K onActivityResult inside return from camera 222 ");

                // The camera leaves its result in ChatMediaVariables, so the result intent is not
                // read here.
                receivedDataFromCamera(null);
            }

            else if (requestId == 0 && resultCode == RESULT_OK && null!=data) {
                ARNLog.e(TAG,"K onActivityResult requestCode = 0 ");
            } else if (requestId == 1 && resultCode == RESULT_OK && null!=data) {
                ARNLog.e(TAG,"K onActivityResult requestCode = 1 ");
            }
            else{
                // Reached for any request code other than 987, 222, 0 or 1, and for 0 or 1 without
                // RESULT_OK and data.
                Toast.makeText(MessagingActivity.this, "You haven't picked Image/Video", Toast.LENGTH_LONG).show();
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void receivedDataFromGallery(Object object){
        // The argument is ignored; only the preview is rebuilt from the AppConstants state.
        try{
            ARNLog.e(TAG,"KGA received data from gallery ");

            loadGalleryPreview();


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void receivedDataFromCamera(Object object){
        // The argument is ignored; only the preview is rebuilt from ChatMediaVariables.
        try{
            ARNLog.e(TAG,"K CA received data from Camera ");
            loadCameraPreview();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // preview loading for gallery selection

    private void loadGalleryPreview() {
        // Shows the pending gallery item and sets messageType, so the next send uploads it. IMAGE
        // hides the play button and VIDEO shows it; both display bitmapThumbnail. An unknown
        // mediaType hides the preview and leaves messageType unchanged.
        try {
            ARNLog.e(TAG,"K loadGalleryPreview selectedUri : "+AppConstants.selectedUri);

            if (AppConstants.selectedUri != null) {  // this means image / video is selected

                ARNLog.e(TAG,"K loadGalleryPreview selectedUri not null and is : "+AppConstants.selectedUri);

                previewView.setVisibility(View.VISIBLE);
                previewWvView.setVisibility(View.GONE);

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
        // Shows the captured file. For an image the full file is decoded into the preview; for a
        // video its thumbnail file is. A type that is neither leaves the preview visible in TEXT
        // mode, so a later send ignores the media.
        try {
            ARNLog.e(TAG,"K loadCameraPreview media file : "+ChatMediaVariables.mediaFile);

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

                    ARNLog.e(TAG,"K loadCameraPreview thumbnail = "+ChatMediaVariables.thumbFile.getAbsolutePath());

                    Bitmap bitmap = BitmapFactory.decodeFile(ChatMediaVariables.thumbFile.getAbsolutePath());
                    previewImage.setImageBitmap(bitmap);
                    messageType = MessageType.VIDEO;

                }else {
                    messageType = MessageType.TEXT;
                }

                // thumbFile has to be set as well: a null one throws here after messageType was
                // already chosen, and the catch only logs.
                ARNLog.e(TAG,"K loadCameraPreview mediaFile path : "+ChatMediaVariables.mediaFile.getPath());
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
        radio.setId(respAppLoadAPI.getStations().get(0).getId());
        radio.setName(respAppLoadAPI.getStations().get(0).getName());
        radio.setSlug(respAppLoadAPI.getStations().get(0).getSlug());
        callAutoReplyOrSyncAPI("TEXT","tag-911","test-text text test msg",AppUtils.getGeneratedRandomNumber(), AppUtils.getMyDateTimeInUTC() ,"8",AppUtils.getGeneratedRandomNumber(),radio);
    }

    public void callAutoReplyOrSyncAPI(String msgType, String slug, String msgText, String uUID,String createdOn,String stationId, String docId, final Radio radio){

        // Builds a sync body from the arguments plus fixed fields: env "Production", os "Android",
        // an empty syncAt, toServer 1 and isStationApp 1. The name, number and user document id
        // come from preferences. The store methods below build the same body inline instead.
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
        // Passes the body to the presenter. The result comes back through
        // onAutoReplyOrSyncMessageChatSuccess or onAutoReplyOrSyncMessageChatFailure, with the
        // same Radio handed back on success.
        mChatAutoReplyOrSyncMessagePresenter.autoReplyOrSyncMessage(stationId, autoReplyOrSyncBody , radio);
    }

    @Override
    public void showWait() {
        // Progress callbacks from the presenters; they only log and show no indicator.
        ARNLog.e(TAG," show wait ");
    }

    @Override
    public void removeWait() {
        ARNLog.e(TAG," remove wait ");
    }

    @Override
    public void onAutoReplyOrSyncMessageChatFailure(Object error) {
        // A failed auto-reply/sync call is only logged; the user's message stays cached and in
        // Firestore.
        ARNLog.e(TAG," auto reply / message sync  API fail : "+error);
    }

    @Override
    public void onAutoReplyOrSyncMessageChatSuccess(AutoReplyOrSyncResponse response, final Radio radio) {

        ARNLog.e(TAG," auto reply / message sync API success : "+JsonUtil.toJson(response));

        // A response without a reply adds nothing. A reply is stored as an incoming message for
        // the Radio that the request carried, which may differ from thisRadio.
        try{
            ARNLog.e(TAG,"K AutoReplyOrSync success: "+JsonUtil.toJson(response));
            if (response.getReply() != null) loadTextAutoReplyMessage(response.getReply(), radio);

        }catch (Exception e){
            e.printStackTrace();
            ARNLog.e(TAG,"K exception at AutoReplyOrSync success : "+e);

        }
    }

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

                // Message types other than 1, 2 and 3 are dropped without storing anything.
                default:

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //   API CALLING WELCOME MESSAGE API

    @Override
    public void onWelcomeMessageChatFailure(Object error) {
        // Without a welcome response the chat simply starts with its cached messages.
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
            // Runs whatever the outcome, so TEXT mode is restored after every welcome response,
            // even one that arrives after media was picked.
            messageType = MessageType.TEXT;
        }
    }

    // load  received message

    private void welcomeMessage(WelcomeMessageResponse response) {
        try{
            // A false status stores nothing. Otherwise 1, 2 and 3 choose text, image or video, and
            // other types are dropped.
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

            // Welcome messages always belong to thisRadio, whose id and trimmed slug select the
            // cache entry and the Firestore path.
            storeINCOMINgVIDEOsMessageToFirestore(response, ""+thisRadio.getId(), thisRadio.getSlug().trim(),thisRadio);

        }catch (Exception e){
            e.printStackTrace();
            ARNLog.e(TAG,"K exceptionis: "+e);
        }

    }

    private void loadTextImageWelcomeMessage(WelcomeMessageResponse response) {
        try{

            // Same routing for a welcome image, using thisRadio's id and trimmed slug.
            storeINCOMINgIMAGEsMessageToFirestore(response, ""+thisRadio.getId(), thisRadio.getSlug().trim(),thisRadio);

        }catch (Exception e){
            e.printStackTrace();
            ARNLog.e(TAG,"K exception is: "+e);
        }
    }

    private void loadTextWelcomeMessage(WelcomeMessageResponse response) {
        try{

            // Same routing for a welcome text, using thisRadio's id and trimmed slug.
            storeINCOMINgTEXTsMessageToFirestore(response, ""+thisRadio.getId(), thisRadio.getSlug().trim(),thisRadio);

        }catch (Exception e){
            e.printStackTrace();
            ARNLog.e(TAG,"K exception is: "+e);
        }
    }



    //  OUT GOING TEXT MESSAGE TO FIRESTORE

    public void storeOUTGOINgTEXTsMessageToFirestore(String msgText, String currentSelectedradioId, String currentSelectedRadioSlugName, Radio radio) {
        // Builds the Firestore map and the local ChatMessageContent side by side from the same
        // values, shows the row at once, caches it, then writes the map. The random UUID is the
        // only link between the cached copy and the later Firestore document.
        try{
            Map<String, Object> outgoingtextMessage = new HashMap<>();
            ChatMessageContent chatMessageOut = new ChatMessageContent();

            String uuid = UUID.randomUUID().toString();

            ARNLog.e(TAG,"K uuid of outgoing text : "+uuid);

            outgoingtextMessage.put("UUID",uuid);
            chatMessageOut.setUUID(uuid);

            // The same Date goes to Firestore, the cache and, formatted, the sync body, so all
            // three agree.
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
            // toServer true marks a message sent by the user; the loaders use it to pick the
            // VIEW_MY_MSG_* view types.
            outgoingtextMessage.put("toServer", true);
            chatMessageOut.setToServer(true);
            outgoingtextMessage.put("userDocId", PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));
            chatMessageOut.setUserDocId(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));
            chatMessageOut.setViewType(AdapterChat.VIEW_MY_MSG_TEXT);

            // update adapter
            sendTextToAdapter(chatMessageOut);

            // The cache capacity here is AppConstants.limitMessages, while most other store
            // methods use a fixed 10.
            List<ChatMessageContent> chatMessageContentList = new ArrayList<>();

            if(PrefUtils.hasKey(getApplicationContext(),currentSelectedRadioSlugName)){   //if shared prerefences has same timeline data then use that otherwise just add latest message to new list
                if(PrefUtils.getLastNMessagesFromSP(getApplicationContext(),currentSelectedRadioSlugName) != null ){

                    chatMessageContentList = PrefUtils.getLastNMessagesFromSP(getApplicationContext(),currentSelectedRadioSlugName);

                    if(chatMessageContentList.size() < AppConstants.limitMessages){      // if value of chatlist is less than Limit keep adding messages to chat

                        chatMessageContentList.add(chatMessageOut);
                        // restore to SP

                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(), chatMessageContentList,currentSelectedRadioSlugName);   // save messages to sp

                    }else {     // remove first element then keep adding messsages

                        // When the cache is full the oldest entry is dropped first, so its size
                        // stays at the limit. Example with a limit of 10: 10 cached entries become
                        // 9, then 10 again with this message last.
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

            // Written to stations/{slug}/users/{userDocId}/messages with an id that Firestore
            // generates, which the success listener copies into the cache.
            StationApplication.db.collection("stations")
                    .document(currentSelectedRadioSlugName)
                    .collection("users")
                    .document(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()))
                    .collection("messages")
                    .add(outgoingtextMessage)   // this one is message sent by user
                    .addOnSuccessListener(documentReference -> {

                        // Lowered only here and for an empty text; a failed write leaves it
                        // raised.
                        ChatActions.isSending = false;

                        ARNLog.e(TAG,  "K outgoing Message Document Snapshot added with ID: " + documentReference.getId());

                        // store the doc id on the sent message and mark it delivered
                        List<ChatMessageContent> chatMessageContentsListupdated = PrefUtils.getLastNMessagesFromSP(getApplicationContext(),currentSelectedRadioSlugName);
                        // Looks the entry up by UUID in a fresh read of the cache, so the stored
                        // copy, not the local object, gets the id and the delivered mark.
                        for(int i = 0; i< chatMessageContentsListupdated.size() ; i++){

                            if(chatMessageContentsListupdated.get(i).getUUID().equalsIgnoreCase(uuid)){
                                chatMessageContentsListupdated.get(i).setMessageDocId(documentReference.getId());
                                ARNLog.e(TAG,"K doc id saved to this message "+ documentReference.getId() +"  size: "+chatMessageContentsListupdated.size());
                                chatMessageContentsListupdated.get(i).setDelivered(true);
                            }
                        }

                        // restore to SP

                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(), chatMessageContentsListupdated,currentSelectedRadioSlugName);   // save messages to sp
                        // Stores the text, time and type of the newest cached entry under the
                        // slug's lastMsg keys.
                        saveLastMessageToSP(chatMessageContentsListupdated,currentSelectedRadioSlugName);

                        // With the flag false only the paging queries are refreshed; the cache is
                        // not overwritten.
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
                        // createdOn is sent as "yyyy-MM-dd HH:mm:ss" in the device's default time
                        // zone, from the same Date stored with the message.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String date1 = format.format(date);
                        ARNLog.e(TAG,"K date going in auto sync is :  : "+date1);
                        bodyAR.setCreatedOn(date1);
                        bodyAR.setStationId(currentSelectedradioId);
                        bodyAR.setFullname(PrefUtils.getUserNameFromSP(getApplicationContext()));
                        // The new Firestore id goes to the API as docId, next to the message UUID.
                        bodyAR.setDocId(documentReference.getId());
                        bodyAR.setIsStationApp(1);

                        // An auto reply comes back through onAutoReplyOrSyncMessageChatSuccess and
                        // is stored as an incoming message.
                        hitAutoReplyOrSyncAPI(currentSelectedradioId,bodyAR,radio);

                    })
                    .addOnFailureListener(e -> ARNLog.e(TAG,"K Message Error adding document" + e));

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * First half of an image send. It shows the row and caches it with local paths as mediaUrl and
     * thumbnailUrl, but writes nothing to Firestore. It returns "uniq_id", "myDate" and "msg" (the
     * Firestore map) for storeOUTGOINgIMAGEsMessageToFirestoreActual, or null if anything throws.
     */
    public Map<String,Object> storeOUTGOINgIMAGEsMessageToFirestoreDummy
            (final String messageToSend, final String stationId,final String statioSlug1,final String img_url,final String thUrl,final Radio radio ){

        try{

            //firestore

            ChatMessageContent currentMsg = new ChatMessageContent();
            // The map is for the later Firestore write and the object for the adapter and cache
            // now; both receive the same values.
            Map<String, Object> msg= new HashMap<>();


            List<ChatMessageContent> savedMessages = new ArrayList<>();


            String uniqueID = UUID.randomUUID().toString();
            msg.put("UUID", uniqueID);
            currentMsg.setUUID(uniqueID);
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
            currentMsg.setViewType(AdapterChat.VIEW_MY_MSG_IMAGE);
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

            // Remembers this station as the one last chatted with, by slug and by id.
            PrefUtils.storeUserChatStationSlugIdToSP(getApplicationContext(),statioSlug1);
            PrefUtils.storeUserChatStationIdToSP(getApplicationContext(),stationId);


            // These keys are read back by uploadCameraOutput, uploadGalleryOutput, the upload
            // callbacks and VideoCompressAsyncTask.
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

    public void storeOUTGOINgIMAGEsMessageToFirestoreActual (final String messageToSend, final String stationId,final String statioSlug1,final String img_url,final String thUrl,Map<String,Object> msg,String uniqueID,Date myDate,Radio radio)
    {


        // Second half of an image send. It adds the remote URLs to the map built by the Dummy step
        // and writes it, so the document carries the Dummy's UUID and creation date. On success
        // the cached entry with that UUID gets the document id and remote URLs in place of the
        // local paths.
        try{

            //firestore

            msg.put("mediaUrl", img_url);
            msg.put("thumbnailUrl", thUrl);

            // The gallery thumbnail bitmap is released once the URLs exist.
            AppConstants.bitmapThumbnail = null;
            // Written under the slug and the user document id from preferences; this write happens
            // only after the upload has returned URLs.
            StationApplication.db.collection("stations").document(statioSlug1).collection("users").document(PrefUtils.getUserDocumentIdFromSP(getApplicationContext())).collection("messages").add(msg)
                    .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                        @Override
                        public void onSuccess(DocumentReference documentReference) {
                            ARNLog.e(TAG,"K Outgoing Message DocumentSnapshot added with ID: " + documentReference.getId());

                            //get all saved messages from shared preferences
                            List<ChatMessageContent> existingMessages = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), statioSlug1);
                            for (int i = 0; i < existingMessages.size(); i++)
                            {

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
                            // The newest cached entry becomes the slug's preview.
                            saveLastMessageToSP(existingMessages,statioSlug1);

                            PrefUtils.storeUserChatStationSlugIdToSP(getApplicationContext(),statioSlug1);
                            PrefUtils.storeUserChatStationIdToSP(getApplicationContext(),stationId);
                            // Refreshes paging only; updateSyncAtUI below rebuilds the list from
                            // the cache with the new URLs.
                            getAllMessagesFromFirestore(false,statioSlug1);

                            // The image progress flag is cleared here and on failure.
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
                            mBodyAutoSync.setToServer(1);
                            mBodyAutoSync.setThumbnailUrl(thUrl);
                            mBodyAutoSync.setMediaUrl(img_url);
                            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // myDate is the Dummy's creation time, so the sync body and the
                            // Firestore document carry the same moment even though the upload took
                            // time in between.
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
                        // On failure a log is written and the progress flag is reset. The local
                        // copy keeps no messageDocId.
                        @Override
                        public void onFailure(Exception e) {
                            ARNLog.e(TAG,"K Message Error adding document"+e);
                            // Cleared on failure as well, so the image progress state never stays
                            // raised after a finished write attempt.
                            AppConstants.progressImage = false;
                        }
                    });



        }
        catch (Exception e){
            e.printStackTrace();
        }



    }

    /**
     * First half of a video send. It raises the video upload flags, shows the row (or only
     * refreshes the list when isSyncOnly), and caches the entry with its local paths also kept as
     * local media and thumbnail URLs, plus the File. Nothing is written to Firestore; the map,
     * UUID and date are returned for storeOUTGOINgVIDEOsMessageToFirestoreActual, or null on an
     * exception.
     */
    public Map<String,Object> storeOUTGOINgVIDEOsMessageToFirestoreDummy(final String messageToSend, final String stationId,final String statioSlug1,final String img_url,final String thUrl,final Radio radio,final File mvideo,final boolean isSyncOnly ){

        try{

            //firestore
            ARNLog.e(TAG,"K video --> started saving to local ");

            // isVideoUploading is cleared on every failure and on success of the final write;
            // videoUploadStarted is not cleared in this class.
            AppConstants.videoUploadStarted = true;
            AppConstants.isVideoUploading = true;



            ChatMessageContent currentMsg = new ChatMessageContent();
            // As in the image Dummy, the map and the object are filled with the same values.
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
            // The local copies stay on the entry after the remote URLs replace mediaUrl and
            // thumbnailUrl.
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
            currentMsg.setViewType(AdapterChat.VIEW_MY_MSG_VIDEO);
            //show the message on ui, or only refresh the sync state

            if(!isSyncOnly){

                // Both callers pass isSyncOnly false, so the row is added to the adapter here.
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

            // Remembers this station as the last one chatted with, as the image Dummy does.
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

    public void storeOUTGOINgVIDEOsMessageToFirestoreActual(final String messageToSend, final String stationId,final String statioSlug1,final String img_url,final String thUrl,Map<String,Object> msg,String uniqueID,Date myDate,Radio thisRadio){



        // Second half of a video send. It writes the Dummy's map with the remote URLs only while
        // NetworkUtil.isConnected, and every outcome clears isVideoUploading.
        try{

            //firestore

            msg.put("mediaUrl", img_url);
            msg.put("thumbnailUrl", thUrl);

            AppConstants.bitmapThumbnail = null;

            ARNLog.e(TAG,"K video --> saving to fs started ");
            if(NetworkUtil.isConnected){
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
                                // The flag is already cleared before the cache is saved and the
                                // list refreshed.
                                PrefUtils.saveLastNMessagesToSP(getApplicationContext(), existingMessages,statioSlug1);
                                saveLastMessageToSP(existingMessages,statioSlug1);

                                PrefUtils.storeUserChatStationSlugIdToSP(getApplicationContext(),statioSlug1);
                                PrefUtils.storeUserChatStationIdToSP(getApplicationContext(),stationId);
                                getAllMessagesFromFirestore(false,statioSlug1);
                                // Rebuilds the list from the cache, so the row now shows the
                                // remote URLs and carries the document id.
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
                // Offline: no write happens, and the entry keeps its local paths without a
                // document id.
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

    public void storeOUTGOINgIMAGEsMessageToFirestore(String messageToSend, String stationId,
                                                      String stationSlug,String mediaUrl,String thumbnailUrl,Radio thisRadio)
    {
        // Stores an outgoing image whose media and thumbnail URLs are already remote, in one step:
        // show, cache (at most 10 entries), write, then on success record the document id, refresh
        // and call the sync API. Unlike the Dummy and Actual pair it does not touch progressImage.
        try
        {
            Map<String, Object> city = new HashMap<>();

            ChatMessageContent chatMessageContent = new ChatMessageContent();

            List<ChatMessageContent> mSingleMessageArrayList = new ArrayList<>();

            String uuid = UUID.randomUUID().toString();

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

            city.put("userDocId", PrefUtils.getUserDocumentIdFromSP(getApplicationContext())); chatMessageContent.setUserDocId(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));

            // outgoing image view type
            chatMessageContent.setViewType(AdapterChat.VIEW_MY_MSG_IMAGE);

            // send IMAGE UI  outgoing
            sendImageMsgToAdapter(chatMessageContent);



            // Capped at 10 entries; when full the oldest is dropped before this one is appended.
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
                // Only the document id is added to the cache; the URLs were final from the start.
                @Override
                public void onSuccess(DocumentReference documentReference) {
                    ARNLog.e(TAG, "K Outgoing Message DocumentSnapshot added with ID: " + documentReference.getId());


                    // Last  N messages (10 messages) set to SP

                    List<ChatMessageContent> mSingleMessageArrayList = PrefUtils.getLastNMessagesFromSP(getApplicationContext(),stationSlug);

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

                    // Update SP
                    PrefUtils.storeUserChatStationSlugIdToSP(getApplicationContext(), stationSlug);
                    PrefUtils.storeUserChatStationIdToSP(getApplicationContext(), stationId);


                    // Rebuilds the list from the cache after the id is saved.
                    updateSyncAtUI();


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
                    mAutoReplyOrSyncBody.setToServer(1);

                    // The remote URLs go into the sync body next to the Firestore document id.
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


                    ARNLog.e(TAG, "3 messageToSend : " + messageToSend);


                    hitAutoReplyOrSyncAPI(stationId,mAutoReplyOrSyncBody,thisRadio);



                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // A failed write is only logged; the cached entry keeps no document id and no
                    // sync call is made.
                    ARNLog.e(TAG, "K Message Error adding document" + e);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void storeOUTGOINgVIDEOsMessageToFirestore(String messageToSend, String stationId,
                                                      String stationSlug,String mediaUrl,String thumbnailUrl,Radio thisRadio)
    {
        // Video counterpart of storeOUTGOINgIMAGEsMessageToFirestore for URLs that are already
        // remote. It leaves isVideoUploading and videoUploadStarted alone.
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
            chatMessageContent.setViewType(AdapterChat.VIEW_MY_MSG_VIDEO);



            // send VIDEO UI  outgoing
            sendVideoMsgToAdapter(chatMessageContent);



            // Same 10-entry cap as the image version.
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
                // Same success handling as the image version: document id into the cache, list
                // refresh and a VIDEO sync call.
                @Override
                public void onSuccess(DocumentReference documentReference) {
                    ARNLog.e(TAG, "K Outgoing Message DocumentSnapshot added with ID: " + documentReference.getId());


                    // Last  N messages (10 messages) set to SP

                    List<ChatMessageContent> mSingleMessageArrayList = PrefUtils.getLastNMessagesFromSP(getApplicationContext(),stationSlug);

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



    public void storeINCOMINgTEXTsMessageToFirestore(WelcomeMessageResponse mesg, String stationId,
                                                     String stationSlug,Radio thisRadio)
    {
        // Stores a welcome text as an incoming message: toServer false, the user's own name,
        // number and document id, and the response's buttons and campaign id. It is shown, cached
        // and written to the user's messages collection, but no sync call is made.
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

            // A null or empty text is stored as "", so the row never holds null text.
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
            city.put("stationId", stationId); chatMessageContent.setStationId(stationId);
            city.put("syncAt", ""); chatMessageContent.setSyncAt("");

            // since it is incoming toServer is false
            city.put("toServer", false); chatMessageContent.setToServer(false);
            city.put("userDocId", PrefUtils.getUserDocumentIdFromSP(getApplicationContext())); chatMessageContent.setUserDocId(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));

            // Buttons are stored as a JSON string of the list and counted separately; without
            // buttons the value is null and the count 0. Example: two button blocks give a JSON
            // array string and buttonCounts 2.
            if (mesg.getButtonBlocks()!=null)
            {
                city.put("buttonBlocks", JsonUtil.toJson(mesg.getButtonBlocks()));
                chatMessageContent.setButtonBlocks(JsonUtil.toJson(mesg.getButtonBlocks()));

                ARNLog.e(TAG, "K buttonBlocks:2 " + JsonUtil.toJson(mesg.getButtonBlocks()) );
            } else {
                city.put("buttonBlocks", null);
                chatMessageContent.setButtonBlocks(null);
            }

            if (mesg.getButtonBlocks()!=null)
            {
                city.put("buttonCounts", mesg.getButtonBlocks().size());
                chatMessageContent.setButtonCounts(mesg.getButtonBlocks().size());
            } else {
                city.put("buttonCounts", 0);
                chatMessageContent.setButtonCounts(0);
            }


            // campaignUuid comes from the response's uuid, not from the message UUID generated
            // above.
            city.put("campaignUuid", mesg.getUuid());
            chatMessageContent.setCampaignUuid(mesg.getUuid());


            // incoming text view type
            chatMessageContent.setViewType(AdapterChat.VIEW_OTHERS_MSG);

            sendIncomingMsgToAdapter(chatMessageContent);

            // Capped at 10 entries, the oldest dropped first.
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
                // Success records the document id on the cached entry but does not update the
                // slug's lastMsg preview keys.
                @Override
                public void onSuccess(DocumentReference documentReference) {
                    ARNLog.e(TAG, "K incoming Message Document Snapshot added with ID: " + documentReference.getId());

                    // set doc id to this msg in SP in incoming case

                    // Last  N messages (10 messages) set to SP

                    List<ChatMessageContent> mSingleMessageArrayList = PrefUtils.getLastNMessagesFromSP(getApplicationContext(),stationSlug);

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

    public void storeINCOMINgTEXTsMessageToFirestore(Reply resp, final String stationId, final String stationSlug, Radio radio) {
        // Same as the welcome version but fed by an auto reply; on success it also refreshes the
        // slug's lastMsg preview keys.
        try {
            // Store the chat records to Firestore
            Map<String, Object> docData = new HashMap<>();
            ChatMessageContent msgContent = new ChatMessageContent();
            List<ChatMessageContent> lastNmessageList = new ArrayList<>();
            final String randomId = UUID.randomUUID().toString();
            docData.put("UUID", randomId);
            msgContent.setUUID(randomId);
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
            //3 This param has list of button options
            if (resp.getButtonBlocks() != null) {
                // The reply's button list is turned into a JSON string for both Firestore and the
                // cache.
                docData.put("buttonBlocks", JsonUtil.toJson(resp.getButtonBlocks()));
                msgContent.setButtonBlocks(JsonUtil.toJson(resp.getButtonBlocks()));
                ARNLog.e(TAG, "K buttonBlocks:3 " + JsonUtil.toJson(resp.getButtonBlocks()));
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
            //Mandatory
            msgContent.setViewType(AdapterChat.VIEW_OTHERS_MSG);

            // Send Message to Adapter
            sendIncomingMsgToAdapter(msgContent);

            // Capped at 10 entries, the oldest dropped first.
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

            // Add a new document with a generated ID
            StationApplication.db.collection("stations")
                    .document(stationSlug)
                    .collection("users")
                    .document(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()))
                    .collection("messages")
                    .add(docData)
                    .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                        // The entry is found by randomId in a fresh read of the cache, then the
                        // preview keys and paging are refreshed.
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
                            PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNmessageList, stationSlug);
                            saveLastMessageToSP(lastNmessageList, stationSlug);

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


    public void storeINCOMINgTEXTsMessageToFirestore(IntentDataFCM resp, final String stationId, final String stationSlugg) {
        // Stores a pushed text message. Here buttonBlocks already arrives as a JSON string and is
        // parsed only to count the buttons, and the slug's preview keys are written before the
        // Firestore write rather than after it.
        try {
            // Store the chat records to Firestore
            Map<String, Object> docData = new HashMap<>();
            ChatMessageContent msgContent = new ChatMessageContent();
            List<ChatMessageContent> lastNmessageList = new ArrayList<>();
            final String randomId = UUID.randomUUID().toString();
            docData.put("UUID", randomId);
            msgContent.setUUID(randomId);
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
                // When the parsed list is empty, no buttonCounts key is put into docData, and
                // msgContent keeps whatever its default count is.
                if (resp.getButtonBlocks() != null) {
                    // Whitespace-only text counts as empty: "   " trims to "" and stores null
                    // buttons with a count of 0.
                    ARNLog.e(TAG, "K FCM resp.getButtonBlocks() : " + resp.getButtonBlocks());
                    try {
                        if (resp.getButtonBlocks().trim().equalsIgnoreCase("")) {
                            ARNLog.e(TAG, "K FCM inside empty ");
                            docData.put("buttonBlocks", null);
                            msgContent.setButtonBlocks(null);

                            docData.put("buttonCounts", 0);
                            msgContent.setButtonCounts(0);
                        } else {
                            ARNLog.e(TAG, "K FCM inside not empty ");
                            docData.put("buttonBlocks", resp.getButtonBlocks());
                            msgContent.setButtonBlocks(resp.getButtonBlocks());
                            ARNLog.e(TAG, "K buttonBlocks:4 " + resp.getButtonBlocks());

                            List<ButtonBlock> buttonBlockList = new ArrayList<>();
                            Gson gson = new Gson();
                            // The TypeToken keeps the element type, so Gson builds a
                            // List<ButtonBlock>.
                            if (!TextUtils.isEmpty(resp.getButtonBlocks())) {
                                Type type = new TypeToken<List<ButtonBlock>>() {
                                }.getType();
                                // A JSON value of null parses to null, and the size call below
                                // then throws; the inner catch turns that into null buttons and a
                                // count of 0.
                                buttonBlockList = gson.fromJson(resp.getButtonBlocks(), type);
                            }

                            // The count is written when there is at least one button. For
                            // example, a list of 3 gives buttonCounts 3, and a list of 1 gives 1.
                            if (buttonBlockList.size() > 0) {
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

            // The campaign id is set only when present; without it the map has no campaignUuid
            // key.
            if (resp.getUuid() != null) {
                docData.put("campaignUuid", resp.getUuid());
                msgContent.setCampaignUuid(resp.getUuid());
            }

            //Mandatory
            msgContent.setViewType(AdapterChat.VIEW_OTHERS_MSG);

            // Send Message to Adapter
            sendIncomingMsgToAdapter(msgContent);


            // Preview keys are the prefix plus the slug; for example, slug "news" gives
            // "lastMsgnews", "lastMsgTimenews", "lastViewTypenews" and "lastMsgTypenews".
            if (!TextUtils.isEmpty(resp.getTextMessage())) {
                PrefUtils.saveLastMsgToSP(getApplicationContext(), "lastMsg" + stationSlugg, resp.getTextMessage());
            } else {
                PrefUtils.saveLastMsgToSP(getApplicationContext(), "lastMsg" + stationSlugg, "");
            }
            // The time is stored already formatted by AppUtils.setDate.
            PrefUtils.saveLastMsgTimeToSP(getApplicationContext(), "lastMsgTime" + stationSlugg, AppUtils.setDate(createdOn));
            PrefUtils.saveLastViewTypeToSP(getApplicationContext(), "lastViewType" + stationSlugg, AdapterChat.VIEW_OTHERS_MSG);
            PrefUtils.saveLastMsgTypeToSP(getApplicationContext(), "lastMsgType" + stationSlugg, "TEXT");

            // Capped at 10 entries, the oldest dropped first.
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
                        // On success the cached entry gets its document id and is also saved, with
                        // the slug, as the last FCM push in a one-element list.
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

            // End of Code for Saving messages to Firebase
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K FCM inside exception text : " + e);
        }

    }


    public void storeINCOMINgIMAGEsMessageToFirestore(WelcomeMessageResponse resp, final String stationId, final String stationSlug, Radio radio) {
        // Stores a welcome image as an incoming message with the response's remote media and
        // thumbnail URLs. It is shown, cached and written, and on success only the document id is
        // recorded.
        try {
            // Store the chat records to Firestore
            Map<String, Object> docData = new HashMap<>();
            ChatMessageContent msgContent = new ChatMessageContent();
            List<ChatMessageContent> lastNmessageList = new ArrayList<>();
            final String randomId = UUID.randomUUID().toString();
            docData.put("UUID", randomId);
            msgContent.setUUID(randomId);
            Date createdOn = new Date();
            docData.put("createdOn", createdOn);
            msgContent.setCreatedOn(createdOn);
            docData.put("fullname", PrefUtils.getUserNameFromSP(getApplicationContext()));
            msgContent.setFullname(PrefUtils.getUserNameFromSP(getApplicationContext()));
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
            msgContent.setViewType(AdapterChat.VIEW_OTHERS_MSG);
            // The view type is set just after the adapter call and before caching, so the cached
            // copy carries VIEW_OTHERS_MSG.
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

            // Add a new document with a generated ID
            StationApplication.db.collection("stations")
                    .document(stationSlug)
                    .collection("users")
                    .document(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()))
                    .collection("messages")
                    .add(docData)
                    .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                        // Finds the entry by randomId, stores the document id and refreshes
                        // paging; the preview keys are left alone.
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

    public void storeINCOMINgIMAGEsMessageToFirestore(Reply reply, String stationDocId,
                                                      String stationSlug, Radio radio) {

        // Auto-reply image: remote URLs from the reply, buttons as a JSON string, and on success
        // the document id plus the slug's preview keys.
        try {
            Map<String, Object> newMessage = new HashMap<>();
            ChatMessageContent pushMessage = new ChatMessageContent();
            List<ChatMessageContent> localPushMessageList = new ArrayList<>();


            // The local is named UUID, so java.util.UUID has to be written out in full on this
            // statement.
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


            // stationDocId is the station id passed by loadTextAutoReplyMessage.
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
            pushMessage.setViewType(AdapterChat.VIEW_OTHERS_MSG);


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


            if (!TextUtils.isEmpty(reply.getCampaignName())) {
                String campaignName = reply.getCampaignName();
            }

            // Written under the user's messages collection for this slug; the listener matches the
            // cached entry by the UUID local.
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
                            List<ChatMessageContent> lastNmessages
                                    = PrefUtils.getLastNMessagesFromSP(getApplicationContext(),
                                    stationSlug);

                            for (int i = 0; i < lastNmessages.size(); i++) {
                                if ((lastNmessages.get(i).getUUID()).equalsIgnoreCase(UUID)) {
                                    lastNmessages.get(i).setMessageDocId(documentReference.getId());
                                    ARNLog.e(TAG, "K doc id saved to this message " + documentReference.getId()
                                            + "  size: " + lastNmessages.size());

                                }
                            }

                            PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNmessages,
                                    stationSlug);
                            saveLastMessageToSP(lastNmessages, stationSlug);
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


    public void storeINCOMINgIMAGEsMessageToFirestore(IntentDataFCM intentDataFCM,
                                                      String stationDocId, String stationSlugg) {

        // Stores a pushed image. mediaUrl, mobile, stationId and campaignUuid are added only when
        // non-null, so the document may lack those keys. Buttons are counted by parsing their JSON
        // string, and preview keys are written before the Firestore write.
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
                // A null or empty string means no buttons: null and a count of 0.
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

                    // A parsed list of zero buttons leaves buttonCounts unset in both the map and
                    // the object.
                    if (buttonBlocks.size() > 0) {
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

            pushMessage.setViewType(AdapterChat.VIEW_OTHERS_MSG);
            sendIncomingMsgToAdapter(pushMessage);


            if (!TextUtils.isEmpty(intentDataFCM.getTextMessage()))
                PrefUtils.saveLastMsgToSP(getApplicationContext(), "lastMsg" + stationSlugg,
                        intentDataFCM.getTextMessage());
            else
                PrefUtils.saveLastMsgToSP(getApplicationContext(), "lastMsg" + stationSlugg,
                        "");

            // The push's time, view type and "IMAGE" type go to the slug's preview keys.
            PrefUtils.saveLastMsgTimeToSP(getApplicationContext(), "lastMsgTime" + stationSlugg,
                    AppUtils.setDate(date));

            PrefUtils.saveLastViewTypeToSP(getApplicationContext(), "lastViewType" + stationSlugg,
                    AdapterChat.VIEW_OTHERS_MSG);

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
                        // Success also saves this entry, with the slug, as the last FCM push.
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


    public void storeINCOMINgVIDEOsMessageToFirestore(WelcomeMessageResponse welcomeMessageResponse,
                                                      String stationDocId, String stationSlug, Radio radio) {
        // Welcome video: remote media and thumbnail URLs from the response, shown, cached and
        // written; success records only the document id.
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
            pushMessage.setViewType(AdapterChat.VIEW_OTHERS_MSG);
            // The view type is already set here, before the adapter call.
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


                            for (int i = 0; i < lastNmessages.size(); i++) {
                                if ((lastNmessages.get(i).getUUID()).equalsIgnoreCase(UUID)) {
                                    lastNmessages.get(i).setMessageDocId(documentReference.getId());
                                    ARNLog.e(TAG, "K doc id saved to this message " + documentReference.getId()
                                            + "  size: " + lastNmessages.size());

                                }
                            }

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

    public void storeINCOMINgVIDEOsMessageToFirestore(Reply reply, final String currentRadioId, final String currentRadioSlug, Radio currentRadio) {
        // Auto-reply video: same fields as the image version with msgType VIDEO. On success the
        // document id and the slug's preview keys are updated.
        try {
            Map<String, Object> message = new HashMap<>();

            final ChatMessageContent receivedMessage = new ChatMessageContent();
            final List<ChatMessageContent> lastNMessagesListToSp = new ArrayList<ChatMessageContent>();

            final String uuid = UUID.randomUUID().toString();
            message.put("UUID", uuid);
            receivedMessage.setUUID(uuid);

            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmssSS");
            Date now = new Date();

            message.put("createdOn", now);
            receivedMessage.setCreatedOn(now);

            message.put("fullname", PrefUtils.getUserNameFromSP(getApplicationContext()));
            receivedMessage.setFullname(PrefUtils.getUserNameFromSP(getApplicationContext()));

            message.put("mediaUrl", reply.getMediaUrl());
            ARNLog.e(TAG, "K media url auto reply : " + reply.getMediaUrl());
            receivedMessage.setMediaUrl(reply.getMediaUrl());


            message.put("mobile", PrefUtils.getUserNumberFromSP(getApplicationContext()));
            receivedMessage.setMobile(PrefUtils.getUserNumberFromSP(getApplicationContext()));

            if (reply.getTextMessage() != null && !TextUtils.isEmpty(reply.getTextMessage())) {
                message.put("msgText", reply.getTextMessage());
                receivedMessage.setMsgText(reply.getTextMessage());

            } else {
                message.put("msgText", "");
                receivedMessage.setMsgText("");
            }

            message.put("msgType", "VIDEO");
            receivedMessage.setMsgType("VIDEO");

            message.put("osType", "Android");
            receivedMessage.setOsType("Android");

            message.put("stationId", currentRadioId);
            receivedMessage.setStationId(currentRadioId);

            message.put("syncAt", "");
            receivedMessage.setSyncAt("");

            message.put("thumbnailUrl", reply.getThumbnailUrl());

            ARNLog.e(TAG, "K thumbnail url auto reply : " + reply.getThumbnailUrl());
            receivedMessage.setThumbnailUrl(reply.getThumbnailUrl());

            message.put("toServer", false);
            receivedMessage.setToServer(false);

            message.put("userDocId", PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));
            receivedMessage.setUserDocId(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));

            if (reply.getButtonBlocks() != null) {
                message.put("buttonBlocks", JsonUtil.toJson(reply.getButtonBlocks()));

                receivedMessage.setButtonBlocks(JsonUtil.toJson(reply.getButtonBlocks()));
                ARNLog.e(TAG, "K buttonBlocks:9 " + JsonUtil.toJson(reply.getButtonBlocks()));

            } else {
                message.put("buttonBlocks", null);

                receivedMessage.setButtonBlocks(null);
            }

            if (reply.getButtonBlocks() != null) {
                message.put("buttonCounts", reply.getButtonBlocks().size());

                receivedMessage.setButtonCounts(reply.getButtonBlocks().size());
            } else {
                message.put("buttonCounts", 0);

                receivedMessage.setButtonCounts(0);
            }

            message.put("campaignUuid", reply.getUuid());

            receivedMessage.setCampaignUuid(reply.getUuid());

            receivedMessage.setViewType(AdapterChat.VIEW_OTHERS_MSG);

            sendIncomingMsgToAdapter(receivedMessage);


            // The cache list from preferences is reused directly;
            // LastNSavedMessagesFromSpWithLatestMessage is the same list under a second name.
            if (PrefUtils.hasKey(getApplicationContext(), currentRadioSlug)) {
                List<ChatMessageContent> alllastNSavedMessagesFromSp = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), currentRadioSlug);
                if (alllastNSavedMessagesFromSp != null) {
                    List<ChatMessageContent> LastNSavedMessagesFromSpWithLatestMessage = alllastNSavedMessagesFromSp;
                    if (alllastNSavedMessagesFromSp.size() < 10) {

                        //add latest message at end of array
                        LastNSavedMessagesFromSpWithLatestMessage.add(receivedMessage);

                        //save back array with latest message into sp
                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(), LastNSavedMessagesFromSpWithLatestMessage, currentRadioSlug);

                    } else {

                        //if array of saved messages holds 10 or more remove zeroth and add newest at end
                        LastNSavedMessagesFromSpWithLatestMessage.remove(0);

                        //add latest message at end of array
                        LastNSavedMessagesFromSpWithLatestMessage.add(receivedMessage);


                        //save back array with latest message into sp
                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(), LastNSavedMessagesFromSpWithLatestMessage, currentRadioSlug);
                    }
                } else {

                    lastNMessagesListToSp.add(receivedMessage);
                    PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNMessagesListToSp, currentRadioSlug);
                }
            } else {
                lastNMessagesListToSp.add(receivedMessage);
                PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNMessagesListToSp, currentRadioSlug);
            }

            // Written to the user's messages collection for currentRadioSlug; the listener finds
            // the cached entry by the uuid captured above.
            StationApplication.db.collection("stations").document(currentRadioSlug).collection("users").document(PrefUtils.getUserDocumentIdFromSP(getApplicationContext())).collection("messages").add(message)
                    .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                        @Override
                        public void onSuccess(DocumentReference documentReference) {

                            ARNLog.e(TAG, "K incoming Message DocumentSnapshot added with ID2 : " + documentReference.getId());
                            List<ChatMessageContent> LastNSavedMessagesFromSpWithLatestMessage = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), currentRadioSlug);
                            for (int i = 0; i < LastNSavedMessagesFromSpWithLatestMessage.size(); i++) {
                                if (LastNSavedMessagesFromSpWithLatestMessage.get(i).getUUID().equalsIgnoreCase(uuid)) {
                                    LastNSavedMessagesFromSpWithLatestMessage.get(i).setMessageDocId(documentReference.getId());
                                    ARNLog.e(TAG, "K doc id saved to this message " + documentReference.getId() + "  size: " + LastNSavedMessagesFromSpWithLatestMessage.size());
                                }
                            }
                            //save back array with latest message into sp
                            PrefUtils.saveLastNMessagesToSP(getApplicationContext(), LastNSavedMessagesFromSpWithLatestMessage, currentRadioSlug);

                            saveLastMessageToSP(LastNSavedMessagesFromSpWithLatestMessage, currentRadioSlug); //Save last message to SP for update after message sent

                            getAllMessagesFromFirestore(false, currentRadioSlug);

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


    public void storeINCOMINgVIDEOsMessageToFirestore(IntentDataFCM intentDataFCM, final String currentRadioId, final String currentRadioSlug) {
        // Pushed video. Each optional field is added only when non-null, buttons are counted by
        // parsing their JSON string, and preview keys are written before the Firestore write. On
        // success the entry is also saved as the last FCM push.
        try {
            Map<String, Object> message = new HashMap<>();

            final ChatMessageContent receivedMessage = new ChatMessageContent();
            final List<ChatMessageContent> lastNMessagesListToSp = new ArrayList<ChatMessageContent>();

            final String uuid = UUID.randomUUID().toString();
            message.put("UUID", uuid);
            receivedMessage.setUUID(uuid);

            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmssSS");
            Date now = new Date();

            message.put("createdOn", now);
            receivedMessage.setCreatedOn(now);

            if (PrefUtils.getUserNameFromSP(getApplicationContext()) != null) {
                message.put("fullname", PrefUtils.getUserNameFromSP(getApplicationContext()));
                receivedMessage.setFullname(PrefUtils.getUserNameFromSP(getApplicationContext()));

            }

            if (intentDataFCM.getMediaUrl() != null) {
                message.put("mediaUrl", intentDataFCM.getMediaUrl());
                receivedMessage.setMediaUrl(intentDataFCM.getMediaUrl());
            }


            if (PrefUtils.getUserNumberFromSP(getApplicationContext()) != null) {
                message.put("mobile", PrefUtils.getUserNumberFromSP(getApplicationContext()));
                receivedMessage.setMobile(PrefUtils.getUserNumberFromSP(getApplicationContext()));

            }
            if (intentDataFCM.getTextMessage() != null && !TextUtils.isEmpty(intentDataFCM.getTextMessage())) {
                message.put("msgText", intentDataFCM.getTextMessage());
                receivedMessage.setMsgText(intentDataFCM.getTextMessage());

            } else {
                message.put("msgText", "");
                receivedMessage.setMsgText("");
            }

            message.put("msgType", "VIDEO");
            receivedMessage.setMsgType("VIDEO");

            message.put("osType", "Android");
            receivedMessage.setOsType("Android");

            if (currentRadioId != null) {
                message.put("stationId", currentRadioId);
                receivedMessage.setStationId(currentRadioId);
            }
            message.put("syncAt", "");
            receivedMessage.setSyncAt("");

            if (intentDataFCM.getThumbnailUrl() != null) {
                message.put("thumbnailUrl", intentDataFCM.getThumbnailUrl());
                receivedMessage.setThumbnailUrl(intentDataFCM.getThumbnailUrl());
            }

            message.put("toServer", false);
            receivedMessage.setToServer(false);

            if (PrefUtils.getUserDocumentIdFromSP(getApplicationContext()) != null) {
                message.put("userDocId", PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));
                receivedMessage.setUserDocId(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));

            }

            try {
                // As in the other push paths, a null or empty string stores null buttons with a
                // count of 0.
                if (!TextUtils.isEmpty(intentDataFCM.getButtonBlocks())){
                    message.put("buttonBlocks", intentDataFCM.getButtonBlocks());
                    receivedMessage.setButtonBlocks(intentDataFCM.getButtonBlocks());
                    ARNLog.e(TAG, "K buttonBlocks:10 " + intentDataFCM.getButtonBlocks());


                    List<ButtonBlock> buttonBlockListayList = new ArrayList<>();
                    Gson gson = new Gson();
                    if (!TextUtils.isEmpty(intentDataFCM.getButtonBlocks())){
                        Type REVIEW_TYPE = new TypeToken<List<ButtonBlock>>() {
                        }.getType();
                        buttonBlockListayList = gson.fromJson(intentDataFCM.getButtonBlocks(), REVIEW_TYPE);
                    }

                    // A count is written when at least one block parses; with none, buttonCounts
                    // is not set at all in this branch.
                    if (buttonBlockListayList.size() > 0) {
                        message.put("buttonCounts", buttonBlockListayList.size());
                        receivedMessage.setButtonCounts(buttonBlockListayList.size());
                        ARNLog.e(TAG, "K buttonCounts: " + buttonBlockListayList.size());
                    }
                }else {
                    message.put("buttonBlocks", null);
                    receivedMessage.setButtonBlocks(null);
                    message.put("buttonCounts", 0);
                    receivedMessage.setButtonCounts(0);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                ARNLog.e(TAG, "K FCM exception in gettign blocks 3: " + ex);
                message.put("buttonBlocks", null);
                receivedMessage.setButtonBlocks(null);
                message.put("buttonCounts", 0);
                receivedMessage.setButtonCounts(0);

            }

            if (intentDataFCM.getUuid() != null) {
                message.put("campaignUuid", intentDataFCM.getUuid());
                receivedMessage.setCampaignUuid(intentDataFCM.getUuid());
            }

            receivedMessage.setViewType(AdapterChat.VIEW_OTHERS_MSG);


            sendIncomingMsgToAdapter(receivedMessage);

            if (!TextUtils.isEmpty(intentDataFCM.getTextMessage())) {
                PrefUtils.saveLastMsgToSP(getApplicationContext(), "lastMsg" + currentRadioSlug, intentDataFCM.getTextMessage());
            } else {
                PrefUtils.saveLastMsgToSP(getApplicationContext(), "lastMsg" + currentRadioSlug, "");
            }

            // The push's time, view type and "VIDEO" type go to the slug's preview keys.
            PrefUtils.saveLastMsgTimeToSP(getApplicationContext(), "lastMsgTime" + currentRadioSlug, AppUtils.setDate(now));
            PrefUtils.saveLastViewTypeToSP(getApplicationContext(), "lastViewType" + currentRadioSlug, AdapterChat.VIEW_OTHERS_MSG);
            PrefUtils.saveLastMsgTypeToSP(getApplicationContext(), "lastMsgType" + currentRadioSlug, "VIDEO");


            if (PrefUtils.hasKey(getApplicationContext(), currentRadioSlug)) {

                List<ChatMessageContent> alllastNSavedMessagesFromSp = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), currentRadioSlug);


                if (alllastNSavedMessagesFromSp != null) {

                    List<ChatMessageContent> LastNSavedMessagesFromSpWithLatestMessage = alllastNSavedMessagesFromSp;

                    if (alllastNSavedMessagesFromSp.size() < 10) {

                        //add latest message at end of array
                        LastNSavedMessagesFromSpWithLatestMessage.add(receivedMessage);

                        //save back array with latest message into sp
                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(), LastNSavedMessagesFromSpWithLatestMessage, currentRadioSlug);


                    } else {

                        //if array of saved messages holds 10 or more remove zeroth and add newest at end
                        LastNSavedMessagesFromSpWithLatestMessage.remove(0);

                        //add latest message at end of array
                        LastNSavedMessagesFromSpWithLatestMessage.add(receivedMessage);


                        //save back array with latest message into sp

                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(), LastNSavedMessagesFromSpWithLatestMessage, currentRadioSlug);
                    }

                } else {

                    lastNMessagesListToSp.add(receivedMessage);
                    PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNMessagesListToSp, currentRadioSlug);

                }
            } else {
                lastNMessagesListToSp.add(receivedMessage);
                PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastNMessagesListToSp, currentRadioSlug);

            }


            // Same per-user messages path as every other message; the lambda below matches the
            // cached entry by uuid.
            StationApplication.db.collection("stations").document(currentRadioSlug).collection("users").document(PrefUtils.getUserDocumentIdFromSP(getApplicationContext())).collection("messages").add(message)
                    .addOnSuccessListener(documentReference -> {

                        ARNLog.e(TAG, "K incoming Message DocumentSnapshot added with ID3: " + documentReference.getId());
                        List<ChatMessageContent> alllastNSavedMessagesFromSp = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), currentRadioSlug);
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

        } catch (Exception e) {
            e.printStackTrace();

            ARNLog.e(TAG, "K FCM inside exception text : " + e);
        }
    }

    private void saveLastMessageToSP(List<ChatMessageContent> lastNMessagesListToSp, String slug) {
        // Copies the last element of the list into the slug's preview keys: text, formatted time,
        // view type and message type. Only the four view types handled below are saved; any other
        // leaves the keys untouched. An empty list throws on get(-1) and is only printed.
        try {

            ARNLog.e(TAG, "K save last message to sp");

            ChatMessageContent lastMessage = lastNMessagesListToSp.get(lastNMessagesListToSp.size() - 1);

            // A null last element, such as a loading row, stores nothing.
            if (lastMessage == null) {
                return;
            }
            switch (lastMessage.getViewType()) {
                //Save last text message to Sp
                case AdapterChat.VIEW_MY_MSG_TEXT:

                    try {
                        PrefUtils.saveLastMsgToSP(getApplicationContext(), "lastMsg" + slug, lastMessage.getMsgText());

                        // A Date is formatted directly; a String is parsed with the US pattern
                        // "MMM dd, yyyy HH:mm:ss" first. Any other type leaves the stored time as
                        // "".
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

                        ARNLog.e(TAG, "K savedMsgType 2 = " + lastMessage.getMsgType());
                        PrefUtils.saveLastMsgTypeToSP(getApplicationContext(), "lastMsgType" + slug, lastMessage.getMsgType());

                    } catch (Exception e) {
                        e.printStackTrace();
                        ARNLog.e(TAG, "K exception setting last message text ");
                    }

                    break;
                //Save last message of other chat types to Sp
                case AdapterChat.VIEW_OTHERS_MSG:

                    // Same steps as the text case for incoming rows.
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


                        ARNLog.e(TAG, "K savedMsgType 1 = " + lastMessage.getMsgType());
                        PrefUtils.saveLastMsgTypeToSP(getApplicationContext(), "lastMsgType" + slug, lastMessage.getMsgType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        ARNLog.e(TAG, "K exception setting last message other ");
                    }

                    break;
                // Outgoing image and video rows also use the same steps.
                case AdapterChat.VIEW_MY_MSG_IMAGE:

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
                case AdapterChat.VIEW_MY_MSG_VIDEO:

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
        // Passes the message to AdapterChat.sendIncomingMsg; any exception, including a null
        // adapter when setup stopped early, is only printed.
        try {

            ARNLog.e(TAG, "K send incoming message to chat adapter");
            mAdapter.sendIncomingMsg(receivedMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getAllMessagesFromFirestore(boolean isExistingUserAfterClearDataOrNewPhone, String statioSlug1) {
        // Fetches the newest page, limitMessages documents ordered by createdOn descending. With
        // the flag false it only updates the paging fields; with it true it also rebuilds
        // ChatMessageContent objects from the page and overwrites the slug's cache with them.
        // While AppConstants.syncingMessages is set, each result hands over to
        // fetchFirstNFinished.
        this.statioSlug1 = statioSlug1;
        try {

            List<ChatMessageContent> listOfMessages = new ArrayList<>();
            // Without a Firestore instance nothing is fetched and the paging fields keep their
            // earlier values.
            if (StationApplication.db != null) {
                ARNLog.e(TAG, "K firestore data  for slug = " + this.statioSlug1 + " and user id = " + PrefUtils.getUserDocumentIdFromSP(getApplicationContext()));
                CollectionReference messagesRef = StationApplication.db
                        .collection("stations")
                        .document(this.statioSlug1)
                        .collection("users")
                        .document(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()))
                        .collection("messages");

                first = messagesRef
                        .orderBy("createdOn", Query.Direction.DESCENDING)
                        .limit(AppConstants.limitMessages);
                first.get()
                        .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                            @Override
                            public void onSuccess(QuerySnapshot documentSnapshots) {
                                // An empty collection clears all paging state, so loadMore reports
                                // no more data.
                                if (documentSnapshots.size() == 0) {
                                    lastVisible = null;
                                    next = null;
                                    first = null;
                                    if (AppConstants.syncingMessages)
                                        fetchFirstNFinished();
                                } else {
                                    // Example with limitMessages 10: exactly 10 documents make the
                                    // 10th the cursor for the next page; 7 documents mean this was
                                    // the last page.
                                    if (documentSnapshots.size() == AppConstants.limitMessages) {
                                        lastVisible = documentSnapshots.getDocuments().get(documentSnapshots.size() - 1);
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
                                            // The page arrives newest first, and the cache is
                                            // replaced in that order.
                                            for (DocumentSnapshot document : documentSnapshots.getDocuments()) {
                                                ARNLog.e(TAG, "K load first returned messages doc ids from firestore are : " + document.getId() + " => " + document.getData());
                                                Map<String, Object> map = document.getData();
                                                ChatMessageContent c = new ChatMessageContent();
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
                                                // A document without toServer is read as a
                                                // message from the station (false).
                                                c.setToServer(Boolean.TRUE.equals(map.get("toServer")));
                                                c.setUserDocId((String) map.get("userDocId"));
                                                c.setMessageDocId(document.getId());
                                                // view types: 1 text, 11 image, 111 video sent by the user; 2 from the station
                                                if (Boolean.TRUE.equals(map.get("toServer"))) {
                                                    // Sent messages are typed by msgType; a value other
                                                    // than TEXT, IMAGE or VIDEO leaves the view type
                                                    // unset.
                                                    String type = String.valueOf(map.get("msgType"));
                                                    if (type.trim().equalsIgnoreCase("TEXT")) {
                                                        c.setViewType(AdapterChat.VIEW_MY_MSG_TEXT);
                                                    } else if (type.trim().equalsIgnoreCase("IMAGE")) {
                                                        c.setViewType(AdapterChat.VIEW_MY_MSG_IMAGE);
                                                    } else if (type.trim().equalsIgnoreCase("VIDEO")) {
                                                        c.setViewType(AdapterChat.VIEW_MY_MSG_VIDEO);
                                                    }
                                                } else {
                                                    c.setViewType(AdapterChat.VIEW_OTHERS_MSG);
                                                }

                                                // A stored buttonBlocks value is passed through
                                                // JsonUtil.toJson again before it is set.
                                                if (map.get("buttonBlocks") != null) {
                                                    c.setButtonBlocks( JsonUtil.toJson(map.get("buttonBlocks")));
                                                    ARNLog.e(TAG, "K buttonBlocks:1 " + JsonUtil.toJson(map.get("buttonBlocks")));
                                                } else {
                                                    c.setButtonBlocks(null);
                                                }
                                                // Firestore returns whole numbers as Long, so the
                                                // Long branch is the usual one; Integer is handled
                                                // too, and an absent count keeps the object's
                                                // default.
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
                                            // An empty rebuilt list leaves the existing cache as
                                            // it was.
                                            if (listOfMessages.size() != 0) {
                                                PrefUtils.saveLastNMessagesToSP(getApplicationContext(), listOfMessages, MessagingActivity.this.statioSlug1);
                                                saveLastMessageToSP(listOfMessages, MessagingActivity.this.statioSlug1);
                                            }
                                            // fetchFirstNFinished clears syncingMessages and
                                            // leads back into this method once.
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
     * and refresh the UI. The listener is kept until the next call or until the screen is destroyed.
     */
    public void getFirestoreRealtimeUpdate() {
        try {
            ARNLog.e(TAG, "K FS fetching realtime update ... ");
            // Removing the previous registration first keeps a single listener even when this is
            // called again.
            if (realtimeUpdateRegistration != null) realtimeUpdateRegistration.remove();
            realtimeUpdateRegistration = StationApplication.db
                    .collection("stations")
                    .document(PrefUtils.getUserChatStationSlugIdFromSP(getApplicationContext()))
                    .collection("users")
                    .document(PrefUtils.getUserDocumentIdFromSP(getApplicationContext()))
                    .collection("messages")
                    .addSnapshotListener(new EventListener<QuerySnapshot>() {
                        @Override
                        public void onEvent(@javax.annotation.Nullable QuerySnapshot snapshots,
                                            @javax.annotation.Nullable FirebaseFirestoreException e) {
                            if (e != null) {
                                ARNLog.e(TAG, "K FS listen:error" + e);
                                return;
                            }
                            // With no error, snapshots is non-null. The first event reports every
                            // existing document as ADDED, which only logs, so starting the
                            // listener does not touch the cache.
                            for (DocumentChange dc : snapshots.getDocumentChanges()) {
                                switch (dc.getType()) {
                                    case ADDED:
                                        ARNLog.e(TAG, "K FS New added: " + dc.getDocument().getData());
                                        break;
                                    case MODIFIED:
                                        ARNLog.e(TAG, "K FS Modified : " + dc.getDocument().getData());
                                        // Only the UUID and syncAt fields are read from the
                                        // changed document; an absent UUID stays "".
                                        String uuid="";
                                        Object syncAt = null;
                                        for (Map.Entry<String, Object> entry : dc.getDocument().getData().entrySet()) {
                                            String key = entry.getKey();
                                            Object value = entry.getValue();
                                            //check for uuid and sync at.
                                            ARNLog.e(TAG, "K FS modified  key, " + key + ":  value " + value);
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
                                            // A cached message with a null UUID matches no
                                            // changed document.
                                            if(uuid.equalsIgnoreCase(listOfMessages.get(i).getUUID())){
                                                listOfMessages.get(i).setSyncAt(syncAt);
                                                ARNLog.e(TAG, "K FS  sync at updated for UUID : " + uuid+" syncAt : "+syncAt);
                                            }
                                        }
                                        PrefUtils.saveLastNMessagesToSP(getApplicationContext(), listOfMessages, PrefUtils.getUserChatStationSlugIdFromSP(getApplicationContext()));
                                        // Rebuilds the list from the cache so the new syncAt shows
                                        // on the row.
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
     * Runs after a first-page fetch while syncing, ends the sync and starts the subscription's fetch.
     */
    private void fetchFirstNFinished() {
        // Lowering the flag first keeps the nested fetch from calling back here again.
        try {
            ARNLog.e(TAG, "K fetching for slug finished ..  ");
            AppConstants.syncingMessages = false;
            fetchMsgForEachSubscription();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchMsgForEachSubscription() {
        // Runs a first-page fetch with the rebuild flag set for the fixed slug "tag-911",
        // replacing that slug's cache with the page. It also overwrites statioSlug1.
        try {
            getAllMessagesFromFirestore(true,"tag-911");
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception is: " + e);
        }
    }

    public void subscribeToTopicFCM(String slug) {
        try {
            // Subscribes this device to the FCM topic named by the slug; success is only logged.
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

    public void unsubscribeToTopicFCM(String slug) {
        try {
            // Removes the FCM topic subscription for the slug; success is only logged.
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


    public void getAllMessagesFromFireStore(boolean isExistingUserAfterClearDataOrNewPhone) {
        // Same fetch, using the slug saved in preferences instead of an argument.
        try {
            getAllMessagesFromFirestore(isExistingUserAfterClearDataOrNewPhone, PrefUtils.getUserChatStationSlugIdFromSP(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception is: " + e);
        }
    }

    public Object getLastDocumentSnapshotId() {
        // Returns the cursor snapshot itself; null means the last fetched page was short or empty.
        return lastVisible;
    }

    public void setLastDocumentSnapshotId() {
        // Resets all three paging fields, as if no page had been fetched.
        lastVisible = null;
        next = null;
        first = null;
    }

    public void getAllMessagesFromFirestoreLoadMore() {
        // Fetches the page after lastVisible with the next query built by the previous fetch, then
        // advances or clears the cursor the same way as the first page. The documents arrive
        // newest first and go to setAllMessagesFromFireStore; an empty page removes the loading
        // row.
        try {
            List<ChatMessageContent> listOfMessages = new ArrayList<>();
            if (StationApplication.db != null) {
                // messagesRef is rebuilt from the slug in preferences only to build the following
                // next query.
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
                                if(documentSnapshots.size()!=0) {
                                    // Same cursor rule as the first page: a full page keeps
                                    // paging, a short one ends it.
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
                                        // filled message is still added.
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
                                            // An absent toServer casts to null here, while the
                                            // view-type check below treats absent as false.
                                            c.setToServer((Boolean) map.get("toServer"));
                                            c.setUserDocId((String) map.get("userDocId"));
                                            c.setMessageDocId(document.getId());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            ARNLog.e(TAG, "MSG exception : " + e);
                                        }
                                        // Same view-type rules as the first page: 1, 11 and 111
                                        // for the user's text, image and video, and 2 for the
                                        // station's messages.
                                        if (Boolean.TRUE.equals(map.get("toServer"))) {
                                            String type = String.valueOf(map.get("msgType"));
                                            if (type.trim().equalsIgnoreCase("TEXT")) {
                                                c.setViewType(AdapterChat.VIEW_MY_MSG_TEXT);
                                            } else if (type.trim().equalsIgnoreCase("IMAGE")) {
                                                c.setViewType(AdapterChat.VIEW_MY_MSG_IMAGE);
                                            } else if (type.trim().equalsIgnoreCase("VIDEO")) {
                                                c.setViewType(AdapterChat.VIEW_MY_MSG_VIDEO);
                                            }
                                        } else {
                                            c.setViewType(AdapterChat.VIEW_OTHERS_MSG);
                                        }

                                        if (map.get("buttonBlocks") != null) {
                                            c.setButtonBlocks( JsonUtil.toJson(map.get("buttonBlocks")));
                                            ARNLog.e(TAG, "K buttonBlocks:1 " + JsonUtil.toJson(map.get("buttonBlocks")));
                                        } else {
                                            c.setButtonBlocks(null);
                                        }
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

    public void setAllMessagesFromFireStore(List<ChatMessageContent> listOfMessages) {
        // Inserts a page of older messages above the current list. Each one goes to index 0 in
        // turn, so a page fetched newest first ends up oldest at the top. Example: A, B, C (newest
        // to oldest) yield C, B, A followed by the rows already shown.
        try {
            ARNLog.e(TAG, "K load more got all messages form firestore are : " + listOfMessages.size());
            // An empty page only removes the loading row if one is at the top.
            if (listOfMessages.size() == 0) {
                // a null item at the top is the "loading more" placeholder
                if (mChatList != null && mChatList.get(0) == null) {
                    mChatList.remove(0);
                    mAdapter.notifyItemRemoved(0);
                }
            } else {
                // An empty chat takes the page as its whole content, with no loading row added.
                if (mChatList != null && mChatList.size() == 0) {
                    for (int i = 0; i < listOfMessages.size(); i++)
                        mChatList.add(0, listOfMessages.get(i));
                    mAdapter.notifyDataSetChanged();
                } else {
                    ARNLog.e(TAG, "K item adding here ");
                    // With rows present, the page is inserted only after a loading row at index 0
                    // is removed; a real message at the top means no insertion.
                    if (mChatList != null && mChatList.get(0) == null) {
                        mChatList.remove(0);
                        mAdapter.notifyItemRemoved(0);
                        for (int i = 0; i < listOfMessages.size(); i++)
                            mChatList.add(0, listOfMessages.get(i));
                        mAdapter.notifyDataSetChanged();

                        // A new loading row is added only when the page was full, so another may
                        // follow. Example with limitMessages 10: 10 messages add the row, 4 do
                        // not.
                        mList.post(new Runnable() {
                            @Override
                            public void run() {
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
            // Outgoing image row added through the adapter; exceptions are only printed.
            mAdapter.sendImageMsg(c);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendTextToAdapter(ChatMessageContent c) {
        try {
            // Outgoing text row added through the adapter; exceptions are only printed.
            mAdapter.sendTextMsg(c);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendVideoMsgToAdapter(ChatMessageContent c) {
        try {
            // Outgoing video row added through the adapter; exceptions are only printed.
            mAdapter.sendVideoMsg(c);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateSyncAtUI() {
        // Refreshes after a cache change. The paging fields are recomputed from Firestore without
        // touching the cache, loadLocalChat rebuilds the list from the cache, and
        // addProgressAtZero then puts a loading row on top when there are at least 10 rows.
        try {
            ARNLog.e(TAG, "K sync update ui ");
            getAllMessagesFromFireStore(false);
            loadLocalChat();
            addProgressAtZero();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Loads the locally stored chat messages into mChatList and the adapter.
    // View types: 2 incoming, 1 outgoing text, 11 outgoing image, 111 outgoing video.
    private void loadLocalChat() {

        // Clears the adapter, then rebuilds one row per cached entry: toServer false gives an
        // incoming row, true gives a text, image or video row chosen by msgType. A slug with no
        // key or a null list leaves the list empty.
        try {
            mAdapter.clearAll();
            ARNLog.e(TAG, "K1 size of adapter items b4: " + mAdapter.getItemCount());
            if (!PrefUtils.hasKey(getApplicationContext(), thisRadio.getSlug().trim())) {
                ARNLog.e(TAG, "K no existing chat available.. ");
            } else {
                List<ChatMessageContent> mChatListFromSP = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), thisRadio.getSlug().trim());
                Object createdOn = new Date();

                // These locals are reused row after row. In several branches mobile, stationId,
                // userDocId and similar fields fall back to the previous row's value when null,
                // others to "" or null, and the fixed starting values here apply only to the first
                // row.
                String messageDocId = null, uuid = "", fullname = "", mobile = "73442452", msgText = "ihihiihihihi",
                        msgType = "VIDEO", osType = "Android", stationId = "1", userDocId = "34344",
                        mediaUrl = "", thumbnailUrl = "",
                        buttonBlocks = null, campaignUuid = "6363";
                Object syncAt = null;

                Boolean toServerVal = true;
                int buttonCounts = 0;

                if (mChatListFromSP == null)
                    ARNLog.e(TAG, "K no existing chat available.. for null");
                else {
                    ARNLog.e(TAG, "K list size = " + mChatListFromSP.size());


                    // With more than limitMessages entries, only the newest limitMessages are
                    // shown. Example with 12 entries and a limit of 10: temp is 2 and indices 2 to
                    // 11 are used.
                    if (mChatListFromSP.size() > AppConstants.limitMessages) {//if size is greater than the limit then fetch only the last messages

                        ARNLog.e(TAG, "K size of all sp msg : " + mChatListFromSP.size() + " is > limit : " + AppConstants.limitMessages);

                        int temp = mChatListFromSP.size() - AppConstants.limitMessages;
                        for (int i = temp; i < mChatListFromSP.size(); i++) {
                            // getToServer is unboxed here, so an entry with no toServer value
                            // throws and the outer catch ends the rebuild before the rows reach
                            // the adapter.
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
                                mChatList.add(new ChatMessageContent(AdapterChat.VIEW_OTHERS_MSG, messageDocId, uuid, createdOn, fullname, mobile, msgText, msgType, osType, stationId, syncAt, userDocId, mediaUrl, thumbnailUrl, toServerVal, buttonBlocks, buttonCounts, campaignUuid, null));
                            } else {
                                ARNLog.e(TAG, "K toServerVal if");
                                // A sent entry whose msgType is not TEXT, IMAGE or VIDEO is
                                // skipped.
                                switch (mChatListFromSP.get(i).getMsgType()) {
                                    case "TEXT":
                                        ARNLog.e(TAG, "K toServerVal if TEXT ");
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

                                            mChatList.add(new ChatMessageContent(AdapterChat.VIEW_MY_MSG_TEXT, messageDocId, uuid, createdOn, fullname, mobile, msgText, msgType, osType, stationId, syncAt, userDocId, mediaUrl, thumbnailUrl, toServerVal, buttonBlocks, buttonCounts, campaignUuid, null));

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
                                            campaignUuid = mChatListFromSP.get(i).getCampaignUuid() != null ? mChatListFromSP.get(i).getCampaignUuid() : campaignUuid;
                                            userDocId = mChatListFromSP.get(i).getUserDocId() != null ? mChatListFromSP.get(i).getUserDocId() : userDocId;
                                            mediaUrl = mChatListFromSP.get(i).getMediaUrl() != null ? mChatListFromSP.get(i).getMediaUrl() : "";
                                            thumbnailUrl = mChatListFromSP.get(i).getThumbnailUrl() != null ? mChatListFromSP.get(i).getThumbnailUrl() : "";
                                            createdOn = mChatListFromSP.get(i).getCreatedOn() != null ? mChatListFromSP.get(i).getCreatedOn() : createdOn;
                                            syncAt = mChatListFromSP.get(i).getSyncAt() != null ? mChatListFromSP.get(i).getSyncAt() : null;
                                            toServerVal = mChatListFromSP.get(i).getToServer() != null ? mChatListFromSP.get(i).getToServer() : toServerVal;
                                            buttonCounts = mChatListFromSP.get(i).getButtonCounts() != null ? mChatListFromSP.get(i).getButtonCounts() : 0;
                                            mChatList.add(new ChatMessageContent(AdapterChat.VIEW_MY_MSG_IMAGE, messageDocId, uuid, createdOn, fullname, mobile, msgText, msgType, osType, stationId, syncAt, userDocId, mediaUrl, thumbnailUrl, toServerVal, buttonBlocks, buttonCounts, campaignUuid, null));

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

                                            mChatList.add(new ChatMessageContent(AdapterChat.VIEW_MY_MSG_VIDEO, messageDocId, uuid, createdOn, fullname, mobile, msgText, msgType, osType, stationId, syncAt, userDocId, mediaUrl, thumbnailUrl, toServerVal, buttonBlocks, buttonCounts, campaignUuid, null));

                                        } catch (Exception e) {
                                            ARNLog.e(TAG, "K exception 1234 : " + e);
                                        }
                                        break;
                                }
                            }
                        }
                    } else {
                        // Otherwise every cached entry is shown, in stored order.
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
                                mChatList.add(new ChatMessageContent(AdapterChat.VIEW_OTHERS_MSG, messageDocId, uuid, createdOn, fullname, mobile, msgText, msgType, osType, stationId, syncAt, userDocId, mediaUrl, thumbnailUrl, toServerVal, buttonBlocks, buttonCounts, campaignUuid, null));
                            } else {
                                ARNLog.e(TAG, "K toServerVal if");
                                switch (mChatListFromSP.get(i).getMsgType()) {
                                    case "TEXT":

                                        ARNLog.e(TAG, "K toServerVal if TEXT ");
                                        try {
                                            // In this branch an absent document id becomes ""
                                            // rather than null, which the log call below needs for
                                            // isEmpty.
                                            messageDocId = mChatListFromSP.get(i).getMessageDocId() != null ? mChatListFromSP.get(i).getMessageDocId() : "";
                                            uuid = mChatListFromSP.get(i).getUUID() != null ? mChatListFromSP.get(i).getUUID() : "";
                                            ARNLog.e(TAG, "K Sync UUID : " + uuid);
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
                                            syncAt = mChatListFromSP.get(i).getSyncAt() != null ? mChatListFromSP.get(i).getSyncAt() : "";
                                            ARNLog.e(TAG, "K Sync syncAt : " + syncAt);
                                            toServerVal = mChatListFromSP.get(i).getToServer() != null ? mChatListFromSP.get(i).getToServer() : toServerVal;

                                            ARNLog.e(TAG, "K toServerVal if TEXT toServer: " + toServerVal);
                                            buttonCounts = mChatListFromSP.get(i).getButtonCounts() != null ? mChatListFromSP.get(i).getButtonCounts() : 0;
                                            ARNLog.e(TAG, "Loading list" + messageDocId.isEmpty() + " -- " + uuid + createdOn + toServerVal);
                                            mChatList.add(new ChatMessageContent(AdapterChat.VIEW_MY_MSG_TEXT, messageDocId, uuid, createdOn, fullname, mobile, msgText, msgType, osType, stationId, syncAt, userDocId, mediaUrl, thumbnailUrl, toServerVal, buttonBlocks, buttonCounts, campaignUuid, null));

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
                                            mChatList.add(new ChatMessageContent(AdapterChat.VIEW_MY_MSG_IMAGE, messageDocId, uuid, createdOn, fullname, mobile, msgText, msgType, osType, stationId, syncAt, userDocId, mediaUrl, thumbnailUrl, toServerVal, buttonBlocks, buttonCounts, campaignUuid, null));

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

                                            mChatList.add(new ChatMessageContent(AdapterChat.VIEW_MY_MSG_VIDEO, messageDocId, uuid, createdOn, fullname, mobile, msgText, msgType, osType, stationId, syncAt, userDocId, mediaUrl, thumbnailUrl, toServerVal, buttonBlocks, buttonCounts, campaignUuid, null));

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
                    // built. mChatList is the adapter's own list, emptied by clearAll above, so it
                    // holds only these rows.
                    mAdapter.addAll(mChatList);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception is: " + e);
        }
    }

    public void addProgressAtZero() {
        // Puts the loading row on top only when at least 10 rows exist, then hands the whole list,
        // that row included, to addAll. Example: 10 rows become 11 with null at index 0; 9 rows
        // are left alone.
        try {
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

    @Override
    public void doSomething() {

        // ChatCallbacks hook that only logs.
        ARNLog.e(TAG, "inside doSomething");

    }

    @Override
    public void refreshChatList(final ChatMessageContent chatMessageContent) {
        // Shows a message passed through ChatCallbacks without caching or storing it.
        ARNLog.e(TAG, "inside refreshChatList");
        sendIncomingMsgToAdapter(chatMessageContent);
    }


    @Override
    public void setStatus(Boolean isConnected, String message) {
        // display status from the service
        ARNLog.e(TAG, "Network connectivity setStatus");
        // Connected hides the banner and disconnected shows it; the message text is set either
        // way, and the white-on-red colours are applied only in the connected branch.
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

        for (int i = 0; i < lastMessagesFromSP.size(); i++) {
            if (lastMessagesFromSP.get(i).getUUID().equalsIgnoreCase(currentUniqueId)) {
                lastMessagesFromSP.get(i).setMessageDocId(messageDocId);
                ARNLog.e(TAG, "K doc id saved to this message " + messageDocId + "  size: " + lastMessagesFromSP.size());
                lastMessagesFromSP.get(i).setDelivered(true);
            }
        }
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
        autoSyncBody.setSyncAt("");

        autoSyncBody.setMsgText(outgoingChat.getMsgText());

        autoSyncBody.setUUID(currentUniqueId);
        autoSyncBody.setMobile(PrefUtils.getUserNumberFromSP(getApplicationContext()));
        autoSyncBody.setToServer(1);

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
         * The initializer reads the message box when the task is built, but the constructor body
         * runs afterwards and replaces it with the inputText argument.
         */
        String inputText = MessagingActivity.this.etTextInput.getText().toString();
        Radio mRadio = null;
        Context mContext;
        /**
         * Map returned by the Dummy step; its uniq_id ties the upload back to the cached entry.
         */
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
            // from it and ends in its catch, so no upload happens and the upload state is reset.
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
            // Runs on the main thread after compression. It sizes the result, makes a thumbnail
            // from the compressed file, reads the UUID from the map and starts the upload; any
            // exception clears isVideoUploading and resets the composer.
            try {
                ARNLog.e(TAG, "K video --> started saved video compress : post execute ");
                File filePath = new File(compressedPath);
                ARNLog.e(TAG, "K Path: " + compressedPath);
                AppUtils.getMediaFileSize(filePath.length());
                Image image = new Image();
                // FULL_SCREEN_KIND asks ThumbnailUtils for a full-screen frame, which is then
                // scaled and written out as the thumbnail file.
                File videoThumbNailFile = image.prepareImageFile(image.scaleBitmap(ThumbnailUtils.createVideoThumbnail(compressedPath, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND)));

                // fetch keys from the map
                String uniqueIdKey = "";
                // Reads uniq_id from the Dummy's map; the date and map entries are read but not
                // passed on.
                Iterator<String> mapIterator = mReturnedObj.keySet().iterator();

                while (mapIterator.hasNext()) {

                    String keyValue = mapIterator.next();
                    Object valueExpected = mReturnedObj.get(keyValue);

                    switch (keyValue) {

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

                // Cache read and saved back unchanged; the loop only logs the matching entry.
                List<ChatMessageContent> lastMessagesFromSP = PrefUtils.getLastNMessagesFromSP(getApplicationContext(), mRadio.getSlug());

                for (int i = 0; i < lastMessagesFromSP.size(); i++) {
                    if (lastMessagesFromSP.get(i).getUUID().equalsIgnoreCase(uniqueIdKey)) {
                        ARNLog.e(TAG, "K video ---> after video compress  ---> message doc id is = " + lastMessagesFromSP.get(i).getMessageDocId());
                    }
                }

                PrefUtils.saveLastNMessagesToSP(getApplicationContext(), lastMessagesFromSP, mRadio.getSlug());
                ARNLog.e(TAG, "4 inputText: " + inputText);
                // Uploads the compressed file, not the original, with the new thumbnail and the
                // Dummy's map.
                sendCompressedVideoFileToS3(filePath, videoThumbNailFile, mReturnedObj, inputText, mRadio);
            } catch (Exception e) {
                e.printStackTrace();
                ARNLog.e(TAG, "K interrupted video upload due to exception : " + e);
                AppConstants.isVideoUploading = false;
                setToDefault();
            }
        }
    }
}

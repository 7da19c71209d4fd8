package com.evrorio.station.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrorio.station.R;
import com.evrorio.station.StationApplication;
import com.evrorio.station.all_radio_stations.Radio;
import com.evrorio.station.chat.AdapterChat;
import com.evrorio.station.chat.ChatActions;
import com.evrorio.station.chat.ChatCallbacks;
import com.evrorio.station.chat.FileUtil;
import com.evrorio.station.chat.activities.VideoViewPreviewActivity;
import com.evrorio.station.chat.local_messages.ChatMessageContent;
import com.evrorio.station.chat.ui.ServiceCallbacks;
import com.evrorio.station.network.presenter.message.ChatAutoReplyOrSyncMessagePresenter;
import com.evrorio.station.network.presenter.message.ChatWelcomeMessagePresenter;
import com.evrorio.station.network.view.message.ChatAutoReplyOrSyncMessageMvpView;
import com.evrorio.station.network.view.message.ChatWelcomeMessageMvpView;
import com.evrorio.station.preferences.PrefUtils;
import com.evrorio.station.utils.ARNLog;
import com.evrorio.station.utils.AppConstants;
import com.evrorio.station.utils.ChatMediaVariables;
import com.evrorio.station.utils.NetworkChangeReceiver;
import com.evrorio.station.utils.NetworkListener;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.google.gson.Gson;
import com.gsconrad.richcontentedittext.RichContentEditText;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MessagingActivity extends AppCompatActivity implements ChatWelcomeMessageMvpView, ChatAutoReplyOrSyncMessageMvpView, View.OnClickListener, AdapterChat.MyCustomListener, ServiceCallbacks,
        NetworkListener, ChatCallbacks {
    private static final String TAG = "MessagingActivity";
    private LinearLayout llChatParent;
    private ChatWelcomeMessagePresenter mChatWelcomeMessagePresenter;
    private ChatAutoReplyOrSyncMessagePresenter mChatAutoReplyOrSyncMessagePresenter;
    private RichContentEditText etTextInput;
    private ImageView ibImage;
    private ImageView ibCamera;
    private FloatingActionButton ibSend;
    private LinearLayout llChatOutput;
    private AdapterChat mAdapter;
    private List<ChatMessageContent> chatAllMessages;
    private RelativeLayout rlchatSpace;
    public enum MessageType {
        IMAGE,
        VIDEO,
        TEXT
    }

    MessageType messageType = MessageType.TEXT;
    private List<ChatMessageContent> mChatList = null;
    AdView adView;
    public int ads_limit;
    public int ads_interval;
    public int ads_counter = 0;
    public int ads_duration;
    public String ads_sms;
    public String ads_mpu;
    Boolean isPopUpAdsShow = false;
    public FrameLayout ads_popup_sms_container;
    public FrameLayout ads_popup_sms_view;

    String message = "";
    String from = "";
    boolean isVideo = false;
    FrameLayout previewView;
    ImageView previewImage;
    ImageButton previewClose;
    ImageButton previewPlayButton;
    WebView previewWvView;
    NetworkChangeReceiver networkChangeReceiver;
    TextView statusView;
    FrameLayout fmSectionHeading;
    RelativeLayout llBottomInput;
    private RecyclerView mRecyclerView = null;
    private Radio thisRadio = null;
    private TextView tvSectionHeading = null;
    private ImageView ivRadio = null;
    private ImageView btnBack = null;
    boolean autoSend;
    private RecyclerView mList;
    private String statioSlug1;
    private UpdateChatUIBroadcastReceiver mUpdateUIBroadcastReceiver;
    private DocumentSnapshot lastVisible = null;
    private Query next = null;
    private Query first = null;

    @Override
    public void scrollToNew(int newPos) {
        try {
            // This assumes mList already has a layout manager; if it does not, the call throws and
            // the exception is only logged.
            mList.getLayoutManager().scrollToPosition(newPos);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception is: " + e);
        }
    }

    @Override
    public void onFetchMore() {
        try {
            ARNLog.e(TAG, "K inside fetch more frag ");
            loadMore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadMore() {
        try {
            // Paging goes on only while a last document snapshot id is stored. Without one there
            // is nothing older to request, so the placeholder is cleared instead.
            if (getLastDocumentSnapshotId() != null) {
                getAllMessagesFromFirestoreLoadMore();
            } else {
                ARNLog.e(TAG, "K no more data available .. ");
                // Drop the loading placeholder at the top once there is nothing more to fetch
                new Handler().postDelayed(() -> {
                    if (mChatList != null && !mChatList.isEmpty()) {
                        // A null entry at index 0 is the loading placeholder added by the
                        // load-more listener; only that entry is removed here, so a real message
                        // at the top is left alone.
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
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messaging);
        mChatWelcomeMessagePresenter = new ChatWelcomeMessagePresenter(this);
        mChatAutoReplyOrSyncMessagePresenter = new ChatAutoReplyOrSyncMessagePresenter(this);
        ChatActions.setCallbacks(this);
        initView();
        if (isVideo) {
            openCamera();
        }
        hitWelcomeMessageAPI();
    }

    @Override
    protected void onStop() {
        super.onStop();
        networkChangeReceiver.unregister();
    }

    private void initUpdateUIBroadcastReceiver() {
        try {

            ARNLog.e(TAG, "BR init " );
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(getString(R.string.broadcast_new_msg));
            mUpdateUIBroadcastReceiver = new UpdateChatUIBroadcastReceiver();
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
            // ContextCompat applies the flag where the platform supports it.
            ContextCompat.registerReceiver(this, mUpdateUIBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "BR Exception at init broadcast : " + e);
        }
    }

    private class UpdateChatUIBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            try {

                // The incoming message arrives as a JSON string extra. If the extra is missing,
                // Gson returns null and the getMsgText call throws; the catch below logs that and
                // the message is dropped.
                String stringChatMsg = intent.getStringExtra(getString(R.string.broadcast_new_msg_incoming));
                ARNLog.e(TAG, "BR onReceive: refresh list here " + stringChatMsg);
                ChatMessageContent chatMsgLocal = new Gson().fromJson(stringChatMsg, ChatMessageContent.class);

                ARNLog.e(TAG, "BR onReceive: chatMsgLocal : " + chatMsgLocal.getMsgText());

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
        // The receivers are registered in onResume and unregistered in onPause, so new-message
        // broadcasts reach this screen only while it is in the foreground. A new
        // NetworkChangeReceiver is built on every resume.
        initUpdateUIBroadcastReceiver();
        networkChangeReceiver = new NetworkChangeReceiver();
        networkChangeReceiver.setListener(this);
        networkChangeReceiver.register(MessagingActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing this flag when leaving the screen tells other code that no chat screen is
        // showing. initView sets it again only when a Radio was passed in.
        AppConstants.isChatFragmentIsVisible = false;
        networkChangeReceiver.unregister();

        if (mUpdateUIBroadcastReceiver != null) {
            unregisterReceiver(mUpdateUIBroadcastReceiver);
        }
    }

    private void initView() {
        try {

            ARNLog.e(TAG, "K inside onCreateView ");
            previewView = findViewById(R.id.previewView);
            previewImage = findViewById(R.id.previewImage);
            previewPlayButton = findViewById(R.id.previewPlayButton);
            previewClose = findViewById(R.id.previewClose);
            previewWvView = findViewById(R.id.wvPreviewGIF);

            previewClose.setOnClickListener(v ->
            {
                if (previewView.getVisibility() == View.VISIBLE) {
                    previewView.setVisibility(View.GONE);
                    messageType = MessageType.TEXT;
                    // Closing the preview resets the message type to TEXT and drops the staged
                    // media, so the next send is sent as plain text.
                    ChatMediaVariables.clear();
                }
            });

            previewPlayButton.setOnClickListener(v -> {
                try {

                    // A staged media file, when present, is played directly. Otherwise the file is
                    // copied out of the selected content Uri so the player gets a real filesystem
                    // path.
                    if (ChatMediaVariables.mediaFile != null) {
                        ARNLog.e(TAG, "K play video has been clicked " + ChatMediaVariables.mediaFile.getAbsolutePath());
                        Intent i = new Intent(this, VideoViewPreviewActivity.class);
                        i.putExtra("video_media_url", ChatMediaVariables.mediaFile.getAbsolutePath());
                        // The called_from value lets the player screen know that it is previewing
                        // media that has not been uploaded yet.
                        i.putExtra("called_from", "previewb4upload");

                        startActivity(i);
                    } else {

                        File f = null;
                        try {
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

            if (getIntent().getExtras() != null) {
                // isVideo is read here, before onCreate checks it, so the camera opens only when
                // the caller asked for video.
                isVideo = getIntent().getBooleanExtra("isVideo", false);
                ARNLog.e(TAG, "K isVideo : " + isVideo);

                String radioSelected = getIntent().getStringExtra("radioSelected");
                ARNLog.e(TAG, "K radioSelected : " + radioSelected);
                // The station is passed as a JSON string extra and rebuilt with Gson. Its slug and
                // id are saved to preferences so other chat code can tell which station is open.
                thisRadio = new Gson().fromJson(radioSelected, Radio.class);
                ARNLog.e(TAG, "K  thisRadio string : " + radioSelected + " & obj : " + thisRadio);
            }

            if (thisRadio != null) {
                AppConstants.isChatFragmentIsVisible = true;
                AppConstants.whatRadioChatIsOpen = thisRadio;
            }

            PrefUtils.storeUserChatStationSlugIdToSP(getApplicationContext(), thisRadio.getSlug());
            PrefUtils.storeUserChatStationIdToSP(getApplicationContext(), "" + thisRadio.getId());

            statusView = (TextView) findViewById(R.id.statusView);
            statusView.setVisibility(View.GONE);
            ads_popup_sms_container = (FrameLayout) findViewById(R.id.popupAdsContainer);
            ads_popup_sms_view = (FrameLayout) findViewById(R.id.popupAds);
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
            btnBack.setOnClickListener(this);
            rlchatSpace = findViewById(R.id.rl_chat_space);
            rlchatSpace.setOnClickListener(this);

            addTextChangeListenerToEt();
            // decoration and setLastDocumentSnapshotId run before the list is built, so the paging
            // cursor is ready before the first load-more request.
            decoration(thisRadio);
            setLastDocumentSnapshotId();
            // The welcome presenter is created again here; the instance made in onCreate is
            // replaced.
            mChatWelcomeMessagePresenter = new ChatWelcomeMessagePresenter(this);
            initRecyclerViewContent();

            ARNLog.e(TAG, "K get new user details .. ");

            loadLocalChat();
            from.equalsIgnoreCase("fromRadio");
            // Local messages are loaded before the realtime listener is attached, so the list
            // already has content when live updates arrive.
            getFirestoreRealtimeUpdate();

            setupRichContentEditText();

        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception is: " + e);
        }

    }

    private void initRecyclerViewContent() {

        try {
            // Each part of the list setup is created only if it does not exist yet, so running
            // this again reuses the same list, adapter and swipe helper and does not attach a
            // second touch helper.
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
                // Swipe is enabled both ways with drag turned off. A swipe only looks up the item
                // and then redraws the whole list, so the swiped row comes back instead of being
                // removed.
                ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT) {
                    @Override
                    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                        // onMove is never reached because the drag flags are 0.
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
                mAdapter.setMyClickListener(this);
            }
            // Clearing the adapter before any data loads makes each setup start from an empty
            // list.
            mAdapter.clearAll();
            // Show a loading placeholder at the top while older messages are fetched
            mAdapter.setOnLoadMoreListner(i -> {
                mList.post(() -> {
                    // Inserting null at index 0 pushes every real message down by one, so the
                    // adapter must treat a null item as the loading row. The insert runs through
                    // mList.post so the list is not changed while the RecyclerView is still
                    // handling the scroll that triggered it.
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

        etTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                ARNLog.e(TAG, "K afterTextChanged : ");
                // Gallery and camera buttons are hidden while the box holds any text and shown
                // again when it is empty, so text and media are never composed at the same time.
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

}

/*
 * Main screen: it shows the current song, the player state and the last pushed message, and has a
 * horizontal blog list and buttons for social links, the profile, text chat, video chat and
 * play/pause. onCreate wires the views, registers a "passMessage" broadcast receiver and creates
 * the player. It then asks the close API whether to show the close screen, calls
 * Stations.setDefaultValues(0), fetches song metadata and may autostart playback. Song info comes
 * from three paths, the player callback, SongMetadataAsync and an EventBus event, and all of them
 * end in updateSongInfo. Chat and profile need a login; without one, LoginActivity starts with a
 * code in AppConstants.LOGIN_INITIATED_FROM.
 */
package com.evrorio.station.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrorio.station.R;
import com.evrorio.station.adapter.NewsCityAdapter;
import com.evrorio.station.chat.receiver.CustomPushHandler;
import com.evrorio.station.chat.ui.PushReceiveCallback;
import com.evrorio.station.close.CloseApiRequest;
import com.evrorio.station.close.CloseAppActivity;
import com.evrorio.station.close.CloseAppObject;
import com.evrorio.station.databinding.DialogSocialBinding;
import com.evrorio.station.fcm.IntentDataFCM;
import com.evrorio.station.network.model.appload.resp.Station;
import com.evrorio.station.network.ApiConstants;
import com.evrorio.station.network.ServiceGenerator;
import com.evrorio.station.old.Stations;
import com.evrorio.station.preferences.PrefUtils;
import com.evrorio.station.utils.AppConstants;
import com.evrorio.station.utils.AppUtils;
import com.evrorio.station.utils.Defaultss;
import com.evrorio.station.utils.JsonUtil;
import com.veldadex.mytoastlibrary.players.MediaPlayerAdapter;
import com.veldadex.mytoastlibrary.players.PlaybackInfoListener;
import com.veldadex.mytoastlibrary.songinfo.SongDisplayableInfo;
import com.veldadex.mytoastlibrary.songinfo.SongMetadataAsync;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own push callback, player listener and metadata listener, so all three report
 * straight into this screen's views.
 */
public class HomeActivity extends AppCompatActivity implements PushReceiveCallback, PlaybackInfoListener,
        SongMetadataAsync.OnMessageListener {

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private CustomPushHandler pushHandler;
    private MediaPlayerAdapter player;
    private TextView song, playerState, lastMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Stored in a static field of Defaultss, so the font outlives this activity; a missing
        // asset throws before any view is wired.
        Defaultss.typeface = Typeface.createFromAsset(getAssets(), "fonts/GE-Flow-Regular.otf");
        song = findViewById(R.id.homeSong);
        playerState = findViewById(R.id.homePlayerState);
        lastMessage = findViewById(R.id.homeLastMessage);

        ((TextView) findViewById(R.id.categorySliderTitle)).setText(R.string.home_blog_title);
        RecyclerView blogs = findViewById(R.id.categorySliderRecycleView);
        blogs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        blogs.setAdapter(new NewsCityAdapter(this));

        findViewById(R.id.homeSocial).setOnClickListener(v -> openSocial());
        findViewById(R.id.homeProfile).setOnClickListener(v -> openProfile());
        // The slug is read at click time, so a later change to Defaultss.CURRENT_SLUG applies to
        // the next tap.
        findViewById(R.id.homeChat).setOnClickListener(v -> openChat(false, Defaultss.CURRENT_SLUG));
        findViewById(R.id.homeVideoChat).setOnClickListener(v -> openChat(true, Defaultss.CURRENT_SLUG));
        findViewById(R.id.homePlay).setOnClickListener(v -> playPause());

        pushHandler = new CustomPushHandler(this, this);
        // RECEIVER_NOT_EXPORTED means broadcasts from other apps do not reach this receiver.
        ContextCompat.registerReceiver(this, pushHandler, new IntentFilter("passMessage"),
                ContextCompat.RECEIVER_NOT_EXPORTED);

        // Created before the try so that player.stop() in onDestroy has a player even when a later
        // step throws.
        player = new MediaPlayerAdapter(this, this);
        // A single try: if any step throws, the steps after it are skipped; e.g. a failure in
        // setDefaultValues also skips the metadata fetch and autoplay. checkClose's network errors
        // arrive in its onFailure, not here.
        try {
            checkClose();
            new Stations().setDefaultValues(0);
            new SongMetadataAsync(Defaultss.stream_url, this).execute();
            // Autoplays only when stream_autoplay equals the Integer 1; null or any other value
            // leaves the player idle.
            if (Integer.valueOf(1).equals(Defaultss.stream_autoplay)) playPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Handles a station_slug extra on the launching intent; onNewIntent does the same for
        // intents delivered later.
        openSlugChat(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openSlugChat(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so onSongInfo events arrive only while the
        // screen is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag becomes true on every resume but false only in onDestroy, so it stays true
        // while the activity is stopped in the background.
        PrefUtils.saveIfMainAtivityRunningToSP(this, "isMainActivityRunning", true);
    }

    @Override
    protected void onDestroy() {
        PrefUtils.saveIfMainAtivityRunningToSP(this, "isMainActivityRunning", false);
        unregisterReceiver(pushHandler);
        player.stop();
        super.onDestroy();
    }

    /**
     * Sends Defaultss.CURRENT_ID. Retrofit gives a null body for an unsuccessful response, so only
     * a successful response with isActive TRUE opens CloseAppActivity, carrying the whole object
     * as an extra.
     */
    private void checkClose() {
        ServiceGenerator.createService(CloseApiRequest.class)
                .getAppCloseAPI(ApiConstants.API_KEY, Defaultss.CURRENT_ID)
                .enqueue(new Callback<CloseAppObject>() {
                    @Override
                    public void onResponse(Call<CloseAppObject> call, Response<CloseAppObject> response) {
                        CloseAppObject close = response.body();
                        if (close != null && Boolean.TRUE.equals(close.isActive)) {
                            startActivity(new Intent(HomeActivity.this, CloseAppActivity.class)
                                    .putExtra("CloseAppObject", close));
                        }
                    }

                    @Override
                    public void onFailure(Call<CloseAppObject> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    private void openSocial() {
        // A new binding and dialog are built on every tap; each row opens its Defaultss link in
        // the browser.
        DialogSocialBinding social = DialogSocialBinding.inflate(getLayoutInflater());
        social.facebookLayout.setOnClickListener(v -> AppUtils.redirectToBrowser(this, Defaultss.fb));
        social.instagramLayout.setOnClickListener(v -> AppUtils.redirectToBrowser(this, Defaultss.insta));
        social.twitterLayout.setOnClickListener(v -> AppUtils.redirectToBrowser(this, Defaultss.twitter));
        social.youtubeLayout.setOnClickListener(v -> AppUtils.redirectToBrowser(this, Defaultss.youtube));
        new AlertDialog.Builder(this).setView(social.getRoot()).show();
    }

    private void openProfile() {
        if (PrefUtils.getIsUserLogin(this)) {
            startActivity(new Intent(this, ProfileActivity.class));
        } else {
            // Login code 1 marks a login started from the profile button.
            openLogin(1);
        }
    }

    private void openChat(boolean isVideo, String slug) {
        if (PrefUtils.getIsUserLogin(this)) {
            List<Station> stations = PrefUtils.getAppLoadDataFromSP(this).getStations();
            int position = 0;
            // Finds the station whose slug matches ignoring case. If several match, the last one
            // wins; if none match, position stays 0, the first station. Example: slugs [a, b, c]
            // and slug "B" give position 1.
            for (int i = 0; i < stations.size(); i++) if (stations.get(i).getSlug().equalsIgnoreCase(slug)) position = i;
            startActivity(new Intent(this, MessagingActivity.class)
                    .putExtra("isVideo", isVideo)
                    .putExtra("isFromHome", true)
                    .putExtra("radioSelected", JsonUtil.toJson(ConfirmActivity.formRadio(this, position))));
        } else {
            // Code 2 marks a text chat and 3 a video chat.
            openLogin(isVideo ? 3 : 2);
        }
    }

    private void openLogin(int from) {
        AppConstants.LOGIN_INITIATED_FROM = from;
        startActivity(new Intent(this, LoginActivity.class));
    }

    private void openSlugChat(Intent intent) {
        String slug = intent.getStringExtra("station_slug");
        // Acts only for a non-empty slug and a logged-in user; otherwise the extra is ignored and
        // no login screen opens.
        if (!TextUtils.isEmpty(slug) && PrefUtils.getIsUserLogin(this)) openChat(false, slug);
    }

    private void playPause() {
        // Boolean.TRUE.equals treats a null flag as not allowed.
        if (!Boolean.TRUE.equals(Defaultss.IS_ALLOWED_TO_STREAM)) {
            playerState.setText(R.string.home_stream_not_allowed);
        } else if (player.isPlaying()) {
            player.pause();
        } else {
            // Plays the stream URL, with the playlist code as the media id.
            player.playFromMedia(new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, Defaultss.playlist_code)
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, Defaultss.stream_url)
                    .build());
        }
    }

    @Override
    public void onPlaybackStateChange(PlaybackStateCompat state) {
        int s = state.getState();
        // PLAYING and PAUSED get their own text; every other state, such as buffering or error,
        // shows home_stopped.
        playerState.setText(s == PlaybackStateCompat.STATE_PLAYING ? R.string.home_playing
                : s == PlaybackStateCompat.STATE_PAUSED ? R.string.home_paused : R.string.home_stopped);
    }

    @Override
    public void onPlaybackComplete() {
    }

    @Override
    public void onSeekTo(long position, long duration) {
    }

    @Override
    public void updateSongInfo(String songTitle, String songArtist) {
        // Shows "Title - Artist"; a null part prints as "null".
        song.setText(songTitle + " - " + songArtist);
    }

    @Override
    public void updateUI(String mediaId) {
    }

    @Override
    public void messageCallback(ArrayList<String> messageDataList) {
        // Element 0 is the title and element 1 the artist; a list with fewer than two items is
        // ignored.
        if (messageDataList.size() > 1) updateSongInfo(messageDataList.get(0), messageDataList.get(1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongInfo(SongDisplayableInfo info) {
        updateSongInfo(info.getSongTitle(), info.getArtistName());
    }

    @Override
    public void doStuffOnPushReceive(IntentDataFCM fcmReceivedMessageObject) {
        lastMessage.setText(fcmReceivedMessageObject.getTextMessage());
    }

    @Override
    public boolean checkIfChatOpenForRadio(String mRadioSlugFcm) {
        // True only while the chat fragment is visible and the non-empty push slug matches the
        // open chat's slug, ignoring case.
        return AppConstants.isChatFragmentIsVisible && !TextUtils.isEmpty(mRadioSlugFcm)
                && mRadioSlugFcm.equalsIgnoreCase(AppConstants.whatRadioChatIsOpen.getSlug());
    }
}

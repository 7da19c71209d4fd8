/*
 * Plays one video from the path in the launching intent's "video_media_url" extra, with a close
 * button that finishes the activity and a spinner plus loading label shown until the player is
 * prepared. The source is chosen in this order: the raw path when the "called_from" extra equals
 * "previewb4upload" in any case, otherwise the proxy URL from StationApplication's proxy when that
 * is non-null, otherwise the raw path. Playback restarts on every completion, so the video loops
 * until the screen is closed.
 */
package com.evrorio.station.chat.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.evrorio.station.R;
import com.evrorio.station.StationApplication;
import com.evrorio.station.utils.ARNLog;

public class VideoViewPreviewActivity extends AppCompatActivity {

    VideoView videoView;
    Intent intent;
    ProgressBar progressVideo;
    TextView tvLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is locked on every API level except Build.VERSION_CODES.O, where no orientation
        // is requested here.
        if (android.os.Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // setNavigationBarColor exists only from API 21, so older releases skip it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        }
        setContentView(R.layout.message_outgoing_video_preview);

        intent = getIntent();
        String video_path = intent.getStringExtra("video_media_url");

        ImageButton messagingVideoPreviewClose = findViewById(R.id.messagingVideoPreviewClose);
        messagingVideoPreviewClose.setOnClickListener(view -> finish());

        tvLoading = findViewById(R.id.tv_loading);
        progressVideo = findViewById(R.id.progressVideo);

        videoView = findViewById(R.id.video_preview);
        String called_from;
        // A missing extra becomes an empty string, so the equalsIgnoreCase check below cannot
        // throw on null.
        if (intent.getStringExtra("called_from") != null) {
            called_from = intent.getStringExtra("called_from");
        } else {
            called_from = "";
        }

        //Creating MediaController
        MediaController mediacontroller = new MediaController(this);
        videoView.setMediaController(mediacontroller);


        // A null proxy result sends the non-preview case to the raw path in the final branch.
        String proxyUrl = StationApplication.getProxy(VideoViewPreviewActivity.this).getProxyUrl(video_path);

        if (called_from.equalsIgnoreCase("previewb4upload")) {
            videoView.setVideoPath(video_path);
        } else if (proxyUrl != null) {
            videoView.setVideoPath(proxyUrl);
        } else {
            videoView.setVideoPath(video_path);
        }

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                ARNLog.e("VideoViewPreviewActivity", "K on prepared ");
                progressVideo.setVisibility(View.GONE);
                tvLoading.setVisibility(View.GONE);
            }
        });

        // start() is issued before preparation ends; VideoView holds the request and begins once
        // prepared, which is also when the listener above hides the loading views.
        videoView.start();
        videoView.setOnCompletionListener(mp -> videoView.start()); //Automatic Re-Play
    }
}

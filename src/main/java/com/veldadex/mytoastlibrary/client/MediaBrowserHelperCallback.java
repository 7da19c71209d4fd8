/*
 * Declares the three calls a media client receives: the MediaControllerCompat once connected, each
 * new PlaybackStateCompat and each new MediaMetadataCompat.
 */
package com.veldadex.mytoastlibrary.client;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * Callbacks for media controller connection, playback state and metadata changes.
 */
public interface MediaBrowserHelperCallback {
    void onMediaControllerConnected(MediaControllerCompat mediaController);
    void onPlaybackStateChanged(PlaybackStateCompat state);
    void onMetadataChanged(MediaMetadataCompat metadata);
}

package com.veldadex.mytoastlibrary.players;

import android.support.v4.media.session.PlaybackStateCompat;

public interface PlaybackInfoListener {
    /**
     * Used by the PlayerAdapter implementation to report that the playback state has changed.
     */
    void onPlaybackStateChange(PlaybackStateCompat state);

    /**
     * Called when the current media has been played to its end.
     */
    void onPlaybackComplete();

    /**
     * Reported about every 100 ms while playing; both values are in milliseconds, and duration may
     * be unknown before preparation.
     */
    void onSeekTo(long position, long duration);


    void updateSongInfo(String songTitle, String songArtist);


    /**
     * Receives the media ID of the current item after every published state change.
     */
    void updateUI(String mediaId);



}

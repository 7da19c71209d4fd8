/*
 * Abstract player contract: subclasses load media from metadata, report the current item and
 * whether it plays, seek and set volume. The public play, pause and stop are final, so subclasses
 * change only the hooks.
 */
package com.veldadex.mytoastlibrary.players;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;

/**
 * Base of the players: play(), pause() and stop() hand over to the subclass's onPlay/onPause/onStop.
 */
public abstract class PlayerAdapter {

    /**
     * The context is not stored here.
     */
    public PlayerAdapter(Context context) {
    }

    public abstract void playFromMedia(MediaMetadataCompat metadata);

    public abstract MediaMetadataCompat getCurrentMedia();

    public abstract boolean isPlaying();

    public final void play() {
        onPlay();
    }

    protected abstract void onPlay();

    public final void pause() {
        onPause();
    }

    protected abstract void onPause();

    public final void stop() {
        onStop();
    }

    protected abstract void onStop();

    public abstract void seekTo(long position);

    public abstract void setVolume(float volume);
}

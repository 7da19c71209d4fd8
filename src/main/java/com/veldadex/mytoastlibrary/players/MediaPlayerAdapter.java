/*
 * Plays one media item at a time through an ExoPlayer instance behind the PlayerAdapter contract,
 * loading the URI stored in MediaMetadataCompat through an ICY-aware HTTP data source.
 * playFromMedia hands the item to playFile, which keeps the player for the same media id but
 * otherwise releases it, rebuilds it in initializeExoPlayer, prepares an ExtractorMediaSource and
 * calls play(). Every state this adapter publishes goes through setNewState, which stores it,
 * copies it to Constants.playerState and sends a PlaybackStateCompat plus the media id to the
 * PlaybackInfoListener. ICY stream metadata is posted on the default EventBus, and
 * startTrackingPlayback polls position every 100 ms while playing.
 */
package com.veldadex.mytoastlibrary.players;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.veldadex.mytoastlibrary.songinfo.SongDisplayableInfo;
import com.veldadex.mytoastlibrary.songinfo.SongMetadataHelper;
import com.veldadex.mytoastlibrary.utils.ARNLog;
import com.veldadex.mytoastlibrary.utils.Constants;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import saschpe.exoplayer2.ext.icy.IcyHttpDataSourceFactory;

public class MediaPlayerAdapter extends PlayerAdapter {

    private static final String TAG = "MediaPlayerAdapter";
    /**
     * Application context from the constructor, used for the renderers factory, the user agent and
     * the data source factory.
     */
    private final Context mContext;

    private PlaybackInfoListener mPlaybackInfoListener;
    /**
     * Item last loaded by playFile; it is kept after stop and release, so playFile can compare
     * media ids against it.
     */
    private MediaMetadataCompat mCurrentMedia;
    /**
     * Last state passed to setNewState; it selects the actions in getAvailableActions and seekTo
     * publishes it again.
     */
    private int mState;
    /**
     * Set by setNewState on any STOPPED state, not only at the end of media, and cleared by
     * playFile; while set, playFile reloads even an unchanged media id.
     */
    private boolean mCurrentMediaPlayedToCompletion;
    private TrackSelector mTrackSelector;
    private DataSource.Factory mDataSourceFactory;
    private SimpleExoPlayer mExoPlayer;
    private DefaultRenderersFactory mRenderersFactory;
    private ExoPlayerEventListener mExoPlayerEventListener;

    /**
     * Wall-clock time of the latest BUFFERING event, used only to log how long the player took to
     * reach READY.
     */
    private long mStartTime;

    /**
     * Constructor. Keeps the application context and the listener
     * that is notified about playback changes.
     */
    public MediaPlayerAdapter(Context context, PlaybackInfoListener listener) {
        super(context);
        ARNLog.e(TAG,"MediaPlayerAdapter constructor ");
        mContext = context.getApplicationContext();
        mPlaybackInfoListener = listener;
    }


    /**
     * Builds the player and its factories only while mExoPlayer is null, so a second call without
     * release() keeps the existing player; exceptions are printed, not rethrown.
     */
    private void initializeExoPlayer() {
        ARNLog.e(TAG, "initializeExoPlayer");
        try {
            if (mExoPlayer == null) {
                // Create a default TrackSelector
                mTrackSelector = new DefaultTrackSelector();
                mRenderersFactory = new DefaultRenderersFactory(mContext);

                IcyHttpDataSourceFactory dataSourceFactory = new IcyHttpDataSourceFactory.Builder(
                        Util.getUserAgent(mContext, "AudioStreamer"))
                        .setIcyHeadersListener( headers -> {
                            ARNLog.e(TAG, headers.toString());
                            ARNLog.e(TAG, "K Lib: " + headers.toString());

                        })
                        .setIcyMetadataChangeListener(metadata -> {
                            ARNLog.e(TAG, metadata.toString());
                            ARNLog.e(TAG, "K Lib: " + metadata.toString());

                            SongDisplayableInfo song = SongMetadataHelper.extractSongDisplayableInfo(metadata);
                            ARNLog.e(TAG,"K Lib: " + "Song Artist Name : " + song.getArtistName());
                            ARNLog.e(TAG,"K Lib: " + "Song Album Art Url : " + song.getAlbumArtUri());
                            ARNLog.e(TAG,"K Lib: " + "Song Title / Song Name :" + song.getSongTitle());

                            EventBus.getDefault().post(song);
                            ARNLog.e(TAG, "K song : " + song.getSongTitle());
                            ARNLog.e(TAG, "K artist : " + song.getArtistName());
                        })
                        .build();

                // DefaultDataSourceFactory loads file, asset and content URIs itself and hands
                // other URIs to the ICY HTTP factory; the null argument means no transfer
                // listener.
                mDataSourceFactory = new DefaultDataSourceFactory(mContext, null, dataSourceFactory);

                mExoPlayer = ExoPlayerFactory.newSimpleInstance(mRenderersFactory, mTrackSelector, new DefaultLoadControl());

                // The same listener object is reused for every new player, because release()
                // leaves this field set.
                if (mExoPlayerEventListener == null) {
                    mExoPlayerEventListener = new ExoPlayerEventListener();
                }

                mExoPlayer.addListener(mExoPlayerEventListener);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Nulling the field makes isPlaying() false and lets initializeExoPlayer build a new player
     * later; the listener and factory fields are left in place.
     */
    private void release() {
        ARNLog.e(TAG, "release");
        try {
            if (mExoPlayer != null) {
                mExoPlayer.release();
                mExoPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPlay() {
        try {
            ARNLog.e(TAG, "onPlay");
            // Only acts on a real change, so repeated play requests do not publish duplicate
            // PLAYING states. Media that played to its end starts again from the beginning.
            if (mExoPlayer != null && !mExoPlayer.getPlayWhenReady()) {
                if (mExoPlayer.getPlaybackState() == Player.STATE_ENDED) mExoPlayer.seekTo(0);
                mExoPlayer.setPlayWhenReady(true);
                setNewState(PlaybackStateCompat.STATE_PLAYING);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while playWhenReady is true, so a repeated pause publishes PAUSED once; with no
     * player nothing is published.
     */
    @Override
    protected void onPause() {
        try {
            ARNLog.e(TAG, "onPause");
            if (mExoPlayer != null && mExoPlayer.getPlayWhenReady()) {
                mExoPlayer.setPlayWhenReady(false);
                setNewState(PlaybackStateCompat.STATE_PAUSED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnSongInfoChangeListener {
        void messageCallback(ArrayList<String> message);
    }

    /**
     * Exceptions from playFile are printed, not rethrown, so the caller gets no signal that
     * loading failed.
     */
    @Override
    public void playFromMedia(MediaMetadataCompat metadata) {
        ARNLog.e(TAG, "playFromMedia");
        try {
            playFile(metadata);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the item last loaded by playFile, or null before the first load; stop and release do
     * not clear it.
     */
    @Override
    public MediaMetadataCompat getCurrentMedia() {
        ARNLog.e(TAG, "getCurrentMedia");
        return mCurrentMedia;
    }

    /**
     * Reports the requested state (playWhenReady), not whether audio is being rendered, so it is
     * true while buffering and false when no player exists.
     */
    @Override
    public boolean isPlaying() {
        ARNLog.e(TAG, "isPlaying");
        return mExoPlayer != null && mExoPlayer.getPlayWhenReady();
    }

    @Override
    protected void onStop() {
        ARNLog.e(TAG, "onStop: stopped");
        // setNewState runs before release(), so the STOPPED state carries the player's last
        // position and sets the completion flag that makes the next playFile of the same media
        // reload it.
        try {
            // Regardless of whether or not the player has been created / started, the state must
            // be updated before releasing.
            setNewState(PlaybackStateCompat.STATE_STOPPED);
            release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the player to the new position and then publishes the unchanged mState, so listeners
     * get a state update carrying the new position; with no player nothing happens.
     */
    @Override
    public void seekTo(long position) {
        ARNLog.e(TAG, "seekTo");
        try {
            if (mExoPlayer != null) {
                mExoPlayer.seekTo((int) position);
                setNewState(mState);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setVolume(float volume) {
        ARNLog.e(TAG, "setVolume");
        try {
            // The volume applies only to the current player; it is not stored, so a player built
            // later starts at its default volume.
            if (mExoPlayer != null) {
                mExoPlayer.setVolume(volume);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: after loading id A, a second call with A while paused only resumes through play();
     * after onStop the completion flag forces a full reload of A; a call with id B releases the
     * old player and loads B.
     */
    private void playFile(MediaMetadataCompat metadata) {
        ARNLog.e(TAG, "playFile");
        try {
            // A null metadata throws here and is only printed by the outer catch.
            String mediaId = metadata.getDescription().getMediaId();
            boolean mediaChanged = (mCurrentMedia == null || !mediaId.equals(mCurrentMedia.getDescription().getMediaId()));
            if (mCurrentMediaPlayedToCompletion) {
                // Last audio file was played to completion, the resourceId hasn't changed, but the
                // player was released, so force a reload of the media file for playback.
                mediaChanged = true;
                mCurrentMediaPlayedToCompletion = false;
            }
            // Same media: it returns before mCurrentMedia or the player are touched, resuming only
            // if not already playing.
            if (!mediaChanged) {
                if (!isPlaying()) {
                    play();
                }
                return;
            } else {
                // Releasing first is required, because initializeExoPlayer does nothing while an
                // old player still exists.
                release();
            }

            // Stored before preparing, so even when preparation fails this item counts as current
            // and getCurrentMedia returns it.
            mCurrentMedia = metadata;

            initializeExoPlayer();

            // The playable URI is read from METADATA_KEY_MEDIA_URI, not from the media id.
            String path = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI);

            try {
                ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(mDataSourceFactory)
                        .createMediaSource(Uri.parse(path));
                mExoPlayer.prepare(mediaSource);
                ARNLog.e(TAG, "onPlayerStateChanged: PREPARE " + mediaSource);
            } catch (Exception exception) {
                // Published as STOPPED, so the next playFile() reloads even the same media; then
                // wrapped and rethrown, and caught by the outer handler.
                setNewState(PlaybackStateCompat.STATE_STOPPED);
                throw new RuntimeException("Failed to play media uri: " + metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI), exception);
            }

            // Called only after prepare succeeded; a failed prepare rethrows above and skips this.
            play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one, such as the main thread; otherwise the constructor throws and the exception is only
     * printed.
     */
    public void startTrackingPlayback() {
        ARNLog.e(TAG, "startTrackingPlayback");
        try {
            final Handler handler = new Handler();
            // The runnable reschedules itself every 100 ms only while isPlaying() is true; once
            // playback pauses or stops the loop ends, and another call is needed to restart it,
            // while each extra call starts a further loop.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isPlaying()) {
                        // Position and duration are both in milliseconds from the player.
                        mPlaybackInfoListener.onSeekTo(mExoPlayer.getContentPosition(), mExoPlayer.getDuration());
                        handler.postDelayed(this, 100);
                    }
                    // getDuration() is C.TIME_UNSET, a negative value, for unknown or live
                    // streams, so the > 0 check stops completion being reported for them. This
                    // line is reached even when not playing, and skipped once the player is released.
                    if (mExoPlayer != null && mExoPlayer.getContentPosition() >= mExoPlayer.getDuration() && mExoPlayer.getDuration() > 0) {
                        mPlaybackInfoListener.onPlaybackComplete();
                    }
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Transition to the new playback state. This method also tells
     * its PlaybackInfoListener about the change.
     */
    private void setNewState(@PlaybackStateCompat.State int newPlayerState) {
        ARNLog.e(TAG, "setNewState");
        try {
            mState = newPlayerState;
            ARNLog.e(TAG, "K player state : " + mState);
            // Also written to the static Constants.playerState field, which holds the state of
            // whichever adapter set it last.
            Constants.playerState = mState;
            // Whether playback goes to completion, or whether it is stopped on the way, depends on whether
            // setNewState() is called with the STATE_STOPPED state.
            if (mState == PlaybackStateCompat.STATE_STOPPED) {
                mCurrentMediaPlayedToCompletion = true;
            }

            final long reportPosition;
            // Reports 0 when there is no player, for example on a stop before the first load.
            reportPosition = mExoPlayer == null ? 0 : mExoPlayer.getCurrentPosition();

            publishStateBuilder(reportPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the state with the allowed actions, the position, speed 1.0 and the elapsedRealtime
     * timestamp, so a reader can extrapolate the current position from reportPosition; updateUI
     * follows only when some media has been loaded.
     */
    private void publishStateBuilder(long reportPosition) {
        ARNLog.e(TAG, "publishStateBuilder");
        try {
            final PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
            // getAvailableActions reads mState, so mState must already hold the new state, which
            // setNewState ensures.
            stateBuilder.setActions(getAvailableActions());
            stateBuilder.setState(mState, reportPosition, 1.0f, SystemClock.elapsedRealtime());
            if (mPlaybackInfoListener != null) {
                mPlaybackInfoListener.onPlaybackStateChange(stateBuilder.build());
            }

            if (mCurrentMedia != null) {
                if (mPlaybackInfoListener != null) {
                    mPlaybackInfoListener.updateUI(mCurrentMedia.getDescription().getMediaId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Set the current capabilities available on this session. Note: If a capability is not
     * listed in the bitmask of capabilities then the MediaSession will not handle it. For
     * example, if you don't want ACTION_STOP to be handled by the MediaSession, then don't
     * included it in the bitmask that's returned.
     */
    @PlaybackStateCompat.Actions
    private long getAvailableActions() {
        ARNLog.e(TAG, "getAvailableActions");
        long actions =
                PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID |
                        PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH |
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;

        // Example: in PLAYING the mask is the four base actions plus STOP, PAUSE and SEEK_TO, the
        // only state that offers seeking; STOPPED adds PLAY and PAUSE but not STOP; other states
        // such as NONE fall to default.
        switch (mState) {
            case PlaybackStateCompat.STATE_STOPPED:
                actions |= PlaybackStateCompat.ACTION_PLAY |
                        PlaybackStateCompat.ACTION_PAUSE;
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                actions |= PlaybackStateCompat.ACTION_STOP |
                        PlaybackStateCompat.ACTION_PAUSE |
                        PlaybackStateCompat.ACTION_SEEK_TO;
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                actions |= PlaybackStateCompat.ACTION_PLAY |
                        PlaybackStateCompat.ACTION_STOP;
                break;
            default:
                actions |= PlaybackStateCompat.ACTION_PLAY |
                        PlaybackStateCompat.ACTION_PLAY_PAUSE |
                        PlaybackStateCompat.ACTION_STOP |
                        PlaybackStateCompat.ACTION_PAUSE;
        }
        return actions;
    }

    /**
     * Receives player events for every player built by initializeExoPlayer; only
     * onPlayerStateChanged changes anything, and the other callbacks only log.
     */
    private class ExoPlayerEventListener implements Player.EventListener {
        @Override

        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            ARNLog.e("ExoPlayerEventListener", "onTimelineChanged");

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            ARNLog.e("ExoPlayerEventListener", "onTracksChanged");

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            ARNLog.e("ExoPlayerEventListener", "onLoadingChanged");
        }


        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            switch (playbackState) {
                case Player.STATE_IDLE:
                    ARNLog.e("ExoPlayerEventListener", "onPlayerStateChanged: STATE_IDLE");
                    break;
                case Player.STATE_BUFFERING:
                    ARNLog.e("ExoPlayerEventListener", "onPlayerStateChanged: BUFFERING");
                    try {
                        // Records when buffering began, for the elapsed-time log on READY.
                        mStartTime = System.currentTimeMillis();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case Player.STATE_READY:
                    ARNLog.e("ExoPlayerEventListener", "onPlayerStateChanged: READY");
                    ARNLog.e("ExoPlayerEventListener",
                            "onPlayerStateChanged: TIME ELAPSED: " + (System.currentTimeMillis() - mStartTime));
                    break;
                case Player.STATE_ENDED:
                    ARNLog.e("ExoPlayerEventListener", "onPlayerStateChanged: STATE_ENDED");

                    try {
                        // End of media pauses the player and is published as PAUSED, not STOPPED,
                        // so the player is kept and the completion flag stays unset.
                        onPause();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            ARNLog.e("ExoPlayerEventListener", "onRepeatModeChanged");

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            ARNLog.e("ExoPlayerEventListener", "onShuffleModeEnabledChanged");
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            ARNLog.e("ExoPlayerEventListener", "onPlayerError");

        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            ARNLog.e("ExoPlayerEventListener", "onPositionDiscontinuity");

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            ARNLog.e("ExoPlayerEventListener", "onPlaybackParametersChanged");

        }

        @Override
        public void onSeekProcessed() {
            ARNLog.e("ExoPlayerEventListener", "onSeekProcessed");

        }
    }
}

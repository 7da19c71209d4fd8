/*
 * Plays an audio stream through one static MediaPlayer while a metadata manager reads the same
 * URL. playStream creates the player, starts metadata reading, then runs an AsyncTask that sets
 * the data source and prepares off the main thread and starts playback in onPostExecute if
 * preparation succeeded. stopStream stops and releases the shared player and stops the metadata
 * manager. Because the player is static, every Player instance works on the same one.
 */
package com.evrorio.station.old;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;

import com.evrorio.station.utils.ARNLog;
import com.vodyasov.amr.AudiostreamMetadataManager;
import com.vodyasov.amr.OnNewMetadataListener;
import com.vodyasov.amr.UserAgent;

import java.util.List;

public class Player {

    public static MediaPlayer mediaPlayer;
    String streamUrl;
    Context context;


    private final String TAG = "Player";

    public Player() {

    }

    /**
     * Releases the player, whether it is playing, completed or never started; only a playing one
     * is stopped first.
     */
    public void stopStream() {
        if (Player.mediaPlayer != null) {
            if (Player.mediaPlayer.isPlaying()) Player.mediaPlayer.stop();
            Player.mediaPlayer.release();
            Player.mediaPlayer = null;

            // Metadata is stopped only inside this null check, so when no player is held the
            // metadata manager is left as it is.
            AudiostreamMetadataManager.getInstance().stop();
        }
    }

    public void playStream(String streamUrl) {
        ARNLog.e(TAG, "playStream - " + streamUrl);
        // Replaces the static reference without releasing the previous player; call stopStream
        // first to free it.
        Player.mediaPlayer = new MediaPlayer();

        OnNewMetadataListener onNewMetadataListener = new OnNewMetadataListener() {
            @Override
            public void onNewHeaders(String uri, List<String> genre, List<String> metaInt, List<String> audioBitrate, List<String> iceAudioInfo, List<String> headers) {
                // Header lists are only logged; new stream titles are ignored.
                ARNLog.e(TAG, headers.toString());
            }

            @Override
            public void onNewStreamTitle(String uri, String streamTitle) {
            }
        };
        // Metadata reading starts at once, before preparation, and keeps going whether or not
        // preparation later succeeds.
        AudiostreamMetadataManager.getInstance()
                .setUri(streamUrl)

                .setOnNewMetadataListener(onNewMetadataListener)
                .setUserAgent(UserAgent.WINDOWS_MEDIA_PLAYER)
                .start();
        new Stream().execute(streamUrl);
    }

    class Stream extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... strings) {
            Boolean prepared = false;
            ARNLog.e(TAG, strings.toString());

            String streamUrl = strings[0];
            ARNLog.e(TAG, "AsyncTask - " + streamUrl);

            try {
                // Reads the static field when the task runs, so if playStream was called again in
                // between, the task configures the newer player.
                mediaPlayer.setDataSource(streamUrl);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // After the stream ends, stop and reset return the player to idle;
                        // playback does not restart by itself.
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                    }
                });
                // prepare blocks until the stream is ready, which is why it runs in
                // doInBackground; any exception, such as a bad URL, makes the task return false.
                mediaPlayer.prepare();
                prepared = true;

            } catch (Exception e) {
                ARNLog.e(TAG, "AsyncTask - " + e);
                prepared = false;
            }
            return prepared;
        }

        @Override
        protected void onPostExecute(Boolean prepared) {
            super.onPostExecute(prepared);
            // Starts only when preparation succeeded and stopStream has not cleared the shared
            // reference in the meantime.
            if (prepared && mediaPlayer != null) mediaPlayer.start();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

}

/*
 * Runs MediaPlayerAdapter under Robolectric with a Listener that records the last playback state
 * and counts completions and seek reports. It plays temp MP3 files built from silent frames and a
 * local HTTP server sending ICY metadata. The tests poll the listener with waitFor and use idleFor
 * to let time pass before asserting that nothing more arrived. Songs catches SongDisplayableInfo
 * posts on the default EventBus. tearDown stops the player and any server a test started.
 */
package com.veldadex.mytoastlibrary.players;

import static com.evrorio.station.StationTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.evrorio.station.StationTestSupport;
import com.sun.net.httpserver.HttpServer;
import com.veldadex.mytoastlibrary.songinfo.SongDisplayableInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The library's player on a short silent MP3 file and on a local ICY stream. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerAdapterTest {

    /**
     * Used both as the frame length and as icy-metaint, so exactly one metadata block follows each
     * frame in the ICY stream.
     */
    private static final int FRAME = 417;

    private final Listener listener = new Listener();
    private MediaPlayerAdapter player;
    private HttpServer server;

    @Before
    public void setUp() {
        StationTestSupport.silentMp3Decoder();
        player = new MediaPlayerAdapter(RuntimeEnvironment.getApplication(), listener);
    }

    @After
    public void tearDown() {
        player.stop();
        if (server != null) server.stop(0);
    }

    @Test
    public void endOfMediaStopsTrackingAndPlayAgainReplays() throws Exception {
        // 40 frames of 417 bytes give 16680 bytes, about one second at 128 kbit/s, short enough to
        // reach the end quickly.
        MediaMetadataCompat song = media("song", "file://" + song(40));
        player.playFromMedia(song);
        player.startTrackingPlayback();
        // The adapter reports the end of the media as STATE_PAUSED and calls onPlaybackComplete.
        waitFor(() -> listener.state == PlaybackStateCompat.STATE_PAUSED);
        waitFor(() -> listener.completions > 0);
        // the tick already scheduled when the media ended may still report it once
        idleFor(300);
        // Snapshot taken after the grace period; the next 1000 ms must add no completion or seek,
        // which shows tracking stopped at the end.
        int completions = listener.completions, seeks = listener.seeks;
        idleFor(1000);
        assertEquals(completions, listener.completions);
        assertEquals(seeks, listener.seeks);
        assertFalse(player.isPlaying());

        player.playFromMedia(song);
        // Checked with no wait, so playFromMedia reports PLAYING before it returns when the same
        // item is played again.
        assertEquals(PlaybackStateCompat.STATE_PLAYING, listener.state);
        player.startTrackingPlayback();
        // New seek reports after the restart show that tracking resumes.
        waitFor(() -> listener.seeks > seeks);
        waitFor(() -> listener.completions > completions);
    }

    @Test
    public void stopWhileTrackingEndsTracking() throws Exception {
        // 400 frames, about ten seconds, so the media cannot end during the test.
        player.playFromMedia(media("song", "file://" + song(400)));
        player.startTrackingPlayback();
        // At least one seek report proves tracking is running before stop is called.
        waitFor(() -> listener.seeks > 0);
        player.stop();
        idleFor(500);
        // After 500 ms the last reported state is still STOPPED, so no later tracking tick
        // replaced it.
        assertEquals(PlaybackStateCompat.STATE_STOPPED, listener.state);
    }

    @Test
    public void streamTitleSplitsAtTheSpacedHyphen() throws Exception {
        // The title has unspaced and spaced hyphens; the expected split is at the first " - ",
        // giving "Jean-Michel Jarre" and "Equinoxe - Part 4".
        byte[] title = "StreamTitle='Jean-Michel Jarre - Equinoxe - Part 4';".getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int i = 0; i < 40; i++) {
                body.write(frame());
                // The ICY length byte counts 16-byte blocks, rounded up: this 52-byte title gives
                // (52 + 15) / 16 = 4 blocks.
                body.write((title.length + 15) / 16);
                body.write(title);
                // Zero padding to whole blocks: 4 * 16 - 52 = 12 bytes.
                body.write(new byte[(title.length + 15) / 16 * 16 - title.length]);
            }
            exchange.getResponseHeaders().add("Content-Type", "audio/mpeg");
            exchange.getResponseHeaders().add("icy-metaint", "" + FRAME);
            // The body is built in memory first, so its exact length can be sent instead of
            // chunked transfer.
            exchange.sendResponseHeaders(200, body.size());
            try (OutputStream out = exchange.getResponseBody()) {
                body.writeTo(out);
            }
        });
        server.start();
        Songs songs = new Songs();
        // Unregistered in finally so the subscriber does not stay on the shared default bus after
        // this test.
        EventBus.getDefault().register(songs);
        try {
            player.playFromMedia(media("icy", "http://127.0.0.1:" + server.getAddress().getPort() + "/icy"));
            waitFor(() -> songs.song != null);
            assertEquals("Jean-Michel Jarre", songs.song.getArtistName());
            assertEquals("Equinoxe - Part 4", songs.song.getSongTitle());
        } finally {
            EventBus.getDefault().unregister(songs);
        }
    }

    private static MediaMetadataCompat media(String id, String uri) {
        return new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id)
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, uri)
                .build();
    }

    /** One silent MPEG-1 layer III frame, 128 kbit/s at 44.1 kHz. */
    private static byte[] frame() {
        // The array is zero-filled after the four header bytes, and its length matches FRAME.
        byte[] frame = new byte[FRAME];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = 0x64;
        return frame;
    }

    private static String song(int frames) throws Exception {
        File file = File.createTempFile("song", ".mp3");
        // The file is deleted when the JVM exits, not at the end of the test.
        file.deleteOnExit();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (int i = 0; i < frames; i++) data.write(frame());
        Files.write(file.toPath(), data.toByteArray());
        return file.getAbsolutePath();
    }

    /**
     * Passes wall-clock time through waitFor, which returns once the deadline has passed.
     */
    private static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    private static class Listener implements PlaybackInfoListener {
        /**
         * state starts at -1 to mean nothing has been reported yet; the fields are volatile
         * because waitFor reads them while playback callbacks write them.
         */
        volatile int state = -1, completions, seeks;

        @Override
        public void onPlaybackStateChange(PlaybackStateCompat state) {
            this.state = state.getState();
        }

        @Override
        public void onPlaybackComplete() {
            completions++;
        }

        @Override
        public void onSeekTo(long position, long duration) {
            seeks++;
        }

        @Override
        public void updateSongInfo(String songTitle, String songArtist) {
        }

        @Override
        public void updateUI(String mediaId) {
        }
    }

    public static class Songs {
        volatile SongDisplayableInfo song;

        @Subscribe
        public void onSong(SongDisplayableInfo song) {
            this.song = song;
        }
    }
}

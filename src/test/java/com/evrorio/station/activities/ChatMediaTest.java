/*
 * Robolectric tests of the chat's media flow against a backend started once per class. Each test
 * logs in a fresh user, opens the city station's chat, takes or picks media and presses send. It
 * then checks the Firestore message documents, the adapter items and the preview screens. Helpers
 * drive the camera round trip, wait for uploads and find adapter items and visible rows by view
 * type.
 */
package com.evrorio.station.activities;

import static com.evrorio.station.StationTestSupport.idle;
import static com.evrorio.station.StationTestSupport.logInUser;
import static com.evrorio.station.StationTestSupport.sleep;
import static com.evrorio.station.StationTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrorio.station.R;
import com.evrorio.station.StationTestSupport;
import com.evrorio.station.chat.AdapterChat;
import com.evrorio.station.chat.ChatActions;
import com.evrorio.station.chat.activities.ImagePreviewActivity;
import com.evrorio.station.chat.activities.VideoViewPreviewActivity;
import com.evrorio.station.chat.local_messages.ChatMessageContent;
import com.evrorio.station.network.ApiConstants;
import com.evrorio.station.network.model.appload.resp.Station;
import com.evrorio.station.preferences.PrefUtils;
import com.evrorio.station.utils.AppConstants;
import com.evrorio.station.utils.ChatMediaVariables;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Photos and videos sent from the chat: camera, gallery, upload to the backend stand-in, previews. */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {

    /**
     * Started once for the whole class through backendRule, so every test uploads to the same
     * local backend.
     */
    @ClassRule
    public static final ExternalResource BACKEND = StationTestSupport.backendRule();

    private Application app;
    private String docId;
    private Station city;

    @Before
    public void loggedInUser() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Static flags left by an earlier test would change how sending behaves, so they are reset
        // first.
        ChatActions.isSending = false;
        ChatMediaVariables.clear();
        // A random document id per test keeps each test's stored messages apart, since messages()
        // reads only this user's collection.
        docId = "user-" + UUID.randomUUID();
        city = logInUser(app, docId);
        // With storage granted the camera goes straight on; the rationale test denies it again.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraPhotoIsUploadedStoredAndOpens() throws Exception {
        MessagingActivity chat = open();
        CameraActivity camera = camera(chat);
        // A plain click takes a photo; the video test uses a long click instead.
        camera.findViewById(R.id.recordButton).performClick();
        send(chat, camera);
        Map<String, Object> doc = uploaded("IMAGE");
        assertShown(chat, doc, AdapterChat.VIEW_MY_MSG_IMAGE);
        // The thumbnail is downloaded from the backend so its size can be compared with the
        // bubble's image.
        Bitmap photo = BitmapFactory.decodeStream(new URL((String) doc.get("thumbnailUrl")).openStream());
        // The bubble counts as loaded only when its drawable has the thumbnail's exact width and
        // height.
        waitFor(() -> bubble(chat).getDrawable() != null && bubble(chat).getDrawable().getIntrinsicWidth() == photo.getWidth()
                && bubble(chat).getDrawable().getIntrinsicHeight() == photo.getHeight());

        // Tapping the image starts ImagePreviewActivity with the full media URL, not the
        // thumbnail, as imageUrl.
        row(chat, AdapterChat.VIEW_MY_MSG_IMAGE).findViewById(R.id.outgoingImageImage).performClick();
        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(doc.get("mediaUrl"), preview.getStringExtra("imageUrl"));
        ImageView image = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get().findViewById(R.id.messagingImagePreview);
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void galleryImageIsUploadedAndStored() throws Exception {
        MessagingActivity chat = open();
        // A documents-provider content URI; the cursor supplies _data and mime_type so the chat
        // can resolve a path and type for it.
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A42");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(List.of("_data", "mime_type"));
        cursor.setResults(new Object[][]{{"/sdcard/DCIM/beach.png", "image/png"}});
        shadowOf(app.getContentResolver()).setCursor(uri, cursor);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 80x60 PNG is served as the content of that URI.
        Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        chat.findViewById(R.id.iv_chat_input_gallery).performClick();
        // The gallery button opens the system picker with ACTION_OPEN_DOCUMENT; its answer arrives
        // under request code 987.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(chat).getNextStartedActivityForResult().intent.getAction());
        chat.onActivityResult(987, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.previewView).getVisibility());
        chat.findViewById(R.id.fab_chat_send).performClick();
        assertShown(chat, uploaded("IMAGE"), AdapterChat.VIEW_MY_MSG_IMAGE);
        // A cancelled pick with no data hides the preview again.
        chat.onActivityResult(987, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, chat.findViewById(R.id.previewView).getVisibility());
    }

    @Test
    public void cameraVideoIsCompressedUploadedWithThumbnailAndPlays() {
        MessagingActivity chat = open();
        CameraActivity camera = camera(chat);
        View record = camera.findViewById(R.id.recordButton);
        // A long click starts recording; the files it writes into the cache directory get frames
        // before recording ends.
        record.performLongClick();
        giveFrames(app.getCacheDir());
        // An ACTION_UP on the button ends the long press, after which the camera is expected to
        // finish with its result.
        record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        send(chat, camera);
        // A second .mp4, in external storage's ARN_Play directory, is waited for and given frames
        // as well.
        giveFrames(new File(Environment.getExternalStorageDirectory(), "ARN_Play"));
        Map<String, Object> doc = uploaded("VIDEO");
        // The video's thumbnail is uploaded as a JPEG, as its URL ending shows.
        assertTrue(((String) doc.get("thumbnailUrl")).endsWith(".jpg"));
        assertShown(chat, doc, AdapterChat.VIEW_MY_MSG_VIDEO);
        // The uploading flag must be cleared once the upload has finished.
        assertFalse(AppConstants.isVideoUploading);

        // Play opens VideoViewPreviewActivity, whose VideoView must be given the uploaded media
        // URL.
        row(chat, AdapterChat.VIEW_MY_MSG_VIDEO).findViewById(R.id.playMessageButton).performClick();
        Intent play = shadowOf(chat).getNextStartedActivity();
        assertEquals(VideoViewPreviewActivity.class.getName(), play.getComponent().getClassName());
        VideoView video = Robolectric.buildActivity(VideoViewPreviewActivity.class, play).setup().get().findViewById(R.id.video_preview);
        assertEquals(doc.get("mediaUrl"), shadowOf(video).getVideoPath());
    }

    @Test
    public void refusedUploadKeepsPlaceholderAndResets() {
        MessagingActivity chat = open();
        CameraActivity camera = camera(chat);
        camera.findViewById(R.id.recordButton).performClick();
        String key = ApiConstants.API_KEY;
        // A wrong key makes the backend refuse the upload; finally restores the real key so later
        // tests are unaffected even when this one fails.
        ApiConstants.API_KEY = "wrong key";
        try {
            send(chat, camera);
            // The media variables being cleared marks that the refused attempt has ended.
            waitFor(() -> !ChatMediaVariables.isSet());
        } finally {
            ApiConstants.API_KEY = key;
        }
        ChatMessageContent placeholder = item(chat, AdapterChat.VIEW_MY_MSG_IMAGE);
        // The placeholder keeps pointing to the local file and never gets a message document id.
        assertTrue(new File(placeholder.getMediaUrl()).exists());
        assertNull(placeholder.getMessageDocId());
        // No IMAGE document may reach Firestore after the refusal.
        assertTrue(messages().stream().noneMatch(d -> "IMAGE".equals(d.get("msgType"))));
        assertEquals(View.GONE, chat.findViewById(R.id.previewView).getVisibility());
    }

    @Test
    public void deniedStorageShowsRationaleThenAsks() {
        // Storage is denied with rationale requested, so the camera shows a snackbar before
        // asking.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        CameraActivity camera = camera(open());
        idle();
        camera.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // The snackbar's action must request the permission under request code 140.
        assertEquals(140, shadowOf(camera).getLastRequestedPermission().requestCode);
    }

    @Test
    public void unsentVideoIsDroppedAfterItsBind() {
        // No upload is marked in progress, so the saved video message is not one being sent now.
        AppConstants.isVideoUploading = false;
        String uuid = UUID.randomUUID().toString();
        // The message is saved in the city station's local cache of recent messages before the
        // chat opens.
        PrefUtils.saveLastNMessagesToSP(app, List.of(new ChatMessageContent(AdapterChat.VIEW_MY_MSG_VIDEO, null, uuid, new Date(), "Sam", "+971501234567",
                "My clip", "VIDEO", "Android", "7", "", docId, "/sdcard/ARN_Play/clip.mp4", "", true, null, 0, null, null)), "city");
        MessagingActivity chat = open();
        idle();
        // Binding drops the video from the adapter and from the saved cache, matched by its UUID.
        assertNull(item(chat, AdapterChat.VIEW_MY_MSG_VIDEO));
        assertFalse(PrefUtils.getLastNMessagesFromSP(app, "city").stream().anyMatch(m -> uuid.equals(m.getUUID())));
    }

    private MessagingActivity open() {
        return StationTestSupport.openChat(app, city);
    }

    /** Taps the chat's camera button and starts the CameraActivity it asked for (request 222). */
    private CameraActivity camera(MessagingActivity chat) {
        chat.findViewById(R.id.iv_chat_input_camera).performClick();
        Intent intent = shadowOf(chat).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
    }

    /** Hands the camera's result back to the chat and presses send. */
    private void send(MessagingActivity chat, CameraActivity camera) {
        // A finishing camera has set its result, which is then handed back under request code 222.
        assertTrue(camera.isFinishing());
        chat.onActivityResult(222, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // The chat shows its preview before sending.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.previewView).getVisibility());
        chat.findViewById(R.id.fab_chat_send).performClick();
    }

    /** Gives each video in dir (waited for) a 64x48 frame, as a real video file would have. */
    private static void giveFrames(File dir) {
        // Waits up to 400 × 25 ms, about 10 s, for an .mp4 to appear; list() is null while the
        // directory does not exist.
        for (int i = 0; i < 400 && (dir.list() == null || dir.listFiles((d, n) -> n.endsWith(".mp4")).length == 0); i++) sleep();
        for (File f : dir.listFiles((d, n) -> n.endsWith(".mp4"))) {
            // Robolectric's retriever knows only the metadata and frames registered here per path:
            // duration, a 64x48 size and a frame at time 1000.
            ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2");
            ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
            ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
            ShadowMediaMetadataRetriever.addFrame(f.getPath(), 1000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        }
    }

    /** The stored message document of this type, once the upload has answered with the backend's URLs. */
    private Map<String, Object> uploaded(String msgType) {
        // waitFor polls the collection for up to 15 s before failing.
        waitFor(() -> messages().stream().anyMatch(d -> msgType.equals(d.get("msgType"))));
        Map<String, Object> doc = messages().stream().filter(d -> msgType.equals(d.get("msgType"))).findFirst().get();
        // Both URLs must come from the backend's media path, not a local file.
        assertTrue(((String) doc.get("mediaUrl")).startsWith(ApiConstants.BASE_URL + "media/"));
        assertTrue(((String) doc.get("thumbnailUrl")).startsWith(ApiConstants.BASE_URL + "media/"));
        return doc;
    }

    private List<Map<String, Object>> messages() {
        return StationTestSupport.messages(docId).get().getResult().getDocuments().stream().map(d -> d.getData()).toList();
    }

    private void assertShown(MessagingActivity chat, Map<String, Object> doc, int viewType) {
        // The item may first show the local file; the wait ends when its mediaUrl becomes the
        // uploaded one.
        waitFor(() -> item(chat, viewType) != null && doc.get("mediaUrl").equals(item(chat, viewType).getMediaUrl()));
        assertEquals(doc.get("thumbnailUrl"), item(chat, viewType).getThumbnailUrl());
        assertNotNull(item(chat, viewType).getMessageDocId());
    }

    private static ChatMessageContent item(MessagingActivity chat, int viewType) {
        AdapterChat adapter = (AdapterChat) ((RecyclerView) chat.findViewById(R.id.mList)).getAdapter();
        // Scanning from the end returns the newest item of that view type, or null when there is
        // none.
        for (int i = adapter.getItemCount() - 1; i >= 0; i--) {
            ChatMessageContent c = adapter.getItemAtPosition(i);
            if (c != null && c.getViewType() == viewType) return c;
        }
        return null;
    }

    private static ImageView bubble(MessagingActivity chat) {
        return row(chat, AdapterChat.VIEW_MY_MSG_IMAGE).findViewById(R.id.outgoingImageImage);
    }

    private static View row(MessagingActivity chat, int viewType) {
        RecyclerView list = chat.findViewById(R.id.mList);
        // Idling first lets pending layout run, so the scan sees current rows; only rows laid out
        // on screen are searched.
        idle();
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            if (list.getChildViewHolder(list.getChildAt(i)).getItemViewType() == viewType) return list.getChildAt(i);
        }
        throw new AssertionError("no row of type " + viewType);
    }
}

// Stand-in for the camera library's view (no camera): a solid-colour bitmap and a small cache file, written when recording starts, as captures.
package com.wonderkiln.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {

    private final List<CameraKitEventListener> listeners = new ArrayList<>();
    private int facing = CameraKit.Constants.FACING_BACK;
    private File video;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCameraKitListener(CameraKitEventListener listener) {
        listeners.add(listener);
    }

    public boolean isFacingBack() {
        return facing == CameraKit.Constants.FACING_BACK;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public void start() {
        for (CameraKitEventListener listener : listeners) {
            listener.onEvent(new CameraKitEvent("CameraOpened"));
        }
    }

    public void stop() {
        for (CameraKitEventListener listener : listeners) {
            listener.onEvent(new CameraKitEvent("CameraStopped"));
        }
    }

    /**
     * Makes a 640x480 bitmap of one flat grey (darker when facing back), unlike CameraKit, which
     * takes a photo from the camera.
     */
    public void captureImage() {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(isFacingBack() ? Color.DKGRAY : Color.LTGRAY);
        for (CameraKitEventListener listener : listeners) {
            listener.onImage(new CameraKitImage(bitmap));
        }
    }

    /**
     * Writes 1024 zero bytes to a cache file at once, unlike CameraKit, which records from the
     * camera until stopVideo.
     */
    public void captureVideo() {
        video = new File(getContext().getCacheDir(), "VID_" + System.currentTimeMillis() + ".mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[1024]);
        } catch (IOException e) {
            video = null;
            for (CameraKitEventListener listener : listeners) {
                listener.onError(new CameraKitError(e.getMessage()));
            }
        }
    }

    public void stopVideo() {
        if (video == null) {
            return;
        }
        File file = video;
        video = null;
        for (CameraKitEventListener listener : listeners) {
            listener.onVideo(new CameraKitVideo(file));
        }
    }
}

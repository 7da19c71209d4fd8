package com.evrorio.station.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class Image {

    /**
     * Limit in pixels for the longer side.
     */
    private static final int MAX_SIDE = 640;

    /** Writes the bitmap as a JPEG temp file; null when that fails. */
    public File prepareImageFile(Bitmap bitmap) {
        try {
            // The file goes in the default temp directory and is never deleted here.
            File file = File.createTempFile("IMG_", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // JPEG quality 90 of 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file;
        } catch (Exception e) {
            ARNLog.e("Image", "K prepareImageFile failed: " + e);
            return null;
        }
    }

    /** Scales the bitmap down so its longer side is at most MAX_SIDE. */
    public Bitmap scaleBitmap(Bitmap bitmap) {
        // Example: 1280x960 gives scale 0.5 and 640x480. A 300x200 bitmap gives scale 1, because
        // this never enlarges.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}

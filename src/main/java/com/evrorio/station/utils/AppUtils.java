/*
 * Static helpers used across the app: chat date strings, bitmaps from assets or the media store, a
 * random number string, copying content-URI data into a file, hiding the soft keyboard and opening
 * a URL. None keeps state between calls.
 */
package com.evrorio.station.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evrorio.station.activities.CameraActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

public class AppUtils {

    private static final String TAG = "AppUtils";

    /**
     * Same "MMMM dd, yyyy" pattern as MyFirebaseMessagingService.setDate and AdapterChat, since
     * stored dates are compared with it.
     */
    public static String setDate(Date time) {
        // A new formatter per call means no SimpleDateFormat instance, which is not thread-safe,
        // is shared; month names follow the default locale.
        return new SimpleDateFormat("MMMM dd, yyyy").format(time);
    }

    public static Bitmap getBitmapFromAssets(AssetManager assets, String path) throws IOException {
        // The stream is closed once decoding ends; decodeStream returns null when the data is not
        // a decodable image.
        try (InputStream in = assets.open(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    public static Bitmap getThumbnail(Context context, Uri uri) throws IOException {
        return MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
    }

    /** Bytes as "x KB" or "x MB", as CameraActivity formats them. */
    public static String getMediaFileSize(float bytes) {
        return CameraActivity.getMediaFileSize(bytes);
    }

    public static String getGeneratedRandomNumber() {
        // nextInt(Integer.MAX_VALUE) yields 0 to 2147483646, so the string never has a minus sign;
        // values can repeat between calls.
        return String.valueOf(new Random().nextInt(Integer.MAX_VALUE));
    }

    /** The current time in UTC as "yyyy-MM-dd HH:mm:ss", the createdOn form of the chat bodies. */
    public static String getMyDateTimeInUTC() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Setting UTC keeps the timestamp independent of the device's time zone.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** Copies the content at uri into file; false when that fails. */
    public static boolean writeToFileFromContentUri(Context context, File file, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Only the n bytes read are written, since the last read usually fills the buffer
            // partly; read returns -1 at end of stream.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            // Any failure, including opening either stream, lands here; bytes already written stay
            // in the file.
            ARNLog.e(TAG, "K writeToFileFromContentUri failed: " + e);
            return false;
        }
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, a new View gives getWindowToken something to be called on.
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    public static void redirectToBrowser(Context context, String url) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
        // application context.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

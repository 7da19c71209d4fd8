package com.evrorio.station.utils;

import android.graphics.Bitmap;
import android.net.Uri;

import com.evrorio.station.BuildConfig;
import com.evrorio.station.all_radio_stations.Radio;

import java.io.File;

/**
 * App-wide mutable state shared between screens.
 */
public class AppConstants {

    /** Screen to continue to after login: 0 none, 1 profile, 2 chat, 3 video chat. */
    public static int LOGIN_INITIATED_FROM = 0;
    /**
     * Read once, when the class is first loaded.
     */
    public static int appVersionCode = BuildConfig.VERSION_CODE;
    public static String appVersionName = BuildConfig.VERSION_NAME;
    public static int currentAppVersion;
    /**
     * Static and mutable, so every screen reads and writes the same flags; a value set by one
     * screen stays set until someone resets it.
     */
    public static boolean isLogin;
    public static boolean isChatFragmentIsVisible;
    public static Radio whatRadioChatIsOpen;
    public static Bitmap bitmapThumbnail;
    public static Uri selectedUri;
    /** "IMAGE" or "VIDEO"; used in a switch, so never null. */
    public static String mediaType = "";
    public static File mediaUrlVideo;
    public static File thumbnailUrlVideo;
    public static boolean progressImage;
    public static boolean isVideoUploading;
    public static boolean videoUploadStarted;
    public static boolean syncingMessages;
    /** Page size of chat messages, matching the 10-message local cache. */
    public static int limitMessages = 10;
    public static String dateToCompare = "";
}

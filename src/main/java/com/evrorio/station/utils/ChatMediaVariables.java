package com.evrorio.station.utils;

import com.evrorio.station.activities.CameraActivity;

import java.io.File;

/** The photo or video CameraActivity hands back to the chat. */
public class ChatMediaVariables {

    public static File mediaFile;
    public static File thumbFile;
    public static CameraActivity.CameraType type;

    /**
     * Resets all three fields together, so isSet() is false afterwards.
     */
    public static void clear() {
        mediaFile = null;
        thumbFile = null;
        type = null;
    }

    /**
     * Checks only mediaFile; thumbFile and type may still be null when this is true.
     */
    public static boolean isSet() {
        return mediaFile != null;
    }
}

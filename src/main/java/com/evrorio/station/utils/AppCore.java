package com.evrorio.station.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Keeps the app version last seen on this device in the default preferences (0 when never set).
 */
public class AppCore {

    /**
     * A key never written reads as 0.
     */
    public static int getAppVersion(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    /**
     * apply() writes in the background, so an immediate getAppVersion still sees the new value
     * from the in-memory preferences.
     */
    public static void setAppVersion(Context context, String key, int version) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, version).apply();
    }
}

/*
 * Forwards error messages with their tag to Android's Log.e, unchanged.
 */
package com.veldadex.mytoastlibrary.utils;

import android.util.Log;

public class ARNLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

/*
 * Shows an Android toast with the given message for the short duration, through one static call.
 */
package com.veldadex.mytoastlibrary;

import android.content.Context;
import android.widget.Toast;

public class ToastMessage {
    public static void s(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

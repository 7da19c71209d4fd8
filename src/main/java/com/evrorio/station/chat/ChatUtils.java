/*
 * ChatUtils holds a Context passed in by its constructor, with no other behavior.
 */
package com.evrorio.station.chat;

import android.content.Context;

public class ChatUtils {

    Context context;

    public ChatUtils(Context context) {
        this.context = context;
    }

}

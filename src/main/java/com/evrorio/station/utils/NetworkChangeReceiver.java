/*
 * Receives connectivity broadcasts. register stores the context and subscribes, and each broadcast
 * updates the shared NetworkUtil.isConnected flag and then the optional listener. unregister
 * detaches through the stored context.
 */
package com.evrorio.station.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

/** Tells the listener and NetworkUtil each time connectivity changes while registered. */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private NetworkListener listener;
    /**
     * Kept so unregister detaches from the same context used to register.
     */
    private Context context;

    public void setListener(NetworkListener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
        this.context = context;
        ContextCompat.registerReceiver(context, this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /** Safe to call more than once. */
    public void unregister() {
        if (context != null) {
            context.unregisterReceiver(this);
            context = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getActiveNetworkInfo is null when no network is active, which counts as disconnected.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // The shared flag is written before the listener runs, so a listener reading NetworkUtil
        // sees the new value.
        NetworkUtil.isConnected = info != null && info.isConnected();
        if (listener != null) {
            listener.setStatus(NetworkUtil.isConnected, NetworkUtil.isConnected ? "Connected" : "No internet connection");
        }
    }
}

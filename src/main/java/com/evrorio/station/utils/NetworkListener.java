/*
 * Callback for connectivity changes, given a connected flag and a display message.
 */
package com.evrorio.station.utils;

public interface NetworkListener {
    void setStatus(Boolean isConnected, String message);
}

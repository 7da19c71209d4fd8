package com.evrorio.station.utils;

public class NetworkUtil {

    /** Last connectivity seen by NetworkChangeReceiver; uploads are skipped while false. */
    public static boolean isConnected = true;
}

package com.evrorio.station.chat.auto_sync;

/**
 * Gson model of the auto-reply or sync result. The app only logs it, so no field is read.
 */
public class AutoReplyOrSyncResponse {
}

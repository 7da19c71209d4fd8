/*
 * Keeps the app's local state in the default SharedPreferences file. That state covers chat and
 * FCM bookkeeping values, user identity and login fields, language flags, and cached network
 * responses stored as Gson JSON strings. The accessors pass through saveToPrefs and getFromPrefs
 * at the end of the class, which pick the typed SharedPreferences call from the runtime type of
 * the value or the default. Most accessors wrap that call in try/catch, log through ARNLog and
 * fall back to 0, false, "" or null, so a failed write or read looks to the caller like a missing
 * value. All entries share one key namespace, built from fixed strings, caller-given keys and
 * prefix-plus-id keys.
 */
package com.evrorio.station.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.evrorio.station.chat.local_messages.ChatMessageContent;
import com.evrorio.station.fcm.MyLastFCMPushMessage;
import com.evrorio.station.network.model.appload.resp.ResponseAppLoadAPI;
import com.evrorio.station.network.model.contents.blog.ResponseStationBlog;
import com.evrorio.station.network.model.contents.blogarabiya.ResonseBlogArabiya;
import com.evrorio.station.network.model.contents.localnewskh.ResponseLocalNewsKh;
import com.evrorio.station.network.model.contents.newsbycategory.ResponseNewsByCategory;
import com.evrorio.station.network.model.contents.virginblog.RespGetBlogsVirgin;
import com.evrorio.station.network.model.schedule.resp.ResponseSchedule;
import com.evrorio.station.utils.ARNLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static state (constants), so its methods can be called without an instance; only
 * getLastFCMPushMessagesFromSP needs an object to be called on.
 */
public class PrefUtils {


    /**
     * Keys for the cached JSON responses. All of them live in the same default preference file as
     * the user and chat keys, so a new key must differ from every other key written by this class.
     */
    private static final String PREF_KEY_APP_LOAD = "appLoadData";
    /**
     * Also used as a prefix by saveLocalNewsToSPbyCatId, so its category keys start with this same
     * text.
     */
    private static final String PREF_KEY_LOCAL_NEWS = "localNewsData";
    private static final String PREF_KEY_LOCAL_NEWS_KH = "localNewsDataKhalijeeya";
    private static final String PREF_KEY_SCHEDULE = "scheduleData";
    private static final String PREF_KEY_ENTERTAINMENT_NEWS = "entertainmentNewsData";
    /**
     * Used on its own by saveBlogToSP and as a prefix for the Arabiya and Virgin blog keys.
     * Renaming it changes all three keys, and data saved under the old spelling would no longer be
     * read back.
     */
    private static final String PREF_KEY_BLOG = "blagData";

    /**
     * Tag passed to ARNLog for every log line written here.
     */
    private static final String TAG = "PrefUtils";

    /********************FCM stuff for chat*********************/

    //save FCM push number to SP
    public static void saveTotalFcmPushNotificationToSP(Context context, String key, int fcmNumber) {
        // Stores the counter under the caller's key through saveToPrefs, which sees an Integer and
        // calls putInt. Any exception is logged and swallowed, so the caller gets no sign that the
        // write failed.
        try {
            ARNLog.e(TAG, "K FCM store message for key: " + key + " value: " + fcmNumber);
            saveToPrefs(context, key, fcmNumber);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K FCM exception while saving FCM push notification number SP :" + e);
        }
    }

    //get FCM push number from SP
    public static int getTotalFcmPushNotificationToSP(Context context, String key) {
        try {
            // Passing the Integer 0 as default makes getFromPrefs call getInt. The cast then
            // unboxes the result. If the key holds a non-int value, getFromPrefs catches the
            // ClassCastException and hands back the 0.
            int fcmNumberSP = (int) getFromPrefs(context, key, 0);
            ARNLog.e(TAG, "K FCM store message for key: " + fcmNumberSP);
            return fcmNumberSP;
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K FCM exception while getting FCM push notification number SP : " + e);
        }
        // Reached only when the try block threw, so a broken read looks the same as a counter that
        // was never stored.
        return 0;
    }

    //save last FCM push messages
    public static void saveLastFCMPushMessagesToSP(Context context, List<MyLastFCMPushMessage> lastFCMPushMessage) {
        // The whole list becomes one JSON array string under the fixed key "my_last_fcm_push", so
        // each save replaces the previous list rather than adding to it. A null list is written as
        // the JSON text null.
        try {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(lastFCMPushMessage);
            ARNLog.e(TAG, "K store last fcm push message ");
            saveToPrefs(context, "my_last_fcm_push", jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception while saving last fcm push messages to SP : " + e);
            ARNLog.e(TAG, "K exception at Line Number :  exception is: " + e);
        }
    }

    //get last FCM push messages
    public List<MyLastFCMPushMessage> getLastFCMPushMessagesFromSP(Context context) {
        // Returns an empty list when nothing is stored and the parsed list otherwise. It returns
        // null if parsing throws, and also if the stored text is the JSON null written for a null
        // list. Callers must handle both the empty and the null case.
        try {
            List<MyLastFCMPushMessage> lastFCMPushMessagesList = new ArrayList<>();
            Gson gson = new Gson();
            String jsonStr = (String) getFromPrefs(context, "my_last_fcm_push", "");
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds MyLastFCMPushMessage objects instead of generic maps.
            if (!TextUtils.isEmpty(jsonStr))
                lastFCMPushMessagesList = gson.fromJson(jsonStr, new TypeToken<List<MyLastFCMPushMessage>>() {
                }.getType());
            ARNLog.e(TAG, "K get last fcm push messages from SP : " + lastFCMPushMessagesList);
            return lastFCMPushMessagesList;
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception while getting last fcm push messages from SP : " + e);
            ARNLog.e(TAG, "K exception at Line Number :  exception is: " + e);
        }
        return null;
    }

    //save FCM push number to SP
    public static void saveFcmPushNotificationToSP(Context context, String key, int fcmNumber) {
        // Works the same as saveTotalFcmPushNotificationToSP, with the same int storage and error
        // handling. Which counter changes depends only on the key the caller passes.
        try {
            ARNLog.e(TAG, "K FCM store message for key: " + key + " value: " + fcmNumber);
            saveToPrefs(context, key, fcmNumber);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K FCM exception while saving FCM push notification number SP :" + e);
        }
    }

    //get FCM push number from SP
    public static int getFcmPushNotificationToSP(Context context, String key) {
        // Same read as getTotalFcmPushNotificationToSP: int under the caller's key, 0 when absent,
        // unreadable or of another type.
        try {
            int fcmNumberSP = (int) getFromPrefs(context, key, 0);
            ARNLog.e(TAG, "K FCM store message for key: " + fcmNumberSP);
            return fcmNumberSP;
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K FCM exception while getting FCM push notification number SP : " + e);
        }
        return 0;
    }

    //save if main activity is running or not
    public static void saveIfMainAtivityRunningToSP(Context context, String key, boolean isMainActivityRunning) {
        // Stored as a boolean under the caller's key, so reads must use
        // getIfMainAtivityRunningFromSP with that same key.
        try {
            ARNLog.e(TAG, "K store isMainActivityRunning: " + key + " value: " + isMainActivityRunning);
            saveToPrefs(context, key, isMainActivityRunning);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception while saving isMainActivityRunning to SP :" + e);
        }
    }

    //get if main activity is running or not
    public static boolean getIfMainAtivityRunningFromSP(Context context, String key) {
        try {
            // The Boolean default makes getFromPrefs use getBoolean. A missing key or a value of
            // another type yields false.
            boolean isMainActivityRunning = (boolean) getFromPrefs(context, key, false);
            ARNLog.e(TAG, "K get isMainActivityRunning " + isMainActivityRunning);
            return isMainActivityRunning;
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception while getting isMainActivityRunning from SP : " + e);
        }
        return false;
    }

    /**
     * Reads the fixed key "user station id" written by storeUserChatStationIdToSP and returns ""
     * when it was never stored.
     */
    public static String getUserChatStationIdFromSP(Context context) {
        try {
            return (String) getFromPrefs(context, "user station id", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Overwrites any earlier station id path. Passing null stores nothing, because saveToPrefs
     * matches no type for null.
     */
    public static void storeUserChatStationIdToSP(Context context, String stationIdPath) {
        try {
            saveToPrefs(context, "user station id", stationIdPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Written under "user document id", the key getUserDocumentIdFromSP reads.
     */
    public static void storeUserDocumentIdToSP(Context context, String userDocId) {
        try {

            ARNLog.e(TAG, "K user doc id = " + userDocId);
            saveToPrefs(context, "user document id", userDocId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no try block of its own. getFromPrefs already catches read mismatches and returns the ""
     * default, so the String cast always gets a String.
     */
    public static String getUserDocumentIdFromSP(Context context) {
        return (String) getFromPrefs(context, "user document id", "");
    }

    //save last msg
    public static void saveLastMsgToSP(Context context, String key, String lastMsg) {
        // The key comes from the caller and shares the namespace with every fixed key in this
        // class. Reusing a key such as "USER_NAME" would overwrite that entry.
        try {
            ARNLog.e(TAG, "K store last msg for key: " + key + " value: " + lastMsg);
            saveToPrefs(context, key, lastMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //get last msg
    public static String getLastMsgFromSP(Context context, String key) {
        // Returns "" both when nothing was saved and when the read fails.
        try {
            String lastMsg = (String) getFromPrefs(context, key, "");
            ARNLog.e(TAG, "K get last msg for key: " + lastMsg);
            return lastMsg;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //save last msg time
    public static void saveLastMsgTimeToSP(Context context, String key, String lastMsgTime) {
        // Time is kept as a String, exactly as passed; no parsing or formatting is done here.
        try {
            ARNLog.e(TAG, "K store last msg time for key: " + key + " value: " + lastMsgTime);
            saveToPrefs(context, key, lastMsgTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //get last msg time
    public static String getLastMsgTimeFromSP(Context context, String key) {
        // Same String read as getLastMsgFromSP; a missing time comes back as "".
        try {
            String lastMsgTime = (String) getFromPrefs(context, key, "");
            ARNLog.e(TAG, "K get last msg time for key: " + lastMsgTime);
            return lastMsgTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //save last view type
    public static void saveLastViewTypeToSP(Context context, String key, int lastViewType) {
        // Stored with putInt, so it must be read back as an int; getLastViewTypeFromSP does that
        // with a 0 default.
        try {
            ARNLog.e(TAG, "K store last msg for key: " + key + " value: " + lastViewType);
            saveToPrefs(context, key, lastViewType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //get last view type
    public static int getLastViewTypeFromSP(Context context, String key) {
        // A missing view type reads as 0, so 0 cannot be told apart from a type that was never
        // saved.
        try {
            int lastViewType = (int) getFromPrefs(context, key, 0);
            ARNLog.e(TAG, "K get last msg for key: " + lastViewType);
            return lastViewType;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    //save last msg type
    public static void saveLastMsgTypeToSP(Context context, String key, String lastMsgType) {
        // The message type is a free String under the caller's key.
        try {
            ARNLog.e(TAG, "K store last msg type for key: " + key + " value: " + lastMsgType);
            saveToPrefs(context, key, lastMsgType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //get last msg type
    public static String getLastMsgTypeFromSP(Context context, String key) {
        // Gives "" when the key is absent or holds a non-String value.
        try {
            String lastMsgType = (String) getFromPrefs(context, key, "");
            ARNLog.e(TAG, "K get last msg for key: " + lastMsgType);
            return lastMsgType;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * No try block; getFromPrefs returns the "" default for a missing or mismatched "user slug id"
     * entry.
     */
    public static String getUserChatStationSlugIdFromSP(Context context) {

        return (String) getFromPrefs(context, "user slug id", "");

    }

    /**
     * Writes the key that getUserChatStationSlugIdFromSP reads.
     */
    public static void storeUserChatStationSlugIdToSP(Context context, String slugId) {
        try {
            saveToPrefs(context, "user slug id", slugId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /********************FCM stuff for chat*********************/

    /********************LAST N MESSAGES STORED IN LOCAL STORAGE********************/

    public static void saveLastNMessagesToSP(Context context, List<ChatMessageContent> lastNMessages, String slugId) {
        // The slug id itself is the preference key, with no prefix. A slug equal to any other key
        // used in this class would overwrite that entry. The list is serialized whole, so each
        // call replaces the stored messages for that slug.
        try {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(lastNMessages);
            ARNLog.e(TAG, "K store message for slug: " + slugId);
            saveToPrefs(context, slugId, jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception while saving last N messages to SP : " + e);
        }
    }

    /**
     * Returns an empty list when the slug has no stored messages. It returns null when parsing
     * fails, or when a null list was saved and stored as the JSON null.
     */
    public static List<ChatMessageContent> getLastNMessagesFromSP(Context context, String slugId) {
        try {
            List<ChatMessageContent> lastNMessagesList = new ArrayList<>();
            Gson gson = new Gson();
            String jsonStr = (String) getFromPrefs(context, slugId, "");
            if (!TextUtils.isEmpty(jsonStr))
                lastNMessagesList = gson.fromJson(jsonStr, new TypeToken<List<ChatMessageContent>>() {
                }.getType());
            ARNLog.e(TAG, "K last N = 10/15 messages from SP : " + lastNMessagesList);
            return lastNMessagesList;
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception while getting last 10 messages from SP : " + e);
        }
        return null;
    }

    /********************LAST N MESSAGES STORED IN LOCAL STORAGE********************/

    /********************USER PUSH PERMISSION FOR CHAT STORED IN LOCAL STORAGE********************/

    public static void storeUserIsPushEnableForChatToSP(Context context, boolean isPushEnable) {
        // Stored as a boolean under "is push enable"; getIsPushEnableFromSP reads it back with a
        // false default.
        try {

            ARNLog.e(TAG, "K sp user push permission for chat = " + isPushEnable);
            saveToPrefs(context, "is push enable", isPushEnable);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception at save user push permission for chat to sp: " + e);
        }
    }

    public static boolean getIsPushEnableFromSP(Context context) {
        try {
            // The preference is read twice, once for the log line and once for the return value.
            // Both reads take the same synchronous path through getFromPrefs.
            ARNLog.e(TAG, "K sp user push permission for chat returned = " + (boolean) getFromPrefs(context, "is push enable", false));
            return (boolean) getFromPrefs(context, "is push enable", false);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception at get user push permission for chat from sp : " + e);
            return false;
        }
    }
    /********************USER PUSH PERMISSION FOR CHAT STORED IN LOCAL STORAGE********************/

    /********************USER NAME FOR CHAT STORED IN LOCAL STORAGE********************/

    public static void storeUserNameForChatToSP(Context context, String userName) {
        // Uses "chat user name", a key separate from the "USER_NAME" entry written by
        // saveUserName. The two names can hold different values.
        try {

            ARNLog.e(TAG, "K sp user name for chat = " + userName);
            saveToPrefs(context, "chat user name", userName);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception at save user phone for chat to sp: " + e);
        }
    }

    /**
     * Returns "" for a missing entry. The chat name is never taken from "USER_NAME".
     */
    public static String getUserNameFromSP(Context context) {
        try {
            ARNLog.e(TAG, "K sp user name for chat returned = " + (String) getFromPrefs(context, "chat user name", ""));
            return (String) getFromPrefs(context, "chat user name", "");
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception at get user name for chat from sp : " + e);
        }
        return "";
    }
    /********************USER NAME FOR CHAT STORED IN LOCAL STORAGE********************/

    /********************USER PHONE NUMBER FOR CHAT STORED IN LOCAL STORAGE********************/

    public static void storeUserNumberForChatToSP(Context context, String userPhone) {
        // Uses "chat user number", separate from the "USER_PHONE" key written by saveUserPhone.
        try {

            ARNLog.e(TAG, "K sp user phone fro chat = " + userPhone);
            saveToPrefs(context, "chat user number", userPhone);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception at save user phone for chat to sp: " + e);
        }
    }

    /**
     * Reads the key twice, once to log and once to return; "" when nothing is stored.
     */
    public static String getUserNumberFromSP(Context context) {
        try {
            ARNLog.e(TAG, "K sp user phone for chat returned = " + (String) getFromPrefs(context, "chat user number", ""));
            return (String) getFromPrefs(context, "chat user number", "");
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception at get user phone for chat from sp : " + e);
        }
        return "";
    }
    /********************USER PHONE NUMBER FOR CHAT STORED IN LOCAL STORAGE********************/

    /********************User name save and get in SP********************/

    public static void saveUserName(Context context, String userName) {

        // General user name under "USER_NAME", distinct from the chat-specific name key.
        try {

            ARNLog.e(TAG, "K sp user name = " + userName);
            saveToPrefs(context, "USER_NAME", userName);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception at save user name to sp : " + e);
        }
    }

    /**
     * Reads "USER_NAME"; an absent value gives "".
     */
    public static String getUserName(Context context) {
        try {
            ARNLog.e(TAG, "K sp user name returned = " + (String) getFromPrefs(context, "USER_NAME", ""));
            return (String) getFromPrefs(context, "USER_NAME", "");
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception at get user name from sp : " + e);
        }
        return "";
    }
    /********************User name save and get in SP********************/

    /********************User phone number save and get in SP********************/

    public static void saveUserPhone(Context context, String userPhone) {
        // Stores the phone as given under "USER_PHONE"; no validation is done here.
        try {

            ARNLog.e(TAG, "K sp user phone = " + userPhone);
            saveToPrefs(context, "USER_PHONE", userPhone);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception at save user phone to sp: " + e);
        }
    }

    /**
     * Returns "" when "USER_PHONE" is unset or not a String.
     */
    public static String getUserPhone(Context context) {
        try {
            ARNLog.e(TAG, "K sp user phone returned = " + (String) getFromPrefs(context, "USER_PHONE", ""));
            return (String) getFromPrefs(context, "USER_PHONE", "");
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception at get user phone from sp : " + e);
        }
        return "";
    }
    /********************User phone number save and get in SP********************/

    /********************User UID save and get from SP********************/

    public static void saveUserUID(Context context, String userUid) {
        // The UID is kept as a String under "USER_UID".
        try {

            ARNLog.e(TAG, "K sp user uid = " + userUid);
            saveToPrefs(context, "USER_UID", userUid);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception at save user uid to sp: " + e);
        }
    }

    /**
     * Gives "" for an unset UID, so callers can test with an emptiness check.
     */
    public static String getUserUID(Context context) {
        try {
            ARNLog.e(TAG, "K sp user id returned = " + (String) getFromPrefs(context, "USER_UID", ""));
            return (String) getFromPrefs(context, "USER_UID", "");
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception at get user id from sp : " + e);
        }
        return "";
    }
    /********************User UID save and get from SP********************/

    /********************IS User Login save and get from SP********************/

    public static void saveIsUserLogin(Context context, boolean isUserLogin) {
        // Boolean under "USER_IS_LOGIN"; getIsUserLogin reads it with a false default.
        try {

            ARNLog.e(TAG, "K sp is user login = " + isUserLogin);
            saveToPrefs(context, "USER_IS_LOGIN", isUserLogin);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception at save user is login to sp: " + e);
        }
    }

    /**
     * A never-written login flag reads as false, the same as a stored false.
     */
    public static boolean getIsUserLogin(Context context) {
        try {
            ARNLog.e(TAG, "K sp user is login returned = " + (boolean) getFromPrefs(context, "USER_IS_LOGIN", false));
            return (boolean) getFromPrefs(context, "USER_IS_LOGIN", false);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "K exception at get user is login from sp : " + e);
        }
        return false;
    }
    /********************IS User Login save and get from SP********************/

    public static void saveAppLoadToSP(Context context, ResponseAppLoadAPI loadAPI) {
        // The response is turned into one JSON string under "appLoadData", replacing the previous
        // cache. The full JSON is also logged.
        try {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(loadAPI);
            ARNLog.e(TAG, "store app load to sp : " + jsonStr);
            saveToPrefs(context, PREF_KEY_APP_LOAD, jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "exception saving app load to SP : " + e);
        }
    }

    //get app load data from SP
    public static ResponseAppLoadAPI getAppLoadDataFromSP(Context context) {
        // Starts from null so that an empty or missing entry returns null rather than an empty
        // object. Callers must treat null as "no cached app load".
        try {
            ResponseAppLoadAPI loadAPI = null;
            Gson gson = new Gson();
            String jsonStr = (String) getFromPrefs(context, PREF_KEY_APP_LOAD, "");
            if (!TextUtils.isEmpty(jsonStr))
                loadAPI = gson.fromJson(jsonStr, new TypeToken<ResponseAppLoadAPI>() {
                }.getType());
            ARNLog.e(TAG, "app load from SP : " + loadAPI);
            return loadAPI;
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "exception while getting load data from SP : " + e);
        }
        return null;
    }

    /**
     * Single-slot cache under "scheduleData". saveScheduleToSPbyId writes keys that start with the
     * same text but keeps them as separate entries.
     */
    public static void saveScheduleToSP(Context context, ResponseSchedule responseSchedule) {
        try {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(responseSchedule);
            ARNLog.e(TAG, "store schedule to sp : " + jsonStr);
            saveToPrefs(context, PREF_KEY_SCHEDULE, jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "exception saving schedule to SP : " + e);
        }
    }

    //get schedule from SP
    public static ResponseSchedule getScheduleDataFromSP(Context context) {
        // Returns null when nothing is cached or when the JSON no longer matches ResponseSchedule
        // and Gson throws.
        try {
            ResponseSchedule responseSchedule = null;
            Gson gson = new Gson();
            String jsonStr = (String) getFromPrefs(context, PREF_KEY_SCHEDULE, "");
            if (!TextUtils.isEmpty(jsonStr))
                responseSchedule = gson.fromJson(jsonStr, new TypeToken<ResponseSchedule>() {
                }.getType());
            ARNLog.e(TAG, "schedule from SP : " + responseSchedule);
            return responseSchedule;
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "exception while getting schedule from SP : " + e);
        }
        return null;
    }

    /**
     * The id is appended to the schedule key. For example, id "7" is stored under "scheduleData7",
     * so each id keeps its own cached schedule.
     */
    public static void saveScheduleToSPbyId(Context context, ResponseSchedule responseSchedule, String id) {
        try {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(responseSchedule);
            ARNLog.e(TAG, "store schedule to sp : " + jsonStr);
            saveToPrefs(context, PREF_KEY_SCHEDULE + id, jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "exception saving schedule to SP : " + e);
        }
    }

    /**
     * Must be read with the same id used for saving. Id "7" reads "scheduleData7"; an unsaved id
     * returns null.
     */
    public static ResponseSchedule getScheduleDataFromSPbyId(Context context, String id) {
        try {
            ResponseSchedule responseSchedule = null;
            Gson gson = new Gson();
            String jsonStr = (String) getFromPrefs(context, PREF_KEY_SCHEDULE + id, "");
            if (!TextUtils.isEmpty(jsonStr))
                responseSchedule = gson.fromJson(jsonStr, new TypeToken<ResponseSchedule>() {
                }.getType());
            ARNLog.e(TAG, "schedule from SP : " + responseSchedule);
            return responseSchedule;
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "exception while getting schedule from SP : " + e);
        }
        return null;
    }

    /**
     * Single-slot local news cache under "localNewsData". Entries per category are kept separately
     * by saveLocalNewsToSPbyCatId.
     */
    public static void saveLocalNewsToSP(Context context, ResponseNewsByCategory responseNewsByCategory) {
        try {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(responseNewsByCategory);
            ARNLog.e(TAG, "store local news to sp : " + jsonStr);
            saveToPrefs(context, PREF_KEY_LOCAL_NEWS, jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "exception saving local news to SP : " + e);
        }
    }

    //get local news from SP
    public static ResponseNewsByCategory getLocalNewsFromSP(Context context) {
        // Null means nothing cached or a parse failure; both look the same to the caller.
        try {
            ResponseNewsByCategory responseNewsByCategory = null;
            Gson gson = new Gson();
            String jsonStr = (String) getFromPrefs(context, PREF_KEY_LOCAL_NEWS, "");
            if (!TextUtils.isEmpty(jsonStr))
                responseNewsByCategory = gson.fromJson(jsonStr, new TypeToken<ResponseNewsByCategory>() {
                }.getType());
            ARNLog.e(TAG, "local news from SP : " + responseNewsByCategory);
            return responseNewsByCategory;
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "exception while getting local news from SP : " + e);
        }
        return null;
    }

    /**
     * The category id is appended to "localNewsData", so catId "3" gives "localNewsData3". A catId
     * of "Khalijeeya" would produce exactly PREF_KEY_LOCAL_NEWS_KH and overwrite the entry saved
     * by saveLocalNewsKhToSP.
     */
    public static void saveLocalNewsToSPbyCatId(Context context, ResponseNewsByCategory responseNewsByCategory, String catId) {
        try {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(responseNewsByCategory);
            ARNLog.e(TAG, "store local news to sp by cat id : " + jsonStr);
            saveToPrefs(context, PREF_KEY_LOCAL_NEWS + catId, jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "exception saving local news to SP : " + e);
        }
    }

    //get local news by category id from SP
    public static ResponseNewsByCategory getLocalNewsFromSPbyCatId(Context context, String catId) {
        // Reads the key built the same way as in saveLocalNewsToSPbyCatId, so the catId must match
        // exactly, including case.
        try {
            ResponseNewsByCategory responseNewsByCategory = null;
            Gson gson = new Gson();
            String jsonStr = (String) getFromPrefs(context, PREF_KEY_LOCAL_NEWS + catId, "");
            if (!TextUtils.isEmpty(jsonStr))
                responseNewsByCategory = gson.fromJson(jsonStr, new TypeToken<ResponseNewsByCategory>() {
                }.getType());
            ARNLog.e(TAG, "local news from SP by cat id : " + responseNewsByCategory);
            return responseNewsByCategory;
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "exception while getting local news from SP : " + e);
        }
        return null;
    }

    /**
     * Stores a ResponseLocalNewsKh, a different type from the other local news caches, under its
     * own key "localNewsDataKhalijeeya".
     */
    public static void saveLocalNewsKhToSP(Context context, ResponseLocalNewsKh responseLocalNewsKh) {
        try {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(responseLocalNewsKh);
            ARNLog.e(TAG, "store local news to sp : " + jsonStr);
            saveToPrefs(context, PREF_KEY_LOCAL_NEWS_KH, jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "exception saving local news to SP : " + e);
        }
    }

    //get local news (Kh) from SP
    public static ResponseLocalNewsKh getLocalNewsKhFromSP(Context context) {
        // Returns null when nothing is stored or the stored JSON cannot be parsed into
        // ResponseLocalNewsKh.
        try {
            ResponseLocalNewsKh responseLocalNewsKh = null;
            Gson gson = new Gson();
            String jsonStr = (String) getFromPrefs(context, PREF_KEY_LOCAL_NEWS_KH, "");
            if (!TextUtils.isEmpty(jsonStr))
                responseLocalNewsKh = gson.fromJson(jsonStr, new TypeToken<ResponseLocalNewsKh>() {
                }.getType());
            ARNLog.e(TAG, "local news from SP : " + responseLocalNewsKh);
            return responseLocalNewsKh;
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "exception while getting local news from SP : " + e);
        }
        return null;
    }

    /**
     * Uses the same response type as the local news caches, but its own key, so saving one does
     * not replace the other.
     */
    public static void saveEntertainmentNewsToSP(Context context, ResponseNewsByCategory responseNewsByCategory) {
        try {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(responseNewsByCategory);
            ARNLog.e(TAG, "store entertainment news to sp : " + jsonStr);
            saveToPrefs(context, PREF_KEY_ENTERTAINMENT_NEWS, jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "exception saving entertainment news to SP : " + e);
        }
    }

    //get entertainment news from SP
    public static ResponseNewsByCategory getEntertainmentNewsFromSP(Context context) {
        // Null is returned when the entertainment cache is empty or unreadable.
        try {
            ResponseNewsByCategory responseNewsByCategory = null;
            Gson gson = new Gson();
            String jsonStr = (String) getFromPrefs(context, PREF_KEY_ENTERTAINMENT_NEWS, "");
            if (!TextUtils.isEmpty(jsonStr))
                responseNewsByCategory = gson.fromJson(jsonStr, new TypeToken<ResponseNewsByCategory>() {
                }.getType());
            ARNLog.e(TAG, "entertainment news from SP : " + responseNewsByCategory);
            return responseNewsByCategory;
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "exception while getting entertainment news from SP : " + e);
        }
        return null;
    }

    /**
     * The category is appended to the blog key, so a category of "Virgin" would build the same key
     * as saveBlogToSPVirgin, and the two saves would overwrite each other.
     */
    public static void saveBlogToSPArabia(Context context, ResonseBlogArabiya responseStationBlog, String cat) {
        try {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(responseStationBlog);
            ARNLog.e(TAG, "store blog to sp : " + jsonStr);
            // The category is appended directly to the blog key. For example, cat "news" gives
            // "blagDatanews". These entries sit next to the plain blog key used by saveBlogToSP
            // and the "blagDataVirgin" key used by saveBlogToSPVirgin.
            saveToPrefs(context, PREF_KEY_BLOG + cat, jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "exception saving blog to SP : " + e);
        }
    }

    //get blog by category from SP
    public static ResonseBlogArabiya getBlogFromSPArabia(Context context, String cat) {
        // Reads the key built as the blog key plus the category. The category must equal the one
        // used when saving, or null comes back.
        try {
            ResonseBlogArabiya responseStationBlog = null;
            Gson gson = new Gson();
            String jsonStr = (String) getFromPrefs(context, PREF_KEY_BLOG + cat, "");
            if (!TextUtils.isEmpty(jsonStr))
                responseStationBlog = gson.fromJson(jsonStr, new TypeToken<ResonseBlogArabiya>() {
                }.getType());
            ARNLog.e(TAG, "blog from SP arabia : " + responseStationBlog);
            return responseStationBlog;
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "exception while getting blogs from SP : " + e);
        }
        return null;
    }

    /**
     * Stores the plain blog response directly under the blog key. That key is the prefix of the
     * category and Virgin blog entries, but it is a separate entry from them.
     */
    public static void saveBlogToSP(Context context, ResponseStationBlog responseStationBlog) {
        try {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(responseStationBlog);
            ARNLog.e(TAG, "store blog to sp : " + jsonStr);
            saveToPrefs(context, PREF_KEY_BLOG, jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "exception saving blog to SP : " + e);
        }
    }

    //get blog from SP
    public static ResponseStationBlog getBlogFromSP(Context context) {
        // Returns null when the plain blog key is unset or its JSON does not parse as
        // ResponseStationBlog.
        try {
            ResponseStationBlog responseStationBlog = null;
            Gson gson = new Gson();
            String jsonStr = (String) getFromPrefs(context, PREF_KEY_BLOG, "");
            if (!TextUtils.isEmpty(jsonStr))
                responseStationBlog = gson.fromJson(jsonStr, new TypeToken<ResponseStationBlog>() {
                }.getType());
            ARNLog.e(TAG, "blog from SP : " + responseStationBlog);
            return responseStationBlog;
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "exception while getting blogs from SP : " + e);
        }
        return null;
    }

    /**
     * Serializes a RespGetBlogsVirgin. Only getBlogFromSPVirgin reads it back with the matching
     * type.
     */
    public static void saveBlogToSPVirgin(Context context, RespGetBlogsVirgin responseStationBlog) {
        try {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(responseStationBlog);
            ARNLog.e(TAG, "store blog to sp : " + jsonStr);
            // Its own key next to saveBlogToSP's, so neither blog save replaces the other.
            saveToPrefs(context, PREF_KEY_BLOG + "Virgin", jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "exception saving blog to SP : " + e);
        }
    }

    //get blog (Virgin) from SP
    public static RespGetBlogsVirgin getBlogFromSPVirgin(Context context) {
        // Builds the same suffixed key as saveBlogToSPVirgin; null when absent or unparseable.
        try {
            RespGetBlogsVirgin responseStationBlog = null;
            Gson gson = new Gson();
            String jsonStr = (String) getFromPrefs(context, PREF_KEY_BLOG + "Virgin", "");
            if (!TextUtils.isEmpty(jsonStr))
                responseStationBlog = gson.fromJson(jsonStr, new TypeToken<RespGetBlogsVirgin>() {
                }.getType());
            ARNLog.e(TAG, "blog from SP vrgin : " + responseStationBlog);
            return responseStationBlog;
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "exception while getting blogs from SP : " + e);
        }
        return null;
    }

    /**
     * Instance id kept as a String under "INSTANCE_ID", overwriting any earlier value.
     */
    public static void saveInstanceId(Context context, String instanceId) {
        try {
            ARNLog.e(TAG, "SP instance id = " + instanceId);
            saveToPrefs(context, "INSTANCE_ID", instanceId);
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "SP exception at save instance id to sp : " + e);
        }
    }

    /**
     * Reads "INSTANCE_ID" twice, once for the log and once for the return; "" when unset.
     */
    public static String getInstanceId(Context context) {
        try {
            ARNLog.e(TAG, "SP instance id returned = " + (String) getFromPrefs(context, "INSTANCE_ID", ""));
            return (String) getFromPrefs(context, "INSTANCE_ID", "");
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "SP exception at instance id from sp : " + e);
        }
        return "";
    }

    /**
     * Has no try block, so any exception from the write reaches the caller, unlike most setters
     * here.
     */
    public static void saveIsFirst(Context context, boolean isFirst) {
        saveToPrefs(context, "IS_FIRST_TIME", isFirst);
    }

    public static void saveSystemPushSetting(Context context, boolean isEnabled) {
    }

    /**
     * Falls back to "English" when no language has been saved or the stored value is not a String.
     */
    public static String getAppLanguage(Context _context) {
        return (String) getFromPrefs(_context, "APP_LANGUAGE", "English");
    }

    /**
     * The language is trimmed before storing, so " Arabic " is saved as "Arabic". A null lang
     * throws NullPointerException before anything is written.
     */
    public static void saveAppLanguage(Context _context, String lang) {
        saveToPrefs(_context, "APP_LANGUAGE", lang.trim());
    }

    /**
     * Boolean under "IS_LANGUAGE_SELECTED"; like saveIsFirst, exceptions are not caught here.
     */
    public static void saveIsLangugeSelected(Context _context, boolean isSelected) {
        saveToPrefs(_context, "IS_LANGUAGE_SELECTED", isSelected);
    }

    /**
     * Central writer used by the setters above. The runtime type of value picks the
     * SharedPreferences put method. A null value or any type outside the six handled ones matches
     * no branch, so nothing is put and the earlier value stays.
     */
    public static void saveToPrefs(Context _context, String key, Object value) {

        // The context is wrapped and then read straight back within the same call, so the early
        // return fires only when a null context was passed in.
        WeakReference<Context> context = new WeakReference<>(_context);
        if (context.get() == null) return;
        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context.get());
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // Boxed values reach this chain through autoboxing, so saveToPrefs(ctx, k, 5) takes the
        // Integer branch and saveToPrefs(ctx, k, 5L) the Long branch.
        if (value instanceof Integer)
            editor.putInt(key, (int) value);
        else if (value instanceof String)
            editor.putString(key, value.toString());
        else if (value instanceof Boolean)
            editor.putBoolean(key, (boolean) value);
        else if (value instanceof Long)
            editor.putLong(key, (long) value);
        else if (value instanceof Float)
            editor.putFloat(key, (float) value);
        else if (value instanceof Double)
            // doubles are stored as their raw long bits
            editor.putLong(key, Double.doubleToRawLongBits((double) value));
        // commit writes synchronously on the calling thread, so the value is on disk when this
        // method returns.
        editor.commit();
    }

    /**
     * Central reader used by the getters above. The runtime type of defaultObj picks which typed
     * getter runs, and the result comes back boxed for the caller to cast. A null default or an
     * unsupported type skips every branch and returns the default unchanged.
     */
    public static Object getFromPrefs(Context _context, String key, Object defaultObj) {

        WeakReference<Context> context = new WeakReference<>(_context);
        // A null context returns the default at once, so callers get their fallback without
        // touching preferences.
        if (context.get() == null) return defaultObj;

        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context.get());
        // The typed getters throw ClassCastException when the stored value has a different type.
        // For example, a key saved as int 5 and read with a "" default lands in the catch block
        // and yields "".
        try {
            if (defaultObj instanceof String)
                return sharedpreferences.getString(key, defaultObj.toString());
            else if (defaultObj instanceof Integer)
                return sharedpreferences.getInt(key, (int) defaultObj);
            else if (defaultObj instanceof Boolean)
                return sharedpreferences.getBoolean(key, (boolean) defaultObj);
            else if (defaultObj instanceof Long)
                return sharedpreferences.getLong(key, (long) defaultObj);
            else if (defaultObj instanceof Float)
                return sharedpreferences.getFloat(key, (float) defaultObj);
            else if (defaultObj instanceof Double)
                return Double.longBitsToDouble(sharedpreferences.getLong(key, Double.doubleToLongBits((double) defaultObj)));
        } catch (Exception e) {
            // Errors are only logged, so a type mismatch shows up to callers as the default value.
            e.printStackTrace();
            ARNLog.e(TAG, "K exception at shared pref : " + e.getMessage());
        }

        // Reached after a caught exception or when no branch matched; a stored value of the right
        // type returns earlier from its branch.
        return defaultObj;
    }

    /**
     * Deletes one key and commits synchronously; a null context makes this do nothing.
     */
    public static void removeFromPrefs(Context _context, String key) {

        WeakReference<Context> context = new WeakReference<>(_context);
        if (context.get() == null) return;

        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context.get());
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Reports presence only. The result is true whatever type the stored value has, even one that
     * getFromPrefs would reject, and false for a null context.
     */
    public static boolean hasKey(Context _context, String key) {
        WeakReference<Context> context = new WeakReference<>(_context);
        if (context.get() == null) return false;

        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context.get());
        return sharedpreferences.contains(key);
    }
}

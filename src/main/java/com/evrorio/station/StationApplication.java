package com.evrorio.station;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import androidx.multidex.MultiDex;

import com.evrorio.station.all_radio_stations.Radio;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;

/**
 * Holds app-wide state in static fields; most are set outside this class, while the instance, db
 * and androidId are set once in onCreate.
 */
public class StationApplication extends Application {

    public static FirebaseFirestore db;
    private final String TAG = StationApplication.class.getSimpleName();

    public static Radio radioChat;
    private static StationApplication myApplicationContext;
    public static String fcmToken = "";
    public static String fcmInstanceId = "";
    public static FirebaseAnalytics mFireBaseAnalytics;
    public static String androidId;
    public static boolean isFromPush;
    public static String userDocId = "";
    private HttpProxyCacheServer proxy;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run right after super.attachBaseContext and before any class from a secondary dex
        // is loaded, so it comes before onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myApplicationContext = this;
        // A failure here is only printed, so db and androidId stay null and callers must handle
        // that.
        try{
            db = FirebaseFirestore.getInstance();

            androidId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public StationApplication() {
        super();
    }

    /**
     * Returns the application stored in onCreate; called before that, it builds a plain instance
     * with new, which is never attached to a context.
     */
    public static StationApplication getInstance() {
        if (myApplicationContext == null) {
            myApplicationContext = new StationApplication();
        }
        return myApplicationContext;
    }


    /**
     * The proxy is created lazily on first call and then reused, so every caller shares one cache
     * server; the context must belong to this application or the cast fails.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        StationApplication app = (StationApplication) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer(this);
    }
}

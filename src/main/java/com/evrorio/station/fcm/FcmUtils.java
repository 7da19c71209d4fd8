/*
 * Fetches Firebase identifiers and the analytics instance and stores each in a static field of
 * StationApplication, where other code reads them. The token arrives asynchronously, while the
 * instance id and analytics are set before their calls return. So a reader right after getFCMToken
 * may still see the previous token.
 */
package com.evrorio.station.fcm;

import android.content.Context;

import com.evrorio.station.StationApplication;
import com.evrorio.station.utils.ARNLog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;

public class FcmUtils {
    private final String TAG = "FcmUtils";
    private FirebaseAnalytics mFireBaseAnalytics;

    public void getFCMToken() {
        try {
            // The try covers only starting the request. A failure reported by the task is logged
            // in the listener and leaves fcmToken unchanged.
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    ARNLog.e(TAG, "FCM getInstanceId failed" + task.getException());
                    return;
                }
                String token = task.getResult().getToken();
                ARNLog.e(TAG, "FCM token " + token);
                StationApplication.fcmToken = token;
            });
        } catch (Exception e) {
            e.printStackTrace();
            ARNLog.e(TAG, "FCM exception at get token : " + e);
        }
    }
    public void getFCMInstanceId() {
        try {
            ARNLog.e(TAG, "K fid: " + FirebaseInstanceId.getInstance().getId());
            // A null id leaves any earlier fcmInstanceId in place.
            if (FirebaseInstanceId.getInstance().getId() != null){
                StationApplication.fcmInstanceId = FirebaseInstanceId.getInstance().getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getFirebaseAnalytics(Context context) {
        try {
            mFireBaseAnalytics = FirebaseAnalytics.getInstance(context);
            if (mFireBaseAnalytics != null) {
                StationApplication.mFireBaseAnalytics = mFireBaseAnalytics;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

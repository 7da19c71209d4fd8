/*
 * Checks whether a user record still exists in the Firestore users collection. When the lookup
 * succeeds but finds no document, it logs the user out locally. The read is asynchronous, so the
 * preferences and AppConstants.isLogin change only after checkUser has returned.
 */
package com.evrorio.station.fcm;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evrorio.station.preferences.PrefUtils;
import com.evrorio.station.utils.ARNLog;
import com.evrorio.station.utils.AppConstants;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

public class FirestoreUtils {

    private static String TAG = "FirestoreUtils";
    FirebaseFirestore db = FirebaseFirestore.getInstance();

    public void checkUser(Context context, String docId) {
        db.collection("users").document(docId)
                .get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        // A failed read changes nothing, so only a confirmed missing document ends
                        // the login.
                        if (task.isSuccessful()) {
                            DocumentSnapshot document = task.getResult();
                            if (document.exists()) {
                                ARNLog.e(TAG, "DO NOTHING "+docId);
                            } else {
                                ARNLog.e(TAG, "No such document olddoc idUSER_UID");
                                // Clears the four stored user keys and the in-memory login flag
                                // together, so neither one still reports a login.
                                PrefUtils.removeFromPrefs(context, "USER_NAME");
                                PrefUtils.removeFromPrefs(context, "USER_IS_LOGIN");
                                PrefUtils.removeFromPrefs(context, "USER_UID");
                                PrefUtils.removeFromPrefs(context, "USER_PHONE");
                                AppConstants.isLogin = false;
                            }
                        }
                    }
                });
    }
}

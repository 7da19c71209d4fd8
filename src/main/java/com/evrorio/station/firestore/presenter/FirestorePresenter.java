/*
 * Adds or updates a chat user's document in Firestore and reports the outcome to a FirestoreView.
 * Both writes send the same five fields from userFields. add lets Firestore choose the document id
 * and passes it back, while update needs the id of an existing document. The results arrive
 * asynchronously through task listeners.
 */
package com.evrorio.station.firestore.presenter;

import com.evrorio.station.firestore.model.AddNewUserToFirestoreResp;
import com.evrorio.station.firestore.model.UpdateExistingUserToFirestoreResp;
import com.evrorio.station.firestore.view.FirestoreView;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

/**
 * Writes the chat user's document in the top-level "users" collection (the one FirestoreUtils.checkUser reads).
 */
public class FirestorePresenter {

    private final FirestoreView mView;
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    public FirestorePresenter(FirestoreView view) {
        mView = view;
    }

    public void addNewUserToFirestore(String slug, String stationName, String userName, String userPhone, boolean isPushEnable) {
        // Every call creates a new document, so calling it twice for the same user leaves two
        // documents.
        db.collection("users").add(userFields(slug, stationName, userName, userPhone, isPushEnable))
                .addOnSuccessListener(ref -> mView.onAddNewUserToFirestoreSuccess(new AddNewUserToFirestoreResp(ref.getId())))
                .addOnFailureListener(e -> mView.onAddNewUserToFirestoreFailure(e.getMessage()));
    }

    public void updateExistingUserToFirestore(String userDocId, String slug, String stationName, String userName, String userPhone, boolean isPushEnable) {
        // Firestore's update fails if the document does not exist, which reaches the failure
        // callback; fields not in the map keep their stored values.
        db.collection("users").document(userDocId).update(userFields(slug, stationName, userName, userPhone, isPushEnable))
                .addOnSuccessListener(v -> mView.onUpdateExistingToFirestoreSuccess(new UpdateExistingUserToFirestoreResp()))
                .addOnFailureListener(e -> mView.onUpdateExistingUserToFirestoreFailure(e.getMessage()));
    }

    /**
     * These keys are the stored field names; isPushEnable is written as a boolean, the others as
     * strings.
     */
    private Map<String, Object> userFields(String slug, String stationName, String userName, String userPhone, boolean isPushEnable) {
        Map<String, Object> user = new HashMap<>();
        user.put("fullname", userName);
        user.put("mobile", userPhone);
        user.put("slug", slug);
        user.put("stationName", stationName);
        user.put("isPushEnable", isPushEnable);
        return user;
    }
}

package com.evrorio.station.firestore.view;

import com.evrorio.station.firestore.model.AddNewUserToFirestoreResp;
import com.evrorio.station.firestore.model.UpdateExistingUserToFirestoreResp;

/**
 * Callbacks for adding or updating the chat user's document in Firestore.
 */
public interface FirestoreView {

    /**
     * Receives the new document's id, which updateExistingUserToFirestore needs later.
     */
    void onAddNewUserToFirestoreSuccess(AddNewUserToFirestoreResp response);

    /**
     * The message is the exception's message and may be null.
     */
    void onAddNewUserToFirestoreFailure(String message);

    void onUpdateExistingToFirestoreSuccess(UpdateExistingUserToFirestoreResp response);

    void onUpdateExistingUserToFirestoreFailure(String message);

}

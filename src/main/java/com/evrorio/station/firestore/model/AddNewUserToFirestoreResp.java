package com.evrorio.station.firestore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of adding a chat user to Firestore: the new user document's id.
 */
public class AddNewUserToFirestoreResp {

    /**
     * The serialized name keeps the same key when this object goes to or from JSON.
     */
    @SerializedName("userDocumentReferenceId")
    @Expose
    private String userDocumentReferenceId;

    /**
     * Built by FirestorePresenter from the id Firestore generated for the added document.
     */
    public AddNewUserToFirestoreResp(String userDocumentReferenceId) {
        this.userDocumentReferenceId = userDocumentReferenceId;
    }

    public String getUserDocumentReferenceId() {
        return userDocumentReferenceId;
    }
}

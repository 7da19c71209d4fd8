package com.evrorio.station.firestore.model;

/**
 * Result of updating an existing chat user in Firestore; success carries no data.
 */
public class UpdateExistingUserToFirestoreResp {
}

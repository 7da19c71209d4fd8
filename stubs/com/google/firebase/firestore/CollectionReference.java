// Stand-in for Cloud Firestore's collection reference (in-process store).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class CollectionReference extends Query {
    CollectionReference(String path) {
        super(path);
    }

    public DocumentReference document(String id) {
        if (id.isEmpty() || id.contains("/")) throw new IllegalArgumentException("Invalid document id: '" + id + "'");
        return new DocumentReference(path, id);
    }

    public Task<DocumentReference> add(Object data) {
        // Auto ids here are 20 lowercase hex characters, while Firestore's auto ids mix digits
        // with upper and lower case letters.
        DocumentReference ref = document(UUID.randomUUID().toString().replace("-", "").substring(0, 20));
        ref.write(DocumentReference.toMap(data), true);
        return Tasks.forResult(ref);
    }
}

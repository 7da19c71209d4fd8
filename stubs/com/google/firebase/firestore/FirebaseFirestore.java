// Stand-in for Cloud Firestore: an in-process document store shared by the whole JVM.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    /** Collection path -> (document id -> fields). Guarded by itself. */
    static final Map<String, TreeMap<String, Map<String, Object>>> STORE = new HashMap<>();
    static final List<Query.Watch> WATCHES = new ArrayList<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(path);
    }
}

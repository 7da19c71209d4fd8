// Stand-in for Cloud Firestore's document reference (in-process store).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import static com.google.firebase.firestore.FirebaseFirestore.STORE;

public class DocumentReference {
    private final String parent, id;

    DocumentReference(String parent, String id) {
        this.parent = parent;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(parent + "/" + id + "/" + name);
    }

    public Task<DocumentSnapshot> get() {
        synchronized (STORE) {
            TreeMap<String, Map<String, Object>> docs = STORE.get(parent);
            return Tasks.forResult(new DocumentSnapshot(id, docs == null ? null : docs.get(id)));
        }
    }

    public Task<Void> set(Object data) {
        write(toMap(data), true);
        return Tasks.forResult(null);
    }

    public Task<Void> update(Map<String, Object> data) {
        synchronized (STORE) {
            TreeMap<String, Map<String, Object>> docs = STORE.get(parent);
            if (docs == null || !docs.containsKey(id))
                return Tasks.forException(new FirebaseFirestoreException("NOT_FOUND: No document to update: " + parent + "/" + id));
            // Each key is stored as one top-level field, so a dotted key stays a single field name
            // here, where Firestore's update reads it as a path into nested maps.
            write(data, false);
        }
        return Tasks.forResult(null);
    }

    /** Stores the fields (replacing or merging) and tells the listeners on this collection. */
    void write(Map<String, Object> data, boolean replace) {
        synchronized (STORE) {
            TreeMap<String, Map<String, Object>> docs = STORE.computeIfAbsent(parent, k -> new TreeMap<>());
            Map<String, Object> old = docs.get(id);
            Map<String, Object> now = replace || old == null ? new HashMap<>() : new HashMap<>(old);
            for (Map.Entry<String, Object> e : data.entrySet()) {
                Object v = e.getValue();
                now.put(e.getKey(), v instanceof Date ? new Timestamp((Date) v) : v instanceof Integer ? Long.valueOf((Integer) v) : v);
            }
            docs.put(id, now);
            for (Query.Watch w : FirebaseFirestore.WATCHES) w.changed(parent, id, old == null);
        }
    }

    /** A Map as it is; any other object as a map of its bean getters (getUUID -> "UUID", getFullname -> "fullname"). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> toMap(Object data) {
        // Only public getters are read and annotations are ignored, so public fields and
        // Firestore's naming or exclude annotations have no effect here, unlike Firestore's class
        // mapper.
        if (data instanceof Map) return (Map<String, Object>) data;
        Map<String, Object> map = new HashMap<>();
        for (Method m : data.getClass().getMethods()) {
            String n = m.getName();
            int p = n.startsWith("get") ? 3 : n.startsWith("is") ? 2 : 0;
            if (p == 0 || n.length() == p || m.getParameterCount() > 0 || m.getDeclaringClass() == Object.class
                    || Modifier.isStatic(m.getModifiers())) continue;
            n = n.substring(p);
            if (n.length() < 2 || !Character.isUpperCase(n.charAt(1))) n = Character.toLowerCase(n.charAt(0)) + n.substring(1);
            try {
                map.put(n, m.invoke(data));
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        return map;
    }
}

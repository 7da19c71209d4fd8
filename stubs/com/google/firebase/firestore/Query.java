// Stand-in for Cloud Firestore's query (in-process store): order, limit, cursor, get and listen.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.google.firebase.firestore.FirebaseFirestore.STORE;
import static com.google.firebase.firestore.FirebaseFirestore.WATCHES;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final String path;
    private String field;
    private boolean descending;
    private long limit = Long.MAX_VALUE;
    private DocumentSnapshot after;

    Query(String path) {
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(path);
        q.field = field;
        q.descending = descending;
        q.limit = limit;
        q.after = after;
        return q;
    }

    public Query orderBy(String field, Direction direction) {
        Query q = copy();
        q.field = field;
        q.descending = direction == Direction.DESCENDING;
        return q;
    }

    /**
     * Any value is accepted here, while Firestore rejects a limit below one; here zero gives an
     * empty result.
     */
    public Query limit(long limit) {
        Query q = copy();
        q.limit = limit;
        return q;
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        Query q = copy();
        q.after = snapshot;
        return q;
    }

    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> docs = run();
        return Tasks.forResult(new QuerySnapshot(docs, added(docs)));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        Watch w = new Watch(listener);
        synchronized (STORE) {
            WATCHES.add(w);
            List<DocumentSnapshot> docs = run();
            w.post(new QuerySnapshot(docs, added(docs)));
        }
        return () -> {
            synchronized (STORE) {
                WATCHES.remove(w);
            }
        };
    }

    private static List<DocumentChange> added(List<DocumentSnapshot> docs) {
        List<DocumentChange> changes = new ArrayList<>();
        for (DocumentSnapshot d : docs) changes.add(new DocumentChange(DocumentChange.Type.ADDED, d));
        return changes;
    }

    /** The documents of this query, as the store holds them now. Documents without the order field are left out. */
    private List<DocumentSnapshot> run() {
        List<DocumentSnapshot> docs = new ArrayList<>();
        synchronized (STORE) {
            TreeMap<String, Map<String, Object>> all = STORE.get(path);
            if (all != null)
                for (Map.Entry<String, Map<String, Object>> e : all.entrySet())
                    if (field == null || e.getValue().containsKey(field)) docs.add(new DocumentSnapshot(e.getKey(), e.getValue()));
        }
        docs.sort(this::compare);
        if (after != null) docs.removeIf(d -> compare(d, after) <= 0);
        return docs.size() > limit ? new ArrayList<>(docs.subList(0, (int) limit)) : docs;
    }

    private int compare(DocumentSnapshot a, DocumentSnapshot b) {
        int c = field == null ? 0 : compareValues(a.data.get(field), b.data.get(field));
        if (c == 0) c = a.getId().compareTo(b.getId());
        return descending ? -c : c;
    }

    /** Values of different kinds order as null < boolean < number < timestamp < string < other. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object x, Object y) {
        if (x instanceof Timestamp) x = ((Timestamp) x).toDate();
        if (y instanceof Timestamp) y = ((Timestamp) y).toDate();
        if (x instanceof Number) x = ((Number) x).doubleValue();
        if (y instanceof Number) y = ((Number) y).doubleValue();
        int c = Integer.compare(rank(x), rank(y));
        // Values of rank 5, such as lists and maps, compare equal here and fall back to the
        // document id, whereas Firestore orders them further by type and content.
        return c != 0 || rank(x) == 0 || rank(x) == 5 ? c : ((Comparable) x).compareTo(y);
    }

    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Double ? 2 : v instanceof java.util.Date ? 3 : v instanceof String ? 4 : 5;
    }

    /** A snapshot listener on this query; events reach it on the main thread. */
    final class Watch {
        private final EventListener<QuerySnapshot> listener;

        Watch(EventListener<QuerySnapshot> listener) {
            this.listener = listener;
        }

        /**
         * An event goes out only when the written document is in the new result, and it carries
         * just that one change; Firestore also reports documents that leave the result as REMOVED,
         * which never happens here.
         */
        void changed(String collection, String id, boolean isNew) {
            if (!collection.equals(path)) return;
            List<DocumentSnapshot> docs = run();
            for (DocumentSnapshot d : docs)
                if (d.getId().equals(id))
                    post(new QuerySnapshot(docs, Collections.singletonList(
                            new DocumentChange(isNew ? DocumentChange.Type.ADDED : DocumentChange.Type.MODIFIED, d))));
        }

        void post(QuerySnapshot snapshot) {
            new Handler(Looper.getMainLooper()).post(() -> {
                boolean live;
                synchronized (STORE) {
                    live = WATCHES.contains(this);
                }
                if (live) listener.onEvent(snapshot, null);
            });
        }
    }
}

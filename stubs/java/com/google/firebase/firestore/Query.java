// Stand-in for Firestore's Query (stubs/): equality and array-contains filters, ordering, limit and cursors, run against the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Each builder returns a changed copy and leaves its receiver as it was; every get and every write
 * re-runs the query over the whole collection. Unlike Firestore, tasks come back already complete
 * and listeners never get an error, get(Source) ignores the source, and the MetadataChanges
 * overload ignores its argument. A dotted field such as "a.b" is looked up as one top-level key,
 * not a nested field. All lists and maps compare equal when ordering, where Firestore compares
 * their contents. A limit of zero or below is accepted, and below zero means no limit, where
 * Firestore throws.
 */
public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore db;
    final String collection;
    private final List<Object[]> filters = new ArrayList<>(); // {field, value, arrayContains?}
    private final List<String> orderFields = new ArrayList<>();
    private final List<Direction> orderDirections = new ArrayList<>();
    private long limit = -1;
    private DocumentSnapshot startAfter, endBefore;

    Query(FirebaseFirestore db, String collection) {
        this.db = db;
        this.collection = collection;
    }

    private Query copy() {
        Query q = new Query(db, collection);
        q.filters.addAll(filters);
        q.orderFields.addAll(orderFields);
        q.orderDirections.addAll(orderDirections);
        q.limit = limit;
        q.startAfter = startAfter;
        q.endBefore = endBefore;
        return q;
    }

    public Query whereEqualTo(String field, Object value) {
        Query q = copy();
        q.filters.add(new Object[]{field, FirebaseFirestore.normalize(value), false});
        return q;
    }

    public Query whereArrayContains(String field, Object value) {
        Query q = copy();
        q.filters.add(new Object[]{field, FirebaseFirestore.normalize(value), true});
        return q;
    }

    public Query orderBy(String field, Direction direction) {
        Query q = copy();
        q.orderFields.add(field);
        q.orderDirections.add(direction);
        return q;
    }

    public Query limit(long limit) {
        Query q = copy();
        q.limit = limit;
        return q;
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        Query q = copy();
        q.startAfter = snapshot;
        return q;
    }

    public Query endBefore(DocumentSnapshot snapshot) {
        Query q = copy();
        q.endBefore = snapshot;
        return q;
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> docs = run();
        return Tasks.forResult(new QuerySnapshot(docs, DocumentChange.between(Collections.emptyList(), docs)));
    }

    public Task<QuerySnapshot> get(Source source) {
        return get();
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return db.watch(db.new Watch() {
            List<QueryDocumentSnapshot> last;

            @Override
            void check() {
                List<QueryDocumentSnapshot> now = run();
                List<DocumentChange> changes = DocumentChange.between(last == null ? Collections.emptyList() : last, now);
                if (last != null && changes.isEmpty()) return;
                last = now;
                QuerySnapshot snapshot = new QuerySnapshot(now, changes);
                deliver(() -> listener.onEvent(snapshot, null));
            }
        });
    }

    public ListenerRegistration addSnapshotListener(MetadataChanges metadataChanges, EventListener<QuerySnapshot> listener) {
        return addSnapshotListener(listener);
    }

    // The query's current result: filtered, without documents lacking an ordered field, sorted,
    // cut at the cursors and limited.
    List<QueryDocumentSnapshot> run() {
        List<QueryDocumentSnapshot> out = new ArrayList<>();
        for (QueryDocumentSnapshot doc : db.readAll(collection)) {
            if (matches(doc.data)) out.add(doc);
        }
        Comparator<DocumentSnapshot> order = order();
        out.sort(order);
        if (startAfter != null) out.removeIf(d -> order.compare(d, startAfter) <= 0);
        if (endBefore != null) out.removeIf(d -> order.compare(d, endBefore) >= 0);
        if (limit >= 0 && out.size() > limit) out = new ArrayList<>(out.subList(0, (int) limit));
        return out;
    }

    private boolean matches(Map<String, Object> data) {
        for (Object[] f : filters) {
            if (!data.containsKey(f[0])) return false;
            Object value = data.get(f[0]);
            if ((Boolean) f[2]) {
                if (!(value instanceof List) || ((List<?>) value).stream().noneMatch(e -> same(e, f[1]))) return false;
            } else if (!same(value, f[1])) {
                return false;
            }
        }
        for (String field : orderFields) {
            if (!data.containsKey(field)) return false;
        }
        return true;
    }

    // By each ordered field in its direction, then by document id in the last direction given.
    private Comparator<DocumentSnapshot> order() {
        return (a, b) -> {
            for (int i = 0; i < orderFields.size(); i++) {
                int c = compare(a.get(orderFields.get(i)), b.get(orderFields.get(i)));
                if (c != 0) return orderDirections.get(i) == Direction.DESCENDING ? -c : c;
            }
            int c = a.getId().compareTo(b.getId());
            return !orderDirections.isEmpty() && orderDirections.get(orderDirections.size() - 1) == Direction.DESCENDING ? -c : c;
        };
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        return Objects.equals(a, b);
    }

    // Firestore's order of value types: null, booleans, numbers, timestamps, strings, then lists and maps.
    private static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Boolean) return ((Boolean) a).compareTo((Boolean) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Timestamp) return ((Timestamp) a).compareTo((Timestamp) b);
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Timestamp) return 3;
        if (v instanceof String) return 4;
        return v instanceof List ? 5 : 6;
    }
}

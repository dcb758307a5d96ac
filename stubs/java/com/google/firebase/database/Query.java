// Stand-in for Firebase Realtime Database's Query (stubs/): a location with an optional order-by/equal-to filter over its children.
package com.google.firebase.database;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class Query {
    static final String BY_KEY = "$key"; // "$" can't appear in a real child name

    final FirebaseDatabase db;
    final List<String> path;
    private final String orderBy;  // null, BY_KEY or a child name
    private final String equal;    // null: no filter

    Query(FirebaseDatabase db, List<String> path, String orderBy, String equal) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.equal = equal;
    }

    public Query orderByChild(String child) {
        return new Query(db, path, child, null);
    }

    public Query orderByKey() {
        return new Query(db, path, BY_KEY, null);
    }

    public Query equalTo(String value) {
        return new Query(db, path, orderBy, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.listen(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.listen(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        db.unlisten(listener);
    }

    DatabaseReference ref() {
        return new DatabaseReference(db, path);
    }

    // A private copy of what this query sees now (null when nothing).
    Object read() {
        Object node = FirebaseDatabase.copy(db.get(path));
        if (equal == null || orderBy == null || !(node instanceof Map)) return node;
        TreeMap<String, Object> hits = new TreeMap<>();
        for (Map.Entry<String, Object> e : ((TreeMap<String, Object>) node).entrySet()) {
            Object v = e.getValue();
            Object key = orderBy.equals(BY_KEY) ? e.getKey() : (v instanceof Map ? ((Map<?, ?>) v).get(orderBy) : null);
            if (Objects.equals(equal, key)) hits.put(e.getKey(), v);
        }
        return hits.isEmpty() ? null : hits;
    }
}

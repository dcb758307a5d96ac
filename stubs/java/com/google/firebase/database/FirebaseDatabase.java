// Stand-in for Firebase Realtime Database (stubs/): one in-memory JSON tree per application; listeners are called on the main looper.
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    // Beans <-> maps; unknown properties are skipped as with @IgnoreExtraProperties.
    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    private static Application owner;
    private static FirebaseDatabase instance;

    private TreeMap<String, Object> root = new TreeMap<>();
    private final List<Listening> lasting = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private long lastPushId;

    private static class Listening {
        final Query query;
        final ValueEventListener listener;
        Object last;

        Listening(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }

    // Fresh (empty) database for each new application, e.g. each Robolectric test.
    public static synchronized FirebaseDatabase getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || owner != app) {
            owner = app;
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    // Millisecond time times 1000 plus a counter, fixed width, so keys are unique and sort in push order.
    String nextPushKey() {
        // Keys are a dash and 17 decimal digits, not Firebase's 20-character push IDs with a
        // random part.
        lastPushId = Math.max(System.currentTimeMillis() * 1000, lastPushId + 1);
        return String.format("-%017d", lastPushId);
    }

    Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    // Writes (or with null removes) the value at path, drops empty nodes, then tells changed listeners.
    void set(List<String> path, Object value) {
        Object v = normalize(value);
        if (path.isEmpty()) {
            // A leaf value written at the root empties the whole tree, whereas Firebase stores the
            // leaf there.
            root = v instanceof TreeMap ? (TreeMap<String, Object>) v : new TreeMap<String, Object>();
        } else {
            TreeMap<String, Object> node = root;
            for (String key : path.subList(0, path.size() - 1)) {
                Object next = node.get(key);
                if (!(next instanceof TreeMap)) {
                    next = new TreeMap<String, Object>();
                    node.put(key, next);
                }
                node = (TreeMap<String, Object>) next;
            }
            String last = path.get(path.size() - 1);
            if (v == null) node.remove(last); else node.put(last, v);
            prune(root);
        }
        for (Listening l : new ArrayList<>(lasting)) {
            Object now = l.query.read();
            if (!Objects.equals(now, l.last)) {
                l.last = now;
                deliver(l.query, l.listener, now);
            }
        }
    }

    void listen(Query query, ValueEventListener listener, boolean once) {
        Object now = query.read();
        if (!once) {
            Listening l = new Listening(query, listener);
            l.last = now;
            lasting.add(l);
        }
        deliver(query, listener, now);
    }

    void unlisten(ValueEventListener listener) {
        for (Iterator<Listening> it = lasting.iterator(); it.hasNext(); ) {
            if (it.next().listener == listener) it.remove();
        }
    }

    private void deliver(Query query, ValueEventListener listener, Object value) {
        DataSnapshot snapshot = new DataSnapshot(query.ref(), value);
        main.post(() -> listener.onDataChange(snapshot));
    }

    private static boolean prune(Map<String, Object> node) {
        for (Iterator<Object> it = node.values().iterator(); it.hasNext(); ) {
            Object child = it.next();
            if (child instanceof Map && prune((Map<String, Object>) child)) it.remove();
        }
        return node.isEmpty();
    }

    // Into the stored form: TreeMap nodes and String/Long/Double/Boolean leaves; lists become index keys, beans go through Jackson.
    static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Collection) {
            TreeMap<String, Object> node = new TreeMap<>();
            int i = 0;
            for (Object item : (Collection<?>) value) {
                Object v = normalize(item);
                if (v != null) node.put(String.valueOf(i), v);
                i++;
            }
            return node.isEmpty() ? null : node;
        }
        if (value instanceof Map) {
            TreeMap<String, Object> node = new TreeMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object v = normalize(e.getValue());
                if (v != null) node.put(String.valueOf(e.getKey()), v);
            }
            return node.isEmpty() ? null : node;
        }
        // Beans go through Jackson, which does not honour Firebase's own annotations such as
        // @Exclude or @PropertyName.
        return normalize(MAPPER.convertValue(value, Map.class));
    }

    static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        TreeMap<String, Object> node = new TreeMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) node.put((String) e.getKey(), copy(e.getValue()));
        return node;
    }

    // For reading out: nodes keyed 0..n-1 become lists, other nodes maps.
    static Object toPlain(Object value) {
        if (!(value instanceof Map)) return value;
        Map<?, ?> node = (Map<?, ?>) value;
        boolean list = true;
        // Only keys running exactly from 0 to n-1 make a list, so keys 0, 1 and 3 give a map;
        // Firebase returns a list padded with nulls when more than half the indices up to the
        // highest are present.
        for (int i = 0; i < node.size() && list; i++) list = node.containsKey(String.valueOf(i));
        if (list) {
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < node.size(); i++) items.add(toPlain(node.get(String.valueOf(i))));
            return items;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : node.entrySet()) map.put((String) e.getKey(), toPlain(e.getValue()));
        return map;
    }
}

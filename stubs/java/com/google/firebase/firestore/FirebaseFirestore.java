// Stand-in for Cloud Firestore (stubs/): an in-memory document store, one per Application, with snapshot listeners served on the main looper.
// Seed: when a store is created and the system property chaturtv.seed names a JSON file, the file is loaded:
//   {"<collection>": {"<docId>": {"<field>": value, ...}, ...}, ...}
// JSON strings, numbers (whole numbers as Long), booleans, null, lists and maps are stored as they are; a map
// {"_timestamp": <epoch millis>} is stored as a com.google.firebase.Timestamp.
package com.google.firebase.firestore;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.google.firebase.Timestamp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.WeakHashMap;

public class FirebaseFirestore {
    private static final Map<Object, FirebaseFirestore> INSTANCES = new WeakHashMap<>();
    // Stored maps -> beans: a Timestamp is handed to Jackson as epoch millis, which it reads into Date fields.
    private static final ObjectMapper READ = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .registerModule(new SimpleModule().addSerializer(Timestamp.class, new StdSerializer<Timestamp>(Timestamp.class) {
                @Override
                public void serialize(Timestamp value, JsonGenerator gen, SerializerProvider provider) throws IOException {
                    gen.writeNumber(value.toDate().getTime());
                }
            }));
    // Beans -> maps: dates pass through untouched so that they are stored as Timestamps.
    private static final ObjectMapper WRITE = new ObjectMapper().registerModule(new SimpleModule()
            .addSerializer(Date.class, new AsIs<>(Date.class)).addSerializer(Timestamp.class, new AsIs<>(Timestamp.class)));
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random RANDOM = new Random();

    private final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();
    private final List<Watch> watches = new ArrayList<>();

    private FirebaseFirestore() {
    }

    // One store per Application: Robolectric makes a new Application for every test.
    public static synchronized FirebaseFirestore getInstance() {
        Object app = ActivityThread.currentApplication();
        FirebaseFirestore db = INSTANCES.get(app);
        if (db == null) {
            db = new FirebaseFirestore();
            String seed = System.getProperty("chaturtv.seed");
            if (seed != null) db.load(new File(seed));
            INSTANCES.put(app, db);
        }
        return db;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    @SuppressWarnings("unchecked")
    private void load(File file) {
        try {
            Map<String, Map<String, Map<String, Object>>> seed = new ObjectMapper().readValue(file, Map.class);
            for (Map.Entry<String, Map<String, Map<String, Object>>> c : seed.entrySet()) {
                for (Map.Entry<String, Map<String, Object>> d : c.getValue().entrySet()) {
                    write(c.getKey(), d.getKey(), normalizeDocument(d.getValue()));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read Firestore seed " + file, e);
        }
    }

    // ---- storage (all access under this object's lock: FirebaseUI's paging reads from a background thread) ----

    synchronized Map<String, Object> read(String collection, String id) {
        TreeMap<String, Map<String, Object>> docs = collections.get(collection);
        return docs == null ? null : docs.get(id);
    }

    // Documents of a collection, ordered by id.
    synchronized List<QueryDocumentSnapshot> readAll(String collection) {
        List<QueryDocumentSnapshot> out = new ArrayList<>();
        TreeMap<String, Map<String, Object>> docs = collections.get(collection);
        if (docs != null) {
            for (Map.Entry<String, Map<String, Object>> e : docs.entrySet()) {
                out.add(new QueryDocumentSnapshot(e.getKey(), e.getValue()));
            }
        }
        return out;
    }

    // Replaces (or with null deletes) a document, then lets every listener look at the new data.
    synchronized void write(String collection, String id, Map<String, Object> data) {
        TreeMap<String, Map<String, Object>> docs = collections.get(collection);
        if (docs == null) collections.put(collection, docs = new TreeMap<>());
        if (data == null) docs.remove(id);
        else docs.put(id, data);
        for (Watch w : new ArrayList<>(watches)) w.check();
    }

    synchronized ListenerRegistration watch(Watch w) {
        watches.add(w);
        w.check();
        return w;
    }

    String newId() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 20; i++) sb.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        return sb.toString();
    }

    // A snapshot listener: check() runs (under the lock) on registration and after every write,
    // and hands a changed result to deliver(), which runs on the main looper.
    abstract class Watch implements ListenerRegistration {
        private volatile boolean removed;

        abstract void check();

        void deliver(Runnable event) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!removed) event.run();
            });
        }

        @Override
        public void remove() {
            removed = true;
            synchronized (FirebaseFirestore.this) {
                watches.remove(this);
            }
        }
    }

    // ---- values ----

    // Copies a value into the stored form: Long, Double, String, Boolean, Timestamp, List, Map;
    // Date becomes Timestamp, a bean becomes a map of its properties.
    @SuppressWarnings("unchecked")
    static Object normalize(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Timestamp) return v;
        if (v instanceof Double || v instanceof Float) return ((Number) v).doubleValue();
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof Date) return new Timestamp((Date) v);
        if (v instanceof Collection) {
            List<Object> out = new ArrayList<>();
            for (Object o : (Collection<?>) v) out.add(normalize(o));
            return out;
        }
        if (v instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) v;
            if (m.size() == 1 && m.get("_timestamp") instanceof Number) { // seed form of a timestamp
                return new Timestamp(new Date(((Number) m.get("_timestamp")).longValue()));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : m.entrySet()) out.put(String.valueOf(e.getKey()), normalize(e.getValue()));
            return out;
        }
        return normalize(WRITE.convertValue(v, Map.class));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> normalizeDocument(Object v) {
        return (Map<String, Object>) normalize(v);
    }

    static <T> T toBean(Map<String, Object> data, Class<T> type) {
        return READ.convertValue(data, type);
    }

    // Writes a value as an embedded object, so that converting a bean to a map keeps it as it is.
    private static class AsIs<T> extends StdSerializer<T> {
        AsIs(Class<T> type) {
            super(type);
        }

        @Override
        public void serialize(T value, JsonGenerator gen, SerializerProvider provider) throws IOException {
            gen.writeEmbeddedObject(value);
        }
    }
}

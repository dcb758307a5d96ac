// Stand-in for Firestore's DocumentReference (stubs/): one document of the in-memory store: read, write, delete, listen.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Reads and writes one document in the store under the store's lock. Unlike Firestore's tasks,
 * these come back already complete, and update stores a dotted key such as "a.b" as one top-level
 * field rather than setting the nested field.
 */
public class DocumentReference {
    private final FirebaseFirestore db;
    private final String collection, id;

    DocumentReference(FirebaseFirestore db, String collection, String id) {
        this.db = db;
        this.collection = collection;
        this.id = id;
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(id, db.read(collection, id)));
    }

    // Replaces the whole document with the map or bean.
    public Task<Void> set(Object data) {
        db.write(collection, id, FirebaseFirestore.normalizeDocument(data));
        return Tasks.forResult(null);
    }

    // Changes the given fields of an existing document; fails when there is none.
    public Task<Void> update(Map<String, Object> data) {
        synchronized (db) {
            Map<String, Object> old = db.read(collection, id);
            if (old == null) {
                return Tasks.forException(new FirebaseFirestoreException("No document to update: " + collection + "/" + id));
            }
            Map<String, Object> now = new LinkedHashMap<>(old);
            now.putAll(FirebaseFirestore.normalizeDocument(data));
            db.write(collection, id, now);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        db.write(collection, id, null);
        return Tasks.forResult(null);
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return db.watch(db.new Watch() {
            boolean first = true;
            Map<String, Object> last;

            @Override
            void check() {
                Map<String, Object> now = db.read(collection, id);
                if (!first && Objects.equals(now, last)) return;
                first = false;
                last = now;
                DocumentSnapshot snapshot = new DocumentSnapshot(id, now);
                deliver(() -> listener.onEvent(snapshot, null));
            }
        });
    }
}

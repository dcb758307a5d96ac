// Stand-in for Firestore's CollectionReference (stubs/): a top-level collection of the in-memory store; a query over all its documents.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore db, String collection) {
        super(db, collection);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(db, collection, documentPath);
    }

    // Stores the map or bean under a new random id.
    public Task<DocumentReference> add(Object data) {
        DocumentReference ref = document(db.newId());
        ref.set(data);
        return Tasks.forResult(ref);
    }
}

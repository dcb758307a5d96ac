// Stand-in for Firestore's EventListener (stubs/): receives snapshots from the in-memory store.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}

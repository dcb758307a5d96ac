// Stand-in for Firestore's Source (stubs/): every read is served by the in-memory store.
package com.google.firebase.firestore;

public enum Source {
    DEFAULT
}

// Stand-in for Firestore's MetadataChanges (stubs/): the in-memory store has no metadata to report.
package com.google.firebase.firestore;

public enum MetadataChanges {
    EXCLUDE
}

// Stand-in for Firebase Realtime Database's ValueEventListener (stubs/): called on the main looper with the data at a location or query.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public interface ValueEventListener {
    void onDataChange(@NonNull DataSnapshot snapshot);

    void onCancelled(@NonNull DatabaseError error);
}

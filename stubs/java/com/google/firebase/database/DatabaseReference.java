// Stand-in for Firebase Realtime Database's DatabaseReference (stubs/): a path in the in-memory tree that can be read, written and listened to.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path, null, null);
    }

    public DatabaseReference child(String pathString) {
        List<String> p = new ArrayList<>(path);
        for (String s : pathString.split("/")) if (!s.isEmpty()) p.add(s);
        return new DatabaseReference(db, p);
    }

    // A new child under a unique key that sorts after every earlier one.
    public DatabaseReference push() {
        return child(db.nextPushKey());
    }

    public Task<Void> setValue(Object value) {
        db.set(path, value);
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        done.setResult(null);
        return done.getTask();
    }

    public void removeValue() {
        db.set(path, null);
    }
}

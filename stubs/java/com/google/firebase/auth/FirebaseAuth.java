// Stand-in for Firebase Auth (stubs/): no server; any non-empty email and password sign in, the uid derived from the email.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public class FirebaseAuth {
    private static Application owner;
    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    // Signed out at the start of each application (each Robolectric test).
    public static synchronized FirebaseAuth getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || owner != app) {
            owner = app;
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    // The same email always gives the same uid (a name-based UUID of the lower-cased email, without dashes).
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        TaskCompletionSource<AuthResult> result = new TaskCompletionSource<>();
        if (email == null || email.trim().isEmpty() || password == null || password.isEmpty()) {
            result.setException(new IllegalArgumentException("Email and password must not be empty"));
        } else {
            String mail = email.trim();
            byte[] key = mail.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8);
            String uid = UUID.nameUUIDFromBytes(key).toString().replace("-", "");
            int at = mail.indexOf('@');
            currentUser = new FirebaseUser(uid, at < 0 ? mail : mail.substring(0, at));
            result.setResult(new AuthResult());
        }
        return result.getTask();
    }

    public void signOut() {
        currentUser = null;
    }
}

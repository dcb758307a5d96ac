// Stand-in for Firebase Messaging (stubs/): no server; subscribing to a topic succeeds and the topic is remembered.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static Application owner;
    private static FirebaseMessaging instance;

    private final Set<String> topics = new LinkedHashSet<>();

    // No topics at the start of each application (each Robolectric test).
    public static synchronized FirebaseMessaging getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || owner != app) {
            owner = app;
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        done.setResult(null);
        return done.getTask();
    }

    // Not in the real API: the topics subscribed so far, for the host or a test to read.
    public Set<String> getSubscribedTopics() {
        return Collections.unmodifiableSet(topics);
    }
}

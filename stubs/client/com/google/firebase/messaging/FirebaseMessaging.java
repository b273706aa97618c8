// Plain stand-in for com.google.firebase.messaging.FirebaseMessaging (the real client needs a
// Firebase project and a reachable push service): topics are kept in memory and the token is a
// random UUID made once per process. The Tasks come from play-services-tasks, already complete.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private final Set<String> topics = new HashSet<>();
    private final String token = UUID.randomUUID().toString();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        synchronized (topics) {
            topics.add(topic);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        synchronized (topics) {
            topics.remove(topic);
        }
        return Tasks.forResult(null);
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}

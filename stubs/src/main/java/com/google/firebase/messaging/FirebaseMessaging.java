package com.google.firebase.messaging;

import java.io.IOException;

import tasks.Task;

/**
 * Stand-in for Firebase Messaging (not served): no push service is reachable, so a token request
 * completes without a token.
 */
public final class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** @return a task that has failed: no push service issued a token */
    public Task<String> getToken() {
        return Task.forFailure(new IOException("no push service"));
    }
}

package com.google.firebase.perf.network;

/**
 * Stand-in for Firebase Performance Monitoring's URL connection instrumentation (not served):
 * no traces are recorded; the connection handed in is given back as it is.
 */
public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    /** Gives back the connection it is handed, uninstrumented. */
    public static Object instrument(Object connection) {
        return connection;
    }
}

package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics v4 (play-services-analytics: 16.0.1 and 17.0.0 need an -impl the registry lacks;
 * 8.4.0, the one that resolves, fails beside the play-services basement 18.3.0 that Firebase Messaging needs,
 * with NoSuchMethodError in GoogleAnalytics.getInstance): it hands out trackers that keep their hits in
 * memory; nothing is dispatched.
 */
public final class GoogleAnalytics {

    private static GoogleAnalytics instance;
    private int dispatchPeriodSeconds;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setLocalDispatchPeriod(int seconds) {
        // Only stored: nothing is ever dispatched, unlike the library, which sends hits on this
        // period.
        this.dispatchPeriodSeconds = seconds;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}

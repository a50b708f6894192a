package com.ixvano.android.ocsplib;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.ixvano.android.ocsplib";
    public static final String BUILD_TYPE = "release";
}

package com.quavinor.phone.android;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.quavinor.phone.android";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1659908;
    public static final String VERSION_NAME = "1.0.13";
}

package com.obmelor.gmcs_sa;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.obmelor.gmcs_sa";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 100020;
    public static final String VERSION_NAME = "1.0.2";
}

package com.torbelor.kpopmv;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.torbelor.kpopmv";
    public static final String BUILD_TYPE = "release";
    public static final long DATEBUILT = 1684430371991L;
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "current";
    public static final int VERSION_CODE = 1311551;
    public static final String VERSION_NAME = "1.3.1.1549-current";

    public BuildConfig() {
    }
}

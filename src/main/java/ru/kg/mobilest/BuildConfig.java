package ru.kg.mobilest;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "ru.kg.mobilest";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 69;
    public static final String VERSION_NAME = "2.4.1";
    // Fields from build type: release
}

package ru.kg.viewcomponents;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "ru.kg.viewcomponents";
  public static final String BUILD_TYPE = "debug";
}

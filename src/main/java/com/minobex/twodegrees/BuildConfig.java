package com.minobex.twodegrees;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "twodegrees.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 104;
  public static final String VERSION_NAME = "2.9.8";
  public static final String CLOUD_APP_ID = "YOUR_CLOUD_APP_ID";
  public static final String UPSHOT_APP_ID = "YOUR_UPSHOT_APP_ID";
  public static final String TAPJOY_CONTACT_SYNCH_ID = "YOUR_TAPJOY_CONTACT_SYNCH_ID";
  public static final String BASE_URL = "https://engine.app.example";
  public static final boolean ENABLE_LOGS = false;
  public static final String RECEIVER_ID_APPEND = "@engine.app.example";
  public static final String CHAT_DOMAIN = "chat.app.example";
}

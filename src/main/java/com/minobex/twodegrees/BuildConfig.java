package com.minobex.twodegrees;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  /**
   * The one setting that points the app at its servers on another machine: the system property
   * twodegrees.server (for example http://localhost:8080). Unset, each value below is the build's own.
   * The chat domain is that server's host name.
   */
  private static final String SERVER = System.getProperty("twodegrees.server");
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "twodegrees.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 104;
  public static final String VERSION_NAME = "2.9.8";
  public static final String CLOUD_APP_ID = "YOUR_CLOUD_APP_ID";
  public static final String UPSHOT_APP_ID = "YOUR_UPSHOT_APP_ID";
  public static final String TAPJOY_CONTACT_SYNCH_ID = "YOUR_TAPJOY_CONTACT_SYNCH_ID";
  public static final String BASE_URL = SERVER != null ? SERVER : "https://engine.app.example";
  public static final boolean ENABLE_LOGS = false;
  public static final String RECEIVER_ID_APPEND = SERVER != null ? "@" + java.net.URI.create(SERVER).getHost() : "@engine.app.example";
  public static final String CHAT_DOMAIN = SERVER != null ? java.net.URI.create(SERVER).getHost() : "chat.app.example";
  public static final String FOURSQUARE_URL = SERVER != null ? SERVER + "/foursquare" : "https://api.foursquare.com";
  public static final String DIRECTIONS_URL = SERVER != null ? SERVER + "/directions" : "https://maps.googleapis.com/maps/api/directions";
}

package com.talvotra.app;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.talvotra.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod_bazaar";
  public static final int VERSION_CODE = 2000019;
  public static final String VERSION_NAME = "2.5.4";
  public static final String BASE_URL = "https://api.sample-app.example";
  public static final String BASE_URL_V2 = "https://api-v2.sample-app.example";
  public static final String CAMPAIGN = "nilo_campaign";
  public static final Boolean IS_BAZAAR = true;
}

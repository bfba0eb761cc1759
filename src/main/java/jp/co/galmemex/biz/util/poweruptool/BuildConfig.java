package jp.co.galmemex.biz.util.poweruptool;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "jp.co.galmemex.biz.util.poweruptool.keyencepoweruptool";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "keyenceDXA800_";
  public static final int VERSION_CODE = 26040801;
  public static final String VERSION_NAME = "1.1.0_r26040801";
  // Fields from product flavor: keyenceDXA800
  public static final String FLAVOR_vendor = "keyenceDXA800";
  public static final String FLAVOR_variation = "_";
}

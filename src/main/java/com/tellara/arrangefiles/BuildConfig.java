package com.tellara.arrangefiles;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tellara.arrangefiles";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "2.0";
  public static final String BOX_CLIENT_ID = "YOUR_BOX_CLIENT_ID";
  public static final String DROPBOX_CLIENT_ID = "YOUR_DROPBOX_CLIENT_ID";
  public static final String DROPBOX_CLIENT_KEY = "YOUR_DROPBOX_CLIENT_KEY";
  public static final String GOOGLE_DRIVE_CLIENT_ID = "YOUR_GOOGLE_DRIVE_CLIENT_ID";
  public static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
  public static final String ONEDRIVE_CLIENT_ID = "YOUR_ONEDRIVE_CLIENT_ID";
}

package com.tellara.arrangefiles;

import android.app.Application;
import android.content.Context;

/**
 * The application: holds the process-wide state the screens share.
 */
public class KpDocumentsApplication extends Application {

    private static KpDocumentsApplication sInstancekp;

    public static Context getInstance() {
        return sInstancekp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstancekp = this;
    }
}

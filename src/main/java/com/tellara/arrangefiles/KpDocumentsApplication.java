package com.tellara.arrangefiles;

import android.app.Application;
import android.content.Context;

/**
 * The application: holds the process-wide state the screens share and the injection component.
 */
public class KpDocumentsApplication extends Application {

    private static KpDocumentsApplication sInstancekp;
    private KpInjectionComponent componentkp;

    public static Context getInstance() {
        return sInstancekp;
    }

    /**
     * The component that the Hilt_ bases cast to their entry point.
     */
    public static Object componentkp(Context context) {
        return ((KpDocumentsApplication) context.getApplicationContext()).componentkp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstancekp = this;
        componentkp = new KpInjectionComponent(this);
    }
}

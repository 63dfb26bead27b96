package com.growingio.android.sdk.collection;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the GrowingIO analytics SDK, which no registry serves: it only logs that it was
 * started, with its settings, and sends nothing.
 */
public class GrowingIO {

    public static void startWithConfiguration(Application application, Configuration configuration) {
        Log.i("GrowingIO", "started for " + application.getPackageName()
                + ", debugMode=" + configuration.debugMode
                + ", uploadExceptionEnable=" + configuration.uploadExceptionEnable);
    }
}

/*
 * Keeps the running application in a static field, then at startup prepares the APK cache
 * directory, logs the path that ApkStorage then reports, and asks the analytics initializer to
 * start. The directory is set up before the log reads it.
 */
package com.anjiu.flutter_pickpick.app;

import android.app.Application;
import android.util.Log;

import app.util.AnalyticsInitializer;
import app.util.ApkStorage;
import app.util.CacheDirectories;

public class PickPickApp extends Application {

    private static PickPickApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so Companion.getInstance returns this app to anything called later in
        // onCreate; before onCreate runs it returns null.
        instance = this;
        CacheDirectories.INSTANCE.initApkDirectory(this);
        Log.i("PickPickApp", "APK directory: " + ApkStorage.INSTANCE.getApkDirectory());
        AnalyticsInitializer.INSTANCE.startAnalytics(this);
    }

    public static final class Companion {
        public Companion() {
        }

        public final PickPickApp getInstance() {
            return PickPickApp.instance;
        }
    }

    public static final Companion Companion = new Companion();
}

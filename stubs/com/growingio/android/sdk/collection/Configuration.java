package com.growingio.android.sdk.collection;

/**
 * Stand-in for the GrowingIO SDK's settings (see GrowingIO): holds the two that the app sets.
 */
public class Configuration {
    boolean debugMode;
    boolean uploadExceptionEnable;

    public Configuration setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public Configuration setUploadExceptionEnable(boolean uploadExceptionEnable) {
        this.uploadExceptionEnable = uploadExceptionEnable;
        return this;
    }
}

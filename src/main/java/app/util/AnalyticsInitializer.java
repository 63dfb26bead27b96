/*
 * Starts the GrowingIO analytics SDK only after the user has accepted an agreement.
 * acceptAgreement stores that acceptance as a flag through PrefsHelper. startAnalytics reads the
 * flag back and starts the SDK at most once per process, guarded by a static flag. acceptAgreement
 * must run before startAnalytics, or startAnalytics returns without starting anything.
 */
package app.util;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;

public final class AnalyticsInitializer {

    public static final AnalyticsInitializer INSTANCE = new AnalyticsInitializer();
    public static final String AGREEMENT_KEY = "key_agreement_accepted";
    public static boolean initialized;

    public final void acceptAgreement(Context context) {
        PrefsHelper.putBoolean(context, AGREEMENT_KEY, true);
    }

    public final void startAnalytics(Application application) {
        // A key that was never written reads as false, so a fresh install skips analytics.
        boolean accepted = PrefsHelper.getBoolean2(application, AGREEMENT_KEY);
        if (!accepted) {
            Log.i("GrowingIO", "not accepted agreement");
            return;
        }
        if (initialized) {
            Log.i("GrowingIO", "isInitialized");
            return;
        }
        // Set before the SDK call, so if startWithConfiguration throws, every later call still
        // returns at the check above.
        initialized = true;
        Log.i("GrowingIO", "invoke init");
        GrowingIO.startWithConfiguration(
                application,
                new Configuration().setDebugMode(false).setUploadExceptionEnable(false)
        );
    }
}

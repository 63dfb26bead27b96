/*
 * Looks up the device's ANDROID_ID through the application's content resolver, as a Kotlin
 * zero-argument function. DeviceIdentifier hands it to a lazy holder, so the lookup runs only on
 * first use.
 */
package app.util;

import android.provider.Settings;

import com.anjiu.flutter_pickpick.app.PickPickApp;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AndroidIdInitializer extends Lambda<String> implements Function0<String> {

    public static final AndroidIdInitializer INSTANCE = new AndroidIdInitializer();

    public AndroidIdInitializer() {
        super(0);
    }

    @Override
    public final String invoke() {
        String androidId = Settings.Secure.getString(PickPickApp.Companion.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null setting becomes the empty string, so callers never receive null.
        return androidId == null ? "" : androidId;
    }
}

/*
 * Holds the device's ANDROID_ID and the app's stored OAID in one lazily created shared object.
 * INSTANCE_LAZY builds it through InstanceInitializer on first access. The constructor loads the
 * OAID from PrefsHelper's store, while the ANDROID_ID is looked up only on the first getAndroidId
 * call.
 */
package app.util;

import android.annotation.SuppressLint;

import com.anjiu.flutter_pickpick.app.PickPickApp;

import kotlin.Lazy;
import kotlin.LazyKt;

@SuppressLint("HardwareIds")
public final class DeviceIdentifier {

    public static final String OA_ID_KEY = "oa_id";

    /**
     * Runs the AndroidIdInitializer lookup once and then returns the cached value.
     */
    public final Lazy<String> androidIdLazy = LazyKt.lazy(AndroidIdInitializer.INSTANCE);

    public String oaId = "";

    public DeviceIdentifier() {
        this.oaId = PrefsHelper.getStringOr(PickPickApp.Companion.getInstance(), OA_ID_KEY, "");
    }

    public static final Lazy<DeviceIdentifier> getInstanceLazy() {
        return DeviceIdentifier.INSTANCE_LAZY;
    }

    public final String getAndroidId() {
        return androidIdLazy.getValue();
    }

    public final String getOaId() {
        return oaId;
    }

    /**
     * Changes only the in-memory value; saveOaId also writes it to the store, and turns null into
     * "" first so neither place holds null.
     */
    public final void setOaId(String value) {
        this.oaId = value;
    }

    public final void saveOaId(String value) {
        if (value == null) {
            value = "";
        }
        this.oaId = value;
        PrefsHelper.putString(PickPickApp.Companion.getInstance(), OA_ID_KEY, this.oaId);
    }

    public static final class Companion {
        public Companion() {
        }

        public final DeviceIdentifier getInstance() {
            return DeviceIdentifier.getInstanceLazy().getValue();
        }

        public final DeviceIdentifier getDefaultInstance() {
            return getInstance();
        }
    }

    public static final Companion COMPANION = new Companion();
    public static final Lazy<DeviceIdentifier> INSTANCE_LAZY = LazyKt.lazy(InstanceInitializer.INSTANCE);
}

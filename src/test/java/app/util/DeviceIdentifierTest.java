/*
 * Checks where DeviceIdentifier gets its ids. The Android id comes from the secure settings entry,
 * and a null entry becomes an empty string. The OAID either lives only on an instance (setOaId) or
 * is saved so that new instances read it back (saveOaId).
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdentifierTest {

    @Test
    public void androidIdComesFromSecureSettings() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "a1b2c3");
        assertEquals("a1b2c3", new DeviceIdentifier().getAndroidId());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", null);
        assertEquals("", new DeviceIdentifier().getAndroidId());
    }

    @Test
    public void savedOaIdOutlivesTheInstanceAndSetOaIdDoesNot() {
        DeviceIdentifier ids = DeviceIdentifier.COMPANION.getInstance();
        // Repeated calls return the one shared object.
        assertSame(ids, DeviceIdentifier.COMPANION.getInstance());
        ids.saveOaId("oa-1");
        ids.setOaId("oa-2");
        // setOaId changed only this instance. A fresh instance still reads the saved "oa-1", so
        // only saveOaId outlives the object.
        assertEquals("oa-2", ids.getOaId());
        assertEquals("oa-1", new DeviceIdentifier().getOaId());
    }
}

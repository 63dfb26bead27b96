/*
 * Checks PrefsHelper's typed put and get pairs against the "get_oaid" preferences file. Each value
 * written comes back through its typed getter. Removing a key makes getStringOr fall back, and
 * absent keys give false, -1 or null.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsHelperTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void typedValuesAreKeptInTheGetOaidFile() {
        // Only putBoolean's result is checked; it must report true.
        assertTrue(PrefsHelper.putBoolean(app, "b", true));
        PrefsHelper.putFloat(app, "f", 1.5f);
        PrefsHelper.putInt(app, "i", 7);
        PrefsHelper.putLong(app, "l", 8L);
        PrefsHelper.putString(app, "s", "text");
        assertTrue(PrefsHelper.getBoolean2(app, "b"));
        assertEquals(1.5f, PrefsHelper.getFloat2(app, "f"), 0f);
        assertEquals(7, PrefsHelper.getInt2(app, "i"));
        assertEquals(8L, PrefsHelper.getLong2(app, "l"));
        assertEquals("text", PrefsHelper.getString2(app, "s"));
        // Reading the file directly confirms that all five values went to the one file named
        // "get_oaid", with no other entries.
        assertEquals(5, app.getSharedPreferences("get_oaid", 0).getAll().size());

        PrefsHelper.remove(app, "s");
        // After the removal the supplied default is returned, not a stale value.
        assertEquals("other", PrefsHelper.getStringOr(app, "s", "other"));
    }

    @Test
    public void absentKeysGiveTheFixedDefaults() {
        // Numeric getters default to -1 rather than 0, so a stored 0 can be told apart from an
        // absent key.
        assertFalse(PrefsHelper.getBoolean2(app, "x"));
        assertEquals(-1f, PrefsHelper.getFloat2(app, "x"), 0f);
        assertEquals(-1, PrefsHelper.getInt2(app, "x"));
        assertEquals(-1L, PrefsHelper.getLong2(app, "x"));
        assertNull(PrefsHelper.getString2(app, "x"));
    }
}

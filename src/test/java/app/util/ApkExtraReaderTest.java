/*
 * Tests the signing-block reader on APKs written by TestApks. The key extra is read from the APK
 * at the application's sourceDir and base64-decoded. A missing block, a missing key or bad base64
 * gives null, and an extras map serializes to a JSON object string.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApkExtraReaderTest {
    private final ApkExtraReader reader = ApkExtraReader.INSTANCE;

    @Test
    public void keyIsReadFromTheInstalledApksSigningBlock() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With the default sourceDir, which per this assert carries no key, the installed-APK
        // reader gives an empty string, not the null that readKeyFromApk gives below.
        assertEquals("", reader.readKeyFromInstalledApk(app));
        // Pointing sourceDir at a written temp APK is how these tests make the installed APK carry
        // chosen extras.
        app.getApplicationInfo().sourceDir = TestApks.apk(Collections.singletonMap("pickpick_key", "c2VjcmV0LWtleQ==")).getPath();
        assertEquals("secret-key", reader.readKeyFromInstalledApk(app));
    }

    @Test
    public void apkWithoutBlockExtraOrValidBase64GivesNull() throws Exception {
        // Three null cases: a plain zip with no signing block, a block whose extras lack the key,
        // and a key whose value is not valid base64.
        assertNull(reader.readKeyFromApk(TestApks.apk(null)));
        assertNull(reader.readKeyFromApk(TestApks.apk(Collections.singletonMap("channel", "huawei"))));
        assertNull(reader.readKeyFromApk(TestApks.apk(Collections.singletonMap("pickpick_key", "not base64!"))));
    }

    @Test
    public void extrasBecomeAJsonObject() throws Exception {
        Map<String, String> extras = new LinkedHashMap<>();
        extras.put("channel", "huawei");
        extras.put("pickpick_key", "c2VjcmV0LWtleQ==");
        // Parsing the string back through JSONObject checks that it is valid JSON with exactly two
        // entries, without depending on key order.
        JSONObject json = new JSONObject(reader.toJsonString(extras));
        assertEquals(2, json.length());
        assertEquals("huawei", json.getString("channel"));
        assertEquals("c2VjcmV0LWtleQ==", json.getString("pickpick_key"));
    }
}

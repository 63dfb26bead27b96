/*
 * Checks that both channel lookups return the "channel" extra of the APK at the application's
 * sourceDir. A missing extra, or no signing block at all, gives an empty string, never null.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ChannelResolverTest {
    private final ChannelResolver resolver = ChannelResolver.INSTANCE;

    @Test
    public void channelIsReadFromTheInstalledApk() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().sourceDir = TestApks.apk(Collections.singletonMap("channel", "huawei")).getPath();
        // Both lookups are expected to give the same value from the one installed APK.
        assertEquals("huawei", resolver.resolveChannel(app));
        assertEquals("huawei", resolver.resolveDouyinChannel(app));
    }

    @Test
    public void apkWithoutChannelGivesEmptyString() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The default sourceDir has no such extra, so the result is empty rather than null.
        assertEquals("", resolver.resolveChannel(app));
        // Here a signing block exists but holds only the key extra, with no channel.
        app.getApplicationInfo().sourceDir = TestApks.apk(Collections.singletonMap("pickpick_key", "a2V5")).getPath();
        assertEquals("", resolver.resolveDouyinChannel(app));
    }
}

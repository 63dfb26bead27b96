/*
 * Checks that starting analytics is gated on the user agreement and happens at most once. Before
 * acceptance, startAnalytics leaves the initialized flag false. After acceptAgreement, two calls
 * give a single "started" line under the analytics log tag.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsInitializerTest {

    @Test
    public void analyticsStartsOnceAndOnlyAfterTheAgreement() {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is static and may carry over from earlier starts, such as the application's own
        // onCreate, so it is cleared before the first check.
        AnalyticsInitializer.initialized = false;
        AnalyticsInitializer.INSTANCE.startAnalytics(app);
        assertFalse(AnalyticsInitializer.initialized);

        AnalyticsInitializer.INSTANCE.acceptAgreement(app);
        AnalyticsInitializer.INSTANCE.startAnalytics(app);
        AnalyticsInitializer.INSTANCE.startAnalytics(app);
        assertTrue(AnalyticsInitializer.initialized);
        // Counting log lines shows that the second call returned early rather than starting the
        // SDK again.
        assertEquals(1, ShadowLog.getLogsForTag("GrowingIO").stream()
                .filter(log -> log.msg.startsWith("started")).count());
    }
}

/*
 * Runs the real application start under Robolectric and checks its effects. The static instance
 * points to the app, and cacheDir/apk exists and is the directory ApkStorage reports. Analytics
 * did not start because the agreement was not yet accepted. It then launches MainActivity through
 * a full setup.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.anjiu.flutter_pickpick.MainActivity;
import com.anjiu.flutter_pickpick.app.PickPickApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startKeepsAppPreparesApkDirectorySkipsAnalyticsAndLaunchesMainActivity() {
        PickPickApp app = (PickPickApp) RuntimeEnvironment.getApplication();
        // The cast holds only if Robolectric created PickPickApp as the application, in which case
        // its onCreate has already run.
        assertSame(app, PickPickApp.Companion.getInstance());
        File apkDirectory = new File(app.getCacheDir(), "apk");
        assertTrue(apkDirectory.isDirectory());
        assertEquals(apkDirectory.getAbsolutePath(), ApkStorage.INSTANCE.getApkDirectory());
        // The first analytics log line of this run must be the refusal, so no start message came
        // before it.
        assertEquals("not accepted agreement", ShadowLog.getLogsForTag("GrowingIO").get(0).msg);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Being attached to a window shows that setup went through create, start, resume and
        // visible without failing, even though the activity draws nothing.
        assertTrue(controller.get().getWindow().getDecorView().isAttachedToWindow());
        controller.pause().stop();
    }
}

/*
 * Tests launcher icon switching by reading the enabled state of MainActivity and its aliases, each
 * named MainActivity plus "_" and a key. A marked switch is kept as a pending key in preferences
 * and applied when the process goes to the background, which needs ProcessLifecycleOwner attached.
 * A direct executeIconSwitch with an unknown key falls back to MainActivity.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.startup.InitializationProvider;

import com.anjiu.flutter_pickpick.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class IconSwitchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * An empty suffix names MainActivity itself; "_spring" names that alias. The result is a
     * PackageManager COMPONENT_ENABLED_STATE constant.
     */
    private int state(String activity) {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, MainActivity.class.getName() + activity));
    }

    @Test
    public void markedIconIsSwitchedOnceTheAppGoesToTheBackground() {
        // Android's start installs the content provider that attaches ProcessLifecycleOwner.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.anjiu.flutter_pickpick.androidx-startup");
        // Clearing the static flag makes markIconForSwitch register its lifecycle observer again
        // in this test, instead of relying on an earlier registration.
        IconManager.isObserverRegistered = false;
        IconManager.INSTANCE.markIconForSwitch(app, "spring");

        // Stopping the only activity puts the process in the background. ProcessLifecycleOwner
        // reports that after a short delay posted on the main looper, so the looper is run for a
        // second.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // After the switch, exactly one entry is enabled: the "spring" alias. MainActivity and the
        // "festival" alias are disabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("_spring"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(""));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("_festival"));
        // The three broadcasts must be sent in this order, one of each.
        assertEquals("[android.intent.action.PACKAGE_CHANGED, com.android.launcher.action.SHORTCUT_CHANGED, "
                        + "android.intent.action.LAUNCHER_CHANGED]",
                shadowOf(app).getBroadcastIntents().stream().map(Intent::getAction).collect(Collectors.toList()).toString());
        // The pending key is removed once applied, so a later background event does not switch
        // again.
        assertNull(app.getSharedPreferences(IconManager.PREFS_NAME, 0).getString(IconManager.PENDING_ICON_KEY, null));
    }

    @Test
    public void keyWithoutAliasEnablesMainActivity() {
        // "unknown" has no matching alias, so MainActivity is enabled and every alias is disabled.
        IconManager.INSTANCE.executeIconSwitch(app, "unknown");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(""));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("_spring"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("_festival"));
    }
}

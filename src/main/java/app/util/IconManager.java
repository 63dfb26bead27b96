/*
 * Switches the app's launcher icon by enabling one alias of MainActivity and disabling the others.
 * The switch waits until the whole process pauses. markIconForSwitch saves the wanted key in the
 * "icon_manager" preferences and registers one IconSwitchObserver per process. On each process
 * pause, that observer calls checkAndExecutePendingSwitch, which runs executeIconSwitch for a
 * saved key and then deletes the key. executeIconSwitch uses MainActivity_<key> if the manifest
 * declares it, or else MainActivity itself, then broadcasts so launchers refresh.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.anjiu.flutter_pickpick.MainActivity;

import java.util.ArrayList;
import java.util.List;

public final class IconManager {
    public static final String TAG = "IconManager";
    public static final String PREFS_NAME = "icon_manager";
    public static final String PENDING_ICON_KEY = "pending_icon";
    public static final IconManager INSTANCE = new IconManager();
    /**
     * Serves two roles: the fallback component, and the prefix that picks out icon aliases among
     * the declared activities.
     */
    public static final String DEFAULT_MAIN_ACTIVITY = MainActivity.class.getName();

    /**
     * Static and never reset, so at most one observer is added per process and it stays for the
     * life of the process.
     */
    public static boolean isObserverRegistered = false;

    /**
     * Returns true once the key is queued; the icon itself changes later, on pause. A second call
     * before that pause overwrites the queued key. Any exception returns false.
     */
    public final boolean markIconForSwitch(Context context, String iconKey) {
        Log.d(TAG, "markIconForSwitch - Starting with iconKey: " + iconKey);
        try {
            Log.d(TAG, "markIconForSwitch - Saving pending icon");
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            prefs.edit().putString(PENDING_ICON_KEY, iconKey).apply();

            Log.d(TAG, "markIconForSwitch - Registering lifecycle observer");
            registerLifecycleObserver(context);
            
            Log.d(TAG, "markIconForSwitch - Completed successfully");
            return true;
        } catch (Exception e) {
            Log.e(TAG, "markIconForSwitch - Failed", e);
            e.printStackTrace();
            return false;
        }
    }

    public final void registerLifecycleObserver(Context context) {
        Log.d(TAG, "registerLifecycleObserver - Starting, isObserverRegistered: " + isObserverRegistered);
        if (isObserverRegistered) {
            return;
        }
        // The observer keeps the application context rather than the caller's, so it does not hold
        // on to an activity.
        Context appContext = context.getApplicationContext();
        IconSwitchObserver observer = new IconSwitchObserver(appContext);
        ProcessLifecycleOwner.Companion.get().getLifecycle().addObserver(observer);
        isObserverRegistered = true;
        Log.d(TAG, "registerLifecycleObserver - Observer registered successfully");
    }

    public final void checkAndExecutePendingSwitch(Context context) {
        Log.d(TAG, "checkAndExecuteIconSwitch - Starting");
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Null means nothing is queued. An empty key still counts: it looks for an alias named
        // MainActivity plus "_" and falls back to MainActivity itself.
        String pending = prefs.getString(PENDING_ICON_KEY, null);
        Log.d(TAG, "checkAndExecuteIconSwitch - Pending icon: " + pending);
        if (pending != null) {
            Context appContext = context.getApplicationContext();
            executeIconSwitch(appContext, pending);
            // The key is removed even when executeIconSwitch failed and only logged, so a failed
            // switch is not retried on the next pause.
            prefs.edit().remove(PENDING_ICON_KEY).apply();
        }
    }

    public final void executeIconSwitch(Context context, String iconKey) {
        Log.d(TAG, "executeIconSwitch - Starting with iconKey: " + iconKey);
        try {
            PackageManager pm = context.getPackageManager();

            // 1. 获取Manifest中的所有Activity（包括别名）
            List<ActivityInfo> mainActivities = null;
            // GET_DISABLED_COMPONENTS is needed because aliases that are currently disabled are
            // the usual switch targets; without it they would not be listed.
            PackageInfo packageInfo = pm.getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_DISABLED_COMPONENTS
            );

            if (packageInfo.activities != null) {
                mainActivities = new ArrayList<>();
                for (ActivityInfo ai : packageInfo.activities) {
                    // Uses contains, not equals, so it matches MainActivity itself and every alias
                    // built from its name, such as MainActivity_red.
                    if (ai.name.contains(DEFAULT_MAIN_ACTIVITY)) {
                        mainActivities.add(ai);
                    }
                }
            }

            Log.d(TAG, "executeIconSwitch - Found " + (mainActivities != null ? mainActivities.size() : null) + " main activities");

            // 2. 查找目标组件
            ComponentName targetComponent = null;
            if (iconKey != null) {
                // For key "red" this is the MainActivity class name followed by "_red".
                targetComponent = new ComponentName(context, DEFAULT_MAIN_ACTIVITY + "_" + iconKey);
            }

            Log.d(TAG, "executeIconSwitch - Target component: " + (targetComponent != null ? targetComponent.getClassName() : null));

            // 3. 验证目标组件是否存在于Manifest
            boolean componentExists = false;
            if (mainActivities != null) {
                for (ActivityInfo activity : mainActivities) {
                    // With a null key the target is null, nothing equals it, and the switch falls
                    // back to MainActivity.
                    if (activity.name.equals(targetComponent != null ? targetComponent.getClassName() : null)) {
                        componentExists = true;
                        break;
                    }
                }
            }

            Log.d(TAG, "executeIconSwitch - Manifest component found: " + componentExists);

            // 4. 确定要使用的组件（不存在就用默认Activity）
            ComponentName componentToEnable;
            if (componentExists) {
                // Reached only when a declared activity matched, which means targetComponent is
                // not null here.
                componentToEnable = new ComponentName(context, targetComponent.getClassName());
            } else {
                componentToEnable = new ComponentName(context, DEFAULT_MAIN_ACTIVITY);
            }

            Log.d(TAG, "executeIconSwitch - Component to enable: " + componentToEnable.getClassName());

            // 5. 状态切换
            Log.d(TAG, "executeIconSwitch - Enabling new icon");
            // Enabling first keeps one launcher entry enabled between the two steps.
            pm.setComponentEnabledSetting(componentToEnable, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

            Log.d(TAG, "executeIconSwitch - Disabling other icons");
            if (mainActivities != null) {
                for (ActivityInfo ai : mainActivities) {
                    // Every matched activity except the chosen one is disabled, including
                    // MainActivity when an alias is chosen; DONT_KILL_APP keeps the process
                    // running through each change.
                    if (!ai.name.equals(componentToEnable.getClassName())) {
                        Log.d(TAG, "executeIconSwitch - Disabling: " + ai.name);
                        pm.setComponentEnabledSetting(new ComponentName(context, ai.name),
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    }
                }
            }

            Log.d(TAG, "executeIconSwitch - Notifying system");
            // 6. 通知系统图标已改变
            notifySystemIconChanged(context);
        } catch (Exception e) {
            Log.e(TAG, "executeIconSwitch - Failed", e);
            e.printStackTrace();
        }
    }

    /**
     * A refused PACKAGE_CHANGED does not stop the two launcher broadcasts; any other throw skips
     * the rest. Failures are only logged.
     */
    public final void notifySystemIconChanged(Context context) {
        Log.d(TAG, "notifySystemIconChanged - Starting");
        try {
            Log.d(TAG, "notifySystemIconChanged - Sending PACKAGE_CHANGED broadcast");
            // 通知包管理器组件发生变化
            Intent intent = new Intent(Intent.ACTION_PACKAGE_CHANGED);
            // The data URI names this app's own package, and EXTRA_UID carries the caller's uid.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            intent.putExtra(Intent.EXTRA_UID, android.os.Process.myUid());
            try {
                context.sendBroadcast(intent);
            } catch (SecurityException e) {
                // Only the system may send it, and it does after setComponentEnabledSetting.
                Log.w(TAG, "notifySystemIconChanged - PACKAGE_CHANGED refused", e);
            }

            Log.d(TAG, "notifySystemIconChanged - Sending SHORTCUT_CHANGED broadcast");
            // 通知快捷方式变化
            Intent shortcutIntent = new Intent("com.android.launcher.action.SHORTCUT_CHANGED");
            // Unlike PACKAGE_CHANGED, a refusal or other throw here also skips the
            // LAUNCHER_CHANGED broadcast below.
            shortcutIntent.setData(Uri.parse("package:" + context.getPackageName()));
            context.sendBroadcast(shortcutIntent);

            Log.d(TAG, "notifySystemIconChanged - Sending LAUNCHER_CHANGED broadcast");
            // 通知启动器更新
            context.sendBroadcast(new Intent("android.intent.action.LAUNCHER_CHANGED"));
            Log.d(TAG, "notifySystemIconChanged - All broadcasts sent");
        } catch (Exception e) {
            Log.e(TAG, "notifySystemIconChanged - Failed", e);
            e.printStackTrace();
        }
    }
}

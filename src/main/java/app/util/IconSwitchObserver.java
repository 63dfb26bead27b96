/*
 * Runs any queued icon switch each time the observed lifecycle pauses. IconManager attaches it to
 * the whole process, so the switch happens as the app leaves the foreground.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class IconSwitchObserver implements DefaultLifecycleObserver {

    public final Context appContext;

    public IconSwitchObserver(Context context) {
        this.appContext = context;
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        Log.d(IconManager.TAG, "LifecycleObserver - onPause triggered");
        IconManager.INSTANCE.checkAndExecutePendingSwitch(appContext);
    }
}

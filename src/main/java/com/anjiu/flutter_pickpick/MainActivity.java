package com.anjiu.flutter_pickpick;

import android.app.Activity;

/**
 * The launcher activity. The app's UI engine is not part of this project, so it shows nothing.
 */
public class MainActivity extends Activity {
}

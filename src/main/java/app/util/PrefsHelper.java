/*
 * Reads and writes typed values in one private SharedPreferences file, named by PREFS_NAME. Each
 * type has a reader that takes a default and a shorter form that supplies a fixed one. Each writer
 * commits synchronously and returns whether the value reached storage. The constructor throws, so
 * the class is used only through its static methods.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    /**
     * Not final, so reassigning it sends every later read and write to another file, including the
     * agreement flag and the OAID stored through this class.
     */
    public static String PREFS_NAME = "get_oaid";

    public static boolean getBoolean2(Context context, String key) {
        // A missing key reads as false.
        return getBooleanOr(context, key, false);
    }

    public static boolean getBooleanOr(Context context, String key, boolean defaultValue) {
        // SharedPreferences throws ClassCastException when the key holds a value of another type;
        // the same holds for every reader here.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static float getFloat2(Context context, String key) {
        // A missing key reads as -1.0f, so a stored -1 cannot be told apart from absence; getInt2
        // and getLong2 behave the same with -1.
        return getFloatOr(context, key, -1.0f);
    }

    public static float getFloatOr(Context context, String key, float defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getFloat(key, defaultValue);
    }

    public static int getInt2(Context context, String key) {
        return getIntOr(context, key, -1);
    }

    public static int getIntOr(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static long getLong2(Context context, String key) {
        return getLongOr(context, key, -1L);
    }

    public static long getLongOr(Context context, String key, long defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static String getString2(Context context, String key) {
        // A missing key reads as null, unlike the numeric forms.
        return getStringOr(context, key, null);
    }

    public static String getStringOr(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        // commit blocks until the file is written and returns false if the write fails, unlike the
        // asynchronous apply used by IconManager.
        return edit.commit();
    }

    public static boolean putFloat(Context context, String key, float value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        edit.putFloat(key, value);
        return edit.commit();
    }

    public static boolean putInt(Context context, String key, int value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        edit.putInt(key, value);
        return edit.commit();
    }

    public static boolean putLong(Context context, String key, long value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        edit.putLong(key, value);
        return edit.commit();
    }

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        // A null value removes the key, as SharedPreferences.Editor.putString defines.
        return edit.commit();
    }

    public static boolean remove(Context context, String key) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        edit.remove(key);
        return edit.commit();
    }

    public PrefsHelper() {
        // Throws on every instantiation, including one made from a subclass constructor, since the
        // class is not final.
        throw new AssertionError();
    }
}

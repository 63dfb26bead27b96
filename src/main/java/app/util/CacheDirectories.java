/*
 * Chooses a writable directory for downloaded APKs and publishes its path to ApkStorage.
 * initApkDirectory creates an "apk" folder under the directory returned by resolveWritableDir.
 * resolveWritableDir tries the internal cache, then the external cache, then a package-named
 * folder under a fixed sdcard path, and at the end returns the internal cache anyway. If anything
 * throws, the APK directory becomes the "download" folder on external storage.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class CacheDirectories {
    public static final CacheDirectories INSTANCE = new CacheDirectories();

    public final void initApkDirectory(Context context) {
        try {
            File file = new File(resolveWritableDir(context), ApkStorage.APK_DIR_NAME);
            if (!file.exists() || !file.isDirectory()) {
                // The result of mkdir is not checked, so the path is published whether or not the
                // folder was created.
                file.mkdir();
            }

            ApkStorage.INSTANCE.setApkDirectory(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            ApkStorage.INSTANCE.setApkDirectory(Environment.getExternalStorageDirectory().getAbsolutePath() + "/download");
        }
    }

    public final File resolveWritableDir(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir != null && cacheDir.exists() && cacheDir.canWrite()) {
            return cacheDir;
        } else {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null && externalCacheDir.exists() && externalCacheDir.canWrite()) {
                return externalCacheDir;
            } else {
                File fallbackDir = new File(getFallbackDir(context));
                // mkdirs also creates missing parents; a failure shows up only in the exists and
                // canWrite checks that follow.
                ensureDirectory(fallbackDir);
                if (fallbackDir.exists() && fallbackDir.canWrite()) {
                    return fallbackDir;
                } else {
                    // Returned even though it failed the first checks, so the caller may still get
                    // a directory it cannot write.
                    return context.getCacheDir();
                }
            }
        }
    }

    public final String getFallbackDir(Context context) {
        return "/mnt/sdcard/" + context.getPackageName();
    }

    public final File ensureDirectory(File file) {
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}

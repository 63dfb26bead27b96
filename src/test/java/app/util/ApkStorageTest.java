/*
 * Checks that buildApkPath maps a download URL to a fixed file name inside cacheDir/apk, which the
 * application's start sets up. It also checks that an empty URL, or a cleared directory, gives an
 * empty path.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ApkStorageTest {
    private static final String URL = "https://example.com/app8.apk";

    @Test
    public void urlMapsToItsMd5NamedFileInTheApkDirectory() {
        File apkDirectory = new File(RuntimeEnvironment.getApplication().getCacheDir(), "apk");
        String path = ApkStorage.INSTANCE.buildApkPath(URL);
        // The name is a 32-hex-digit string plus ".apk". The second call shows it depends only on
        // the URL.
        assertEquals(new File(apkDirectory, "02cc4ddacbf568473c1e0c9bc030a04c.apk").getPath(), path);
        assertEquals(path, ApkStorage.INSTANCE.buildApkPath(URL));
    }

    @Test
    public void emptyUrlOrUnsetDirectoryGivesEmptyPath() {
        assertEquals("", ApkStorage.INSTANCE.buildApkPath(""));
        // Done after the URL checks because it clears ApkStorage's directory for the rest of this
        // method.
        ApkStorage.INSTANCE.setApkDirectory("");
        assertEquals("", ApkStorage.INSTANCE.buildApkPath(URL));
    }
}

/*
 * Maps a download URL to a file path inside a shared APK directory. That directory is a static
 * string set by CacheDirectories.initApkDirectory. buildApkPath joins it with the lowercase hex
 * MD5 of the URL and ".apk", so the same URL always maps to the same file name.
 */
package app.util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ApkStorage {
    public static final ApkStorage INSTANCE = new ApkStorage();

    public static final String APK_DIR_NAME = "apk";

    /**
     * Empty until set; while it is empty, buildApkPath returns "" for every URL.
     */
    public static String apkDirectory = "";

    public final String getApkDirectory() {
        return apkDirectory;
    }

    public final void setApkDirectory(String directory) {
        apkDirectory = directory;
    }

    public final String buildApkPath(String url) {
        if (url == null || url.length() == 0) {
            return "";
        }
        if (apkDirectory.length() == 0) {
            return "";
        }
        String hashedFileName = md5Hex(url);
        return apkDirectory + File.separator + hashedFileName + ".apk";
    }

    public final String md5Hex(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] messageDigest = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(messageDigest.length * 2);
            for (byte b : messageDigest) {
                // Each byte becomes two lowercase hex digits, so the name is 32 characters; for
                // example (byte) -1 formats as "ff", and (byte) 10 as "0a".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}

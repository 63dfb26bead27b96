/*
 * Reads a key stored as Base64 under "pickpick_key" among the extra entries of an APK's signature
 * block, and decodes it to UTF-8 text. readKeyFromInstalledApk points readKeyFromApk at the
 * running app's own APK file. readKeyFromApk then passes the found string to decodeBase64.
 * toJsonString is a separate helper that turns a string map into JSON text. Every method prints
 * its exceptions instead of throwing them.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Base64;

import signature.ApkSignatureInfo;
import signature.ApkSignatureReader;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

public final class ApkExtraReader {
    public static final ApkExtraReader INSTANCE = new ApkExtraReader();

    /**
     * Returns null in each of these cases: no signature info, no extras, no "pickpick_key" entry,
     * Base64 that cannot be decoded, or a read that throws.
     */
    public final String readKeyFromApk(File file) {
        String key = null;
        try {
            ApkSignatureInfo signatureInfo = ApkSignatureReader.read(file);
            if (signatureInfo != null) {
                Map<String, String> extras = signatureInfo.getExtras();
                if (extras != null) {
                    String base64Str = extras.get("pickpick_key");
                    if (base64Str != null) {
                        key = decodeBase64(base64Str);
                    }
                }
            }
            return key;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike readKeyFromApk, this turns every failure into the empty string, never null: a missing
     * or empty source path, an unreadable file, an absent key, or a thrown exception.
     */
    public final String readKeyFromInstalledApk(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            String sourceDir = info != null ? info.sourceDir : null;
            if (sourceDir != null && sourceDir.length() != 0) {
                File apkFile = new File(sourceDir);
                if (apkFile.exists() && apkFile.canRead()) {
                    String key = readKeyFromApk(apkFile);
                    return key != null ? key : "";
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public final String toJsonString(Map<String, String> map) {
        JSONObject obj = new JSONObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            try {
                // A failing entry is printed and skipped, and the remaining entries are still
                // added; an empty map yields "{}".
                obj.put(entry.getKey(), entry.getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return obj.toString();
    }

    public final String decodeBase64(String encodedKey) {
        try {
            // Invalid input throws IllegalArgumentException, which is caught below and returns null.
            byte[] decodedKeyBytes = Base64.decode(encodedKey, Base64.NO_WRAP);
            // Bytes that are not valid UTF-8 become replacement characters rather than raising an
            // error.
            return new String(decodedKeyBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

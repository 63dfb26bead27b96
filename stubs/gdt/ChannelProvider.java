package gdt;

import android.content.Context;

import signature.ApkSignatureInfo;
import signature.ApkSignatureReader;

import java.io.File;

/**
 * Stand-in for an ad platform's (GDT) channel reader: returns the "channel" extra of the
 * installed APK's signing block, null where there is none.
 */
public class ChannelProvider {

    public static String getChannel(Context context) {
        try {
            ApkSignatureInfo info = ApkSignatureReader.read(new File(context.getApplicationInfo().sourceDir));
            return info == null ? null : info.getExtras().get("channel");
        } catch (Exception e) {
            return null;
        }
    }
}

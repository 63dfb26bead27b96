package signature;

import java.util.Map;

/**
 * Stand-in for a signing-block reader's result (see ApkSignatureReader): the extras written into
 * an APK's signing block.
 */
public class ApkSignatureInfo {
    private final Map<String, String> extras;

    public ApkSignatureInfo(Map<String, String> extras) {
        this.extras = extras;
    }

    public Map<String, String> getExtras() {
        return extras;
    }
}

package signature;

import com.android.apksig.apk.ApkFormatException;
import com.android.apksig.apk.ApkSigningBlockNotFoundException;
import com.android.apksig.apk.ApkUtils;
import com.android.apksig.util.DataSource;
import com.android.apksig.util.DataSources;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for a signing-block extras reader: a small working one. The APK Signing Block, found by
 * apksig, holds ID-value pairs; the pair with EXTRAS_ID holds the extras as a UTF-8 JSON object of
 * strings.
 */
public class ApkSignatureReader {
    public static final int EXTRAS_ID = 0x70696b78;

    /**
     * Returns null where the APK has no signing block or the block has no extras pair.
     */
    public static ApkSignatureInfo read(File apk) throws IOException, JSONException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            DataSource block = ApkUtils.findApkSigningBlock(DataSources.asDataSource(file)).getContents();
            ByteBuffer pairs = block.getByteBuffer(0, (int) block.size()).order(ByteOrder.LITTLE_ENDIAN);
            // The block is: its size (8 bytes), the pairs, its size again (8) and the magic (16).
            pairs.position(8);
            while (pairs.position() < pairs.limit() - 24) {
                int length = (int) pairs.getLong();
                int next = pairs.position() + length;
                if (pairs.getInt() == EXTRAS_ID) {
                    byte[] value = new byte[length - 4];
                    pairs.get(value);
                    JSONObject json = new JSONObject(new String(value, StandardCharsets.UTF_8));
                    Map<String, String> extras = new HashMap<>();
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        extras.put(key, json.getString(key));
                    }
                    return new ApkSignatureInfo(extras);
                }
                pairs.position(next);
            }
            return null;
        } catch (ApkFormatException | ApkSigningBlockNotFoundException e) {
            return null;
        }
    }
}

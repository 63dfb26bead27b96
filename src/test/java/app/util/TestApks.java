/*
 * Writes temporary APK files for the reader tests: a one-entry zip, and, when extras are given, an
 * APK Signing Block placed between the entries and the central directory. The block holds the
 * extras as JSON under EXTRAS_ID, and the end record's central-directory offset is moved past it.
 * Files are deleted when the JVM exits.
 */
package app.util;

import signature.ApkSignatureReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Writes small APKs: a zip, with an APK Signing Block holding the extras unless they are null. */
final class TestApks {

    static File apk(Map<String, String> extras) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // The zip gets no comment, so the end-of-central-directory record is its last 22
            // bytes, and the offset field read below sits at a fixed distance from the end.
            out.putNextEntry(new ZipEntry("classes.dex"));
        }
        byte[] bytes = zip.toByteArray();
        if (extras != null) {
            byte[] value = ApkExtraReader.INSTANCE.toJsonString(extras).getBytes(StandardCharsets.UTF_8);
            // The central directory's offset is the end record's field 6 bytes from the end.
            int centralDirectory = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getInt(bytes.length - 6);
            // Counts everything after the leading size field: the 8-byte pair length, 4-byte ID,
            // the value, the 8-byte repeated size and the 16-byte magic. A 20-byte value gives
            // 8+4+20+8+16 = 56, and the file grows by 64 once the leading size is added.
            int blockSize = 8 + 4 + value.length + 8 + 16;
            ByteBuffer apk = ByteBuffer.allocate(bytes.length + 8 + blockSize).order(ByteOrder.LITTLE_ENDIAN);
            // Copies the entries up to the central directory, then the block: size, pair length
            // (ID plus value), ID, value, size again, magic. Then it copies the central directory
            // and end record. The final putInt overwrites the end record's offset, since the
            // central directory now starts 8 + blockSize bytes later.
            apk.put(bytes, 0, centralDirectory)
                    .putLong(blockSize).putLong(4 + value.length).putInt(ApkSignatureReader.EXTRAS_ID).put(value)
                    .putLong(blockSize).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII))
                    .put(bytes, centralDirectory, bytes.length - centralDirectory)
                    .putInt(apk.capacity() - 6, centralDirectory + 8 + blockSize);
            bytes = apk.array();
        }
        File file = File.createTempFile("test", ".apk");
        file.deleteOnExit();
        Files.write(file.toPath(), bytes);
        return file;
    }
}

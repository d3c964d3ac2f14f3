/*
 * Computes a file's MD5 digest by streaming its bytes through a MessageDigest in 8192-byte chunks,
 * then formats the 16-byte result as 32 lower-case hex digits.
 */
package cn.velmeria.lmkit.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests.
 */
public final class MD5Util {

    private MD5Util() {
    }

    /**
     * The file's MD5 as 32 lower-case hex digits; empty when it cannot be read.
     */
    public static String getFileMD5String(File file) {
        // A null path, a missing path or a directory gives an empty string instead of an
        // exception, so callers must read empty as "no digest".
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            // A read may fill only part of the buffer, so only the first n bytes are fed to the
            // digest.
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // The mask gives each byte as an int from 0 to 255, and %02x pads it to two
                // digits, so 10 becomes "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}

/*
 * Sorts an image file into GIF, animated WebP, still WebP, other still image or unknown by reading
 * at most its first 40 bytes and checking the GIF and RIFF/WEBP signatures. For WebP, the VP8X
 * chunk's flag byte decides whether it is animated.
 */
package cn.velmeria.imagepreview.component.bigimageview.metadata;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells the kind of an image file from its first bytes.
 */
public final class ImageInfoExtractor {

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_GIF = 1;
    public static final int TYPE_ANIMATED_WEBP = 2;
    public static final int TYPE_STILL_WEBP = 3;
    public static final int TYPE_STILL_IMAGE = 4;

    private ImageInfoExtractor() {
    }

    public static int getImageType(File file) {
        if (file == null) {
            return TYPE_UNKNOWN;
        }
        byte[] head = new byte[40];
        int read;
        try (InputStream in = new FileInputStream(file)) {
            read = in.read(head);
        } catch (IOException e) {
            // A file that cannot be opened or read counts as unknown, not as an error.
            return TYPE_UNKNOWN;
        }
        // Too few bytes to hold the 12-byte RIFF/WEBP header. An empty file reads -1 and is
        // unknown, while a 5-byte file is treated as a still image.
        if (read < 12) {
            return read > 0 ? TYPE_STILL_IMAGE : TYPE_UNKNOWN;
        }
        if (head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return TYPE_GIF;
        }
        boolean webp = head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P';
        if (webp) {
            // An extended WebP (VP8X) with the animation flag set is animated.
            boolean extended = read >= 21 && head[12] == 'V' && head[13] == 'P' && head[14] == '8' && head[15] == 'X';
            // The flags byte at offset 20 exists only when at least 21 bytes were read, which the
            // check above ensures.
            return extended && (head[20] & 0x02) != 0 ? TYPE_ANIMATED_WEBP : TYPE_STILL_WEBP;
        }
        return TYPE_STILL_IMAGE;
    }
}

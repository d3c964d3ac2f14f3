/*
 * Encodes bytes to standard Base64 text with '=' padding and decodes such text back, with no line
 * breaks in the output. Both directions use lookup tables built once in the static block:
 * decodeTable maps ASCII codes to 6-bit values or -1, and encodeTable maps 6-bit values to
 * characters. decode strips spaces, tabs, CR and LF first, then requires whole 4-character groups
 * and accepts padding only in the last group. Invalid input returns null.
 */
package shop.pay;

/**
 * Base64编解码
 *
 */

public class Base642 {

    private static char pad = '=';
    /**
     * Indexed by char code below 128; -1 marks a character that is not part of the alphabet.
     */
    private static byte[] decodeTable = new byte[128];
    private static char[] encodeTable = new char[64];

    static {
        int i;
        for (i = 0; i < 128; i++) {
            decodeTable[i] = -1;
        }
        // Maps A–Z to 0–25, a–z to 26–51 and 0–9 to 52–61; '+' and '/' take 62 and 63.
        for (i = 90; i >= 65; i--) {
            decodeTable[i] = (byte) (i - 65);
        }
        for (i = 122; i >= 97; i--) {
            decodeTable[i] = (byte) ((i - 97) + 26);
        }
        for (i = 57; i >= 48; i--) {
            decodeTable[i] = (byte) ((i - 48) + 52);
        }
        byte[] bArr = decodeTable;
        bArr[43] = (byte) 62;
        bArr[47] = (byte) 63;
        // The same alphabet in reverse, so encodeTable[decodeTable[c]] equals c for every valid c.
        for (i = 0; i <= 25; i++) {
            encodeTable[i] = (char) (i + 65);
        }
        int i2 = 0;
        for (i = 26; i <= 51; i++) {
            encodeTable[i] = (char) (i2 + 97);
            i2++;
        }
        i2 = 0;
        for (i = 52; i <= 61; i++) {
            encodeTable[i] = (char) (i2 + 48);
            i2++;
        }
        char[] cArr = encodeTable;
        cArr[62] = '+';
        cArr[63] = '/';
    }

    public static byte[] decode(String str) {
        if (str == null) {
            return null;
        }
        char[] toCharArray = str.toCharArray();
        // Whitespace is squeezed out in place; after this only the first count chars of the array
        // are used.
        int stripWhitespace = stripWhitespace(toCharArray);
        // Example: "TWE" (3 chars) returns null, while an empty or all-whitespace string returns
        // an empty array.
        if (stripWhitespace % 4 != 0) {
            return null;
        }
        int i = stripWhitespace / 4;
        if (i == 0) {
            return new byte[0];
        }
        byte b;
        byte b2;
        // 从这里开始作为输出下标使用
        stripWhitespace = 0;
        // Sized for full groups; a padded last group is copied into a shorter array below.
        int i2 = i * 3;
        byte[] bArr = new byte[i2];
        int i3 = 0;
        int i4;
        char c;
        char c2;
        char c3;
        char c4;
        byte b4;
        int i5;
        // Every group except the last must be four alphabet chars, so padding here returns null.
        for (i4 = 0; i4 < i - 1; i4++) {
            i5 = i3 + 1;
            c = toCharArray[i3];
            if (!isBase64Char(c)) {
                return null;
            }
            i3 = i5 + 1;
            c2 = toCharArray[i5];
            if (!isBase64Char(c2)) {
                return null;
            }
            i5 = i3 + 1;
            c3 = toCharArray[i3];
            if (!isBase64Char(c3)) {
                return null;
            }
            i3 = i5 + 1;
            c4 = toCharArray[i5];
            if (!isBase64Char(c4)) {
                return null;
            }
            byte b5 = decodeTable[c];
            b4 = decodeTable[c2];
            b = decodeTable[c3];
            b2 = decodeTable[c4];
            i5 = stripWhitespace + 1;
            // Four 6-bit values a, b, c, d give the bytes a<<2|b>>4, (b&15)<<4|c>>2 and c<<6|d;
            // the casts drop the bits above 8.
            bArr[stripWhitespace] = (byte) ((b5 << 2) | (b4 >> 4));
            stripWhitespace = i5 + 1;
            bArr[i5] = (byte) ((b >> 2 & 15) | ((b4 & 15) << 4));
            i5 = stripWhitespace + 1;
            bArr[stripWhitespace] = (byte) (b2 | (b << 6));
            stripWhitespace = i5;
        }
        i5 = i3 + 1;
        c = toCharArray[i3];
        if (isBase64Char(c)) {
            i3 = i5 + 1;
            c2 = toCharArray[i5];
            if (isBase64Char(c2)) {
                i5 = i3 + 1;
                c3 = toCharArray[i3];
                c4 = toCharArray[i5];
                byte b6 = decodeTable[c];
                byte b7 = decodeTable[c2];
                // A last group with no padding gives three more bytes and uses the full buffer.
                if (isBase64Char(c3) && isBase64Char(c4)) {
                    byte b8 = decodeTable[c3];
                    b = decodeTable[c4];
                    i5 = stripWhitespace + 1;
                    bArr[stripWhitespace] = (byte) ((b6 << 2) | (b7 >> 4));
                    stripWhitespace = i5 + 1;
                    bArr[i5] = (byte) ((b8 >> 2 & 15) | ((b7 & 15) << 4));
                    bArr[stripWhitespace] = (byte) (b | (b8 << 6));
                    return bArr;
                } else if (!isPad(c3) || !isPad(c4)) {
                    // Only the form xyz= is accepted here; forms like x=y= or a fourth char that
                    // is not a pad return null.
                    if (isPad(c3) || !isPad(c4)) {
                        return null;
                    }
                    byte b9 = decodeTable[c3];
                    // The two low bits of the third value would fall past the last byte, so they
                    // must be zero. Example: "TWE=" decodes to the two bytes 0x4D 0x61.
                    if ((b9 & 3) != 0) {
                        return null;
                    }
                    byte[] result = new byte[(i4 * 3 + 2)];
                    System.arraycopy(bArr, 0, result, 0, i4 * 3);
                    result[stripWhitespace] = (byte) ((b6 << 2) | (b7 >> 4));
                    result[stripWhitespace + 1] = (byte) ((b9 >> 2 & 15) | ((b7 & 15) << 4));
                    return result;
                } else if ((b7 & 15) != 0) {
                    return null;
                } else {
                    byte[] result = new byte[(i4 * 3 + 1)];
                    System.arraycopy(bArr, 0, result, 0, i4 * 3);
                    result[stripWhitespace] = (byte) ((b6 << 2) | (b7 >> 4));
                    return result;
                }
            }
            return null;
        }
        return null;
    }

    public static String encode(byte[] bArr) {
        int i = 0;
        if (bArr == null) {
            return null;
        }
        // Counts in bits: length % 24 is 0, 8 or 16, meaning zero, one or two bytes left over
        // after the full 3-byte groups.
        int length = bArr.length * 8;
        if (length == 0) {
            return "";
        }
        int i2 = length % 24;
        length /= 24;
        // Four chars per started group; for example, 2 bytes give 4 chars.
        char[] cArr = new char[((i2 != 0 ? length + 1 : length) * 4)];
        int i3 = 0;
        int outIndex = 0;
        while (i < length) {
            int i4 = i3 + 1;
            byte b = bArr[i3];
            i3 = i4 + 1;
            byte b2 = bArr[i4];
            i4 = i3 + 1;
            byte b3 = bArr[i3];
            i3 = i4;
            byte b4 = (byte) (b2 & 15);
            byte b5 = (byte) (b & 3);
            int i5 = b >> 2;
            // Java bytes are signed, so >> copies the sign bit. The XOR clears those copied bits
            // before the cast; for example, 0x80 >> 2 ends as 32, not a negative index.
            if ((b & -128) != 0) {
                i5 ^= 192;
            }
            b = (byte) i5;
            i5 = b2 >> 4;
            if ((b2 & -128) != 0) {
                i5 ^= 240;
            }
            b2 = (byte) i5;
            i5 = b3 >> 6;
            if ((-128 & b3) != 0) {
                i5 ^= 252;
            }
            byte b6 = (byte) i5;
            cArr[outIndex++] = encodeTable[b];
            cArr[outIndex++] = encodeTable[(b5 << 4) | b2];
            cArr[outIndex++] = encodeTable[(b4 << 2) | b6];
            cArr[outIndex++] = encodeTable[b3 & 63];
            i++;
        }
        // One leftover byte gives two chars and two pads; for example, 0xFF encodes as "/w==".
        if (i2 == 8) {
            byte b7 = bArr[i3];
            byte b8 = (byte) (b7 & 3);
            int shifted = b7 >> 2;
            if ((b7 & -128) != 0) {
                shifted ^= 192;
            }
            b7 = (byte) shifted;
            cArr[outIndex++] = encodeTable[b7];
            cArr[outIndex++] = encodeTable[b8 << 4];
            cArr[outIndex++] = pad;
            cArr[outIndex] = pad;
        } else if (i2 == 16) {
            byte b9 = bArr[i3];
            byte b10 = bArr[i3 + 1];
            byte b11 = (byte) (b10 & 15);
            byte b12 = (byte) (b9 & 3);
            int shifted = b9 >> 2;
            if ((b9 & -128) != 0) {
                shifted ^= 192;
            }
            b9 = (byte) shifted;
            shifted = b10 >> 4;
            if ((b10 & -128) != 0) {
                shifted ^= 240;
            }
            b10 = (byte) shifted;
            cArr[outIndex++] = encodeTable[b9];
            cArr[outIndex++] = encodeTable[b10 | (b12 << 4)];
            cArr[outIndex++] = encodeTable[b11 << 2];
            cArr[outIndex] = pad;
        }
        return new String(cArr);
    }

    private static boolean isBase64Char(char c) {
        // Chars from 128 up are rejected before indexing the 128-entry table.
        if (c >= 128 || decodeTable[c] == (byte) -1) {
            return false;
        }
        return true;
    }

    private static boolean isPad(char c) {
        return c == pad;
    }

    /**
     * Returns 0 for a null array.
     */
    private static int stripWhitespace(char[] cArr) {
        if (cArr == null) {
            return 0;
        }
        int i = 0;
        for (char c : cArr) {
            if (!isWhitespace(c)) {
                cArr[i] = c;
                i++;
            }
        }
        return i;
    }

    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }
}

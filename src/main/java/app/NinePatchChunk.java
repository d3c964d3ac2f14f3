/*
 * Parses a serialized nine-patch chunk from a byte array in native byte order: a nonzero lead
 * byte, three one-byte counts, two skipped ints, four padding ints, one more skipped int, then the
 * x divisions, y divisions and colors as ints.
 */
package app;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchChunk {
    /**
     * divisions along the x axis
     */
    public int xDivs[];

    /**
     * divisions along the y axis
     */
    public int yDivs[];

    /**
     * padding
     */
    public final Rect padding = new Rect();

    /**
     * colors that will be enumerated when all divisions are done
     */
    public int colors[];

    private static void checkDivision(int length) {
        // Divisions come as start/end pairs, so the count must be nonzero and even: 2 passes,
        // while 0 or 3 throw.
        if (length == 0 || (length & 0x01) != 0) {
            throw new RuntimeException("invalid nine-patch: " + length);
        }
    }

    public static NinePatchChunk parse(byte[] data) {
        // Native order, so the bytes must be laid out in the byte order of the device reading
        // them.
        ByteBuffer byteBuffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());

        // A zero lead byte makes the method return null with no chunk built.
        if (byteBuffer.get() == 0) {
            return null;
        }

        final NinePatchChunk chunk = new NinePatchChunk();
        // Each count is a single byte, read in the order x divisions, y divisions, colors.
        chunk.xDivs = new int[byteBuffer.get()];
        chunk.yDivs = new int[byteBuffer.get()];
        chunk.colors = new int[byteBuffer.get()];

        checkDivision(chunk.xDivs.length);
        checkDivision(chunk.yDivs.length);

        // skip 8 bytes
        byteBuffer.getInt(); //skip
        byteBuffer.getInt(); //skip

        // Padding is stored as left, right, top, bottom.
        chunk.padding.left =
                byteBuffer.getInt();
        chunk.padding.right = byteBuffer.getInt();

        chunk.padding.top =
                byteBuffer.getInt();
        chunk.padding.bottom = byteBuffer.getInt();

        // skip 4 bytes
        byteBuffer.getInt();

        // The arrays are filled in their declared order; data shorter than the counts require
        // throws BufferUnderflowException.
        readInts(chunk.xDivs, byteBuffer);
        readInts(chunk.yDivs, byteBuffer);
        readInts(chunk.colors, byteBuffer);
        return chunk;
    }

    private static void readInts(int[] intList, ByteBuffer floatBuffer) {
        int Count = intList.length;
        for (int i = 0; i < Count; i++) {
            intList[i] = floatBuffer.getInt();
        }
    }
}

/*
 * Holds a fixed table of five gift ids, shared as one public static array.
 */
package gift.model;

public final class GiftConstants {
    public static final int[] PRESET_GIFT_IDS = new int[]{1001, 1002, 1003, 1004, 1005};
}

package common.widget.emoji.model;

import com.google.gson.annotations.SerializedName;


/**
 * @Description: 表情审核结果
 */
public final class EmojiReviewResult {
    /**
     * Gson maps the underscore-prefixed JSON keys onto these final fields.
     */
    @SerializedName("_emoticonID")
    private final long emojiId;
    @SerializedName("_reviewRet")
    private final int reviewResult;
    public EmojiReviewResult(long emojiId, int reviewResult) {
        this.emojiId = emojiId;
        this.reviewResult = reviewResult;
    }
    /**
     * Returns `emojiId`.
     *
     * @return The `long`.
     */
    public final long getEmojiId() {
        return this.emojiId;
    }
    /**
     * Returns `reviewResult`.
     *
     * @return The `int`.
     */
    public final int getReviewResult() {
        return this.reviewResult;
    }
    /**
     * Synthetic defaulting constructor: mask bit 1 zeroes emojiId and bit 2 zeroes reviewResult.
     */
    public EmojiReviewResult(long emojiId, int reviewResult, int mask, Object marker) {
        this((mask & 1) != 0 ? 0L : emojiId, (mask & 2) != 0 ? 0 : reviewResult);
    }
    public EmojiReviewResult() {
        // Mask 3 makes both fields zero, giving Gson a no-argument constructor to call.
        this(0L, 0, 3, null);
    }
    /**
     * Returns a string representation of the object.
     *
     * @return The `String`.
     */
    @Override
    public String toString() {
        return "EmojiReviewResult(emojiId=" + this.emojiId + ", reviewResult=" + this.reviewResult + ")";
    }
    /**
     * Returns a hash code value for the object.
     *
     * @return The `int`.
     */
    @Override
    public int hashCode() {
        // Long.hashCode folds the 64-bit id into an int before combining with reviewResult, so
        // equal pairs hash alike.
        return Long.hashCode(this.emojiId) * 31 + this.reviewResult;
    }
    /**
     * Indicates whether some other object is "equal to" this one.
     *
     * @param other The `Any?`.
     * @return The `Boolean`.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EmojiReviewResult)) {
            return false;
        }
        EmojiReviewResult emojiReviewResult = (EmojiReviewResult) other;
        if (this.emojiId != emojiReviewResult.emojiId) {
            return false;
        }
        if (this.reviewResult != emojiReviewResult.reviewResult) {
            return false;
        }
        return true;
    }
}

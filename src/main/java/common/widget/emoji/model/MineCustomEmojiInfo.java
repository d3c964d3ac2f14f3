package common.widget.emoji.model;

import kotlin.jvm.internal.Intrinsics;

public final class MineCustomEmojiInfo {
    /**
     * Mutable while emojiInfo is final; changing it via setChecked changes hashCode, so avoid
     * mutating while stored in a hashed collection.
     */
    private boolean checked;
    private final EmojiInfo emojiInfo;
    /**
     * Constructs a `MineCustomEmojiInfo`.
     *
     * @param checked   The `Boolean`.
     * @param emojiInfo The `EmojiInfo`.
     */
    public MineCustomEmojiInfo(boolean checked, EmojiInfo emojiInfo) {
        Intrinsics.checkNotNullParameter(emojiInfo, "emojiInfo");
        this.checked = checked;
        this.emojiInfo = emojiInfo;
    }
    /**
     * Returns `emojiInfo`.
     *
     * @return The `EmojiInfo`.
     */
    public final EmojiInfo getEmojiInfo() {
        return this.emojiInfo;
    }
    /**
     * Returns `checked`.
     *
     * @return The `Boolean`.
     */
    public final boolean isChecked() {
        return this.checked;
    }
    /**
     * Sets `checked` to `checked`.
     *
     * @param checked The `Boolean`.
     */
    public final void setChecked(boolean checked) {
        this.checked = checked;
    }
    /**
     * Synthetic defaulting constructor: mask bit 1 forces checked false, bit 2 substitutes a fresh
     * empty EmojiInfo.
     */
    public MineCustomEmojiInfo(boolean checked, EmojiInfo emojiInfo, int mask, Object marker) {
        this((mask & 1) != 0 ? false : checked, (mask & 2) != 0 ? new EmojiInfo() : emojiInfo);
    }
    public MineCustomEmojiInfo() {
        // Mask 3 replaces the null emojiInfo before the null check in the main constructor.
        this(false, null, 3, null);
    }
    /**
     * Returns a string representation of the object.
     *
     * @return The `String`.
     */
    @Override
    public String toString() {
        return "MineCustomEmojiInfo(isChecked=" + this.checked + ", emojiInfo=" + this.emojiInfo + ")";
    }
    /**
     * Returns a hash code value for the object.
     *
     * @return The `int`.
     */
    @Override
    public int hashCode() {
        boolean $checked = this.checked;
        // Maps the boolean to 1 or 0 so it can feed the 31-based hash.
        int n = ($checked ? 1 : 0);
        return n * 31 + this.emojiInfo.hashCode();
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
        if (!(other instanceof MineCustomEmojiInfo)) {
            return false;
        }
        MineCustomEmojiInfo mineCustomEmojiInfo = (MineCustomEmojiInfo) other;
        if (this.checked != mineCustomEmojiInfo.checked) {
            return false;
        }
        if (!Intrinsics.areEqual(this.emojiInfo, mineCustomEmojiInfo.emojiInfo)) {
            return false;
        }
        return true;
    }
}

package common.widget.emoji.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * 自定义表情元数据
 */
public final class CustomEmojiList {
    @SerializedName("code")
    private final int code;
    /**
     * Gson fills this from the JSON key "mData"; Gson can bypass the constructor, so a missing key
     * may still leave it null.
     */
    @SerializedName("mData")
    private final List<SingleCustomEmoji> emojis;
    /**
     * Constructs a `CustomEmojiList`.
     *
     * @param code   The `int`.
     * @param emojis The `List<SingleCustomEmoji>`.
     */
    public CustomEmojiList(int code, List<SingleCustomEmoji> emojis) {
        // Rejects a null list up front so hashCode and equals can dereference emojis without
        // checks.
        Intrinsics.checkNotNullParameter(emojis, "list");
        this.code = code;
        this.emojis = emojis;
    }
    /**
     * Returns `code`.
     *
     * @return The `int`.
     */
    public final int getCode() {
        return this.code;
    }
    /**
     * Returns `emojis`.
     *
     * @return The `List<SingleCustomEmoji>`.
     */
    public final List<SingleCustomEmoji> getEmojis() {
        return this.emojis;
    }
    /**
     * Synthetic defaulting constructor: each set bit in mask replaces the matching argument, bit 1
     * for code (becomes -1) and bit 2 for emojis (becomes kotlin.collections.CollectionsKt.emptyList()); marker only keeps the
     * signature distinct.
     */
    public CustomEmojiList(int code, List emojis, int mask, Object marker) {
        this((mask & 1) != 0 ? -1 : code, (mask & 2) != 0 ? kotlin.collections.CollectionsKt.emptyList() : emojis);
    }
    public CustomEmojiList() {
        // Mask 3 sets both bits, so the null list is replaced before the null check in the main
        // constructor runs.
        this(0, null, 3, null);
    }
    /**
     * Returns a string representation of the object.
     *
     * @return The `String`.
     */
    @Override
    public String toString() {
        return "CustomEmojiList(code=" + this.code + ", list=" + this.emojis + ")";
    }
    /**
     * Returns a hash code value for the object.
     *
     * @return The `int`.
     */
    @Override
    public int hashCode() {
        // Two instances with the same code and equal lists hash alike, matching equals.
        return this.code * 31 + this.emojis.hashCode();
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
        if (!(other instanceof CustomEmojiList)) {
            return false;
        }
        CustomEmojiList customEmojiList = (CustomEmojiList) other;
        if (this.code != customEmojiList.code) {
            return false;
        }
        if (!Intrinsics.areEqual(this.emojis, customEmojiList.emojis)) {
            return false;
        }
        return true;
    }
}

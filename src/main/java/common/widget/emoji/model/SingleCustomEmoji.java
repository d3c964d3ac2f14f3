package common.widget.emoji.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SingleCustomEmoji {
    @SerializedName("emoticon_id")
    private final long emojiId;
    @SerializedName("file_name")
    private String fileName;
    /**
     * Stored as an integer percentage-style value; EmojiImageLoader treats 0 as unknown and
     * otherwise uses 100 / aspectRatio.
     */
    @SerializedName("aspect_ratio")
    private final int aspectRatio;
    /**
     * Constructs a `SingleCustomEmoji`.
     *
     * @param emojiId     The `long`.
     * @param fileName    The `String`.
     * @param aspectRatio The `int`.
     */
    public SingleCustomEmoji(long emojiId, String fileName, int aspectRatio) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        this.emojiId = emojiId;
        this.fileName = fileName;
        this.aspectRatio = aspectRatio;
    }
    /**
     * Returns `aspectRatio`.
     *
     * @return The `int`.
     */
    public final int getAspectRatio() {
        return this.aspectRatio;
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
     * Returns `fileName`.
     *
     * @return The `String`.
     */
    public final String getFileName() {
        return this.fileName;
    }
    /**
     * Sets `fileName` to `fileName`.
     *
     * @param fileName The `String`.
     */
    public final void setFileName(String fileName) {
        // fileName stays non-null so hashCode and equals can call into it directly.
        Intrinsics.checkNotNullParameter(fileName, "<set-?>");
        this.fileName = fileName;
    }
    /**
     * Synthetic defaulting constructor: mask bits 1, 2 and 4 default emojiId to 0, fileName to ""
     * and aspectRatio to 0.
     */
    public SingleCustomEmoji(long emojiId, String fileName, int aspectRatio, int mask, Object marker) {
        this((mask & 1) != 0 ? 0L : emojiId, (mask & 2) != 0 ? "" : fileName, (mask & 4) != 0 ? 0 : aspectRatio);
    }
    public SingleCustomEmoji() {
        // Mask 7 sets all three bits, so the null fileName becomes "" before the null check.
        this(0L, null, 0, 7, null);
    }
    /**
     * Returns a string representation of the object.
     *
     * @return The `String`.
     */
    @Override
    public String toString() {
        return "SingleCustomEmoji(emojiId=" + this.emojiId + ", fileName=" + this.fileName + ", aspectRatio=" + this.aspectRatio + ")";
    }
    /**
     * Returns a hash code value for the object.
     *
     * @return The `int`.
     */
    @Override
    public int hashCode() {
        // fileName is mutable, so renaming an instance changes its hash; remove it from hashed
        // collections before calling setFileName.
        return (Long.hashCode(this.emojiId) * 31 + this.fileName.hashCode()) * 31 + this.aspectRatio;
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
        if (!(other instanceof SingleCustomEmoji)) {
            return false;
        }
        SingleCustomEmoji singleCustomEmoji = (SingleCustomEmoji) other;
        if (this.emojiId != singleCustomEmoji.emojiId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fileName, singleCustomEmoji.fileName)) {
            return false;
        }
        if (this.aspectRatio != singleCustomEmoji.aspectRatio) {
            return false;
        }
        return true;
    }
}

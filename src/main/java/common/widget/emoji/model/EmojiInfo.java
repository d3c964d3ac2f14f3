/*
 * Identifies an emoji either by package id, index and name, or by package id and a
 * SingleCustomEmoji; toString joins package id, index and name.
 */
package common.widget.emoji.model;

public class EmojiInfo {
    private int packageId;
    private int emojiIndex;
    /**
     * Starts empty, so constructors that do not set a name leave "" rather than null.
     */
    private String emojiName = "";

    private SingleCustomEmoji customEmoji;

    public SingleCustomEmoji getCustomEmoji() {
        return customEmoji;
    }

    public EmojiInfo() {
    }

    public int getEmojiIndex() {
        return emojiIndex;
    }

    public String getEmojiName() {
        return emojiName;
    }

    public int getPackageId() {
        return packageId;
    }

    @Override
    public String toString() {
        // Package 3, index 12, name "smile" gives "3_12_smile"; the custom emoji is not included,
        // so a custom-emoji info in package 3 gives "3_0_".
        return packageId + "_" + emojiIndex + "_" + emojiName;
    }

    public EmojiInfo(int packageId, int emojiIndex) {
        this.packageId = packageId;
        this.emojiIndex = emojiIndex;
    }

    public EmojiInfo(int packageId, int emojiIndex, String mEmojiName) {
        this.packageId = packageId;
        this.emojiIndex = emojiIndex;
        this.emojiName = mEmojiName;
    }

    /**
     * Leaves the index at 0 and the name empty; the emoji is identified only by customEmoji.
     */
    public EmojiInfo(int packageId, SingleCustomEmoji customEmoji) {
        this.packageId = packageId;
        this.customEmoji = customEmoji;
    }
}

/*
 * Carries an emoji reference as two ints, emojiId and emojiNumber, which buildJson writes as a
 * JSON object under "id" and "nm" and parseJson reads back. equals and hashCode use exactly these
 * two fields, so an instance that round-trips through JSON compares equal to the original. The
 * alias methods at the end read and write the same two fields under other names.
 */
package message.data;

import org.json.JSONException;
import org.json.JSONObject;

import common.log.LogUtil;

public class EmojiData extends MessageData{
    public EmojiData(){
        super(4);
    }

    public int getEmojiNumber() {
        return emojiNumber;
    }

    public int getEmojiId() {
        return emojiId;
    }

    public void setEmojiNumber(int emojiUid) {
        this.emojiNumber = emojiUid;
    }

    public void setEmojiId(int emojiId) {
        this.emojiId = emojiId;
    }

    // 表情流水号
    private int emojiId;
    /**
     * Written under key "nm". setEmojiNumber names its parameter emojiUid but stores the value
     * here.
     */
    private int emojiNumber;

    @Override
    public String buildJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("id", emojiId);
            json.put("nm", emojiNumber);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: Build EmojiData Error", false);
        }
        // Reached only when put throws, so callers get an empty string rather than null.
        return "";
    }

    @Override
    public void parseJson(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            // optInt yields 0 for a missing key, so a partial object resets that field instead of
            // throwing. Only malformed JSON reaches the catch, and then the old values stay.
            emojiId = json.optInt("id");
            emojiNumber = json.optInt("nm");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: parse EmojiData Error", false);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EmojiData)) return false;

        EmojiData emojiData = (EmojiData) o;

        if (emojiId != emojiData.emojiId) return false;
        return emojiNumber == emojiData.emojiNumber;
    }

    @Override
    public int hashCode() {
        int result = emojiId;
        // Uses the usual 31-multiplier combination over the same fields equals compares. For
        // example, id 2 and number 5 give 31*2+5 = 67.
        result = 31 * result + emojiNumber;
        return result;
    }

    // ---- the names of the room request and response: the emoji's id and number ----

    public int getBagId() {
        return emojiId;
    }

    public void setIndex(int index) {
        setEmojiId(index);
    }

    public void setCount(int count) {
        setEmojiNumber(count);
    }

    public String getPath() {
        // Both path and file name are the decimal text of the ints. For example, emojiId 12 gives
        // "12".
        return String.valueOf(emojiId);
    }

    public String getFileName() {
        return String.valueOf(emojiNumber);
    }
}

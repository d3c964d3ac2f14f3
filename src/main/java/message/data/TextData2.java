/*
 * Holds a string id and two ints sent as JSON keys "id", "at" and "ar". All three keys are
 * required when parsing. The getters at the end read the same fields under other names.
 */
package message.data;

import org.json.JSONException;
import org.json.JSONObject;

import common.log.LogUtil;

public class TextData2 extends MessageData {

    public TextData2() {
        super(39);
    }

    /**
     * Sets all three fields directly. The no-arg form leaves the id null and both ints at 0.
     */
    public TextData2(String id, int textSize, int textAlign) {
        super(39);
        this.textId = id;
        this.textSize = textSize;
        this.textAlign = textAlign;
    }

    private String textId;
    private int textSize;
    private int textAlign;


    public int getTextAlign() {
        return textAlign;
    }

    public int getTextSize() {
        return textSize;
    }

    public String getTextId() {
        return textId;
    }

    @Override
    public String buildJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("id", textId);
            // textSize travels under "at" and textAlign under "ar". getAtUserId and getExtraInfo
            // return these same two values.
            json.put("at", textSize);
            json.put("ar", textAlign);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: Build TextData Error", false);
        }
        return "";
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString/getInt throw on a missing key, so fields before it update and the rest
            // keep their old values. For example, without "ar", only the id and size change.
            textId = jsonObject.getString("id");
            textSize = jsonObject.getInt("at");
            textAlign = jsonObject.getInt("ar");
        }catch (JSONException jsonException){
            jsonException.printStackTrace();
            LogUtil.d2("Message.Data: parse TextData Error", false);
        }
    }

    /** "at" in the room request. */
    public int getAtUserId() {
        return textSize;
    }

    /** "ar" in the room request: the sticker's scale. */
    public int getExtraInfo() {
        return textAlign;
    }

    public String getPicId() {
        return textId;
    }
}

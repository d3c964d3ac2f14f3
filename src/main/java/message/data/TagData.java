/*
 * Message payload holding one integer tag, serialized as {"t": tag}. Both constructors pass code
 * 15, and one also presets the tag.
 */
package message.data;

import org.json.JSONException;
import org.json.JSONObject;

import common.log.LogUtil;

public class TagData extends MessageData {
    private int tag; //标签类型

    public TagData() {
        super(15);
    }

    public TagData(int tag) {
        super(15);
        this.tag = tag;
    }

    @Override
    public String buildJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("t", tag);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error("Message.Data: Build TagData Error", false);
        }
        return "";
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // "t" is required; when it is missing or the JSON is malformed, the tag keeps its
            // prior value, which is 0 for a new instance.
            tag = jsonObject.getInt("t");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error("Message.Data: parse TagData Error", false);
        }
    }

    public int getTag() {
        return tag;
    }
}

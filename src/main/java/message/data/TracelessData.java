/*
 * Message payload with MessageData code 13 holding one int, stored as {"d": value}.
 */
package message.data;

import org.json.JSONException;
import org.json.JSONObject;

import common.log.LogUtil;

public class TracelessData extends MessageData {
    private int value;

    public TracelessData() {
        super(13);
    }

    @Override
    public String buildJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            // An int is always written, so the key is present even when value is 0.
            jsonObject.put("d", value);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error("Message.Data: Build TracelessData Error", false);
        }
        return "";
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // "d" is required; a missing key or malformed JSON logs the error and leaves value
            // unchanged, which is 0 for a new instance.
            value = jsonObject.getInt("d");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error("Message.Data: parse TracelessData Error", false);
        }
    }
}

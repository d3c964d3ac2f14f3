/*
 * Text message payload with MessageData code 1, serialized as {"t": text}.
 */
package message.data;

import org.json.JSONException;
import org.json.JSONObject;

import app.CollectionUtils;
import common.log.LogUtil;

/**
 * 文本消息数据
 */
public class TextData extends MessageData {

    private String text; //文本消息

    public TextData() {
        super(1);
    }

    public TextData(String text) {
        super(1);
        this.text = text;
    }

    @Override
    public String buildJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            // A null text drops the key, giving "{}", which parseJson then rejects, leaving its
            // text as it was.
            jsonObject.put("t", text);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error("Message.Data: Build TextData Error", false);
        }
        return "";
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof TextData) {
            // Compares through getText, so a null text equals an empty one; arguments that are not
            // TextData fall back to the inherited equals.
            return getText().equals(((TextData) o).getText());
        }
        return super.equals(o);
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // "t" is required; a missing key or malformed input keeps the current text.
            text = jsonObject.getString("t");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error("Message.Data: parse TextData Error", false);
        }
    }

    /**
     * @return 返回文本消息内容
     */
    public String getText() {
        return CollectionUtils.nullToEmpty(text);
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Gives the same result as getText, so it is never null.
     */
    public String getContent() {
        return getText();
    }
}

/*
 * Tip message payload with MessageData code 12. It holds a tip type, content, highlight text and
 * color, an action flag and a count, written under the short keys "tt", "c", "hlc", "hlt", "af"
 * and "tc". Serialization and parsing match each other key for key, and the getters for the string
 * fields never return null.
 */
package message.data;

import org.json.JSONException;
import org.json.JSONObject;

import app.CollectionUtils;
import common.log.LogUtil;

public class TipsData extends MessageData {
    private String remark = "";
    private int tipType;
    private String highlightText;
    private int highlightColor;
    private String content;
    private int actionFlag;//动作flag
    /**
     * There is no setter for this field here; it is set only by parseJson.
     */
    private int tipCount;

    public TipsData() {
        super(12);
    }

    /**
     * Presets the tip type; the other ints start at 0, and the strings other than remark start at
     * null.
     */
    public TipsData(int tipType) {
        super(12);
        this.tipType = tipType;
    }

    @Override
    public String buildJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tt", tipType);
            // content and highlightText are put as stored, so a null one drops its key; the int
            // fields are always written.
            jsonObject.put("c", content);
            jsonObject.put("hlc", highlightColor);
            jsonObject.put("hlt", highlightText);
            jsonObject.put("af", actionFlag);
            jsonObject.put("tc", tipCount);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error("Message.Data: Build TipsData Error", false);
        }
        return "";
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Every read uses opt*, so a missing key gives 0 or "", replacing the old value; only
            // malformed JSON throws, leaving all fields unchanged. For example, {"tt":2,"c":"hi"}
            // yields tipType 2, content "hi", highlightText "" and 0 for the other ints.
            tipType = jsonObject.optInt("tt");
            content = jsonObject.optString("c");
            highlightColor = jsonObject.optInt("hlc");
            highlightText = jsonObject.optString("hlt");
            actionFlag = jsonObject.optInt("af");
            tipCount = jsonObject.optInt("tc");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error("Message.Data: parse TipsData Error", false);
        }
    }

    /**
     * @return Tips高亮色值
     */
    public int getHighlightColor() {
        return highlightColor;
    }

    /**
     * @return Tips高亮字符串
     */
    public String getHighlightText() {
        return CollectionUtils.nullToEmpty(highlightText);
    }

    /**
     * @return Tips正文, 可能为空
     */
    public String getContent() {
        return CollectionUtils.nullToEmpty(content);
    }

    /**
     * @return Tips类型
     */
    public int getTipType() {
        return tipType;
    }

    public String getRemark() {
        return remark;
    }

    public int getActionFlag() {
        return actionFlag;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTipType(int tipType) {
        this.tipType = tipType;
    }

    public void setActionFlag(int actionFlag) {
        this.actionFlag = actionFlag;
    }

    public int getTipCount() {
        return tipCount;
    }

    /**
     * Alias of setTipType; both write the same field.
     */
    public void setTipsType(int tipType) {
        setTipType(tipType);
    }

    /**
     * Writes actionFlag, which is serialized as "af".
     */
    public void setAction(int action) {
        setActionFlag(action);
    }
}

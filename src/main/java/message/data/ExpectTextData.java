/*
 * Pairs a numeric id with a text, serialized as JSON keys "exp_id" and "exp_c". The no-arg
 * constructor passes mask 3, so both fields start as 0 and "".
 */
package message.data;

import org.json.JSONException;
import org.json.JSONObject;

import common.log.LogUtil;

public final class ExpectTextData extends MessageData {
    private long expectId;
    private String expectText;

    public ExpectTextData(long expectId, String expectText) {
        super(45);
        this.expectId = expectId;
        this.expectText = expectText;
    }

    public final long getExpectId() {
        return this.expectId;
    }

    public final String getExpectText() {
        return this.expectText;
    }

    public /* synthetic */ ExpectTextData(long expectId, String expectText, int mask, Object defaultConstructorMarker) {
        // Bit 1 replaces the id with 0 and bit 2 replaces the text with "". For example, mask 2
        // keeps the id and blanks the text.
        this((mask & 1) != 0 ? 0 : expectId, (mask & 2) != 0 ? "" : expectText);
    }

    public ExpectTextData() {
        this(0, null, 3, null);
    }

    @Override // message.data.MessageData
    public String buildJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("exp_c", this.expectText);
            jsonObject.put("exp_id", this.expectId);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: Build ExpectData Error", false);
            return "";
        }
    }

    @Override // message.data.MessageData
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString throws when "exp_c" is absent, which skips the id line and leaves both
            // fields as they were. "exp_id", by contrast, defaults to 0 through optLong.
            this.expectText = jsonObject.getString("exp_c");
            this.expectId = jsonObject.optLong("exp_id");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: parse ExpectData Error", false);
        }
    }
}

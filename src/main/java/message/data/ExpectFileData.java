package message.data;

import org.json.JSONException;
import org.json.JSONObject;

import common.log.LogUtil;

/**
 * Message payload with a file name and an int attribute; serialized under the short keys "f" and
 * "ar".
 */
public final class ExpectFileData extends MessageData {
    private int attrValue;
    private String fileName;

    /**
     * Mask 3 sets both default bits, so this yields fileName "" and attrValue 0 rather than null.
     */
    public ExpectFileData() {
        this(null, 0, 3, null);
    }

    public ExpectFileData(String str, int i) {
        super(47);
        this.fileName = str;
        this.attrValue = i;
    }

    public final int getAttrValue() {
        return this.attrValue;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final void setAttrValue(int i) {
        this.attrValue = i;
    }

    public final void setFileName(String str) {
        this.fileName = str;
    }

    /**
     * Default-argument bridge: bit 1 replaces str with "", bit 2 replaces i with 0, e.g. mask 1
     * keeps i and clears only the name.
     */
    public /* synthetic */ ExpectFileData(String str, int i, int i2, Object defaultConstructorMarker) {
        this((i2 & 1) != 0 ? "" : str, (i2 & 2) != 0 ? 0 : i);
    }

    @Override // message.data.MessageData
    public String buildJson() {
        // On a JSON error this returns an empty string, not "{}", so callers receive no object at
        // all.
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("f", this.fileName);
            jSONObject.put("ar", this.attrValue);
            String jSONObject2 = jSONObject.toString();
            return jSONObject2;
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: Build ExpectData Error", false);
            return "";
        }
    }

    @Override // message.data.MessageData
    public void parseJson(String str) {
        // A null input leaves both fields unchanged instead of throwing.
        if (str != null) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                // optString yields "" for a missing "f" key, and optInt yields 0 for a missing
                // "ar" key, so partial input still parses.
                String optString = jSONObject.optString("f");
                setFileName(optString);
                setAttrValue(jSONObject.optInt("ar"));
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.d2("Message.Data: parse ExpectData Error", false);
            }
        }
    }

    private String url;
    private int auditResult;

    /** The attribute value ("ar"). */
    public final int getExtraInfo() {
        return this.attrValue;
    }

    /** Where the emoji file is on the server. */
    public final String getFileUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final int getAuditResult() {
        return this.auditResult;
    }

    public final void setAuditResult(int auditResult) {
        this.auditResult = auditResult;
    }
}

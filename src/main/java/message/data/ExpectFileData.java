/*
 * Holds a file name and an integer attribute, exchanged as JSON under "f" and "ar". url and
 * auditResult are kept only in the object: buildJson never writes them and parseJson never reads
 * them. The no-arg constructor goes through the mask constructor with mask 3, so a fresh instance
 * starts with an empty name and attribute 0.
 */
package message.data;

import org.json.JSONException;
import org.json.JSONObject;

import common.log.LogUtil;

public final class ExpectFileData extends MessageData {
    private int attrValue;
    private String fileName;

    public ExpectFileData() {
        // Mask 3 sets both bits, so the null and 0 passed here are replaced by "" and 0 before the
        // two-argument constructor runs.
        this(null, 0, 3, null);
    }

    public ExpectFileData(String fileName, int attrValue) {
        super(47);
        this.fileName = fileName;
        this.attrValue = attrValue;
    }

    public final int getAttrValue() {
        return this.attrValue;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final void setAttrValue(int attrValue) {
        this.attrValue = attrValue;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Default-argument bridge: bit 1 replaces fileName with "", bit 2 replaces attrValue with 0,
     * e.g. mask 1 keeps attrValue and clears only the name.
     */
    public /* synthetic */ ExpectFileData(String fileName, int attrValue, int mask, Object defaultConstructorMarker) {
        this((mask & 1) != 0 ? "" : fileName, (mask & 2) != 0 ? 0 : attrValue);
    }

    @Override // message.data.MessageData
    public String buildJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("f", this.fileName);
            jsonObject.put("ar", this.attrValue);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: Build ExpectData Error", false);
            // If put fails, callers get empty text, not null.
            return "";
        }
    }

    @Override // message.data.MessageData
    public void parseJson(String json) {
        // A null input leaves both fields unchanged and never reaches the JSON parser.
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // A missing key resets its field instead of failing: optString gives "" and optInt
                // gives 0. Malformed text only logs and keeps the old values.
                setFileName(jsonObject.optString("f"));
                setAttrValue(jsonObject.optInt("ar"));
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.d2("Message.Data: parse ExpectData Error", false);
            }
        }
    }

    /**
     * Set only through setUrl and read by getFileUrl. It is outside the JSON exchange.
     */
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

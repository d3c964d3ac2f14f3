/*
 * Adds a privilege type and a data string to a text message, stored in its JSON under "pt" and
 * "pd" beside the parent's keys. Content is only another name for the parent's text.
 * PrivilegeDispatcher sends the type to the screens as arg1.
 */
package privilege.data;

import org.json.JSONException;
import org.json.JSONObject;

import message.data.TextData;

/**
 * A text message that carries a privilege (a privilege type and its data) beside its text.
 */
public class PrivilegeInfo extends TextData {
    private int privilegeType;
    private String privilegeData = "";

    public int getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(int privilegeType) {
        this.privilegeType = privilegeType;
    }

    public String getContent() {
        return getText();
    }

    public void setContent(String content) {
        setText(content);
    }

    public String getPrivilegeData() {
        return privilegeData;
    }

    public void setPrivilegeData(String privilegeData) {
        this.privilegeData = privilegeData == null ? "" : privilegeData;
    }

    @Override
    public String buildJson() {
        try {
            // Builds on the parent's output, so its keys stay as they are; if that output is not a
            // JSON object, the catch returns it without pt and pd.
            JSONObject jsonObject = new JSONObject(super.buildJson());
            jsonObject.put("pt", privilegeType);
            jsonObject.put("pd", privilegeData);
            return jsonObject.toString();
        } catch (JSONException e) {
            return super.buildJson();
        }
    }

    @Override
    public void parseJson(String json) {
        super.parseJson(json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt and optString give 0 and "" when a key is missing, so a plain text message
            // reads as type 0.
            privilegeType = jsonObject.optInt("pt");
            privilegeData = jsonObject.optString("pd");
        } catch (JSONException e) {
            // Only the type is reset here; privilegeData keeps its previous value.
            privilegeType = 0;
        }
    }
}

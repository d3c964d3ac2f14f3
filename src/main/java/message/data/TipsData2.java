/*
 * Holds a tips message's mode and action, and writes them to and reads them from the JSON keys md
 * and act.
 */
package message.data;

import org.json.JSONException;
import org.json.JSONObject;

import common.log.LogUtil;

public class TipsData2 extends MessageData {

    private int mode;
    private int action;

    public TipsData2() {
        // Passes the fixed value 43 to MessageData's constructor.
        super(43);
    }

    @Override
    public String buildJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("md", mode);
            jsonObject.put("act", action);

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: Build TipsData Error", false);
        }

        // An empty string here means the build failed.
        return "";
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Both keys are optional and become 0 when absent, so only text that is not a JSON
            // object reaches the catch.
            this.mode = jsonObject.optInt("md");
            this.action = jsonObject.optInt("act");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: parse TipsData Error", false);
        }
    }

    public int getAction() {
        return action;
    }

    public int getMode() {
        return mode;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}

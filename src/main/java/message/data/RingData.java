/*
 * Wraps one int under JSON key "ring". A fresh instance holds 0.
 */
package message.data;

import org.json.JSONException;
import org.json.JSONObject;

import common.log.LogUtil;

public class RingData extends MessageData {
    private int ring = 0;

    public RingData() {
        super(11);
    }

    @Override
    public String buildJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("ring", ring);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: Build RingData Error", false);
        }
        // Returns empty text only if put fails.
        return "";
    }

    @Override
    public void parseJson(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            // getInt throws on a missing or non-numeric "ring", so the field keeps its earlier
            // value and the error is only logged.
            ring = json.getInt("ring");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: parse RingData Error", false);
        }
    }

    public int getRing() {
        return ring;
    }

    public void setRing(int ring) {
        this.ring = ring;
    }
}

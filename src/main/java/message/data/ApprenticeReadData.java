/*
 * Message payload carrying one read count, written as {"rd": n}. The no-arg constructor passes
 * code 41, and the two-argument one lets the caller choose the code.
 */
package message.data;

import org.json.JSONException;
import org.json.JSONObject;

import common.log.LogUtil;

public class ApprenticeReadData extends MessageData {
    private int readCount;

    public ApprenticeReadData() {
        super(41);
    }

    @Override
    public String buildJson() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("rd", readCount);
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error("ApprenticeReadData.Data: Build ApprenticeReadData Error", false);
        }
        return "";
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // "rd" is required; if it is missing or the JSON is malformed, readCount keeps its
            // previous value.
            readCount = obj.getInt("rd");

        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error("ApprenticeReadData.Data: parse ApprenticeReadData Error", false);
        }
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    /**
     * Sets the code and the count at once, without relying on parseJson.
     */
    public ApprenticeReadData(int type, int readCount) {
        super(type);
        this.readCount = readCount;
    }
}

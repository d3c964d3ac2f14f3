/*
 * Names a session and a cut-off time, exchanged as JSON under "sid" and "ldt". The alias setters
 * at the end forward to the session and time setters, so both pairs of names write the same two
 * fields.
 */
package message.data;

import org.json.JSONException;
import org.json.JSONObject;

import app2.JsonHelper;
import common.log.LogUtil;

public class RevokeData extends MessageData{
    public RevokeData() {
        super(25);
    }

    /**
     * lastDeleteTime is an int, so a caller holding a long time must narrow it first.
     */
    public RevokeData(long sid, int lastDeleteTime) {
        super(25);

        this.sessionId = sid;
        this.lastDeleteTime = lastDeleteTime;
    }

    // session id
    private long sessionId = 0;

    // 撤回到该时刻的消息
    private int lastDeleteTime = 0;

    public int getLastDeleteTime() {
        return lastDeleteTime;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setLastDeleteTime(int lastDeleteTime) {
        this.lastDeleteTime = lastDeleteTime;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String buildJson() {
        // {
        //     sid: "1234"
        //     ldt: "5678"
        // }
        try {
            JSONObject json = new JSONObject();
            // Both values are written as JSON numbers, not as the quoted strings in the sketch
            // above.
            json.put("sid", sessionId);
            json.put("ldt", lastDeleteTime);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: Build RevokeData Error", false);
        }
        return "";
    }

    @Override
    public void parseJson(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            // sid is read through JsonHelper.parseTime rather than getLong. ldt uses getInt, which
            // throws on a missing key; in that case lastDeleteTime stays unchanged while sessionId
            // keeps the value just read.
            sessionId = JsonHelper.parseTime(json, "sid");
            lastDeleteTime = json.getInt("ldt");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: parse RevokeData Error", false);
        }
    }

    /** The time the revoked message was deleted (its leave time). */
    public void setLeaveTime(int leaveTime) {
        setLastDeleteTime(leaveTime);
    }

    /** The revoked message. */
    public void setSmsId(long smsId) {
        setSessionId(smsId);
    }
}

/*
 * Carries the result and length of a call as message data of type 30, stored in a small JSON
 * object under keys "s" and "d". It is filled either by parseJson or by one of two constructors
 * that map a RoundStats or a CallLog onto a result code from 1 to 5. getStatusText then turns that
 * code and the duration into the line of text shown for the record.
 */
package message.data;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import app.AppContextHolder;
import call.log.CallLog;
import common.log.LogUtil;
import message.manager.MessageManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通话记录消息体
 */

public class CallRecordData extends MessageData {

    /**
     * Result code: 1 and any unlisted value show the missed text, 2 and 3 the duration, 4
     * canceled, 5 refused; it stays 0 when no constructor case sets it.
     */
    private int callResult;
    private int duration;

    /**
     * MessageDataFactory builds type 30 through this constructor; both fields stay 0 until
     * parseJson fills them.
     */
    public CallRecordData() {
        super(30);
    }

    @Override
    public String buildJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("s", callResult);
            jsonObject.put("d", duration);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: Build CallRecordData Error", false);
            return "";
        }
    }

    @Override
    public boolean equals(Object o) {
        // Two records match when result and duration are both equal; any other object falls back
        // to Object.equals, since MessageData does not override it.
        if (o instanceof CallRecordData) {
            return duration == ((CallRecordData) o).duration && callResult == ((CallRecordData) o).callResult;
        }
        return super.equals(o);
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt yields 0 for a missing or non-numeric key, so a partial object still parses,
            // and a result of 0 then shows the missed text.
            callResult = jsonObject.optInt("s");
            duration = jsonObject.optInt("d");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: parse TextData Error", false);
        }
    }

    public int getCallResult() {
        return callResult;
    }

    public String getStatusText() {
        String text;
        switch (callResult) {
            case 1:
                text = AppContextHolder.AppState.getApplication().getString(R.string.message_call_missed);
                break;
            case 2:
                // Results 2 and 3 both put the stored duration, formatted by
                // MessageManager.formatDuration, into the same string resource.
                text = AppContextHolder.AppState.getApplication().getString(R.string.message_call_duration, MessageManager.formatDuration(duration));
                break;
            case 3:
                text = AppContextHolder.AppState.getApplication().getString(R.string.message_call_duration, MessageManager.formatDuration(duration));
                break;
            case 4:
                text = AppContextHolder.AppState.getApplication().getString(R.string.message_call_canceled);
                break;
            case 5:
                text = AppContextHolder.AppState.getApplication().getString(R.string.message_call_refuse);
                break;
            default:
                text = AppContextHolder.AppState.getApplication().getString(R.string.message_call_missed);
                break;
        }
        return text;
    }

    public CallRecordData(RoundStats roundStats) {
        super(30);
        duration = roundStats.getStreak();
        // isWin is true when the getWins value equals the master's id, and getDraws then picks the
        // code. For example, getDraws 1 gives 5 with isWin and 2 without it; a getDraws outside 0
        // to 4 leaves the result at 0.
        boolean isWin = roundStats.getWins() == MasterManager.getMasterId();
        int winResult = roundStats.getDraws();
        switch (winResult) {
            case 0:
                callResult = isWin ? 3 : 1;
                break;
            case 1:
                callResult = isWin ? 5 : 2;
                break;
            case 2:
                if (roundStats.getLosses() == MasterManager.getMasterId()) {
                    callResult = 1;
                } else {
                    callResult = 5;
                }
                break;
            case 3:
                callResult = 5;
                break;
            case 4:
                callResult = 5;
                break;
            default:
                break;
        }
    }

    public CallRecordData(CallLog callLog) {
        super(30);
        switch (callLog.getDirection()) {
            case 1:
                callResult = 2;
                break;
            case 2:
                // For direction 2, an end reason of 0 yields 4 when getReadState is 7 and 5
                // otherwise; any other end reason yields 3, e.g. 45 gives result 3 and, below,
                // duration 45.
                if (callLog.getEndReason() == 0) {
                    if (callLog.getReadState() == 7) {
                        callResult = 4;
                    } else {
                        callResult = 5;
                    }
                } else {
                    callResult = 3;
                }
                break;
            case 3:
                callResult = 1;
            default:
                break;
        }
        // This runs after the switch, so every direction, including one no case matches, copies
        // getEndReason into duration.
        duration = callLog.getEndReason();
    }
}

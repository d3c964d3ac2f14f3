/*
 * Decodes JSON replies about message bubbles and hands the values to one PrivilegeCallbackImpl
 * shared by the class. Each static method parses params into a JSONObject and calls the matching
 * PrivilegeCallback method. If the JSON fails to parse, the stack trace is printed and no callback
 * is made.
 */
package api.cpp.response;

import cn.velmeria.lmkit.debug.AppLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import privilege.bubble.model.BubbleConfig;
import privilege.response.PrivilegeCallback;
import privilege.response.PrivilegeCallbackImpl;

public class PrivilegeResponse {

    private static PrivilegeCallback mIPrivilegeResponse = new PrivilegeCallbackImpl();

    public static void onGetMsgBubbleList(int result, String params) {
        AppLogger.d("onGetMsgBubbleList  " + result + "  " + params);
        // A non-zero result produces no callback at all, so the callback only ever receives
        // successful bubble lists.
        if (result == 0) {
            List<BubbleConfig> bubbleConfigList = new ArrayList<BubbleConfig>();
            try {
                JSONObject json = new JSONObject(params);
                // optInt yields 0 when _bubbleID is missing, while getJSONArray below throws on a
                // missing _list, which skips the callback entirely.
                int bubbleId = json.optInt("_bubbleID");

                JSONArray jsonArray = json.getJSONArray("_list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    BubbleConfig config = new BubbleConfig();
                    config.setId(jsonObj.optInt("bubble_id"));
                    // begin_dt and end_dt are read as seconds and multiplied by 1000L in long
                    // arithmetic. For example, 3600 becomes 3600000 ms, and large values cannot
                    // overflow int.
                    config.setBeginTime(jsonObj.optInt("begin_dt") * 1000L);
                    config.setEndTime(jsonObj.optInt("end_dt") * 1000L);
                    int timeLeft = jsonObj.optInt("time_left");
                    // Rounds the remaining seconds up to whole days. For example, 90000 / 86400 is
                    // about 1.04, which ceil turns into 2; 0 stays 0, and any positive remainder
                    // counts as a full day.
                    config.setTimeLeftDays((int) Math.ceil(timeLeft / (24 * 3600f)));
                    bubbleConfigList.add(config);
                }
                mIPrivilegeResponse.onMsgBubbleList(result, bubbleId, bubbleConfigList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public static void onBuyMsgBubble(int result, String params) {
        AppLogger.d("onBuyMsgBubble", " result " + result + " " + params);
        try {
            JSONObject json = new JSONObject(params);
            // Unlike the bubble list, this method and the two below call back for any result code;
            // missing keys read as 0.
            int bubbleId = json.optInt("_bubbleID");
            int peerId = json.optInt("_peerID");
            mIPrivilegeResponse.onBuyMsgBubble(result, bubbleId, peerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSetMsgBubble(int result, String params) {
        AppLogger.d("onSetMsgBubble", " result " + result + " " + params);
        try {
            JSONObject json = new JSONObject(params);
            int bubbleId = json.optInt("_bubbleID");
            mIPrivilegeResponse.onSetMsgBubble(result, bubbleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onGetMsgBubbleInfo(int result, String params) {
        try {
            JSONObject json = new JSONObject(params);
            int bubbleId = json.optInt("_bubbleID");
            mIPrivilegeResponse.onGetMsgBubbleInfo(result, bubbleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

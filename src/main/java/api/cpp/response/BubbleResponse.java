/*
 * Static entry points take a result code or user number plus a JSON string, read bubble fields
 * from it, and forward them to one shared BubbleCallbackImpl. Parse errors are printed and the
 * callback is skipped, while missing numbers arrive as 0 through optInt.
 */
package api.cpp.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.log.LogUtil;
import privilege.model.PrivilegeInfo;
import privilege.callback.BubbleCallback;
import privilege.callback.BubbleCallbackImpl;

public class BubbleResponse {
    /**
     * One callback instance is created at class load and shared by every method below.
     */
    private static final BubbleCallback bubbleResponse = new BubbleCallbackImpl();

    public static void onBuyMsgBubble(int result, String jsonparam) {
        try {
            JSONObject jsonObject = new JSONObject(jsonparam);
            int bubbleID = jsonObject.optInt("_bubbleID");
            int peerID = jsonObject.optInt("_peerID");
            bubbleResponse.onBuyMsgBubble(result, bubbleID, peerID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onGetMsgBubbleInfo(int result, String jsonparam) {
        try {
            JSONObject jsonObject = new JSONObject(jsonparam);
            int bubbleID = jsonObject.optInt("_bubbleID");
            bubbleResponse.onGetMsgBubbleInfo(result, bubbleID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The already-parsed list goes straight to the callback, unlike the string overload further
     * down.
     */
    public static void onGetMsgBubbleList(int result, int uin, List<PrivilegeInfo> privilegeInfoList) {
        bubbleResponse.onGetMsgBubbleList(result, uin, privilegeInfoList);
    }

    public static void onNotifyCurBubbleChg(int uin, String jsonparam) {
        try {
            JSONObject jsonObject = new JSONObject(jsonparam);
            int bubbleID = jsonObject.optInt("_bubbleID");
            bubbleResponse.onNotifyCurBubbleChg(uin, bubbleID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSetMsgBubble(int iUin, String jsonparam) {
        // The raw payload is logged before parsing, so it is recorded even when the JSON is
        // invalid.
        LogUtil.d3("onSetMsgBubble", " result " + iUin + " " + jsonparam);
        try {
            JSONObject jsonObject = new JSONObject(jsonparam);
            int bubbleID = jsonObject.optInt("_bubbleID");
            bubbleResponse.onSetMsgBubble(iUin, bubbleID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onGetMsgBubbleList(int result, String jsonparam) {
        // Only a zero result is parsed; any other result produces no callback at all.
        if (result == 0) {
            List<PrivilegeInfo> list = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(jsonparam);
                int bubbleID = jsonObject.optInt("_bubbleID");
                // getJSONArray throws when _list is absent, which skips the callback; an empty
                // array still delivers an empty list.
                JSONArray itemsArray = jsonObject.getJSONArray("_list");
                for (int i = 0; i < itemsArray.length(); i++) {
                    JSONObject subJsonObject = itemsArray.getJSONObject(i);
                    PrivilegeInfo privilegeInfo = new PrivilegeInfo();
                    privilegeInfo.setPrivilegeId(subJsonObject.optInt("bubble_id"));
                    // Multiplying by 1000L widens to long first, so a begin_dt of 2000000000
                    // becomes 2000000000000 instead of overflowing int. time_left is stored
                    // unscaled.
                    privilegeInfo.setBuyBegin(subJsonObject.optInt("begin_dt") * 1000L);
                    privilegeInfo.setBuyEnd(subJsonObject.optInt("end_dt") * 1000L);
                    privilegeInfo.setTimeLeft(subJsonObject.optInt("time_left"));
                    list.add(privilegeInfo);
                }
                // The callback fires once, after every item parses; one bad item aborts the whole
                // list.
                bubbleResponse.onGetMsgBubbleList(result, bubbleID, list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

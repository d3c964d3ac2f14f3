/*
 * Parses call-info JSON into channel ID, type and info text and hands them, with the result code,
 * to a static CallInfoHandler.
 */
package api.cpp.response;

import call.control.CallInfoHandler;
import call.control.CallInfoCallback;

import org.json.JSONObject;

public class CallResponse {
    private static CallInfoCallback sICallResponse = new CallInfoHandler();

    /**
     * Description：获取通话的ID信息回调
     */
    public static void onCallInfoID(int result, String jsonparam) {
        try {
            JSONObject jsonObject = new JSONObject(jsonparam);
            // getInt and getString throw on a missing or mistyped key, so no callback is made.
            int channelId = jsonObject.getInt("_channelID");
            int type = jsonObject.getInt("_type");
            String info = jsonObject.getString("_info");

            if (CallResponse.sICallResponse != null) {
                CallResponse.sICallResponse.onCallInfo(result, channelId, type, info);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

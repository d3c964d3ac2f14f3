package friend.model;

import org.json.JSONObject;

/**
 * Friend application whose mode and message are parsed out of the extra JSON string.
 */
public class FriendApplyInfo extends FriendInfo {


    private int applyMode;

    private String applyMsg;

    public FriendApplyInfo() {}

    public FriendApplyInfo(int status) {
        super(status);
    }

    /**
     * Stores extra first, then parses it; a null or malformed string resets mode to 0 and message
     * to "".
     */
    @Override
    public void setExtra(String extra) {
        super.setExtra(extra);
        try {
            JSONObject extraJson = new JSONObject(super.getExtra());
            applyMode = extraJson.optInt("md");
            applyMsg= extraJson.optString("apply_msg");
        } catch (Exception e) {
            applyMode = 0;
            applyMsg = "";
        }
    }

    public String getApplyMsg() {
        return applyMsg;
    }

    public int getApplyMode() {
        return applyMode;
    }


}

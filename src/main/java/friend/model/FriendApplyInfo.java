package friend.model;

import org.json.JSONObject;

/**
 * Friend application whose mode and message are parsed out of the extra JSON string.
 */
public class FriendApplyInfo extends FriendInfo {


    private int applyMode;

    private String applyMsg;

    public FriendApplyInfo() {}

    /**
     * In an application the status is the applicant, the same as the user id.
     */
    public FriendApplyInfo(int status) {
        super(status);
        super.setUserId(status);
    }

    @Override
    public void setUserId(int userId) {
        super.setUserId(userId);
        setStatus(userId);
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

    private long reachTime;
    private int readState;
    private String mediaPath;

    /** The apply state is stored as the type (the mode stays the remark's "md"). */
    public int getApplyState() {
        return getType();
    }

    public void setApplyMode(int applyMode) {
        setType(applyMode);
    }

    public String getUserName() {
        return getNickname();
    }

    public void setFriendName(String name) {
        setNickname(name);
    }

    /** The apply time (seconds) is the update time; the list row shows it as the insert time. */
    public long getApplyTime() {
        return getUpdateTime();
    }

    public void setApplyTime(long applyTime) {
        setUpdateTime(applyTime);
        setInsertTime(applyTime);
    }

    public void setRequestDate(long date) {
        setApplyTime(date);
    }

    /** When the application reached this device. */
    public long getReachTime() {
        return reachTime;
    }

    public void setReachTime(long reachTime) {
        this.reachTime = reachTime;
    }

    public void setReceivedTime(long time) {
        setReachTime(time);
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    /** The voice or picture the applicant sent, on the device. */
    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }
}

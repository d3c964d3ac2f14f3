/*
 * Holds one friend record as plain fields with getters and setters, with nothing validated or
 * derived here. The numeric fields start at zero and the string fields start as empty strings, so
 * a fresh instance returns "" rather than null until a setter stores something else.
 * FriendApplyInfo builds on it by overriding setUserId and setExtra, so callers on that subclass
 * get extra side effects from those two setters.
 */
package friend.model;

public class FriendInfo {

    private int userId;
    private int type;
    private long insertTime;
    private long updateTime;
    /**
     * With empty defaults, callers can concatenate or compare these strings without a null check,
     * unless a setter later stores null.
     */
    private String label = "";
    private String extra = "";
    private String content = "";
    private String remark = "";
    private String nickname = "";
    private int status;

    public FriendInfo() {
    }

    public int getType() {
        return type;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public String getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getUserId() {
        return userId;
    }

    public String getExtra() {
        return extra;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public String getLabel() {
        return label;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Chains to the no-argument constructor first so the field defaults apply, then stores the
     * status, leaving userId at zero.
     */
    public FriendInfo(int status) {
        this();
        this.status = status;
    }
}

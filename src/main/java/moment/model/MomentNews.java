/*
 * Describes one notification about a moment: who triggered it, the author, a type starting at 1,
 * text, a content id, the moment id, a linked id, a commit time and a state starting at 1. Only
 * the user id, content id, moment id and type decide equality and the hash. The author, text,
 * time, state, user name and linked id therefore never tell two notices apart.
 */
package moment.model;

import java.io.Serializable;

/**
 * Notification item about a moment. It overrides equals and hashCode consistently, so hash-based
 * collections use this equality.
 */
public class MomentNews implements Serializable{

    // 源用户ID
    private int mUserId;
    // 源用户名
    private String mUserName;
    // 作者ID
    private int mAuthorId;
    // 类型
    private int mType = 1;
    // 内容文本
    private String mContent;
    // 内容指针
    private String mContentId;
    // 朋友圈ID
    private String mMomentId;
    // 关联朋友圈ID
    private String mUplinkContentId;
    // 评论日期
    private long mCommitDT;
    // 状态
    private int mState = 1;

    public int getAuthorId() {
        return mAuthorId;
    }

    public long getCommitDT() {
        return mCommitDT;
    }

    public String getContent() {
        return mContent;
    }

    public String getContentId() {
        return mContentId;
    }

    public String getMomentId() {
        return mMomentId;
    }

    @Override
    public boolean equals(Object o) {
        // Calls equals directly on this object's content id and moment id, so both must be set
        // before a notice is compared or put in a hash set. The other object's ids may be null,
        // and then they simply do not match.
        return o instanceof MomentNews &&
                this.mUserId == ((MomentNews) o).getUserId() &&
                this.mContentId.equals(((MomentNews) o).getContentId()) &&
                this.mMomentId.equals(((MomentNews) o).getMomentId()) &&
                this.getType() == ((MomentNews) o).getType();
    }

    @Override
    public int hashCode() {
        // Null ids add 0, so a notice whose ids are unset can still be hashed. Example: user 4,
        // both ids null and type 1 gives 124, then 3844, then 119165.
        int result = mUserId;
        result = 31 * result + (mContentId != null ? mContentId.hashCode() : 0);
        result = 31 * result + (mMomentId != null ? mMomentId.hashCode() : 0);
        result = 31 * result + getType();
        return result;
    }

    public int getState() {
        return mState;
    }

    public int getType() {
        return mType;
    }

    public String getUplinkContentId() {
        return mUplinkContentId;
    }

    public int getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setAuthorId(int authorId) {
        mAuthorId = authorId;
    }

    public void setCommitDT(long commitDT) {
        mCommitDT = commitDT;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setContentId(String contentId) {
        mContentId = contentId;
    }

    public void setMomentId(String momentId) {
        mMomentId = momentId;
    }

    public void setState(int state) {
        mState = state;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setUplinkContentId(String uplinkContentId) {
        mUplinkContentId = uplinkContentId;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    @Override
    public String toString() {
        // Prints all ten fields.
        return "MomentNews{" +
                "mUserId=" + mUserId +
                ", mUserName='" + mUserName + '\'' +
                ", mAuthorId=" + mAuthorId +
                ", mType=" + mType +
                ", mContent='" + mContent + '\'' +
                ", mContentId='" + mContentId + '\'' +
                ", mMomentId='" + mMomentId + '\'' +
                ", mUplinkContentId='" + mUplinkContentId + '\'' +
                ", mCommitDT=" + mCommitDT +
                ", mState=" + mState +
                '}';
    }
}

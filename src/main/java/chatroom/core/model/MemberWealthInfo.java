/*
 * Carries a room member's charm, online duration and wealth as longs, plus a membership state, a
 * user id and a flag for showing a dynamic effect. The value constructors set the three figures,
 * and optionally the flag; the user id and membership state are set afterwards through setters.
 */
package chatroom.core.model;

import java.io.Serializable;

/**
 * 界面名称：房间模型---房间内用户财富信息
 */
public class MemberWealthInfo implements Serializable {

    public MemberWealthInfo() {
    }

    public void setMemberShipState(int memberShipState) {
        this.mMemberShipState = memberShipState;
    }

    public boolean isShowDynamicMessage() {
        return mIsShowDynamicMessage;
    }

    public void setShowDynamicMessage(boolean showDynamicMessage) {
        mIsShowDynamicMessage = showDynamicMessage;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    public int getUserId() {
        return mUserId;
    }

    public long getCharm() {
        return mCharm;
    }

    public int getMemberShipState() {
        return mMemberShipState;
    }

    /**
     * Returned as a long; MemberInfo.getSortWeight casts it to int.
     */
    public long getWealth() {
        return mWealth;
    }

    @Override
    public String toString() {
        return "MemberWealthInfo{" +
                "mCharm=" + mCharm +
                ", mOnlineDur=" + mOnlineDur +
                ", mWealth=" + mWealth +
                ", memberShipState=" + mMemberShipState +
                ", mUserId=" + mUserId +
                ", mIsShowDynamicMessage=" + mIsShowDynamicMessage +
                '}';
    }

    /**
     * Leaves the dynamic-effect flag false and the user id and membership state at 0.
     */
    public MemberWealthInfo(long charm, long onlineDur, long wealth) {
        mCharm = charm;
        mOnlineDur = onlineDur;
        mWealth = wealth;
    }

    public MemberWealthInfo(long charm, long onlineDur, long wealth, boolean isShowDynamicMessage) {
        mCharm = charm;
        mOnlineDur = onlineDur;
        mWealth = wealth;
        mIsShowDynamicMessage = isShowDynamicMessage;
    }

    private long mCharm;
    /**
     * Online duration has no getter and is only printed by toString.
     */
    private long mOnlineDur;
    private long mWealth;
    private int mMemberShipState;
    private int mUserId;
    //是否显示动态效果
    private boolean mIsShowDynamicMessage = false;
}

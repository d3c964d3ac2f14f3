/*
 * Mutable record of the accompany relationship with one other user. It holds the first-meeting
 * time and place, total accompany duration, rank standing, and counters for calls, private
 * messages, meet-ups and follows. Every value is a plain int with a getter and setter, and the
 * class does no checking or conversion. Only the accompany id is set at construction. Every other
 * field stays 0 until its setter runs, so a card read before it is filled returns zeros rather
 * than failing.
 */
package cn.velmeria.withu.model;

/**
 * desc 陪伴关系
 */

public class WithuCard {
    private int mAccompanyID;       //用户ID
    /**
     * The time fields are ints holding whatever unit and epoch the code that fills the card
     * supplies. Nothing here converts them or checks their order, so a meet time later than the
     * current time is accepted as given.
     */
    private int mCurDT;             //当前时间戳
    private int mMeetDT;            //初次相遇时间
    private int mAccompanyDur;      //陪伴时长
    private int mDefeatNum;         //击败人数
    private int mFrequencyValue;    //有爱指数
    private int mCallDur;           //通话时长
    private int mSmsTimes;          //发私信次数
    private int mRoomTimes;         //约一下次数
    private int mBeFocusedTimes;    //被关注次数
    private int mLastInteractDT;    //最近互动时间
    private int mMeetAddr;          //相遇地点

    /**
     * Only the id is needed up front. A card built here and handed out before its setters run
     * shows 0 for every statistic, and setAccompanyID can later change the id.
     */
    public WithuCard(int accompanyID) {
        mAccompanyID = accompanyID;
    }

    public int getAccompanyDur() {
        return mAccompanyDur;
    }

    public int getAccompanyID() {
        return mAccompanyID;
    }

    public int getBeFocusedTimes() {
        return mBeFocusedTimes;
    }

    public int getCallDur() {
        return mCallDur;
    }

    public int getCurDT() {
        return mCurDT;
    }

    public int getDefeatNum() {
        return mDefeatNum;
    }

    public int getFrequencyValue() {
        return mFrequencyValue;
    }

    public int getLastInteractDT() {
        return mLastInteractDT;
    }

    public int getMeetAddr() {
        return mMeetAddr;
    }

    public int getMeetDT() {
        return mMeetDT;
    }

    public int getRoomTimes() {
        return mRoomTimes;
    }

    public int getSmsTimes() {
        return mSmsTimes;
    }

    public void setAccompanyDur(int accompanyDur) {
        mAccompanyDur = accompanyDur;
    }

    public void setAccompanyID(int accompanyID) {
        mAccompanyID = accompanyID;
    }

    public void setBeFocusedTimes(int beFocusedTimes) {
        mBeFocusedTimes = beFocusedTimes;
    }

    public void setCallDur(int callDur) {
        mCallDur = callDur;
    }

    public void setCurDT(int curDT) {
        mCurDT = curDT;
    }

    public void setDefeatNum(int defeatNum) {
        mDefeatNum = defeatNum;
    }

    public void setFrequencyValue(int frequencyValue) {
        mFrequencyValue = frequencyValue;
    }

    public void setLastInteractDT(int lastInteractDT) {
        mLastInteractDT = lastInteractDT;
    }

    public void setMeetAddr(int meetAddr) {
        mMeetAddr = meetAddr;
    }

    public void setMeetDT(int meetDT) {
        mMeetDT = meetDT;
    }

    public void setRoomTimes(int roomTimes) {
        mRoomTimes = roomTimes;
    }

    public void setSmsTimes(int smsTimes) {
        mSmsTimes = smsTimes;
    }

}

/*
 * Holds a spread-gift session: the sender, gift, session id, postscript, counts, state and the
 * grab records shown in the grab list. Several setters write to a field with a different name, so
 * the value must be read through that field's getter: setBestUserId fills leftGiftNum, setIsEnd
 * fills maxGrabNum, setPeerId fills remainNum, setType fills shareNum and setSpreadRecord fills
 * lastGrab. setGiftSessionId and setGrabRecords write sessionId and grabList. When two setters
 * share a field, the last call wins.
 */
package gift.spreadgift.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SpreadGiftEntity implements Serializable {
    private static final long serialVersionUID = 7653153662851066858L;

    private int spreadUserId;
    private int giftId;
    private long sessionId;
    private int duration;
    private String postscript;
    private int shareNum;
    private int grabGiftNum;
    private int grabPersonNum;
    private int remainNum;
    private int personNum;
    /**
     * 2 means the gift timer ran out and 3 means every gift was taken; in state 3, GiftListAdapter
     * shows the best badge.
     */
    private int curState;
    private int giftTotalNum;
    private ArrayList<GrabRecord> grabList;
    private int maxGrabNum;
    private int leftGiftNum;

    public String getSpreadUserName() {
        return spreadUserName;
    }

    private String spreadUserName;
    private GrabRecord lastGrab;
    private int giftNum;

    public void setGrabGiftNum(int grabGiftNum) {
        this.grabGiftNum = grabGiftNum;
    }

    public void setGrabPersonNum(int grabPersonNum) {
        this.grabPersonNum = grabPersonNum;
    }

    public void setMaxGrabNum(int maxGrabNum) {
        this.maxGrabNum = maxGrabNum;
    }

    public void setLastGrab(GrabRecord lastGrab) {
        this.lastGrab = lastGrab;
    }

    public void setPersonNum(int personNum) {
        this.personNum = personNum;
    }

    public void setPostscript(String postscript) {
        this.postscript = postscript;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }

    public void setSpreadUserId(int spreadUserId) {
        this.spreadUserId = spreadUserId;
    }

    public void setSpreadUserName(String spreadUserName) {
        this.spreadUserName = spreadUserName;
    }

    public void setShareNum(int num) {
        shareNum = num;
    }

    /**
     * Returns whatever setLeftGiftNum or setBestUserId stored last. GiftListAdapter compares it
     * with each record's user id to place the best badge.
     */
    public int getLeftGiftNum() {
        return this.leftGiftNum;
    }

    public int getCurState() {
        return curState;
    }

    public int getDuration() {
        return duration;
    }

    public int getGiftId() {
        return giftId;
    }

    public long getSessionId() {
        return sessionId;
    }

    public int getGiftTotalNum() {
        return giftTotalNum;
    }

    /**
     * May be null until setGrabList or setGrabRecords runs.
     */
    public ArrayList<GrabRecord> getGrabList() {
        return grabList;
    }

    public int getGrabGiftNum() {
        return grabGiftNum;
    }

    public int getGrabPersonNum() {
        return grabPersonNum;
    }

    public int getMaxGrabNum() {
        return maxGrabNum;
    }

    public GrabRecord getLastGrab() {
        return lastGrab;
    }

    public String getPostscript() {
        return postscript;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public int getSpreadUserId() {
        return spreadUserId;
    }

    public int getShareNum() {
        return shareNum;
    }

    public int getPersonNum() {
        return personNum;
    }

    public void setLeftGiftNum(int num) {
        leftGiftNum = num;
    }

    public void setCurState(int state) {
        curState = state;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setGiftTotalNum(int num) {
        this.giftTotalNum = num;
    }

    public void setGrabList(ArrayList<GrabRecord> grabRecords) {
        this.grabList = grabRecords;
    }

    public void setGrabRecords(ArrayList<GrabRecord> grabRecords) {
        this.grabList = grabRecords;
    }

    /** The record of what was spread: its gift items. */
    public void setSpreadRecord(GrabRecord spreadRecord) {
        this.lastGrab = spreadRecord;
    }

    public void setGiftSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    /** 1 once the grab list has no further page. */
    public void setIsEnd(int isEnd) {
        // Stored in maxGrabNum, so getMaxGrabNum reports this end flag after the call.
        this.maxGrabNum = isEnd;
    }

    public void setBestUserId(int bestUserId) {
        this.leftGiftNum = bestUserId;
    }

    /** The group or room the gift was spread in. */
    public void setPeerId(int peerId) {
        // Stored in remainNum, so getRemainNum returns the peer id after this call.
        this.remainNum = peerId;
    }

    /** Where the gift was spread: 1 room chat, 2 group, 3 room message, 4 room command. */
    public void setType(int type) {
        // Stored in shareNum, so getShareNum returns this type.
        this.shareNum = type;
    }

    @Override
    public String toString() {
        return "GrabGiftEntity{" +
                "mSpreadUserID=" + spreadUserId +
                ", mGiftID=" + giftId +
                ", mGiftNum=" + giftNum +
                ", mPostscript=" + postscript +
                ", mPersonNum=" + personNum +
                ", mGrabPersonNum=" + grabPersonNum +
                ", mGiftTotalNum=" + giftTotalNum +
                ", mGrabGiftNum=" + grabGiftNum +
                ", mCurState=" + curState +
                ", mDuration=" + duration + '}';
    }
}

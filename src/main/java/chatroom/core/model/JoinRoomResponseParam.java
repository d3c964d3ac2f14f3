/*
 * Holds the server's answer to a join request: room id, name, owner, member count and list, topic,
 * type, seat count, like count, forbid timeout, room status and auto seat. The ten-argument
 * constructor fills the descriptive fields in one go, while room status and auto seat come only
 * through setters. The no-argument constructor leaves every field 0 or null.
 */
package chatroom.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * 界面名称：房间模型---进房响应参数
 */
public class JoinRoomResponseParam implements Serializable {

    private int mRoomId;
    private String mRoomName;
    private int mOwnerId;
    private int mMemberNum;
    private String mTopic;
    private List<MemberInfo> mMemberInfoList;
    private int mRoomType;
    private int mSeatsNum;
    private int mLikeCount;
    private int mForbidTimeout;
    private int mRoomStatus;
    private int mAutoSeat;

    /**
     * Leaves the member list null, so anyone reading getMemberInfoList from such an instance must
     * handle null.
     */
    public JoinRoomResponseParam() {
    }

    public int getRoomStatus() {
        return mRoomStatus;
    }

    public int getForbidTimeout() {
        return mForbidTimeout;
    }


    public int getLikeCount() {
        return mLikeCount;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it are seen by
     * every holder of this response.
     */
    public List<MemberInfo> getMemberInfoList() {
        return mMemberInfoList;
    }

    public int getMemberNum() {
        return mMemberNum;
    }

    public int getOwnerId() {
        return mOwnerId;
    }

    public int getRoomId() {
        return mRoomId;
    }

    public String getRoomName() {
        return mRoomName;
    }

    public int getRoomType() {
        return mRoomType;
    }

    public int getSeatsNum() {
        return mSeatsNum;
    }

    public void setRoomStatus(int roomStatus) {
        mRoomStatus = roomStatus;
    }

    public void setForbidTimeout(int forbidTimeout) {
        mForbidTimeout = forbidTimeout;
    }

    public void setRoomId(int roomId) {
        mRoomId = roomId;
    }

    public void setRoomType(int roomType) {
        mRoomType = roomType;
    }



    public String getTopic() {
        return mTopic;
    }

    /**
     * Seat the server put the user on while joining; 0 when none.
     */
    public int getAutoSeat() {
        return mAutoSeat;
    }

    public void setAutoSeat(int autoSeat) {
        mAutoSeat = autoSeat;
    }

    @Override
    public String toString() {
        // Omits room status and auto seat, so a logged response does not show them.
        return "JoinRoomResponseParam{" +
                "mRoomId=" + mRoomId +
                ", mRoomName='" + mRoomName + '\'' +
                ", mOwnerId=" + mOwnerId +
                ", mMemberNum=" + mMemberNum +
                ", mTopic='" + mTopic + '\'' +
                ", mMemberInfoList=" + mMemberInfoList +
                ", mRoomType=" + mRoomType +
                ", mSeatsNum=" + mSeatsNum +
                ", mLikeCount=" + mLikeCount +
                ", mForbidTimeout=" + mForbidTimeout +
                '}';
    }

    /**
     * Stores the member list reference as passed; room status and auto seat stay 0 until their
     * setters run.
     */
    public JoinRoomResponseParam(int roomId, String roomName, int ownerId, int memberNum, String topic, List<MemberInfo> memberInfoList, int roomType, int seatsNum, int likeCount, int forbidTimeout) {
        mRoomId = roomId;
        mRoomName = roomName;
        mOwnerId = ownerId;
        mMemberNum = memberNum;
        mTopic = topic;
        mMemberInfoList = memberInfoList;
        mRoomType = roomType;
        mSeatsNum = seatsNum;
        mLikeCount = likeCount;
        mForbidTimeout = forbidTimeout;
    }
}

package chatroom.core.model;

/**
 * 房间观众（用户 id 与座位号）；MemberInfo 在此基础上加房间内的状态
 */
public class AudienceItem {
    private int userId;
    /** Seat number from the server ("_userSeat"); 0 when the user holds no seat. */
    private int userSeat;
    private String audienceInfo;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserSeat() {
        return userSeat;
    }

    public void setUserSeat(int userSeat) {
        this.userSeat = userSeat;
    }

    public int getSeatIndex() {
        return userSeat;
    }

    public String getAudienceInfo() {
        return audienceInfo;
    }

    public void setAudienceInfo(String audienceInfo) {
        this.audienceInfo = audienceInfo;
    }
}

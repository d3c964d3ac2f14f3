package app.silence;

/**
 * A notice posted to the public room: its text, who posted it, the coins it cost, and when it
 * started and how many seconds it has left.
 */
public class RoomNoticeInfo implements SilenceTipsInfo {
    private String content;
    private String userName;
    private int userId;
    private int decCoin;
    private int startDt;
    private int leftTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getDecCoin() {
        return decCoin;
    }

    public void setDecCoin(int decCoin) {
        this.decCoin = decCoin;
    }

    public int getStartDt() {
        return startDt;
    }

    public void setStartDt(int startDt) {
        this.startDt = startDt;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }
}

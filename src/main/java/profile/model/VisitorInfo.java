/*
 * Records one profile visit: the visitor, the visited user and the visit time, all fixed by the
 * constructor, plus a visit count, nickname and last visit time that are set later.
 */
package profile.model;

public class VisitorInfo {
    private int userId; //用户ID
    private int peerId; //被查看用户ID
    private long visitDt; // 来访时间

    private int visitCount; // 来访次数
    private String nickname; // 用户昵称
    private long lastVisitTime; // 最后来访时间

    /**
     * visitCount and lastVisitTime start at 0 and nickname starts as null until their setters run;
     * userId has no getter.
     */
    public VisitorInfo (int userId, int peerId, long visitDt) {
        this.userId = userId;
        this.peerId = peerId;
        this.visitDt = visitDt;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public String getNickname() {
        return nickname;
    }

    public long getLastVisitTime() {
        return lastVisitTime;
    }

    public int getPeerId() {
        return peerId;
    }

    public long getVisitDt() {
        return visitDt;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setLastVisitTime(long lastVisitTime) {
        this.lastVisitTime = lastVisitTime;
    }

    /**
     * Prints only the three constructor fields, with visitDt wrapped in quotes.
     */
    @Override
    public String toString() {
        return "VisitorInfo{" +
                "mUserId=" + userId +
                ", mPeerId=" + peerId +
                ", mVisitDT='" + visitDt + '\'' +
                '}';
    }
}

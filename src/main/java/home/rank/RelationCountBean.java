/*
 * Holds one user's follower, focus and friend counts. The setters fill it and the getters expose
 * only the follower and focus counts, so userId and friendCount can be read only through toString.
 */
package home.rank;

public class RelationCountBean {

    private int userId;
    private int followerCount;
    private int focusCount;
    private int friendCount;

    public int getFocusCount() {
        return focusCount;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFocusCount(int focusCount) {
        this.focusCount = focusCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Builds a one-line debug string with all four fields, for example userId=7,
        // followerCount=3, focusCount=2, friendCount=1.
        return "RelationCntBean{" +
                "userId=" + userId +
                ", followerCount=" + followerCount +
                ", focusCount=" + focusCount +
                ", friendCount=" + friendCount +
                '}';
    }
}

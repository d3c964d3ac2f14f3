/*
 * Pair of user ids, from and to, kept in a MatchStageInfo list; both stay 0 until their setters
 * run.
 */
package call.matchgame.model;

public class MatchPair {
    private int fromUserId;
    private int toUserId;

    public int getToUserId() {
        return toUserId;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public void markRound(int markRound) {
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }
}

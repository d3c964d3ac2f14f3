package profile.model;

/**
 * Plain gift statistics holder; the update hook does nothing here.
 */
public class ProfileStats {

    private int sentCount;
    private int receivedCount;
    private int score;
    private int rank;

    public int getSentCount() {
        return sentCount;
    }

    public int getScore() {
        return score;
    }

    public int getReceivedCount() {
        return receivedCount;
    }

    public int getRank() {
        return rank;
    }

    public void setSentCount(int sentCount) {
        this.sentCount = sentCount;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setReceivedCount(int receivedCount) {
        this.receivedCount = receivedCount;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void onUpdated(int type) {

    }

    /** The user whose praise this is (_peerID). */
    public int getUserId() {
        return receivedCount;
    }

    /** How many praises the user has received (_bePraisedCnt). */
    public int getPraiseCount() {
        return sentCount;
    }

    /** 1 while the viewer may still praise the user today (_canPraise). */
    public int getPraiseStatus() {
        return score;
    }
}

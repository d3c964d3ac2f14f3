/*
 * Mutable holder for a user id, a vote count and a self-vote flag, each filled in by setters after
 * the no-argument constructor; the defaults are 0, 0 and false.
 */
package app.room.vote;

public class RoomVoteInfo {
    private int mUserId;
    private int mVoteCount;
    private boolean mIsSelfVote = false;

    public RoomVoteInfo() {
    }

    public int getUserId() {
        return mUserId;
    }

    public int getVoteCount() {
        return mVoteCount;
    }

    public boolean isSelfVote() {
        return mIsSelfVote;
    }

    public void setSelfVote(boolean selfVote) {
        mIsSelfVote = selfVote;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    public void setVoteCount(int voteCount) {
        mVoteCount = voteCount;
    }

    @Override
    public String toString() {
        // Prints the fields with their m prefix, e.g. RoomVoteInfo{mUserId=5, mVoteCount=2,
        // mIsSelfVote=false}.
        return "RoomVoteInfo{" +
                "mUserId=" + mUserId +
                ", mVoteCount=" + mVoteCount +
                ", mIsSelfVote=" + mIsSelfVote +
                '}';
    }
}

/*
 * Holds a user id, the id that user chose and a countdown value, all set once in the constructor
 * with no setters. MatchEventListener passes lists of these to MatchGameManager.restoreMatches.
 */
package call.matchgame.model;

public class MatchGameSelectInfo {
    private int userId;
    private int chooseUserId;
    private int countDown;

    public MatchGameSelectInfo(int userId, int chooseUserId, int countDown) {
        this.userId = userId;
        this.chooseUserId = chooseUserId;
        this.countDown = countDown;
    }

    public int getChooseUserId() {
        return chooseUserId;
    }

    public int getCountDown() {
        return countDown;
    }

    public int getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "MatchGameSelectInfo{" +
                "mUserId=" + userId +
                ", mChooseUserId=" + chooseUserId +
                ", mCountDown=" + countDown +
                '}';
    }
}

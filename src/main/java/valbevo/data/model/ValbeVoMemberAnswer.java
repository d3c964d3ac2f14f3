package valbevo.data.model;

/**
 * One answer of a player in a round: the points it won (0 for a wrong guess), the player's points
 * so far, the kind of update (0 answer, 1 drawer update, 2 reset) and the word guessed.
 */
public class ValbeVoMemberAnswer {
    private int userId;
    private int point;
    private int pointAll;
    private int reason;
    private String word = "";
    private int timeLeft;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setPointAll(int pointAll) {
        this.pointAll = pointAll;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getPlayerId() {
        return userId;
    }

    public int getStateType() {
        return reason;
    }

    public int getScore() {
        return point;
    }

    public int getRank() {
        return pointAll;
    }

    public String getWord() {
        return word;
    }

    public int getTimeLeft() {
        return timeLeft;
    }
}

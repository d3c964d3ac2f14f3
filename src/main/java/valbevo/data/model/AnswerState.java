package valbevo.data.model;

/**
 * One player of a draw-and-guess room: seat, play status, points, the answer mark shown on the
 * seat (1 drawing, 2 wrong answer, 3 right answer) and the expression thrown at the seat.
 */
public class AnswerState {
    private int userId;
    private String userName = "";
    private int seatId;
    /** Play status: 1 ready (or drawing in a round), 2 offline, 3 left, 4 ran away. */
    private int status;
    private int answerState;
    private int expressionId;
    private int point;
    private int rank;
    private int timeLeft;
    private int flag;
    private String errorText = "";

    public AnswerState() {
    }

    public AnswerState(int userId, int seatId, int status) {
        this.userId = userId;
        this.seatId = seatId;
        this.status = status;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getSeatId() {
        return seatId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** The expression shown on the seat; 0 when none. */
    public int getState() {
        return expressionId;
    }

    public void setState(int expressionId) {
        this.expressionId = expressionId;
    }

    public int getExpressionId() {
        return expressionId;
    }

    public int getAnswerState() {
        return answerState;
    }

    public void setAnswerState(int answerState) {
        this.answerState = answerState;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setMemberScore(int point) {
        this.point = point;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(int timeLeft) {
        this.timeLeft = timeLeft;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText == null ? "" : errorText;
    }

    /** The order in which the player guessed right this round (0 while not right yet). */
    public int getCorrectCount() {
        return rank;
    }

    /** Right answers this round: a player who guessed right may not answer again. */
    public int getAnswerCount() {
        return answerState == 3 ? 1 : 0;
    }

    public boolean isReady() {
        return status == 1;
    }

    public boolean isAnswered() {
        return answerState == 3;
    }

    public boolean isPending() {
        return answerState == 2;
    }

    public boolean isFinished() {
        return status >= 2;
    }

    public boolean isOffline() {
        return status == 2;
    }

    public boolean isRunAway() {
        return status == 4;
    }

    @Override
    public String toString() {
        return "AnswerState{userId=" + userId + ", seat=" + seatId + ", status=" + status
                + ", answer=" + answerState + ", point=" + point + '}';
    }
}

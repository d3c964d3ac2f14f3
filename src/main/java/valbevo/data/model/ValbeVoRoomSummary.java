/*
 * Immutable record of one user's totals, filled by the constructor and only read afterwards
 * through getters.
 */
package valbevo.data.model;

/**
 * A user's draw-and-guess record: total points, games played, drawing points and guessing points.
 */
public class ValbeVoRoomSummary {
    private final int userId;
    private final int score;
    private final int gameCount;
    private final int drawPoint;
    private final int guessPoint;

    /**
     * The arguments run user id, total score, game count, then drawing and guessing points;
     * nothing checks that the parts add up to the score.
     */
    public ValbeVoRoomSummary(int userId, int score, int gameCount, int drawPoint, int guessPoint) {
        this.userId = userId;
        this.score = score;
        this.gameCount = gameCount;
        this.drawPoint = drawPoint;
        this.guessPoint = guessPoint;
    }

    public int getUserId() {
        return userId;
    }

    public int getScore() {
        return score;
    }

    public int getGameCount() {
        return gameCount;
    }

    public int getDrawPoint() {
        return drawPoint;
    }

    public int getGuessPoint() {
        return guessPoint;
    }
}

package valbevo.data.model;

/**
 * One player's line in the result of a game: place and points won.
 */
public class GameResultItem {
    private final int userId;
    private final int ranking;
    private final int point;

    public GameResultItem(int userId, int ranking, int point) {
        this.userId = userId;
        this.ranking = ranking;
        this.point = point;
    }

    public int getUserId() {
        return userId;
    }

    public int getRanking() {
        return ranking;
    }

    public int getPoint() {
        return point;
    }
}

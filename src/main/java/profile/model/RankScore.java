/*
 * Holds a single score; the three rank callbacks have empty bodies and ignore their argument.
 */
package profile.model;

public class RankScore {

    private int score;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void onRankChanged(int rank) {

    }

    public void onRankUpdated(int rank) {

    }

    public void onRankReset(int rank) {

    }
}

/*
 * A leaderboard entry (user id, name, avatar, rank and score) that sorts by rank alone.
 */
package app.pet2;

public class PetRankInfo implements Comparable<PetRankInfo> {
    private int userId;
    private String userName;
    private String avatarUrl;
    private int rank;
    private int score;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getRank() {
        return rank;
    }

    public int getScore() {
        return score;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Orders by ascending rank, so rank 1 sorts before rank 3. Score and user are ignored, and
     * equal ranks compare as 0. Integer.compare avoids the overflow that subtracting two extreme
     * ints could cause. A null argument throws a NullPointerException.
     */
    @Override
    public int compareTo(PetRankInfo o) {
        return Integer.compare(this.rank, o.getRank());
    }
}

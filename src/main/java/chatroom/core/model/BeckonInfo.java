/*
 * Immutable holder of one user's summon figures, set once in the constructor and only read back
 * through getters.
 */
package chatroom.core.model;

/**
 * 召唤信息：剩余免费召唤次数、付费召唤的金币数和一次召唤的人数
 */
public class BeckonInfo {
    private final int userId;
    private final int freeCount;
    private final int cost;
    private final int peopleCount;

    /**
     * Values are stored as given with no range checks, so a zero or negative count is kept as is.
     */
    public BeckonInfo(int userId, int freeCount, int cost, int peopleCount) {
        this.userId = userId;
        this.freeCount = freeCount;
        this.cost = cost;
        this.peopleCount = peopleCount;
    }

    public int getUserId() {
        return userId;
    }

    public int getFreeCount() {
        return freeCount;
    }

    public int getCost() {
        return cost;
    }

    public int getPeopleCount() {
        return peopleCount;
    }
}

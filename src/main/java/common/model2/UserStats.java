/*
 * Immutable set of five counters: sent, received, level, bonus and limit. The private no-argument
 * constructor would leave all five at 0 and cannot be called from outside the class, so instances
 * from elsewhere come from the five-argument constructor.
 */
package common.model2;

public class UserStats {
    private int sent;
    private int received;
    private int level;
    private int bonus;
    private int limit;

    private UserStats() {
    }

    public int getBonus() {
        return bonus;
    }

    public int getReceived() {
        return received;
    }

    public int getSent() {
        return sent;
    }

    public int getLimit() {
        return limit;
    }

    public int getLevel() {
        return level;
    }

    public UserStats(int sent, int received, int level, int bonus, int limit) {
        this.sent = sent;
        this.received = received;
        this.level = level;
        this.bonus = bonus;
        this.limit = limit;
    }
}

package couple.cphouse2;

/**
 * One couple-value limit of a day: how many times it was used, the limit, and the limit type.
 */
public class MemoStat {
    private final int count;
    private final int total;
    private final int type;

    public MemoStat(int count, int total, int type) {
        this.count = count;
        this.total = total;
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public int getTotal() {
        return total;
    }

    public int getType() {
        return type;
    }
}

/*
 * Holds a list of gift id and count entries together with an id, count, total and price. The extra
 * setters store the server's rank-detail values in those same fields, so the plain getters return
 * them.
 */
package gift.model;

import java.util.ArrayList;
import java.util.List;

public class GiftRecord {
    private List<GiftCountEntry> entries = new ArrayList<>();
    private int id;
    private int count;
    private int total;
    private int price;

    public GiftRecord() {
    }

    public void addEntry(int id, int count) {
        entries.add(new GiftCountEntry(id, count));
    }

    public int getTotal() {
        return total;
    }

    public List<GiftCountEntry> getEntries() {
        return entries;
    }

    public int getCount() {
        return count;
    }

    public int getPrice() {
        return price;
    }

    public int getId() {
        return id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setId(int id) {
        this.id = id;
    }

    // A user's gift-rank detail from the server uses the same record: the giver, the reward
    // point (shown from getId) and the reward charm (shown from getPrice).
    public void setGiverId(int giverId) {
        // The giver is read back through getCount.
        this.count = giverId;
    }

    public void setRewardPoint(int rewardPoint) {
        this.id = rewardPoint;
    }

    public void setRewardCharm(int rewardCharm) {
        this.price = rewardCharm;
    }

    /**
     * Same as addEntry: each call appends a new entry, even for an id already listed.
     */
    public void addGift(int giftId, int giftCount) {
        addEntry(giftId, giftCount);
    }

    /**
     * Leaves id and price at 0 and the entry list empty. total has no setter, so this constructor
     * is the only place it is set.
     */
    public GiftRecord(int count, int total) {
        this.count = count;
        this.total = total;
    }
}

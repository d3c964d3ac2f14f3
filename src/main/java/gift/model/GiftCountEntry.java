/*
 * Pairs a gift id with a mutable count. It offers two orderings that rank entries by the gift's
 * price and then its charm, both looked up in GiftCache's backpack gifts. An id missing from the
 * cache is treated as a new GiftInfo, whose price and charm are 0.
 */
package gift.model;

import gift.cache.GiftCache;

import java.util.Comparator;

public class GiftCountEntry {

    private int id;
    private int count;

    public GiftCountEntry(int id, int count) {
        this.id = id;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public int getId() {
        return id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    //降序
    public static Comparator<GiftCountEntry> DESCENDING = new Comparator<GiftCountEntry>() {
        @Override
        public int compare(GiftCountEntry o1, GiftCountEntry o2) {
            // Entries whose gift is not cached compare as price 0 and charm 0, so they sort after
            // any gift with a positive price.
            GiftInfo g1 = GiftCache.getBackpackGift(o1.id);
            GiftInfo g2 = GiftCache.getBackpackGift(o2.id);
            if (g1 == null) {
                g1 = new GiftInfo(o1.id);
            }
            if (g2 == null) {
                g2 = new GiftInfo(o2.id);
            }
            // Higher price comes first, and equal prices fall back to higher charm. For example,
            // (price 10, charm 5) precedes (price 10, charm 2), and price 20 precedes both.
            if (g2.getPrice() == g1.getPrice()) {
                return Integer.compare(g2.getCharm(), g1.getCharm());
            }
            return Integer.compare(g2.getPrice(), g1.getPrice());
        }
    };

    //升序
    public static Comparator<GiftCountEntry> ASCENDING = (o1, o2) -> {
        GiftInfo g1 = GiftCache.getBackpackGift(o1.id);
        GiftInfo g2 = GiftCache.getBackpackGift(o2.id);
        if (g1 == null) {
            g1 = new GiftInfo(o1.id);
        }
        if (g2 == null) {
            g2 = new GiftInfo(o2.id);
        }
        // Mirror of DESCENDING: lower price first, then lower charm. Uncached gifts sort as price
        // 0 and charm 0.
        if (g1.getPrice() == g2.getPrice()) {
            return Integer.compare(g1.getCharm(), g2.getCharm());
        }
        return Integer.compare(g1.getPrice(), g2.getPrice());
    };

}

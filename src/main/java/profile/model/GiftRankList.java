/*
 * Holds one page of a gift ranking: a total count and the viewer's own rank, both fixed at
 * construction, plus a list of per-user entries that is set afterwards. Each GiftRankItem carries
 * a user id with flower and gift counts, and its getValue reports the flower count.
 */
package profile.model;

import java.io.Serializable;
import java.util.List;

public class GiftRankList implements Serializable {

    private int totalCount, userRank;
    /**
     * Stays null until setItems is called, because the constructor does not set it.
     */
    private List<GiftRankItem> items;

    public GiftRankList(int totalCount, int userRank) {
        this.totalCount = totalCount;
        this.userRank = userRank;
    }

    public int getUserRank() {
        return userRank;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<GiftRankItem> getItems() {
        return items;
    }

    public void setItems(List<GiftRankItem> items) {
        this.items = items;
    }

    public static class GiftRankItem implements Serializable {

        private int userId, flowerCount, giftCount;

        /**
         * The second argument is giftCount and the third is flowerCount, the reverse of the field
         * order, so callers must pass gift before flower.
         */
        public GiftRankItem(int userId, int giftCount, int flowerCount) {
            this.userId = userId;
            this.flowerCount = flowerCount;
            this.giftCount = giftCount;
        }

        public int getFlowerCount() {
            return flowerCount;
        }

        public int getGiftCount() {
            return giftCount;
        }

        public int getUserId() {
            return userId;
        }

        /** The rank value (rank_value) the list is ordered by. */
        public int getValue() {
            return flowerCount;
        }
    }
}

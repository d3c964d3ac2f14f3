package gift.model;

/**
 * Common price, charm and point view for sending gifts.
 */
public interface GiftPriced {

    int getPrice();

    int getCharm();

    int getPoint();

    /** A plain gift product known only by its id (no doll item). */
    static GiftPriced ofProduct(final int productId) {
        return new GiftPriced() {
            @Override
            public int getPrice() {
                return productId;
            }

            @Override
            public int getCharm() {
                return 0;
            }

            @Override
            public int getPoint() {
                return 0;
            }
        };
    }
}

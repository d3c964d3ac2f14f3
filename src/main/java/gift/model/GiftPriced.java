package gift.model;

/**
 * Common price, charm and point view for sending gifts.
 */
public interface GiftPriced {

    int getPrice();

    int getCharm();

    int getPoint();

}

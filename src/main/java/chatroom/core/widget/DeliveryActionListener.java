/*
 * Declares two boolean checks on a gift bulletin, one for accepting it and one for refusing it.
 */
package chatroom.core.widget;

import chatroom.core.model.GiftMessageBulletin;

public interface DeliveryActionListener {
    boolean shouldAccept(GiftMessageBulletin giftMsg);

    boolean shouldRefuse(GiftMessageBulletin pushGiftMsg);
}

package chatroom.accompanyroom.manager;

import chatroom.core.model.GiftMessageBulletin;

/**
 * Hands the room's magic finger notices to the bulletin groups on screen.
 */
public final class AccompanyMessageManager {

    private static final AccompanyMessageManager INSTANCE = new AccompanyMessageManager();

    private AccompanyMessageManager() {
    }

    public static AccompanyMessageManager getInstance() {
        return INSTANCE;
    }

    public void addMessage(GiftMessageBulletin message) {
        GiftMessageManager.getInstance().dispatchToGroups(message);
    }
}

/*
 * Keeps no state of its own: attach and detach hand the layout straight to GiftMessageManager's
 * group register and unregister.
 */
package chatroom.accompanyroom.manager;

import android.view.ViewGroup;

import chatroom.core.widget.DeliveryActionListener;

/**
 * Attaches a bulletin layout to the magic finger notices, and detaches it again.
 */
public final class MagicFingerBulletinManager {

    private static final MagicFingerBulletinManager INSTANCE = new MagicFingerBulletinManager();

    private MagicFingerBulletinManager() {
    }

    public static MagicFingerBulletinManager getInstance() {
        return INSTANCE;
    }

    /**
     * The bound means only a ViewGroup that also implements DeliveryActionListener can be
     * registered.
     */
    @SuppressWarnings("unchecked")
    public <T extends ViewGroup & DeliveryActionListener> void attach(T layout) {
        GiftMessageManager.getInstance().registerGroup(layout);
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewGroup & DeliveryActionListener> void detach(T layout) {
        GiftMessageManager.getInstance().unregisterGroup(layout);
    }
}

package share.menu;

/**
 * The share sheet of share.ShareDialog: the controller is its share callback, and it tells a
 * dismiss listener when it closes.
 */
public interface ShareDialogContract extends ShareMenu {

    interface DismissListener {
        void onDismiss();
    }

    void setShareCallback(ShareHelper shareCallback);

    void setDismissListener(DismissListener listener);

    void setOutsideTouchable(boolean touchable);

    @Override
    default void setShareController(ShareHelper controller) {
        setShareCallback(controller);
    }

    /** The sheet has no separate state display. */
    @Override
    default void setState(State state) {
    }

    /** The sheet closes on any tap, so it has no cancel button to hide. */
    @Override
    default void setShowCancel(boolean showCancel) {
    }
}

package share;

/**
 * Hears how a share ended. type is the channel (the item's order number: 5 QQ friend, 6 WeChat
 * friend, 7 WeChat moments, 8 Qzone, ...), error 0 means shared.
 */
public interface ShareActionListener {
    void onResult(int type, int error, Object data);

    default void onShareResult(int type, int error, Object data) {
        onResult(type, error, data);
    }

    /** The user backed out of the channel: reported as error -1. */
    default void onCancel() {
        onResult(-1, -1, null);
    }

    /** The channel failed: reported as error -2. */
    default void onError() {
        onResult(-1, -2, null);
    }
}

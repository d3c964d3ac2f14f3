package share;

/**
 * A share listener that hears the result as onComplete (type, code 0 for shared, data) and a
 * failure as onFail.
 */
public interface ShareCallback extends ShareActionListener {
    void onComplete(int type, int code, Object data);

    @Override
    default void onResult(int type, int error, Object data) {
        onComplete(type, error, data);
    }

    @Override
    default void onError() {
        onFail();
    }

    default void onFail() {
        onComplete(-1, -2, null);
    }
}

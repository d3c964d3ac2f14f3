package gift.spreadgift;

/**
 * A single-method callback that passes the server's result code of a spread-gift request.
 */
public interface GiftResultListener {

    void onDistributeResult(int result);
}

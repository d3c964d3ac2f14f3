package message.manager;

/**
 * Callback for one string and two integer results.
 */
public interface TripleResultCallback {
    void onResult(String params1, int params2, int params3);
}

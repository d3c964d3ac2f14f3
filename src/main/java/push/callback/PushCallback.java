/*
 * Receives push outcomes: a result code, failures with a message, state and progress pairs, and
 * provider-tagged messages.
 */
package push.callback;

public interface PushCallback {
    void onResult(int code);
    void onFailure(int errorCode, String errorMessage);
    void onStateChanged(int state, int code);
    void onProgress(int status, int progress);
    void onMessage(int providerType, String message);
}

/*
 * Callback delivering a message string together with an error code.
 */
package message.manager;

public interface TextResultCallback {
    void onResult(String msg, int errorCode);
}

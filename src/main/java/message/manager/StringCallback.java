/*
 * Callback delivering a single string result.
 */
package message.manager;

public interface StringCallback {
    void onResult(String text);
}

/*
 * Callback delivering a string with integer width and height values.
 */
package message.manager;

public interface TripleResultCallback {
    void onResult(String text, int width, int height);
}

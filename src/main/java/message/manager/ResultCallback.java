/*
 * Callback delivering two strings and an integer in one call.
 */
package message.manager;

public interface ResultCallback {
    void onResult(String arg1, String arg2, int arg3);
}

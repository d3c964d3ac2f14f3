/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package message;

public interface Callback2 {
    void onCallback();
}

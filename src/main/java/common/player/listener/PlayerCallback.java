/*
 * Player lifecycle callbacks, each given the player as Object. Seek and progress carry current and
 * max positions, and only onError has an empty default.
 */
package common.player.listener;

public interface PlayerCallback {
    void onPrepare(Object player);
    void onStart(Object player);
    void onBuffering(Object player);
    void onBufferingChanged(Object player, int newState);
    void onPause(Object player);
    void onResume(Object player);
    void onStop(Object player);
    void onSeekComplete(Object player, int cur, int max);
    void onProgress(Object player, int cur, int max);
    default void onError(Object player, int what, int extra) { }
}

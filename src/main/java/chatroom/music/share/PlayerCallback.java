package chatroom.music.share;

/**
 * Receives the local player's state changes.
 */
public interface PlayerCallback {

    void onResume();

    void onPause();

    void onRelease();
}

/*
 * Room-change callbacks whose bodies are all empty, so a subclass overrides only the events it
 * needs and every other event is silently ignored.
 */
package chatroom.core.model;

public class RoomEventListener {
    public void onCountChanged(int value) {
    }

    public void onDescriptionChanged(String value) {
    }

    public void onLimitChanged(int value) {
    }

    public void onNameChanged(String value) {
    }

    public void onStateChanged(int value) {
    }

    public void onTimeChanged(long value) {
    }

    public void onTopicChanged(String value) {
    }

    public void onTypeChanged(int value) {
    }
}

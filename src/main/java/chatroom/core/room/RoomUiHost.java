package chatroom.core.room;

/**
 * A room screen that can report whether its UI is hidden.
 */
public interface RoomUiHost {
    boolean isUiHidden();
}

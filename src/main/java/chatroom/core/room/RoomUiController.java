package chatroom.core.room;

/**
 * A room screen whose UI can be hidden and shown again.
 */
public interface RoomUiController {
    void setUiHidden(boolean isHide);
}

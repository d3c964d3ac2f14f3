/*
 * Callback for a room action being dismissed or carried out.
 */
package chatroom.core.model;

/**
 * 界面名称：房间操作回调
 */
public interface RoomActionListener {

    void onDismiss();

    void onAction();

}

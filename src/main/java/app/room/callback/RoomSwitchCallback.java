/*
 * Callback contract for a room switch: its start, a sent invite, the server's result and the
 * outcome.
 */
package app.room.callback;

public interface RoomSwitchCallback {
    void onSwitchStarted(int actionType, int targetRoomId);
    void onInviteSent(int roomId);
    void onSwitchResult(int resultCode, int cooldownSeconds, int remainingUsers, int flag);
    void onSwitchRoom(int resultCode, int roomId);
}

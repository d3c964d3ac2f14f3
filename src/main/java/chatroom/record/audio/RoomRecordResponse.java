/*
 * Callbacks for room recording events from the server, implemented by RoomRecordResponseHandler.
 */
package chatroom.record.audio;

public interface RoomRecordResponse {
    void onRequireRecord(int reason);

    void onPayRecord(boolean deducted);

    void onPlayEnd();

    void onRecordState(int enable);

    void onRecordEnd(int reason, int durationSec);
}

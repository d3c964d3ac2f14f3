package chatroom.record.audio;

/**
 * Callbacks for room audio recording events; each method receives one event and its result.
 */
public interface RoomRecordResponse {
    void onSelfRequireAudioRecord(int reason);

    void onPayAudioRecord(boolean deducted);

    void onPlayAudioEnd();

    void onRoomRecordState(int enable);

    void onAudioRecordEnd(int reason, int durationSec);
}

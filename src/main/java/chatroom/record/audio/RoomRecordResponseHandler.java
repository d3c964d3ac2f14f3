/*
 * Applies server recording callbacks to the AudioRecordManager singleton and forwards each outcome
 * to the UI as a MessageProxy notice, logging every callback first.
 */
package chatroom.record.audio;

import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomAudioController;

import cn.velmeria.common.torvedor.utils.MessageProxy;

public class RoomRecordResponseHandler implements RoomRecordResponse {

    @Override
    public void onRequireRecord(int reason) {
        ChatRoomManager2.logRoom("----------RoomRecordResponse.onRequireRecord(), result:" + reason);
        // Other reasons are only logged; reason 0 clears any previous session and passes the
        // reason on in the notice.
        if (reason == 0) {
            AudioRecordManager recordManager = AudioRecordManager.getInstance();
            recordManager.reset();
            recordManager.onDeductResult(true);
            MessageProxy.sendMessage(40120106, reason);
        }
    }

    @Override
    public void onPayRecord(boolean deducted) {
        ChatRoomManager2.logRoom("----------RoomRecordResponse.onPayRecord(), isDeduct:" + deducted);
        AudioRecordManager.getInstance().onDeductResult(deducted);
    }

    @Override
    public void onPlayEnd() {
        ChatRoomManager2.logRoom("----------RoomRecordResponse.onPlayEnd()");
        RoomAudioController.setAudioEnabled(false);
        // Takes effect only if the manager is still prepared, so this and the countdown's last
        // tick start one recording between them.
        AudioRecordManager.getInstance().startRecording(0, 2);
        MessageProxy.sendEmptyMessage(40120102);
        MessageProxy.sendEmptyMessage(40120311);
    }

    @Override
    public void onRecordState(int enable) {
        ChatRoomManager2.logRoom("----------RoomRecordResponse.onRecordState(), state:" + enable);
        // Speaking is allowed only for the value 1.
        ChatRoomManager2.setSpeakAllowed(enable == 1);
        MessageProxy.sendEmptyMessage(40120101);
    }

    @Override
    public void onRecordEnd(int reason, int durationSec) {
        ChatRoomManager2.logRoom("----------RoomRecordResponse.onRecordEnd(), type:" + reason
                + ", time:" + durationSec);
        AudioRecordManager recordManager = AudioRecordManager.getInstance();
        // Reset runs first, so the state ends at 4 only for reason 0 and at idle for any other
        // reason.
        recordManager.reset();
        if (reason == 0) {
            recordManager.markFinished();
        }
        MessageProxy.sendMessage(40120105, reason);
    }
}

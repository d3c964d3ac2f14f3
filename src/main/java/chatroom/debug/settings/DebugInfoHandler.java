/*
 * Logs the PCS address and RTP port it receives and stores them in DebugManager as a new
 * DebugInfo, replacing any earlier one; the other fields stay at their defaults until
 * fetchDebugInfo fills them.
 */
package chatroom.debug.settings;

import chatroom.core.room.ChatRoomManager2;
import chatroom.debug.model.DebugInfo;

public class DebugInfoHandler implements DebugInfoListener {
    @Override
    public void onDebugInfo(String pcsIp, int pcsPort, int rtpPort) {
        ChatRoomManager2.logRoom("----------onDebugInfo()， PCS IP:" + pcsIp + ", PCS Port:" + pcsPort + ", RTP Port:" + rtpPort);
        DebugInfo debugInfo = new DebugInfo();
        debugInfo.pcsIp = pcsIp;
        debugInfo.pcsPort = pcsPort;
        debugInfo.rtpPort = rtpPort;

        DebugManager.setDebugInfo(debugInfo);
    }

}

/*
 * Callback that delivers a PCS address, a PCS port and an RTP port.
 */
package chatroom.debug.settings;

public interface DebugInfoListener {
    void onDebugInfo(String pcsIp, int pcsPort, int rtpPort);
}

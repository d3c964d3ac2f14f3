/*
 * Mutable holder of addresses, ports and channel names gathered for debugging; strings start empty
 * and ints start at zero.
 */
package chatroom.debug.model;

public class DebugInfo {

    public int pcsPort;
    public int rtpPort;
    public int cmdPort;
    public int serverRtpPort;
    public String pcsIp = "";
    public String serverPcsIp = "";
    public String pcmsProxyInfo = "";
    public String rtmpChannel = "";

}

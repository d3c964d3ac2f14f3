/*
 * Holds what starts a doodle session: the user id, the server address and port, the channel id,
 * the initial colour for each seat and a reason code.
 */
package chatroom.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * 界面名称：开始涂鸦模型
 */
public class ScrawlStartModel implements Serializable {

    /**
     * Set by the constructor but read back only through toString.
     */
    private int userId;
    private String tdsIp;
    private int tdsPort;
    private String channelId;
    /**
     * Not a constructor argument; it stays 0 until setReason runs.
     */
    private int reason;
    private List<ScrawlColorModel> initColorList;

    public ScrawlStartModel(int userId, String tdsIp, int tdsPort, String channelId, List<ScrawlColorModel> initColorList) {
        this.userId = userId;
        this.tdsIp = tdsIp;
        this.tdsPort = tdsPort;
        this.channelId = channelId;
        this.initColorList = initColorList;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Returns the list passed to the constructor itself, not a copy.
     */
    public List<ScrawlColorModel> getInitColorList() {
        return initColorList;
    }

    public int getReason() {
        return reason;
    }

    public String getTdsIp() {
        return tdsIp;
    }

    public int getTdsPort() {
        return tdsPort;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "ScrawlStartModel{" +
                "mUserId=" + userId +
                ", mTdsIP='" + tdsIp + '\'' +
                ", mTdsPort=" + tdsPort +
                ", mChannelID='" + channelId + '\'' +
                ", mReason=" + reason +
                ", mInitColorList=" + initColorList +
                '}';
    }
}

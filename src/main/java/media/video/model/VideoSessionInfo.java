package media.video.model;

import org.json.JSONArray;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The video server a capture or display stream goes through, as the server hands it out:
 * room and user, the preview server's ip and port, the stream's ssrc and the list of preview
 * servers that starts the video session.
 */
public class VideoSessionInfo implements Serializable {
    private int roomId;
    private int userId;
    private String pvsIp = "";
    private int videoPort;
    private int videoSsrc;
    private String[] pvsList = new String[0];

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPvsIp(String pvsIp) {
        this.pvsIp = pvsIp == null ? "" : pvsIp;
    }

    public String getServerIp() {
        return pvsIp;
    }

    public void setVideoPort(int videoPort) {
        this.videoPort = videoPort;
    }

    public int getServerPort() {
        return videoPort;
    }

    public int getVideoSsrc() {
        return videoSsrc;
    }

    public void setVideoSsrc(int videoSsrc) {
        this.videoSsrc = videoSsrc;
    }

    /** Takes the server's list of preview servers; a missing list leaves it empty. */
    public void setPvsList(JSONArray list) {
        if (list == null) {
            pvsList = new String[0];
            return;
        }
        String[] values = new String[list.length()];
        for (int i = 0; i < list.length(); i++) {
            values[i] = list.optString(i);
        }
        pvsList = values;
    }

    /** The preview servers the video session is started with. */
    public String[] getSessionKey() {
        return pvsList.clone();
    }

    /** A session can start only with a server address. */
    public boolean isValid() {
        return !pvsIp.isEmpty() && videoPort > 0;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{roomId=" + roomId + ", userId=" + userId + ", pvsIp=" + pvsIp
                + ", videoPort=" + videoPort + ", videoSsrc=" + videoSsrc + ", pvsList=" + Arrays.toString(pvsList) + "}";
    }
}

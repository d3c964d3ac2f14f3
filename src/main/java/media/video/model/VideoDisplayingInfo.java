package media.video.model;

import java.io.Serializable;

/**
 * One user's video stream being shown: the user and the stream's ssrc.
 */
public class VideoDisplayingInfo implements Serializable {
    private int userId;
    private int ssrc;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSsrc() {
        return ssrc;
    }

    public void setSsrc(int ssrc) {
        this.ssrc = ssrc;
    }

    @Override
    public String toString() {
        return "VideoDisplayingInfo{userId=" + userId + ", ssrc=" + ssrc + "}";
    }
}

package media.video.model;

/**
 * A room member's video state: whether the member's video is open, whether it is being shown
 * (not paused), whether the member shares video, and the stream's ssrc.
 */
public class VideoMember {
    private int userId;
    private boolean open;
    private boolean display;
    private boolean sharing;
    private int ssrc;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isVideoEnabled() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isDisplay() {
        return display;
    }

    public boolean isDisplaying() {
        return display;
    }

    /** A member whose video is not being shown has it paused. */
    public boolean isPaused() {
        return !display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public boolean isSharing() {
        return sharing;
    }

    public void setSharing(boolean sharing) {
        this.sharing = sharing;
    }

    public int getSsrc() {
        return ssrc;
    }

    public void setSsrc(int ssrc) {
        this.ssrc = ssrc;
    }
}

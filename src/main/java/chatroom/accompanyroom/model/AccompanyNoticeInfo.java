package chatroom.accompanyroom.model;

/**
 * A plain holder with no constructor. Every int field starts at 0 and title and subtitle start
 * null until a setter runs.
 */
public class AccompanyNoticeInfo {
    private int step;

    private int stepTotal;

    private int level;

    private int total;

    private int imageType;

    private int index;

    private String title;

    private String subtitle;


    public int getStep() {
        return step;
    }

    public int getStepTotal() {
        return stepTotal;
    }

    public int getLevel() {
        return level;
    }

    public int getTotal() {
        return total;
    }


    public void setStep(int step) {
        this.step = step;
    }

    public void setStepTotal(int stepTotal) {
        this.stepTotal = stepTotal;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Does nothing and leaves the title field as it is.
     */
    public void onTitleCleared(String title) {

    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Does nothing and leaves the subtitle field as it is.
     */
    public void onSubtitleCleared(String subtitle) {

    }

    /*
     * The magic-finger notice (onMemberMagicFinger) fills the fields above under the server's
     * names: total is the user who used the finger and index its peer, step the finger id
     * (the particle group), stepTotal the duration, level the ssrc (the particle player id),
     * title the channel id, subtitle the GDS address and imageType the GDS port, the values
     * that MagicFingerView joins the particle channel with.
     */
    private String userName;

    private String peerName;

    public int getUserId() {
        return total;
    }

    public void setUserId(int userId) {
        this.total = userId;
    }

    public void setPeerId(int peerId) {
        this.index = peerId;
    }

    public void setFingerId(int fingerId) {
        this.step = fingerId;
    }

    public void setDuration(int duration) {
        this.stepTotal = duration;
    }

    public void setSsrc(int ssrc) {
        this.level = ssrc;
    }

    public void setChannelId(String channelId) {
        this.title = channelId;
    }

    public void setGdsIp(String gdsIp) {
        this.subtitle = gdsIp;
    }

    public void setGdsPort(int gdsPort) {
        this.imageType = gdsPort;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPeerName(String peerName) {
        this.peerName = peerName;
    }
}

package valbevo.data.model;

/**
 * The start of a drawing round: the drawer, the word (the drawer sees it, guessers see the hint),
 * the round time and the drawing channel the strokes go through.
 */
public class ValbeVoWordInfo {
    private int userId;
    private String question = "";
    private String description = "";
    private int duration;
    private String channelId = "";
    private String gdsIp = "";
    private int gdsPort;
    private long startTime = System.currentTimeMillis();

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setGdsIp(String gdsIp) {
        this.gdsIp = gdsIp;
    }

    public void setGdsPort(int gdsPort) {
        this.gdsPort = gdsPort;
    }

    public int getDrawerId() {
        return userId;
    }

    public int getMasterId() {
        return userId;
    }

    public String getWord() {
        return question;
    }

    public String getHint() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    /** The drawing channel of the round. */
    public String getGraffitiAppId() {
        return channelId;
    }

    /** The drawing server. */
    public String getGraffitiKey() {
        return gdsIp;
    }

    public int getGraffitiToken() {
        return gdsPort;
    }

    /** Restarts the round's clock when the drawing begins on this device. */
    public void reset() {
        startTime = System.currentTimeMillis();
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    public String toString() {
        return "ValbeVoWordInfo{drawer=" + userId + ", duration=" + duration + ", channel=" + channelId + '}';
    }
}

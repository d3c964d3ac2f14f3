/*
 * A record of one call with a peer: peer id and name, direction, duration, end reason, media type,
 * timestamp and read state. The copy constructor copies all eight fields from another record.
 * compareTo orders records by duration alone, so a sorted list runs from shortest to longest call.
 */
package call.log;

/**
 * <p>Title: 通话记录</p>
 */
public class CallLog implements Comparable<CallLog> {
    private int peerId = 0;

    private String peerName;

    private int direction = 0;

    private int duration = 0;

    private int endReason = 0;

    /**
     * Media type defaults to 1, while every other number starts at 0.
     */
    private int mediaType = 1;

    private long timestamp = 0;

    // 已读状态，默认为0
    private int readState = 0;

    public CallLog() {
    }

    public CallLog(CallLog callLog) {
        // A null source keeps the defaults: peerId 0, mediaType 1, readState 0 and a null
        // peerName.
        if (callLog == null) {
            return;
        }
        this.peerId = callLog.getPeerId();
        this.peerName = callLog.getPeerName();
        this.direction = callLog.getDirection();
        this.duration = callLog.getDuration();
        this.endReason = callLog.getEndReason();
        this.mediaType = callLog.getMediaType();
        this.timestamp = callLog.getTimestamp();
        this.readState = callLog.getReadState();
    }

    @Override
    public int compareTo(CallLog o) {
        // Only duration is compared, so two logs with different peers but equal durations compare
        // as 0. Durations 30 and 45 give a negative result. Integer.compare cannot overflow the
        // way a subtraction could.
        return Integer.compare(this.duration, o.duration);
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getDuration() {
        return duration;
    }

    public int getReadState() {
        return readState;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getEndReason() {
        return endReason;
    }

    public int getDirection() {
        return direction;
    }

    public int getPeerId() {
        return peerId;
    }

    public String getPeerName() {
        return peerName;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setEndReason(int endReason) {
        this.endReason = endReason;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setPeerId(int peerId) {
        this.peerId = peerId;
    }

    public void setPeerName(String peerName) {
        this.peerName = peerName;
    }

    @Override
    public String toString() {
        // timestamp and readState are not included in this string.
        return "CallLog = [" + this.peerId + ", " + this.peerName + ", " + this.direction + ", " + this.duration + ", " + this.endReason + ", " + this.mediaType + "]";
    }
}

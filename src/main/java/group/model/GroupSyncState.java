/*
 * Mutable pair of a long timestamp and an int version, both zero until set, with no check on the
 * values stored.
 */
package group.model;

public class GroupSyncState {
    private long timestamp;
    private int version;

    public long getTimestamp() {
        return timestamp;
    }

    public int getVersion() {
        return version;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}

package friend.model;

/**
 * RemindInfo that also carries an enabled flag, readable through isEnabled.
 */
public class RemindInfoWithFlag extends RemindInfo {
    boolean enabled;

    public RemindInfoWithFlag(int peerId,  boolean remind,long insertTime,boolean enabled){
        super(peerId,remind,insertTime);
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

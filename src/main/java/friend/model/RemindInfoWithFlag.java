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

    /** The user this info is about. */
    public int getUserId() {
        return getPeerId();
    }

    /** Whether the master follows the user (the enabled flag). */
    public boolean isFocused() {
        return enabled;
    }

    /** Whether the master gets reminders about the user, the state shown as a favorite. */
    public boolean isFavorite() {
        return isRemind();
    }
}

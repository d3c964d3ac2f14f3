package werewolf.role.model;

/**
 * The werewolf settings the server reports: the largest game allowed, and the point and online
 * time limits with their lock flags.
 */
public class RoomSettings {
    public final int maxUsers;
    public final boolean noPlay12;
    public final String pointLimit;
    public final boolean pointLock;
    public final String timeLimit;
    public final boolean timeLock;

    public RoomSettings(int maxUsers, String pointLimit, boolean pointLock, String timeLimit, boolean timeLock) {
        this.maxUsers = maxUsers;
        this.noPlay12 = maxUsers < 12;
        this.pointLimit = pointLimit;
        this.pointLock = pointLock;
        this.timeLimit = timeLimit;
        this.timeLock = timeLock;
    }
}

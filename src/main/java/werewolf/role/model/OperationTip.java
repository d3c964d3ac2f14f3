package werewolf.role.model;

/**
 * One member's pending operation in a game stage: the member and the operation type. The log and
 * the roles read the member as the target seat and the type as the counter value.
 */
public class OperationTip {
    private final int userId;
    private final int type;

    public OperationTip(int userId, int type) {
        this.userId = userId;
        this.type = type;
    }

    public int getUserId() {
        return this.userId;
    }

    public int getTargetId() {
        return this.userId;
    }

    public int getType() {
        return this.type;
    }

    public int getActionType() {
        return this.type;
    }

    public int getValue() {
        return this.type;
    }
}

package werewolf.role.model;

/**
 * A member and the role type the server assigned. A seer check carries the camp in the role
 * field (1 for the wolves), and a contest result carries the role won.
 */
public class MemberInit {
    private final int userId;
    private final int roleType;

    public MemberInit(int userId, int roleType) {
        this.userId = userId;
        this.roleType = roleType;
    }

    public int getUserId() {
        return this.userId;
    }

    public int getRoleType() {
        return this.roleType;
    }

    public int getCamp() {
        return this.roleType;
    }

    public int getSeat() {
        return this.roleType;
    }
}

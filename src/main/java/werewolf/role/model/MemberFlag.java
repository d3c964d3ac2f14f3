/*
 * Immutable pair of a user id and a speak-state value, both set once in the constructor and only
 * read back.
 */
package werewolf.role.model;

/**
 * A member's speaking state.
 */
public class MemberFlag {
    private final int userId;
    private final int speakState;

    public MemberFlag(int userId, int speakState) {
        this.userId = userId;
        this.speakState = speakState;
    }

    public int getUserId() {
        return this.userId;
    }

    public int getSpeakState() {
        return this.speakState;
    }
}

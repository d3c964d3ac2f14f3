package chatroom.game.undercover.model;

/**
 * A member of an undercover game. Status -1 is in the game, 0 voted out; role 0 is a civilian
 * and 1 the undercover, -1 while unknown.
 */
public class UnderCoverPlayer {

    private int userId;
    private int seat;
    private int speakState = -1;
    private boolean forbidden;
    private int forbidType;
    private boolean onSeat;
    private int role = -1;
    private int status = -1;
    private boolean locked;
    private boolean selected;
    private boolean alive = true;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSeat() {
        return seat;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }

    public int getSpeakState() {
        return speakState;
    }

    public void setSpeakState(int speakState) {
        this.speakState = speakState;
    }

    public boolean isForbidden() {
        return forbidden;
    }

    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
    }

    public int getForbidType() {
        return forbidType;
    }

    public void setForbidType(int forbidType) {
        this.forbidType = forbidType;
    }

    public boolean isOnSeat() {
        return onSeat;
    }

    public void setOnSeat(boolean onSeat) {
        this.onSeat = onSeat;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Whether this player has cast a vote that can no longer be changed.
     */
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Whether this player is the local user's vote target.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isAlive() {
        return alive;
    }

    public void setAlive(boolean alive) {
        this.alive = alive;
    }
}

/*
 * Mutable holder of a count and a flag, both set by the constructor and changeable later.
 */
package werewolf.role.model;

public class PlayerStatus {
    private int count;
    private boolean flagged;

    public PlayerStatus(int count, boolean flagged) {
        this.count = count;
        this.flagged = flagged;
    }

    public int getCount() {
        return this.count;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

/*
 * Mutable description of one group entry (title, description, level, rank, type and a pinned flag)
 * whose setters assign fields directly and never call the empty-bodied on…Changed methods, so
 * those methods run only when something else calls them.
 */
package group.model;

public class GroupSummary {
    private String title;
    private int level;
    private String description;
    private int rank;
    private boolean pinned;
    private int type;

    public GroupSummary() {
    }

    public String getDescription() {
        return description;
    }

    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public int getRank() {
        return rank;
    }

    public int getType() {
        return type;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void onLevelChanged(int level) {
    }

    public void onRankChanged(int rank) {
    }

    public void onTypeChanged(int type) {
    }

    public void onPinChanged(int pin) {
    }

    /**
     * Chains to the empty constructor and then sets only type; strings stay null, numbers zero,
     * and pinned false.
     */
    public GroupSummary(int type) {
        this();
        this.type = type;
    }
}

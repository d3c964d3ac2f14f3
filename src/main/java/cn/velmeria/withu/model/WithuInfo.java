package cn.velmeria.withu.model;

/**
 * One user in the accompany (withu) lists: the user, the time spent together and the accompany
 * value. Entries for the same user are equal.
 */
public class WithuInfo {
    private int userId;
    private int duration;
    private int accompany;

    public WithuInfo() {
    }

    public WithuInfo(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getAccompany() {
        return accompany;
    }

    public void setAccompany(int accompany) {
        this.accompany = accompany;
    }

    /**
     * Takes the figures the other entry for this user carries (those that are not 0).
     */
    public void combine(WithuInfo other) {
        if (other == null || other.userId != userId) {
            return;
        }
        if (other.duration != 0) {
            duration = other.duration;
        }
        if (other.accompany != 0) {
            accompany = other.accompany;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WithuInfo && ((WithuInfo) o).userId == userId;
    }

    @Override
    public int hashCode() {
        return userId;
    }
}

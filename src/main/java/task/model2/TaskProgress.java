/*
 * Holds a task's level, count, total, reward and bonus as plain ints, with getters and setters
 * that store values unchecked.
 */
package task.model2;

import java.io.Serializable;

/**
 * Serializable, so any field added here must itself be serializable.
 */
public class TaskProgress implements Serializable {

    private int level;
    private int count;
    private int reward;
    private int total;
    private int bonus;

    public int getLevel() {
        return level;
    }

    public int getBonus() {
        return bonus;
    }

    public int getReward() {
        return reward;
    }

    public int getCount() {
        return count;
    }

    public int getTotal() {
        return total;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void notifyChanged(int level) {

    }

}

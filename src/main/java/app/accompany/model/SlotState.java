/*
 * Mutable state of one slot: count, total, level, reward items and a timestamp, merged from server
 * models through copyFrom.
 */
package app.accompany.model;

import app.accompany.RewardItem;

import java.util.List;

public class SlotState {

    private int slotId;
    private int count;

    private int total;
    private int level;
    private List<RewardItem> rewards;
    private long timestamp;

    public SlotState() {
    }

    /**
     * Does nothing unless the ids match. level keeps its value once it is nonzero, so local 3 with
     * incoming 5 stays 3 while local 0 takes 5. rewards takes the same list reference, so settle's
     * edits to the items also reach the source model.
     */
    public void copyFrom(SlotState info) {
        if (info.getSlotId() == slotId) {
            level = level == 0 ? info.getLevel() : level;
            count = info.getCount();
            total = info.getTotal();
            slotId = info.getSlotId();
            timestamp = info.getTimestamp();
            rewards = info.getRewards();
        }
    }

    public int getLevel() {
        return level;
    }

    public int getCount() {
        return count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<RewardItem> getRewards() {
        return rewards;
    }

    public int getTotal() {
        return total;
    }

    public int getSlotId() {
        return slotId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRewards(List<RewardItem> rewards) {
        this.rewards = rewards;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    public SlotState(int slotId) {
        this.slotId = slotId;
    }

    public void setNote(String itemNote) {
    }
}

package app.pet2;

import java.util.ArrayList;

/**
 * Experience snapshot. totalExp is a long, so it can exceed the int range used for the per-level
 * values.
 */
public class PetExpInfo {
    private int level;
    private int currentExp;
    private int nextLevelExp;
    private long totalExp;
    private int bonus;

    /**
     * The list is discarded as soon as it is built, so construction leaves every field at 0.
     */
    public PetExpInfo() {
        // the list is created but not kept
        new ArrayList<>();
    }

    public long getTotalExp() {
        return totalExp;
    }

    public int getLevel() {
        return level;
    }

    public int getCurrentExp() {
        return currentExp;
    }

    public int getNextLevelExp() {
        return nextLevelExp;
    }

    public int getBonus() {
        return bonus;
    }

    public void setTotalExp(long totalExp) {
        this.totalExp = totalExp;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCurrentExp(int currentExp) {
        this.currentExp = currentExp;
    }

    public void setNextLevelExp(int nextLevelExp) {
        this.nextLevelExp = nextLevelExp;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    // ---- values the responses fill in ----

    private long peerId;

    public void setPeerId(long peerId) {
        this.peerId = peerId;
    }

    public long getPeerId() {
        return peerId;
    }

    private int petId;

    public void setPetId(int petId) {
        this.petId = petId;
    }

    public int getPetId() {
        return petId;
    }

    private int petType;

    public void setPetType(int petType) {
        this.petType = petType;
    }

    public int getPetType() {
        return petType;
    }

    private int roomId;

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getRoomId() {
        return roomId;
    }

    private int state;

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}

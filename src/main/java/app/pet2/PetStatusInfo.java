/*
 * Holds a pet's level, label, stage and power with an empty tick hook. It also holds response
 * values: feed time, owner type, peer id and name, and pet id. Each accessor reads or writes its
 * own field with no checks or conversions.
 */
package app.pet2;

public class PetStatusInfo {
    private int level;
    private String label;
    private int stage;
    private int power;

    public int getLevel() {
        return level;
    }

    public int getStage() {
        return stage;
    }

    public int getPower() {
        return power;
    }

    public String getLabel() {
        return label;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Has an empty body; the time passed is ignored.
     */
    public void onTick(int time) {
    }

    // ---- values the responses fill in ----

    private int feedTime;

    /**
     * feedTime is an int, unlike the long times in PetTimeInfo, so it holds values only up to
     * Integer.MAX_VALUE.
     */
    public void setFeedTime(int feedTime) {
        this.feedTime = feedTime;
    }

    public int getFeedTime() {
        return feedTime;
    }

    private int ownerType;

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public int getOwnerType() {
        return ownerType;
    }

    private int peerId;

    public void setPeerId(int peerId) {
        this.peerId = peerId;
    }

    public int getPeerId() {
        return peerId;
    }

    private String peerName;

    public void setPeerName(String peerName) {
        this.peerName = peerName;
    }

    public String getPeerName() {
        return peerName;
    }

    private int petId;

    public void setPetId(int petId) {
        this.petId = petId;
    }

    public int getPetId() {
        return petId;
    }
}

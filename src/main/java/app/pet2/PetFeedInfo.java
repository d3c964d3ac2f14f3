package app.pet2;

/**
 * Result of feeding a pet: the pet and its vitality after the feed (current and maximum).
 * Callers read the vitality under the names of the pet fields they update.
 */
public class PetFeedInfo {
    private int petId;
    private int vitalityCur;
    private int vitalityMax;

    public int getPetId() {
        return petId;
    }

    public void setPetId(int petId) {
        this.petId = petId;
    }

    public int getVitalityCur() {
        return vitalityCur;
    }

    public void setVitalityCur(int vitalityCur) {
        this.vitalityCur = vitalityCur;
    }

    public int getVitalityMax() {
        return vitalityMax;
    }

    public void setVitalityMax(int vitalityMax) {
        this.vitalityMax = vitalityMax;
    }

    /** The pet, as the pet detail names its id. */
    public int getMaxHp() {
        return petId;
    }

    public int getExp() {
        return vitalityCur;
    }

    public int getPetExp() {
        return vitalityCur;
    }

    public int getFeedCount() {
        return vitalityCur;
    }

    public int getAge() {
        return vitalityMax;
    }

    public int getPetAge() {
        return vitalityMax;
    }
}

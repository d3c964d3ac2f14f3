package app.pet2;

/**
 * Upgrade pop-up data. The string getters return "" in place of null.
 */
public class PetUpgradeInfo {
    private int petId;
    private String gradeName;
    private String describe;
    private int petType;

    public String getDescribe() {
        return describe == null ? "" : describe;
    }

    public int getPetType() {
        return petType;
    }

    public String getGradeName() {
        return gradeName == null ? "" : gradeName;
    }

    public int getPetId() {
        return petId;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setPetType(int petType) {
        this.petType = petType;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setPetId(int petId) {
        this.petId = petId;
    }

    /**
     * These four hooks are empty and change no field.
     */
    public void onShow(int time) {
    }

    public void onHide(int time) {
    }

    public void onTap(int altitude) {
    }

    public void onExpire(int time) {
    }
}

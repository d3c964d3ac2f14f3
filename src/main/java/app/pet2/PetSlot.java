package app.pet2;

/**
 * One slot's display data. slotIndex starts at -1, so a slot that was never assigned can be told
 * apart from index 0.
 */
public class PetSlot {
    private int slotIndex = -1;
    private String title;
    private int level;
    private int exp;

    public int getSlotIndex() {
        return slotIndex;
    }

    public int getLevel() {
        return level;
    }

    public int getExp() {
        return exp;
    }

    public String getTitle() {
        return title;
    }

    /**
     * This hook and onTextChanged are empty and change no field.
     */
    public void onIndexChanged(int value) {
    }

    public void setSlotIndex(int idx) {
        slotIndex = idx;
    }

    public void setLevel(int lv) {
        level = lv;
    }

    public void onTextChanged(String text) {
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

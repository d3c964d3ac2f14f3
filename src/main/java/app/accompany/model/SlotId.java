/*
 * Holds an int slot id set once in the constructor, with no setter.
 */
package app.accompany.model;

public class SlotId {
    private int slotId;

    public SlotId(int slotId) {
        this.slotId = slotId;
    }

    public int getSlotId() {
        return slotId;
    }
}

/*
 * A slot with an index, title, level and experience and empty change hooks, extended with an
 * adopted or given pet's id, name, peer, type and operation. The owner and owner-type getters read
 * the peer and pet type fields under other names.
 */
package app.pet2;

public class PetSlot {
    /**
     * Holds -1 until setSlotIndex is called, and the new value is stored without any range check.
     */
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
     * Has an empty body and does not update slotIndex.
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

    // ---- a pet adopted or given: which pet, its owner (the peer), and what was done ----

    private int petId;
    private String petName;
    private int peerId;
    private String peerName;
    private int petType;
    private int opType;

    public int getPetId() {
        return petId;
    }

    public void setPetId(int petId) {
        this.petId = petId;
    }

    public String getPetName() {
        return petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    /**
     * Returns the peer id that setPeerId stored, so the peer is the owner.
     */
    public int getOwnerId() {
        return peerId;
    }

    public void setPeerId(int peerId) {
        this.peerId = peerId;
    }

    public String getPeerName() {
        return peerName;
    }

    public void setPeerName(String peerName) {
        this.peerName = peerName;
    }

    /**
     * Returns what setPetType stored, so the pet type doubles as the owner type.
     */
    public int getOwnerType() {
        return petType;
    }

    public void setPetType(int petType) {
        this.petType = petType;
    }

    public int getOpType() {
        return opType;
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }
}

/*
 * Summarizes a pet (id, owner, name, grade, product and description). For a pet given to another
 * user, it also records the sender, receiver, type, module and reason. The name, grade name and
 * description getters return empty text for null. The give-side getters rename fields: pack id and
 * name read the pet's id and name, pack type reads the pet type, source reads the give module,
 * sender reads the user and receiver reads the peer.
 */
package app.pet2;

public class PetSummary {
    private int petId;
    private int ownerId;
    private String petName;
    private int grade;
    private String gradeName;
    private int gradeLevel;
    private int productId;
    private String desc;

    public int getPetId() {
        return petId;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public String getPetName() {
        return petName == null ? "" : petName;
    }

    public int getGrade() {
        return grade;
    }

    public String getGradeName() {
        return gradeName == null ? "" : gradeName;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public int getProductId() {
        return productId;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setPetId(int petId) {
        this.petId = petId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Has an empty body; the value passed changes nothing.
     */
    public void onUpdate(int value) {
    }

    // ---- a pet given to another user: who gave it to whom, from which module ----

    private int petType;
    private int giveModule;
    private int userId;
    private String userName;
    private int peerId;
    private String peerName;
    private int reason;

    public void setPetType(int petType) {
        this.petType = petType;
    }

    public void setGiveModule(int giveModule) {
        this.giveModule = giveModule;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPeerId(int peerId) {
        this.peerId = peerId;
    }

    public void setPeerName(String peerName) {
        this.peerName = peerName;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public int getReason() {
        return reason;
    }

    /**
     * getSenderId and getReceiverId read userId and peerId, and nothing ties either of them to
     * ownerId.
     */
    public int getSenderId() {
        return userId;
    }

    public String getSenderName() {
        return userName;
    }

    public int getReceiverId() {
        return peerId;
    }

    public String getReceiverName() {
        return peerName;
    }

    public int getPackType() {
        return petType;
    }

    /**
     * Reads the same field as getPetId, so setPetId changes both.
     */
    public int getPackId() {
        return petId;
    }

    /**
     * Reads the raw petName field, so it returns null where getPetName would return empty text.
     * getSenderName and getReceiverName have no null guard either.
     */
    public String getPackName() {
        return petName;
    }

    public int getSource() {
        return giveModule;
    }
}

/*
 * Holds one pet action: which pet and owner, its grade, the product and item involved, who gave
 * it, and when. Callers fill it through setters and read it back through getters, and no value is
 * checked or derived. The static copyFrom moves every field from one instance onto another, and
 * toString renders a subset as text. The fields below the response marker are filled from
 * responses; copyFrom carries them with the rest, but toString leaves them out.
 */
package app.pet2;

public class PetActionInfo {
    private int productId;
    private long timestamp;
    private int petId;
    private int type;
    private int duration;
    private int giverId;
    /**
     * giverName, petName and gradeName start as empty text, so a fresh object's getters return ""
     * rather than null. Their setters store whatever they are given, including null.
     */
    private String giverName = "";
    private int itemId;
    private int itemSubId;
    private String petName = "";
    private int actionType;
    private int ownerId;
    private int grade;
    private String gradeName = "";
    private int gradeLevel;
    private int productType;
    private int reason;
    private int extraCount;
    private int extraFlag;

    /**
     * Copies all 24 fields from info onto target and overwrites target's values, leaving info
     * unchanged. Strings are copied as references. Because String is immutable, a later set on
     * either object never reaches the other. A field added to the class has to be added here as
     * well, or copies keep the target's old value for it.
     */
    public static void copyFrom(PetActionInfo info, PetActionInfo target) {
        // A null source or a null target makes the call do nothing, instead of throwing a
        // NullPointerException.
        if (info == null || target == null){
            return;
        }
        target.setPetId(info.getPetId());
        target.setPetName(info.getPetName());
        target.setType(info.getType());
        target.setOwnerId(info.getOwnerId());
        target.setGrade(info.getGrade());
        target.setGradeLevel(info.getGradeLevel());
        target.setGradeName(info.getGradeName());
        target.setProductId(info.getProductId());
        target.setProductType(info.getProductType());
        target.setItemId(info.getItemId());
        target.setItemSubId(info.getItemSubId());
        target.setGiverId(info.getGiverId());
        target.setGiverName(info.getGiverName());
        target.setActionType(info.getActionType());
        target.setDuration(info.getDuration());
        target.setReason(info.getReason());
        target.setExtraFlag(info.getExtraFlag());
        target.setExtraCount(info.getExtraCount());
        target.setTimestamp(info.getTimestamp());
        // The response-filled values are copied the same way, so a copy also carries the action,
        // couple id, second owner id, owner type and pet type.
        target.setAction(info.getAction());
        target.setCoupleId(info.getCoupleId());
        target.setOwnerId2(info.getOwnerId2());
        target.setOwnerType(info.getOwnerType());
        target.setPetType(info.getPetType());
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setGiverId(int giverId) {
        this.giverId = giverId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemSubId(int itemSubId) {
        this.itemSubId = itemSubId;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }


    public void setGiverName(String giverName) {
        this.giverName = giverName;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPetId(int petId) {
        this.petId = petId;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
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

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public int getProductId() {
        return productId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getPetId() {
        return petId;
    }

    public int getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public int getGiverId() {
        return giverId;
    }

    public String getGiverName() {
        return giverName;
    }

    public int getItemId() {
        return itemId;
    }

    public int getItemSubId() {
        return itemSubId;
    }

    public String getPetName() {
        return petName;
    }

    public int getActionType() {
        return actionType;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public int getGrade() {
        return grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public int getProductType() {
        return productType;
    }

    public int getReason() {
        return reason;
    }

    public int getExtraCount() {
        return extraCount;
    }

    public void setExtraCount(int extraCount) {
        this.extraCount = extraCount;
    }

    public int getExtraFlag() {
        return extraFlag;
    }

    public void setExtraFlag(int extraFlag) {
        this.extraFlag = extraFlag;
    }



    /**
     * Builds a brace-wrapped list of label: value pairs, most labels with an m prefix. It leaves
     * out timestamp, extraCount, extraFlag and every response-filled value, so two objects that
     * differ only in those print the same. A null string prints as the text null.
     */
    @Override
    public String toString() {
        return "PetActionInfo " +
                "{mPetId: " + petId + "" +
                "mType: " + type +
                ",mPetName: " + petName +
                ",mOwnerId: " + ownerId +
                ",mGrade: " + grade +
                ",mGradeLevel: " + gradeLevel +
                ",mGradeName: " + gradeName +
                ",mProductId: " + productId +
                ",mProductType: " + productType +
                ",mItemId: " + itemId +
                ",mItemSubId: " + itemSubId +
                ",mGiverId: " + giverId +
                ",mGiverName: " + giverName +
                ",mActionType: " + actionType +
                ",duration: " + duration +
                ",reason: " + reason +
                '}';
    }

    // ---- values the responses fill in ----

    private int action;

    /**
     * The response-filled values have plain setters and getters with no checks, and each stays 0
     * until a response sets it.
     */
    public void setAction(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    private long coupleId;

    /**
     * coupleId is a long, unlike the int ids around it, so it holds values beyond the int range.
     */
    public void setCoupleId(long coupleId) {
        this.coupleId = coupleId;
    }

    public long getCoupleId() {
        return coupleId;
    }

    private int ownerId2;

    public void setOwnerId2(int ownerId2) {
        this.ownerId2 = ownerId2;
    }

    public int getOwnerId2() {
        return ownerId2;
    }

    private int ownerType;

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public int getOwnerType() {
        return ownerType;
    }

    private int petType;

    public void setPetType(int petType) {
        this.petType = petType;
    }

    public int getPetType() {
        return petType;
    }
}

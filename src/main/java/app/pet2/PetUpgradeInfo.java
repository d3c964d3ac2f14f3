/*
 * Holds what the upgrade popup shows (pet id and type, grade name and description), with empty
 * show, hide, tap and expire hooks. It also holds response values for content, current grade
 * level, the level's grade bounds, grade level and owner type.
 */
package app.pet2;

public class PetUpgradeInfo {
    private int petId;
    private String gradeName;
    private String describe;
    private int petType;

    /**
     * getDescribe and getGradeName return empty text for null, so a view's setText receives a
     * string even when the setter was given null.
     */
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

    public void onShow(int time) {
    }

    public void onHide(int time) {
    }

    /**
     * onShow, onHide, onTap and onExpire have empty bodies and ignore their arguments.
     */
    public void onTap(int altitude) {
    }

    public void onExpire(int time) {
    }

    // ---- values the responses fill in ----

    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    private String curGradeLevel;

    public void setCurGradeLevel(String curGradeLevel) {
        this.curGradeLevel = curGradeLevel;
    }

    /**
     * Unlike getDescribe and getGradeName, this returns null until setCurGradeLevel is called;
     * getContent behaves the same way.
     */
    public String getCurGradeLevel() {
        return curGradeLevel;
    }

    private int curLevelMaxGrade;

    /**
     * Nothing ties the max grade to the min grade, so the two are stored as given in either order.
     */
    public void setCurLevelMaxGrade(int curLevelMaxGrade) {
        this.curLevelMaxGrade = curLevelMaxGrade;
    }

    public int getCurLevelMaxGrade() {
        return curLevelMaxGrade;
    }

    private int curLevelMinGrade;

    public void setCurLevelMinGrade(int curLevelMinGrade) {
        this.curLevelMinGrade = curLevelMinGrade;
    }

    public int getCurLevelMinGrade() {
        return curLevelMinGrade;
    }

    private int gradeLevel;

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    private int ownerType;

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public int getOwnerType() {
        return ownerType;
    }
}

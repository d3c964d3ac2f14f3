/*
 * Plain holder for one pet's id, name, price, token, upgrade level and md5, set field by field and
 * read back through getters, with toString printing every field.
 */
package pet.config;

/**
 * 单个宠物的配置信息
 */
public class PetConfigInfo {
    private int petId; // 宠物Id
    private String petName; // 宠物名字
    private int petPrice; // 宠物价格
    private int token;
    private int gradeLevel; // 升级等级
    /**
     * md5 starts non-null, so getMd5 never returns null unless setMd5 was given null.
     */
    private String md5 = "";

    public void setPetId(int petId) {
        this.petId = petId;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public void setPetPrice(int petPrice) {
        this.petPrice = petPrice;
    }

    public void setToken(int token) {
        this.token = token;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getPetId() {
        return petId;
    }

    public int getToken() {
        return token;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public String getMd5() {
        return md5;
    }

    @Override
    public String toString() {
        // Name and price have no getters, so this string is the only place they can be read back.
        return "PetConfigInfo{"
                + "mId:" + petId
                + ", mGradeLevel:" + gradeLevel
                + ", mName:" + petName
                + ", mPetPrice:" + petPrice
                + ", mToken:" + token
                + ", mMd5:" + md5
                + "}";
    }
}

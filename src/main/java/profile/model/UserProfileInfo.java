/*
 * Mutable profile fields with no defaults; each field stays null until its setter is called.
 */
package profile.model;

public class UserProfileInfo {

    private Integer level;
    private String nickname;
    private Integer age;
    private Integer height;
    private String signature;

    /**
     * This unboxes the Integer, so it throws NullPointerException while level is null. getAge and
     * getHeight return the boxed value and can return null.
     */
    public int getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public Integer getAge() {
        return age;
    }

    public Integer getHeight() {
        return height;
    }

    public String getSignature() {
        return signature;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}

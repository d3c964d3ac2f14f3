/*
 * A mutable pet profile: level, experience, title, currencies, stats and two string lists, with
 * setters, getters and empty tap and time hooks. A second set of setters, named after the pet info
 * response, writes into those same fields, so the getters above return response values under their
 * stat names. The remaining response values have fields of their own. No method checks ranges, and
 * canLevelUp is the only method that derives a value. Only the setters for name, intro and current
 * grade level turn null into empty text.
 */
package app.pet2;

import java.util.List;

public class PetDetailInfo {
    private int level;
    private int exp;
    /**
     * getTitle and getSubtitle can return null only after setTitle or setSubtitle has been passed
     * null.
     */
    private String title = "";
    private String subtitle = "";
    private int gold;
    private int coins;
    private int maxHp;
    private int power;
    private int stamina;
    private int speed;
    private int energy;
    private int mood;
    private int rank;
    private int age;
    private int skillCount;
    /**
     * tags and items have no initial list and stay null until set. The setters keep the caller's
     * list itself, so later changes the caller makes to that list show up here.
     */
    private List<String> tags;
    private List<String> items;
    private int maxExp;

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Like every other on-prefixed hook in this class, this one has an empty body and ignores its
     * argument.
     */
    public void onSkillTap(int slot) {
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setMood(int mood) {
        this.mood = mood;
    }

    public void onLevelTap(int level) {
    }

    public void setMaxHp(int maxHp) {
        this.maxHp = maxHp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void onTimeTick(long time) {
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setMaxExp(int maxExp) {
        this.maxExp = maxExp;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public int getStamina() {
        return stamina;
    }

    public int getSpeed() {
        return speed;
    }

    public int getSkillCount() {
        return skillCount;
    }

    public int getPower() {
        return power;
    }

    public int getEnergy() {
        return energy;
    }

    public int getAge() {
        return age;
    }

    public int getCoins() {
        return coins;
    }

    public int getMood() {
        return mood;
    }

    public int getMaxHp() {
        return maxHp;
    }

    public String getTitle() {
        return title;
    }

    public int getLevel() {
        return level;
    }

    public int getGold() {
        return gold;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getRank() {
        return rank;
    }

    public int getExp() {
        return exp;
    }

    /**
     * Returns true only while exp is strictly below maxExp. With exp 90 and maxExp 100 it returns
     * true; with exp 100 it returns false. A fresh object has both at 0 and returns false.
     * setVitalityCur and setCurLevelMaxGrade also write exp and maxExp, so the answer follows
     * whichever setter wrote last.
     */
    public boolean canLevelUp() {
        return exp < maxExp;
    }

    public void onMoodTap(int mood) {
    }

    public void onTimeSync(long time) {
    }

    public void setStamina(int stamina) {
        this.stamina = stamina;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setSkillCount(int skillCount) {
        this.skillCount = skillCount;
    }

    public void onPowerTap(int power) {
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void onSpeedTap(int speed) {
    }

    public void onStaminaTap(int stamina) {
    }

    public void onTitleTap(String title) {
    }

    /**
     * Sets only maxHp, rank and power, and every other number starts at 0. setPetId and
     * setGradeLevel write maxHp and rank, so the first two arguments hold the same values a pet id
     * and a grade level would set.
     */
    public PetDetailInfo(int maxHp, int rank, int power) {
        this.maxHp = maxHp;
        this.rank = rank;
        this.power = power;
    }

    /**
     * Leaves every number at 0, title and subtitle empty, and both lists null.
     */
    public PetDetailInfo() {
    }

    // ---- the pet info response fills these; several land in the fields the getters above read
    // (pet id: maxHp, owner: coins, show id: gold, name: title, intro: subtitle, vitality:
    // exp of age, grade: level, grade level: rank, the grade's upper bound: maxExp, the gold a
    // hit costs: energy) ----

    private int petType;
    /**
     * From this field down, each value has its own storage and none of them shares a field with a
     * stat.
     */
    private int petGender;
    private long receiveTime;
    private String curGradeLevel = "";
    private int curLevelMinGrade;
    private int hitsCount;
    private int allPraiseCount;
    private int receiveGiftCount;
    private int feedGold;
    private int feedVitality;
    private int tripMinVitality;
    private int ownerId2;
    private long cpId;
    private int ownerType;

    /**
     * Shares maxHp with setMaxHp. getPetId and getMaxHp always return the same number, and a write
     * through either setter replaces the other's value.
     */
    public void setPetId(int petId) {
        this.maxHp = petId;
    }

    public int getPetId() {
        return maxHp;
    }

    public void setOwnerId(int ownerId) {
        this.coins = ownerId;
    }

    public int getOwnerId() {
        return coins;
    }

    public void setShowId(int showId) {
        this.gold = showId;
    }

    /**
     * Unlike setTitle, this turns null into empty text, so a null name leaves getTitle returning
     * "".
     */
    public void setPetName(String petName) {
        this.title = petName != null ? petName : "";
    }

    public void setPetIntro(String petIntro) {
        this.subtitle = petIntro != null ? petIntro : "";
    }

    /**
     * Current vitality goes into exp and maximum vitality into age. getExp and getAge then report
     * them, and canLevelUp compares current vitality with maxExp.
     */
    public void setVitalityCur(int vitalityCur) {
        this.exp = vitalityCur;
    }

    public void setVitalityMax(int vitalityMax) {
        this.age = vitalityMax;
    }

    public void setGrade(int grade) {
        this.level = grade;
    }

    public void setGradeLevel(int gradeLevel) {
        this.rank = gradeLevel;
    }

    public void setCurLevelMaxGrade(int maxGrade) {
        this.maxExp = maxGrade;
    }

    /**
     * Both reply lists reuse the tags and items fields, replacing whatever setTags or setItems
     * stored before.
     */
    public void setHitReplyList(List<String> replies) {
        this.tags = replies;
    }

    public void setGiftReplyList(List<String> replies) {
        this.items = replies;
    }

    public int getPetType() {
        return petType;
    }

    public void setPetType(int petType) {
        this.petType = petType;
    }

    public int getPetGender() {
        return petGender;
    }

    public void setPetGender(int petGender) {
        this.petGender = petGender;
    }

    /** When the pet was received, in milliseconds. */
    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getCurGradeLevel() {
        return curGradeLevel;
    }

    /**
     * This setter and the initializer are the only writers of curGradeLevel, and neither stores
     * null, so getCurGradeLevel never returns null.
     */
    public void setCurGradeLevel(String curGradeLevel) {
        this.curGradeLevel = curGradeLevel != null ? curGradeLevel : "";
    }

    public int getCurLevelMinGrade() {
        return curLevelMinGrade;
    }

    public void setCurLevelMinGrade(int curLevelMinGrade) {
        this.curLevelMinGrade = curLevelMinGrade;
    }

    public int getHitsCount() {
        return hitsCount;
    }

    public void setHitsCount(int hitsCount) {
        this.hitsCount = hitsCount;
    }

    public int getAllPraiseCount() {
        return allPraiseCount;
    }

    public void setAllPraiseCount(int allPraiseCount) {
        this.allPraiseCount = allPraiseCount;
    }

    public int getReceiveGiftCount() {
        return receiveGiftCount;
    }

    public void setReceiveGiftCount(int receiveGiftCount) {
        this.receiveGiftCount = receiveGiftCount;
    }

    public int getFeedGold() {
        return feedGold;
    }

    public void setFeedGold(int feedGold) {
        this.feedGold = feedGold;
    }

    public int getFeedVitality() {
        return feedVitality;
    }

    public void setFeedVitality(int feedVitality) {
        this.feedVitality = feedVitality;
    }

    public int getTripMinVitality() {
        return tripMinVitality;
    }

    public void setTripMinVitality(int tripMinVitality) {
        this.tripMinVitality = tripMinVitality;
    }

    public int getOwnerId2() {
        return ownerId2;
    }

    public void setOwnerId2(int ownerId2) {
        this.ownerId2 = ownerId2;
    }

    public long getCpId() {
        return cpId;
    }

    public void setCpId(long cpId) {
        this.cpId = cpId;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    /**
     * Reads energy, the field that setEnergy writes, so getHitGold and getEnergy always agree.
     */
    public int getHitGold() {
        return energy;
    }

    public void setHitGold(int hitGold) {
        this.energy = hitGold;
    }
}

/*
 * A set of integer stats with getters and setters, plus a second set of setters, named for beckon
 * responses, that write into those same stat fields. Code that reads hp, exp, defense and the
 * other stats therefore sees the beckon values. Both kinds of setter share storage, and whichever
 * writes last wins. Pet type, grade level, their couple counterparts and room id have storage of
 * their own.
 */
package app.pet2;

public class PetAttributes {
    private int hp;
    private int exp;
    private int attack;
    private int defense;
    private int speed;
    private int crit;
    private int dodge;
    private int luck;
    private int mood;
    private int energy;
    private int health;
    private int hunger;
    private int intimacy;

    public int getIntimacy() {
        return intimacy;
    }

    public int getHunger() {
        return hunger;
    }

    public int getLuck() {
        return luck;
    }

    public int getMood() {
        return mood;
    }

    public int getEnergy() {
        return energy;
    }

    public int getHealth() {
        return health;
    }

    public int getDefense() {
        return defense;
    }

    public int getDodge() {
        return dodge;
    }

    public int getHp() {
        return hp;
    }

    public int getExp() {
        return exp;
    }

    public int getAttack() {
        return attack;
    }

    public int getCrit() {
        return crit;
    }

    public int getSpeed() {
        return speed;
    }

    public void setIntimacy(int intimacy) {
        this.intimacy = intimacy;
    }

    public void setHunger(int hunger) {
        this.hunger = hunger;
    }

    public void setLuck(int luck) {
        this.luck = luck;
    }

    public void setMood(int mood) {
        this.mood = mood;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public void setDefense(int defense) {
        this.defense = defense;
    }

    public void setDodge(int dodge) {
        this.dodge = dodge;
    }

    public void setHp(int hp) {
        this.hp = hp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setAttack(int attack) {
        this.attack = attack;
    }

    public void setCrit(int crit) {
        this.crit = crit;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * Has an empty body: the value passed is ignored and no field changes.
     */
    public void onRefresh(int value) {
    }

    // ---- the beckon responses fill these into the fields the beckon checks read: the user's
    // pet id (hp), its state (exp), its used and total calls (defense, speed), the pet in the
    // room (crit), and for the couple's pet id (luck), state (mood), used and total calls
    // (hunger, energy) ----

    private int petType;
    /**
     * This field, the pet type before it and the three after it are separate storage, so setting
     * them never changes what a stat getter returns.
     */
    private int gradeLevel;
    private int cpPetType;
    private int cpGradeLevel;
    private int roomId;

    /**
     * Writes hp rather than a field of its own. After setPetId(7), getHp returns 7. A later
     * setHp(50) replaces it, so getHp then returns 50 and the pet id is gone. Each setter down to
     * setCpPetTotalCount works the same way on its own stat field.
     */
    public void setPetId(int petId) {
        this.hp = petId;
    }

    public void setState(int state) {
        this.exp = state;
    }

    public void setCurCount(int curCount) {
        this.defense = curCount;
    }

    public void setTotalCount(int totalCount) {
        this.speed = totalCount;
    }

    public void setRoomPetId(int roomPetId) {
        this.crit = roomPetId;
    }

    /**
     * The couple setters mirror the user's ones but write luck, mood, hunger and energy, so user
     * values and couple values never overwrite each other.
     */
    public void setCpPetId(int cpPetId) {
        this.luck = cpPetId;
    }

    public void setCpPetState(int cpPetState) {
        this.mood = cpPetState;
    }

    public void setCpPetCurCount(int curCount) {
        this.hunger = curCount;
    }

    public void setCpPetTotalCount(int totalCount) {
        this.energy = totalCount;
    }

    public int getPetType() {
        return petType;
    }

    public void setPetType(int petType) {
        this.petType = petType;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public int getCpPetType() {
        return cpPetType;
    }

    public void setCpPetType(int cpPetType) {
        this.cpPetType = cpPetType;
    }

    public int getCpGradeLevel() {
        return cpGradeLevel;
    }

    public void setCpGradeLevel(int cpGradeLevel) {
        this.cpGradeLevel = cpGradeLevel;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}

package app.pet2;

/**
 * Flat set of pet stats with no ranges or clamping. Any int, including a negative or out-of-game
 * value, is stored as given.
 */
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
     * Empty hook; calling it changes no stat.
     */
    public void onRefresh(int value) {
    }
}

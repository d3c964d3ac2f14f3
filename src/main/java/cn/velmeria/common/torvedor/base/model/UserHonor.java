/*
 * A plain mutable holder with a getter and setter for each field and no range checks. Setters
 * accept any value, negatives included. The copy constructor duplicates every field, so a cached
 * record can be handed out as an independent copy.
 */
package cn.velmeria.common.torvedor.base.model;

/**
 * A user's honour figures (wealth, charm, online time, noble rank...) as the server reports them.
 * Dirty marks a cached record that should be fetched again.
 */
public class UserHonor {
    private int userId;
    /**
     * Wealth is the only long figure; the other numbers are int.
     */
    private long wealth;
    private int onlineMinutes;
    private int superAccount;
    private int charm;
    private int contribute;
    private int gender;
    private int noble;
    private int nobleExpiredDt;
    /**
     * Dirty starts false in a new record and changes only through setDirty or the copy
     * constructor.
     */
    private boolean dirty;

    /**
     * Leaves every figure at zero and dirty false until the setters fill them in.
     */
    public UserHonor() {
    }

    /**
     * All fields are primitives, so the copy shares no state with other. A null other throws
     * NullPointerException.
     */
    public UserHonor(UserHonor other) {
        this.userId = other.userId;
        this.wealth = other.wealth;
        this.onlineMinutes = other.onlineMinutes;
        this.superAccount = other.superAccount;
        this.charm = other.charm;
        this.contribute = other.contribute;
        this.gender = other.gender;
        this.noble = other.noble;
        this.nobleExpiredDt = other.nobleExpiredDt;
        // Dirty is copied as well, so a record already marked for refetching stays marked in its
        // copy.
        this.dirty = other.dirty;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getWealth() {
        return wealth;
    }

    public void setWealth(long wealth) {
        this.wealth = wealth;
    }

    public int getOnlineMinutes() {
        return onlineMinutes;
    }

    public void setOnlineMinutes(int onlineMinutes) {
        this.onlineMinutes = onlineMinutes;
    }

    public int getSuperAccount() {
        return superAccount;
    }

    public void setSuperAccount(int superAccount) {
        this.superAccount = superAccount;
    }

    public int getCharm() {
        return charm;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public int getContribute() {
        return contribute;
    }

    public void setContribute(int contribute) {
        this.contribute = contribute;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getNoble() {
        return noble;
    }

    public void setNoble(int noble) {
        this.noble = noble;
    }

    public int getNobleExpiredDt() {
        return nobleExpiredDt;
    }

    public void setNobleExpiredDt(int nobleExpiredDt) {
        this.nobleExpiredDt = nobleExpiredDt;
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * No other setter touches dirty, so changing the figures does not mark the record by itself.
     */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}

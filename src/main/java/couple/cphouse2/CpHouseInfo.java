/*
 * Holds one couple's house state, built from seventeen constructor values and exposed through one
 * getter each. Every field is fixed at construction except canClock, fillAttendCnt and
 * coupleValue. Those three have setters, so they can change on the same object while the rest
 * stays as first read.
 */
package couple.cphouse2;

/**
 * A couple (cp) and its house as queryCouple returns them: userId is the queried user and
 * partnerId the other one (0 when the user has no couple). canClock says whether today's punch
 * is still open and fillAttendCnt how many punches are left.
 */
public class CpHouseInfo {
    /**
     * The couple id is a long, while userId and partnerId are ints.
     */
    private final long cpId;
    private final int isShow;
    private final int isToTieTheKnot;
    private final int userId;
    private final int partnerId;
    private final String background;
    private final int duration;
    private final int durationDay;
    private final int startDt;
    private final int praiseCnt;
    private final int canPraise;
    /**
     * Not final: setCanClock may overwrite it after construction.
     */
    private int canClock;
    private final String coupleName;
    private int fillAttendCnt;
    private int coupleValue;
    private final int unlockState;
    private final int unlockGold;

    /**
     * Arguments are taken purely by position and most are ints, so swapping two of them, say
     * praiseCnt and canPraise, still compiles and stores each in the other's field.
     */
    public CpHouseInfo(long cpId, int isShow, int isToTieTheKnot, int userId, int partnerId, String background,
                       int duration, int durationDay, int startDt, int praiseCnt, int canPraise, int canClock,
                       String coupleName, int fillAttendCnt, int coupleValue, int unlockState, int unlockGold) {
        this.cpId = cpId;
        this.isShow = isShow;
        this.isToTieTheKnot = isToTieTheKnot;
        this.userId = userId;
        this.partnerId = partnerId;
        this.background = background;
        this.duration = duration;
        this.durationDay = durationDay;
        this.startDt = startDt;
        this.praiseCnt = praiseCnt;
        this.canPraise = canPraise;
        this.canClock = canClock;
        this.coupleName = coupleName;
        this.fillAttendCnt = fillAttendCnt;
        this.coupleValue = coupleValue;
        this.unlockState = unlockState;
        this.unlockGold = unlockGold;
    }

    public long getCpId() {
        return cpId;
    }

    public int getIsShow() {
        return isShow;
    }

    public int getIsToTieTheKnot() {
        return isToTieTheKnot;
    }

    public int getUserId() {
        return userId;
    }

    public int getPartnerId() {
        return partnerId;
    }

    public String getBackground() {
        return background;
    }

    public int getDuration() {
        return duration;
    }

    public int getDurationDay() {
        return durationDay;
    }

    public int getStartDt() {
        return startDt;
    }

    public int getPraiseCnt() {
        return praiseCnt;
    }

    public int getCanPraise() {
        return canPraise;
    }

    public int getCanClock() {
        return canClock;
    }

    /**
     * Stores the value as given, with no range check; nothing else on the object changes with it.
     */
    public void setCanClock(int canClock) {
        this.canClock = canClock;
    }

    public String getCoupleName() {
        return coupleName;
    }

    public int getFillAttendCnt() {
        return fillAttendCnt;
    }

    /**
     * Overwrites the count as given, with no check on its range.
     */
    public void setFillAttendCnt(int fillAttendCnt) {
        this.fillAttendCnt = fillAttendCnt;
    }

    public int getCoupleValue() {
        return coupleValue;
    }

    /**
     * The value is replaced, not added to, so a caller holding a gain must add it to
     * getCoupleValue first: a value of 30 and a gain of 5 is set as 35.
     */
    public void setCoupleValue(int coupleValue) {
        this.coupleValue = coupleValue;
    }

    public int getUnlockState() {
        return unlockState;
    }

    public int getUnlockGold() {
        return unlockGold;
    }
}

/*
 * Holds an immutable snapshot of nine values: a shown flag, today's and free counts, a gold
 * amount, two limit states, remaining say-hello and room-card counts and a remaining duration.
 * Values are set only through the constructors and read through getters, and equality, hashing and
 * toString cover all nine fields.
 */
package app.meet;


public final class ExpectSetting {

    private final boolean shown;
    private final int todayCount;
    private final int freeCount;
    private final int gold;
    private final int limitState;
    private final int leftSayHelloCnt;
    private final int leftRoomCardCnt;
    private final long leftDur;
    private final int roomLimitState;

    /**
     * No argument is range-checked, so negative counts or gold pass through unchanged.
     */
    public ExpectSetting(boolean shown, int todayCount, int freeCount, int gold, int limitState, int leftSayHelloCnt, int leftRoomCardCnt, long leftDur, int roomLimitState) {
        this.shown = shown;
        this.todayCount = todayCount;
        this.freeCount = freeCount;
        this.gold = gold;
        this.limitState = limitState;
        this.leftSayHelloCnt = leftSayHelloCnt;
        this.leftRoomCardCnt = leftRoomCardCnt;
        this.leftDur = leftDur;
        this.roomLimitState = roomLimitState;
    }

    public final int getFreeCount() {
        return this.freeCount;
    }

    public final int getGold() {
        return this.gold;
    }

    public final int getLeftRoomCardCnt() {
        return this.leftRoomCardCnt;
    }

    public final int getLeftSayHelloCnt() {
        return this.leftSayHelloCnt;
    }

    public final int getLimitState() {
        return this.limitState;
    }

    public final int getRoomLimitState() {
        return this.roomLimitState;
    }

    public final int getTodayCount() {
        return this.todayCount;
    }

    public final boolean isShown() {
        return this.shown;
    }

    // Default-argument constructor: each bit set in mask replaces the matching argument with its default;
    // limitState has no default and is always passed through.
    public ExpectSetting(boolean shown, int todayCount, int freeCount, int gold, int limitState, int leftSayHelloCnt, int leftRoomCardCnt, long leftDur, int roomLimitState, int mask, Object marker) {
        // Defaults differ by field: leftSayHelloCnt falls back to 20 while every other masked
        // field falls back to false or 0. Example: mask 32 with leftSayHelloCnt 5 stores 20; mask
        // 0 stores 5.
        this((mask & 1) != 0 ? false : shown, (mask & 2) != 0 ? 0 : todayCount, (mask & 4) != 0 ? 0 : freeCount, (mask & 8) != 0 ? 0 : gold, limitState, (mask & 32) != 0 ? 20 : leftSayHelloCnt, (mask & 64) != 0 ? 0 : leftRoomCardCnt, (mask & 128) != 0 ? 0 : leftDur, (mask & 256) != 0 ? 0 : roomLimitState);
    }

    /**
     * Returns the same gold field as getGold, so the two getters always agree.
     */
    public final int getGoldBalance() {
        return this.gold;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExpectSetting)) {
            return false;
        }
        ExpectSetting expectSetting = (ExpectSetting) obj;
        if (this.shown != expectSetting.shown) {
            return false;
        }
        if (this.todayCount != expectSetting.todayCount) {
            return false;
        }
        if (this.freeCount != expectSetting.freeCount) {
            return false;
        }
        if (this.gold != expectSetting.gold) {
            return false;
        }
        if (this.limitState != expectSetting.limitState) {
            return false;
        }
        if (this.leftSayHelloCnt != expectSetting.leftSayHelloCnt) {
            return false;
        }
        if (this.leftRoomCardCnt != expectSetting.leftRoomCardCnt) {
            return false;
        }
        // leftDur is compared as a full long, so values that differ only in their high 32 bits
        // still make the objects unequal even when their hashes collide.
        if (this.leftDur != expectSetting.leftDur) {
            return false;
        }
        return this.roomLimitState == expectSetting.roomLimitState;
    }

    @Override
    public int hashCode() {
        // The boolean contributes 1 for true and 0 for false before the multiply-by-31 chain over
        // the remaining fields in declaration order.
        int shownHash = this.shown ? 1 : 0;
        int result = ((((((((((((shownHash * 31) + this.todayCount) * 31) + this.freeCount) * 31) + this.gold) * 31) + this.limitState) * 31) + this.leftSayHelloCnt) * 31) + this.leftRoomCardCnt) * 31;
        // Long.hashCode folds the 64-bit duration into an int by XOR-ing its high and low 32 bits,
        // so a leftDur of 5 hashes to 5.
        int leftDurHash = Long.hashCode(this.leftDur);
        return ((result + leftDurHash) * 31) + this.roomLimitState;
    }

    @Override
    public String toString() {
        // The label for shown is printed as isShow, which differs from the field and getter names.
        return "ExpectSetting(isShow=" + this.shown + ", todayCount=" + this.todayCount + ", freeCount=" + this.freeCount + ", gold=" + this.gold + ", limitState=" + this.limitState + ", leftSayHelloCnt=" + this.leftSayHelloCnt + ", leftRoomCardCnt=" + this.leftRoomCardCnt + ", leftDur=" + this.leftDur + ", roomLimitState=" + this.roomLimitState + ")";
    }
}

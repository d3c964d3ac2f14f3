/*
 * Immutable ranking record holding a user, a count and a rank time in seconds, with year and
 * month-day text formatted on first use and cached. Equality and hashing use the three stored
 * values and ignore the cached text.
 */
package renlalia.model;

import cn.velmeria.lmkit.utils.DateUtil;

import java.util.Date;

public final class HallOfFameEntry {

    private final int userId;

    private final int peats;

    private final long rankDt;

    /**
     * Null until getYearText first formats it; it is then reused.
     */
    private String yearText;

    private String dateText;

    public HallOfFameEntry(int userId, int peats, long rankDt) {
        this.userId = userId;
        this.peats = peats;
        this.rankDt = rankDt;
    }

    public String getDateText() {
        if (dateText == null) {
            // rankDt is in seconds and Date takes milliseconds, hence the multiplication by 1000,
            // done in long arithmetic. The pattern gives a two-digit month and day joined by the
            // Chinese month and day characters.
            dateText = DateUtil.parseString(new Date(rankDt * 1000), "MM月dd日");
        }
        return dateText;
    }

    public int getPeats() {
        return peats;
    }

    public long getRankDt() {
        return rankDt;
    }

    public int getUserId() {
        return userId;
    }

    public String getYearText() {
        if (yearText == null) {
            yearText = DateUtil.parseString(new Date(rankDt * 1000), "yyyy");
        }
        return yearText;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;

        if (!(other instanceof HallOfFameEntry)) {
            return false;
        }

        HallOfFameEntry that = (HallOfFameEntry) other;

        if (userId == that.userId) {
            if (peats == that.peats) {
                if (rankDt == that.rankDt) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, using multiplier 31, so equal
        // entries always get equal hashes.
        int result = userId;
        result = 31 * result + peats;
        result = 31 * result + Long.hashCode(rankDt);
        return result;
    }

    @Override
    public String toString() {
        return "HallOfFame(" +
                "userId=" + userId +
                ", peats=" + peats +
                ", rankDt=" + rankDt +
                ')';
    }
}

package common.model2;

/**
 * One row of the visitor permission tables: from this wealth level on, a user sees this many
 * visitor records.
 */
public class PermissionLevel {
    private final int wealthLevel;
    private final int recordNum;

    public PermissionLevel(int wealthLevel, int recordNum) {
        this.wealthLevel = wealthLevel;
        this.recordNum = recordNum;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public int getRecordNum() {
        return recordNum;
    }

    /** The wealth level, as the id the wealth level table is searched by. */
    public int getLevelId() {
        return wealthLevel;
    }

    /** The number of visitor records this level shows. */
    public int getLevel() {
        return recordNum;
    }
}

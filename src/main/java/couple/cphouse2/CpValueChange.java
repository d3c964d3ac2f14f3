package couple.cphouse2;

/**
 * Result of a couple punch (clock-in): code is the server's canClock value, time the punch time in
 * seconds and value the couple value it added.
 */
public class CpValueChange {
    private final int code;
    private final int accompany;
    private final long coupleId;
    private final int otherUserId;
    private final long time;
    private final int value;

    public CpValueChange(int code, int accompany, long coupleId, int otherUserId, long time, int value) {
        this.code = code;
        this.accompany = accompany;
        this.coupleId = coupleId;
        this.otherUserId = otherUserId;
        this.time = time;
        this.value = value;
    }

    public int getCode() {
        return code;
    }

    public int getAccompany() {
        return accompany;
    }

    public long getCoupleId() {
        return coupleId;
    }

    public int getOtherUserId() {
        return otherUserId;
    }

    public long getTime() {
        return time;
    }

    public int getValue() {
        return value;
    }
}

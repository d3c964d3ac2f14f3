package userinfo;

import android.os.SystemClock;

/**
 * The answer to an account query: the user, the server's result code and the user's last login
 * and registration times (seconds). An answer is kept for five minutes; a failed one (code -1,
 * e.g. made while offline) is stale at once.
 */
public class AccountQueryResult {
    private static final long KEEP_MILLIS = 5 * 60 * 1000L;

    private final long createdAt = SystemClock.elapsedRealtime();
    private final int userId;
    private final int resultCode;
    private final int lastLoginDT;
    private final int registerDT;

    public AccountQueryResult(int userId, int resultCode, int lastLoginDT, int registerDT) {
        this.userId = userId;
        this.resultCode = resultCode;
        this.lastLoginDT = lastLoginDT;
        this.registerDT = registerDT;
    }

    public int getUserId() {
        return userId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getLastLoginDT() {
        return lastLoginDT;
    }

    public int getRegisterDT() {
        return registerDT;
    }

    public boolean isExpired() {
        return resultCode == -1 || SystemClock.elapsedRealtime() - createdAt > KEEP_MILLIS;
    }
}

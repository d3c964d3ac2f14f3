/*
 * Holds a user id and an online state as plain ints, stamped with a millisecond time when
 * constructed. Afterwards the stamp changes only through setOnUpdateTime, never through the other
 * setters.
 */
package cn.velmeria.common.torvedor.base.model;

public class StrangerState {
    private int mUserId;
    private int mOnlineState;
    private long onUpdateTime;

    public StrangerState(int userId, int onlineState) {
        this.mUserId = userId;
        this.mOnlineState = onlineState;
        // Wall-clock time from System.currentTimeMillis, so it can jump if the device clock is
        // changed.
        onUpdateTime = System.currentTimeMillis();
    }

    public long getOnUpdateTime() {
        return onUpdateTime;
    }

    public int getOnlineState() {
        return mOnlineState;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setOnUpdateTime(long onUpdateTime) {
        this.onUpdateTime = onUpdateTime;
    }

    public void setOnlineState(int onlineState) {
        this.mOnlineState = onlineState;
    }

    public void setUserId(int userId) {
        this.mUserId = userId;
    }
}

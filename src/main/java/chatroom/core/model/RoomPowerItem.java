/*
 * Immutable triple set once in the constructor and read through plain getters; nothing here
 * relates progress to threshold, so any comparison is done by callers.
 */
package chatroom.core.model;

/**
 * 房间特权能量：当前能量值、进度和开启所需的门槛
 */
public class RoomPowerItem {
    private final int power;
    private final int progress;
    private final int threshold;

    public RoomPowerItem(int power, int progress, int threshold) {
        this.power = power;
        this.progress = progress;
        this.threshold = threshold;
    }

    /**
     * Which privilege this is (1 expressions, 2 topic labels, 4 tools).
     */
    public int getPower() {
        return power;
    }

    public int getProgress() {
        return progress;
    }

    public int getThreshold() {
        return threshold;
    }
}

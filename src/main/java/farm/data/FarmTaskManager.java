package farm.data;

import cn.velmeria.common.torvedor.utils.MessageProxy;

/**
 * Follows the coins and task rewards the farm tasks count on; a change is posted as
 * MSG_TASK_PROGRESS_CHANGED so an open farm task list can refresh.
 */
public final class FarmTaskManager {
    public static final int MSG_TASK_PROGRESS_CHANGED = 40340020;

    private long totalCoins = -1;

    private int rewardCount;

    FarmTaskManager() {
    }

    public synchronized void updateTotalCoins(long coins) {
        if (totalCoins != coins) {
            totalCoins = coins;
            MessageProxy.sendMessage(MSG_TASK_PROGRESS_CHANGED);
        }
    }

    public synchronized void updateRewardCount(int count) {
        if (rewardCount != count) {
            rewardCount = count;
            MessageProxy.sendMessage(MSG_TASK_PROGRESS_CHANGED);
        }
    }

}

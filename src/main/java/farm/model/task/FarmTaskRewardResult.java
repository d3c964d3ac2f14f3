package farm.model.task;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to collecting a task reward.
 */
public final class FarmTaskRewardResult {
    @SerializedName("_taskID")
    private int taskId;

    @SerializedName("_rewardCnt")
    private int rewardCount;
}

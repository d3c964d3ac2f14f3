package farm.model.task;

import com.google.gson.annotations.SerializedName;

/**
 * Pushed when a farm task changes state.
 */
public final class FarmTaskStateResult {
    @SerializedName("_taskID")
    private int taskId;

    @SerializedName("_state")
    private int state;
}

package farm.model.task;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to the farm task list: the ids of the tasks and their states, in the same order.
 */
public final class FarmTaskResult {
    @SerializedName("_taskIDs")
    private List<Integer> taskIds;

    @SerializedName("_states")
    private List<Integer> states;
}

package farm.model.backpack;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to the farm backpack list: the ids and counts of the items held (in the same order) and,
 * when they changed, the item configs.
 */
public final class FarmBackpackResult {
    @SerializedName("_itemIDs")
    private List<Integer> itemIds;

    @SerializedName("_counts")
    private List<Integer> counts;

    @SerializedName("_configs")
    private List<FarmBackpackConfig> configs;

    /** Null when the server sent no configs. */
    public List<FarmBackpackConfig> getConfigs() {
        return configs;
    }
}

package farm.model.vegetable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to the seed list of a farm: the vegetables and, when they changed, their configs.
 */
public final class VegetableListResult {
    @SerializedName("_farmID")
    private int farmId;

    @SerializedName("_list")
    private List<Vegetable> vegetables;

    @SerializedName("_configs")
    private List<VegetableConfig> configs;

    /** Null when the server sent no configs. */
    public List<VegetableConfig> getConfigs() {
        return configs;
    }
}

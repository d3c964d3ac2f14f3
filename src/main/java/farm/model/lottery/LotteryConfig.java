package farm.model.lottery;

import com.google.gson.annotations.SerializedName;

/**
 * What one, five and fifty lottery draws cost.
 */
public final class LotteryConfig {
    @SerializedName("_onceCost")
    private int onceCost;

    @SerializedName("_fiveCost")
    private int fiveCost;

    @SerializedName("_fiftyCost")
    private int fiftyCost;
}

package farm.model.farm;

import com.google.gson.annotations.SerializedName;

/**
 * The planting overview of the master's farm: how many lands grow, how many are ripe, and when the next ripens.
 */
public final class FarmLandState {
    @SerializedName("_plantingCnt")
    private int plantingCount;

    @SerializedName("_ripeCnt")
    private int ripeCount;

    @SerializedName("_nextRipeTime")
    private long nextRipeTime;
}

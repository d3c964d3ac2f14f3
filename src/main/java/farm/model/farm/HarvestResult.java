package farm.model.farm;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to harvesting a land: the stars and experience it brought.
 */
public final class HarvestResult {
    @SerializedName("_farmID")
    private int farmId;

    @SerializedName("_landID")
    private int landId;

    @SerializedName("_starCnt")
    private int starCount;

    @SerializedName("_expCnt")
    private int expCount;
}

package farm.model.fertilizer;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to applying fertilizer on a farm: the farm and the fertilizer left.
 */
public final class ApplyFertilizerResult {
    @SerializedName("_farmID")
    private int farmId;

    @SerializedName("_leftCnt")
    private int leftCount;
}

package farm.model.fertilizer;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to buying fertilizer: how many the user holds now.
 */
public final class BuyFertilizerResult {
    @SerializedName("_leftCnt")
    private int leftCount;
}

package farm.model.insecticide;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to spraying pesticide on a farm: the farm and the pesticide left.
 */
public final class SprinklePesticideResult {
    @SerializedName("_farmID")
    private int farmId;

    @SerializedName("_leftCnt")
    private int leftCount;
}

package farm.model.operation;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to planting a vegetable on a land.
 */
public final class PlantResult {
    @SerializedName("_farmID")
    private int farmId;

    @SerializedName("_landID")
    private int landId;

    @SerializedName("_vegID")
    private int vegetableId;
}

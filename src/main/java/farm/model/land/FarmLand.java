package farm.model.land;

import com.google.gson.annotations.SerializedName;

/**
 * One land of a farm: whether it is unlocked, what grows on it and when it was planted.
 */
public final class FarmLand {
    @SerializedName("_landID")
    private int landId;

    @SerializedName("_state")
    private int state;

    @SerializedName("_vegID")
    private int vegetableId;

    @SerializedName("_plantTime")
    private long plantTime;
}

package farm.model.vegetable;

import com.google.gson.annotations.SerializedName;

/**
 * One vegetable of the farm's seed list and whether it is unlocked.
 */
public final class Vegetable {
    @SerializedName("_vegID")
    private int vegetableId;

    @SerializedName("_unlocked")
    private boolean unlocked;
}

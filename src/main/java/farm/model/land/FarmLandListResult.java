package farm.model.land;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to the land list of a farm.
 */
public final class FarmLandListResult {
    @SerializedName("_userID")
    private int userId;

    @SerializedName("_list")
    private List<FarmLand> lands;
}

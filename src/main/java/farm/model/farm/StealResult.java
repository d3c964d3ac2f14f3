package farm.model.farm;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to stealing from a friend's land: whose land and the stars taken.
 */
public final class StealResult {
    @SerializedName("_userID")
    private int userId;

    @SerializedName("_landID")
    private int landId;

    @SerializedName("_starCnt")
    private int starCount;
}

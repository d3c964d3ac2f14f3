package farm.model.farm;

import com.google.gson.annotations.SerializedName;

/**
 * A user's farm: its id, its level and the stars and experience gathered.
 */
public final class FarmInfo {
    @SerializedName("_farmID")
    private int farmId;

    @SerializedName("_userID")
    private int userId;

    @SerializedName("_currentLevel")
    private int currentLevel;

    @SerializedName("_starCnt")
    private int starCount;

    @SerializedName("_exp")
    private int exp;

    public int getCurrentLevel() {
        return currentLevel;
    }
}

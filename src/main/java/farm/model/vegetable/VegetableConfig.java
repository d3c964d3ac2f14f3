/*
 * An immutable set of values for one vegetable kind. Gson maps each underscore-prefixed JSON key
 * to the field under it, or the constructor sets all thirteen fields. Nothing here checks ranges
 * or nulls, so a missing key leaves 0, false or null, and callers must allow for that.
 */
package farm.model.vegetable;

import com.google.gson.annotations.SerializedName;

/**
 * What one kind of vegetable costs and yields: the farm level and stars that unlock it, its grow
 * time, the stars and experience a harvest brings, and the art of each growth stage. Kept in
 * VegetableConfigTable.
 */
public final class VegetableConfig {
    @SerializedName("_costStarCnt")
    private final int costStarCount;
    /**
     * Stored exactly as the server sends it, with no check that it is positive.
     */
    @SerializedName("_growUpSec")
    private final int growUpSec;
    /**
     * Holds the raw string under _growingAnim, read through getGrowingAnimFilenameTimestamp. The
     * grownAnim, shopPreviewImg and stolenAnim strings below work the same way.
     */
    @SerializedName("_growingAnim")
    private final String growingAnimFilenameTimestamp;
    @SerializedName("_grownAnim")
    private final String grownAnimFilenameTimestamp;
    @SerializedName("_rewardStarCnt")
    private final int rewardStarCount;
    @SerializedName("_rewardExpCnt")
    private final int rewardExpCount;
    @SerializedName("_shopPreviewImg")
    private final String shopPreviewImgFilenameTimestamp;
    @SerializedName("_stolenAnim")
    private final String stolenAnimFilenameTimestamp;
    @SerializedName("_unlockFarmLevel")
    private final int unlockFarmLevel;
    @SerializedName("_unlockStarCnt")
    private final int unlockStarCount;
    /**
     * VegetableListResult, FarmLand and PlantResult use the same _vegID key to name a vegetable.
     */
    @SerializedName("_vegID")
    private final int vegetableId;
    @SerializedName("_vegType")
    private final int vegetableType;
    @SerializedName("_vegName")
    private final String vegetableName;

    /**
     * The arguments come in field declaration order. Many of the thirteen share the types int or
     * String, so two swapped arguments still compile and just store the wrong values. Keep any new
     * call in this exact order.
     */
    public VegetableConfig(int costStarCount, int growUpSec, String growingAnimFilenameTimestamp,
                           String grownAnimFilenameTimestamp, int rewardStarCount, int rewardExpCount,
                           String shopPreviewImgFilenameTimestamp, String stolenAnimFilenameTimestamp,
                           int unlockFarmLevel, int unlockStarCount, int vegetableId, int vegetableType,
                           String vegetableName) {
        this.costStarCount = costStarCount;
        this.growUpSec = growUpSec;
        this.growingAnimFilenameTimestamp = growingAnimFilenameTimestamp;
        this.grownAnimFilenameTimestamp = grownAnimFilenameTimestamp;
        this.rewardStarCount = rewardStarCount;
        this.rewardExpCount = rewardExpCount;
        this.shopPreviewImgFilenameTimestamp = shopPreviewImgFilenameTimestamp;
        this.stolenAnimFilenameTimestamp = stolenAnimFilenameTimestamp;
        this.unlockFarmLevel = unlockFarmLevel;
        this.unlockStarCount = unlockStarCount;
        this.vegetableId = vegetableId;
        this.vegetableType = vegetableType;
        this.vegetableName = vegetableName;
    }

    public int getCostStarCount() {
        return costStarCount;
    }

    public int getGrowUpSec() {
        return growUpSec;
    }

    public String getGrowingAnimFilenameTimestamp() {
        return growingAnimFilenameTimestamp;
    }

    public String getGrownAnimFilenameTimestamp() {
        return grownAnimFilenameTimestamp;
    }

    public int getRewardStarCount() {
        return rewardStarCount;
    }

    public int getRewardExpCount() {
        return rewardExpCount;
    }

    public String getShopPreviewImgFilenameTimestamp() {
        return shopPreviewImgFilenameTimestamp;
    }

    public String getStolenAnimFilenameTimestamp() {
        return stolenAnimFilenameTimestamp;
    }

    public int getUnlockFarmLevel() {
        return unlockFarmLevel;
    }

    public int getUnlockStarCount() {
        return unlockStarCount;
    }

    public int getVegetableId() {
        return vegetableId;
    }

    public int getVegetableType() {
        return vegetableType;
    }

    public String getVegetableName() {
        return vegetableName;
    }
}

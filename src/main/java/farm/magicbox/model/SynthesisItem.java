package farm.magicbox.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A product the magic box can make, the chance in percent that a transform succeeds, and the
 * materials it uses up.
 */
public final class SynthesisItem {
    @SerializedName("product_id")
    private int product_id;

    @SerializedName("rate")
    private int rate;

    @SerializedName("materials")
    private List<TransformMaterial> materials;

    public int getProduct_id() {
        return product_id;
    }

    /** 0 low (under 30%), 1 medium (under 70%), 2 high: the index of the rate text. */
    public int rateLevel() {
        return rate < 30 ? 0 : rate < 70 ? 1 : 2;
    }
}

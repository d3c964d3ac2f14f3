package farm.magicbox.model;

import com.google.gson.annotations.SerializedName;

/**
 * One material a magic-box product needs: which product it is made for, and which product and
 * how many of it are used up.
 */
public final class TransformMaterial {
    @SerializedName("product_id")
    private int product_id;

    @SerializedName("require_product_id")
    private int require_product_id;

    @SerializedName("require_product_cnt")
    private int require_product_cnt;

    public int getProduct_id() {
        return product_id;
    }

    public int getRequire_product_id() {
        return require_product_id;
    }

    public int getRequire_product_cnt() {
        return require_product_cnt;
    }
}

/*
 * Serializable bean describing one gold purchase option: buy id, title, coin amount, description
 * and recommended flag.
 */
package ornament.shop.model;

import java.io.Serializable;

public class VipGoldInfo implements Serializable{
    private String buyId;
    private String title;
    private int coin;
    private String description;
    private int recommended;

    public String getBuyId() {
        return buyId;
    }

    public int getCoin() {
        return coin;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Despite the "is" prefix, this returns the stored int as it is.
     */
    public int isRecommended() {
        return recommended;
    }

    public String getTitle() {
        return title;
    }

    public void setBuyId(String buyId) {
        this.buyId = buyId;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRecommended(int recommended) {
        this.recommended = recommended;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // The labels differ from the field names: buyId prints as mBuyId and recommended as
        // mIsRecom.
        return "VipGoldInfo{" +
                "mBuyId=" + buyId +
                ", mTitle='" + title + '\'' +
                ", mCoin=" + coin +
                ", mDescription='" + description + '\'' +
                ", mIsRecom=" + recommended +
                '}';
    }
}

/*
 * Reward entry whose description is built from the master data for giftId, by filling the remark
 * and coins templates with this item's values.
 */
package app.accompany;

import app.invitation.MasterDataManager;

import common.model2.InviteReward;

public class RewardItem {

    private int giftId;
    private int count;
    private int coins;
    private int remark;

    public int getCount() {
        return count;
    }

    /**
     * Joins the two filled templates with no separator; remark 3 and coins 50 replace {remark}
     * with 3 and {coins} with 50. The result is empty when no master entry exists.
     */
    public String getDescription() {
        InviteReward master = MasterDataManager.getMasterInfo(giftId);
        if (master == null) return "";
        String desc1 = master.getRemarkTemplate().replace("{remark}", "" + remark);
        String desc2 = master.getCoinsTemplate().replace("{coins}", "" + coins);
        return desc1 + desc2;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setRemark(int remark) {
        this.remark = remark;
    }
}

/*
 * Ranking history record whose time and description are formatted for display; the description
 * comes from the master reward entry for configId with its remark filled in.
 */
package app.accompany.model;

import app.invitation.MasterDataManager;

import common.model2.InviteReward;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RankRecord {

    private long createTime;
    private int rank;
    private int remark;
    private long expireTime;
    private int configId;

    public int getRank() {
        return rank;
    }

    /**
     * createTime is used unless it is 0, in which case expireTime is used; Date reads either value
     * as epoch milliseconds, and the result is formatted in the default time zone.
     */
    public String formatTime() {
        Date date = createTime == 0 ? new Date(expireTime) : new Date(createTime);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Empty string when no master entry exists for configId.
     */
    public String getDescription() {
        InviteReward master = MasterDataManager.getMasterInfo(configId);
        if (master == null) return "";
        return master.getRemarkTemplate().replace("{remark}", "" + remark);
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setRemark(int remark) {
        this.remark = remark;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}

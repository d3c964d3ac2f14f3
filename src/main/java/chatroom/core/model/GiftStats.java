package chatroom.core.model;

import gift.model.GiftPriced;

import java.io.Serializable;

/**
 * 界面名称：礼物模型---礼物收送统计数据
 */
public class GiftStats implements Serializable, GiftPriced {

    /**
     * 礼物ID
     */
    private int giftId;

    /**
     * The price reported through GiftPriced is the gift id, not a price.
     */
    @Override
    public int getPrice() {
        return giftId;
    }

    /**
     * 获得魅力值
     */
    @Override
    public int getCharm() {
        return popularity;
    }

    @Override
    public int getPoint() {
        return totalValue;
    }

    /**
     * 赠送次数
     */
    private int sentCount;

    /**
     * 魅力值
     */
    private int popularity;

    /**
     * 排名
     */
    private int rank;

    /**
     * 总价值
     */
    private int totalValue;

    /**
     * 被赠送次数
     */
    private int receivedCount;

    public void setSentCount(int sentCount) {
        this.sentCount = sentCount;
    }

    public void setPopularity(int popularity) {
        this.popularity = popularity;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTotalValue(int totalValue) {
        this.totalValue = totalValue;
    }

    public void setReceivedCount(int receivedCount) {
        this.receivedCount = receivedCount;
    }

    public int getSentCount() {
        return sentCount;
    }

    // no-op
    public void ignoreGiftId(int giftId) {

    }

    public int getRank() {
        return rank;
    }

    public int getReceivedCount() {
        return receivedCount;
    }

    /**
     * Every other counter starts at 0.
     */
    public GiftStats(int giftId) {
        this.giftId = giftId;
    }
}

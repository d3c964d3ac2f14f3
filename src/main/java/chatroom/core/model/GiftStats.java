/*
 * Holds one gift's statistics: how often it was sent and received, its rank, popularity, total
 * value and product details. The gift id is fixed at construction and everything else is filled
 * through setters. Through GiftPriced it reports popularity as getCharm and total value as
 * getPoint, so code that works with GiftPriced reads these statistics directly. getType, getDollId
 * and getFlowerType read back productType, itemId and itemSubId under other names.
 */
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

    @Override
    public int getPrice() {
        return giftId;
    }

    /**
     * 获得魅力值
     */
    @Override
    public int getCharm() {
        // Charm is not stored separately: it is whatever setPopularity stored, and 0 until then.
        return popularity;
    }

    @Override
    public int getPoint() {
        // The GiftPriced point value is the total value set through setTotalValue.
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
    private int giftGroupId;
    private int giftRoundId;
    /**
     * Product type of the gift (1 a doll); itemId and itemSubId name the doll or flower.
     */
    private int productType;
    private int itemId;
    private int itemSubId;
    private int coin;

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
     * The gift id is fixed here because the class has no setter for it; every other field starts
     * at 0.
     */
    public GiftStats(int giftId) {
        this.giftId = giftId;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftGroupId(int giftGroupId) {
        this.giftGroupId = giftGroupId;
    }

    public void setGiftRoundId(int giftRoundId) {
        this.giftRoundId = giftRoundId;
    }

    /**
     * Stored as given with no range check, and read back through getType.
     */
    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemSubId(int itemSubId) {
        this.itemSubId = itemSubId;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getType() {
        return productType;
    }

    public int getDollId() {
        return itemId;
    }

    public int getFlowerType() {
        return itemSubId;
    }
}

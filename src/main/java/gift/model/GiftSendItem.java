/*
 * Records one gift sending: gift id and name, counts, multiplier, price, charm, point, a list of
 * id and count entries, and a creation timestamp. A server notification or send result fills the
 * same fields through the second group of setters, and the plain getters read those values back.
 * compareTo orders items by the seq of the GiftCache product whose id is held in price.
 */
package gift.model;

import gift.cache.GiftCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GiftSendItem implements Serializable, Comparable<GiftSendItem>, GiftPriced {
    private int id;
    private int giftId;
    private String giftName;
    private int sendCount;
    private int count;
    /**
     * 0 means unset, and getMultiplier reports it as 1.
     */
    private int multiplier;
    private int total;
    private int price;
    private int charm;
    private int point;
    private List<GiftCountEntry> items;
    private int comboCount;
    private long timestamp;
    private boolean checked;

    /**
     * Only gift id, name and timestamp are set here. The item list starts empty and every other
     * number starts at 0.
     */
    public GiftSendItem(int giftId, String giftName, long timestamp) {
        this.giftId = giftId;
        this.giftName = giftName;
        this.timestamp = timestamp;
        items = new ArrayList<>();
    }

    public void setMultiplier(int multiplier) {
        this.multiplier = multiplier;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public int getPrice() {
        return price;
    }

    @Override
    public int getCharm() {
        return charm;
    }

    @Override
    public int getPoint() {
        return point;
    }

    public void addItem(int id, int count) {
        items.add(new GiftCountEntry(id, count));
    }

    @Override
    public int compareTo(GiftSendItem o) {
        // price holds the product id here, as setProductId writes it. An uncached id gets a bare
        // GiftRankMember whose seq is 0.
        GiftRankMember gift1 = GiftCache.getGift(price);
        GiftRankMember gift2 = GiftCache.getGift(o.price);
        if (gift1 == null) {
            gift1 = new GiftRankMember(price);
        }
        if (gift2 == null) {
            gift2 = new GiftRankMember(o.price);
        }
        // Lower seq comes first. For example, an uncached product (seq 0) sorts before a cached
        // one with seq 50. For a product, seq is filled by setProductPrice.
        return Integer.compare(gift1.getSeq(), gift2.getSeq());
    }

    public int getComboCount() {
        return comboCount;
    }

    public int getId() {
        return id;
    }

    public List<GiftCountEntry> getItems() {
        return items;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setGiftName(String giftName) {
    }

    public int getSendCount() {
        return sendCount;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getCount() {
        return count;
    }

    // an unset multiplier counts as 1
    public int getMultiplier() {
        return multiplier == 0 ? 1 : multiplier;
    }

    public int getTotal() {
        return total;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setComboCount(int comboCount) {
        this.comboCount = comboCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    // A gift notification or send result from the server fills the same item under these names:
    // the product id is kept as price, its type as point, item and sub item as count and charm.
    private String exInfo;

    public void setProductId(int productId) {
        this.price = productId;
    }

    public void setProductType(int productType) {
        this.point = productType;
    }

    public void setItemId(int itemId) {
        this.count = itemId;
    }

    public void setItemSubId(int itemSubId) {
        this.charm = itemSubId;
    }

    /**
     * The flag is read back through getId.
     */
    public void setFlag(int flag) {
        this.id = flag;
    }

    /**
     * The product count is read back through getMultiplier, so 0 comes back as 1 and 3 stays 3.
     */
    public void setProductCount(int productCount) {
        this.multiplier = productCount;
    }

    /** The receiver goes out as arg1 of the send-result message (getTotal). */
    public void setReceiverId(int receiverId) {
        this.total = receiverId;
    }

    /** The gift source code (see GiftSource), read back through getSendCount. */
    public void setGiveModule(int giveModule) {
        this.sendCount = giveModule;
    }

    /**
     * The cost is read back through getComboCount.
     */
    public void setCost(int cost) {
        this.comboCount = cost;
    }

    public void setExInfo(String exInfo) {
        this.exInfo = exInfo;
    }

    /**
     * Same as addItem: every call appends a new entry.
     */
    public void addGift(int giftId, int count) {
        addItem(giftId, count);
    }
}

/*
 * Carries one gift's display values (name, price, charm, point, level, unit, type name) and three
 * timestamps. Strings start empty rather than null and numbers start at 0. The GiftCountEntry
 * comparators rely on these defaults when they build a GiftInfo for an uncached id. getValueByKey
 * selects one timestamp by a one-letter key, and hasSvgaAnim asks GiftCache for the matching
 * product.
 */
package gift.model;

import gift.cache.GiftCache;

public class GiftInfo {
    private int id;
    private String name = "";
    private int price;
    private int charm;
    private int point;
    private int level;
    private String unit = "";
    private String typeName = "";
    private long validTime;
    private long expireTime;
    private long sendTime;

    public int getCharm() {
        return charm;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPoint() {
        return point;
    }

    public int getPrice() {
        return price;
    }

    public int getLevel() {
        return level;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUnit() {
        return unit;
    }

    public long getValidTime() {
        return validTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getSendTime() {
        return sendTime;
    }

    public long getValueByKey(String key) {
        // Key s gives sendTime, l gives validTime and m gives expireTime. Any other key gives 0,
        // and a null key throws NullPointerException from the String switch. GiftRankMember maps
        // the same letters to different fields.
        switch (key) {
            case "s":
                return getSendTime();
            case "l":
                return getValidTime();
            case "m":
                return getExpireTime();
        }
        return 0;
    }

    public GiftInfo(int id) {
        this.id = id;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /** The gift type (level) picks its receive animation: 1 scale, 2 shake, 3 and 4 stars. */
    public int getAnimationType() {
        return level;
    }

    /** The gift product of this id is cached as an SVGA gift. */
    public boolean hasSvgaAnim() {
        // Looks the product up by this gift's id on every call, so a missing cache entry yields
        // false. isSvgaAnim reads the status value that the product's setSvga stored.
        GiftRankMember product = GiftCache.getGift(id);
        return product != null && product.isSvgaAnim();
    }

    @Override
    public String toString() {
        return ("Id " + id) + "  name " + name + " price " + price + " charm " + charm + " point " + point + " type " + point + ("unit " + unit) + " typeName " + typeName;
    }
}

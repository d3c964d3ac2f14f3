/*
 * Holds a ranking entry for one user: identity, profile, status flags, gift totals per period and
 * rank positions. The same object also carries a gift-shop product, whose setters write into the
 * rank fields. A product value is therefore read back through the rank getter of the field it
 * landed in. compareTo orders by tier descending, or by seq ascending when both tiers are 0.
 * equals compares userId only.
 */
package gift.model;

public class GiftRankMember implements Comparable<GiftRankMember> {
    private int userId;
    private String userName = "";
    private String nickName;
    private int tier;
    private String country;
    private int contribution;
    private int seq;
    private String avatarUrl;
    private int frameId;
    private int giftLevel;
    private boolean online;
    private boolean vip;
    private int status;
    private int streak;
    private long totalGift;
    private long weekGift;
    private long dayGift;
    private long hourGift;
    private long lastSendTime;
    private long lastRecvTime;

    private int rankScore;
    private long startTime;
    private long endTime;

    //记录排名
    private int sendRank;
    private int receiveRank;

    private int lastRank;
    private long score;
    private int rankChange;


    public boolean isVip() {
        return vip;
    }

    public boolean isPrivileged() {
        return status == 2;
    }

    /**
     * Tests the same status value 1 as isSvgaAnim, so for a product set through setSvga(1) both
     * return true.
     */
    public boolean isRegular() {
        return status == 1;
    }

    public boolean isOnline() {
        return online;
    }

    public int getFrameId() {
        return frameId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getUserId() {
        return userId;
    }

    public int getRankScore() {
        return rankScore;
    }

    public String getUserName() {
        return userName;
    }

    public int getSeq() {
        return seq;
    }

    public String getNickName() {
        return nickName;
    }

    public int getContribution() {
        return contribution;
    }

    public String getCountry() {
        return country;
    }

    public int getTier() {
        return tier;
    }

    public int getGiftLevel() {
        return giftLevel;
    }

    public long getTotalGift() {
        return totalGift;
    }

    public long getWeekGift() {
        return weekGift;
    }

    public long getDayGift() {
        return dayGift;
    }

    public long getHourGift() {
        return hourGift;
    }

    public long getScore() {
        return score;
    }

    public long getValueByKey(String key) {
        // Key s gives totalGift, m gives weekGift and l gives dayGift. Anything else gives 0, and
        // a null key throws NullPointerException. For a product these three fields hold the static
        // small, middle and large timestamps.
        switch (key) {
            case "s":
                return getTotalGift();
            case "m":
                return getWeekGift();
            case "l":
                return getDayGift();
        }
        return 0;
    }

    /**
     * Only userId is set here. nickName, country and avatarUrl start null and every number starts
     * at 0, so a fresh record compares as tier 0, seq 0.
     */
    public GiftRankMember(int userId) {
        this.userId = userId;
    }

    public void setSendRank(int sendRank) {
        this.sendRank = sendRank;
    }

    public void setReceiveRank(int receiveRank) {
        this.receiveRank = receiveRank;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStreak(int streak) {
        this.streak = streak;
    }

    public void setLastRank(int lastRank) {
        this.lastRank = lastRank;
    }

    public void setDayGift(long dayGift) {
        this.dayGift = dayGift;
    }

    public void setHourGift(long hourGift) {
        this.hourGift = hourGift;
    }

    public void setLastSendTime(long lastSendTime) {
        this.lastSendTime = lastSendTime;
    }

    public void setLastRecvTime(long lastRecvTime) {
        this.lastRecvTime = lastRecvTime;
    }

    public void setTotalGift(long totalGift) {
        this.totalGift = totalGift;
    }

    public void setWeekGift(long weekGift) {
        this.weekGift = weekGift;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public int getReceiveRank() {
        return receiveRank;
    }

    public int getSendRank() {
        return sendRank;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public void setGiftLevel(int giftLevel) {
        this.giftLevel = giftLevel;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setTier(int tier) {
        this.tier = tier;
    }

    public void setContribution(int contribution) {
        this.contribution = contribution;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRankChange(int rankChange) {
        this.rankChange = rankChange;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setRankScore(int rankScore) {
        this.rankScore = rankScore;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getStreak() {
        return streak;
    }

    public int getLastRank() {
        return lastRank;
    }

    public int getRankChange() {
        return rankChange;
    }

    public int getStatus() {
        return status;
    }

    public long getLastSendTime() {
        return lastSendTime;
    }

    public long getLastRecvTime() {
        return lastRecvTime;
    }

    // The same record also holds a gift-shop product (see GiftProductTable): the product fields
    // share the storage of the rank fields under these names.
    public static final int PRODUCT_TYPE_MULTI = 2;
    public static final int PRODUCT_TYPE_ALL_SEAT = 3;

    /**
     * Reads userName, which setProductName fills for a product.
     */
    public String getName() {
        return userName;
    }

    public void setProductName(String productName) {
        this.userName = productName;
    }

    /**
     * The weight is read back as getTier and drives compareTo: any nonzero weight sorts ahead of
     * weight 0, with larger weights first.
     */
    public void setProductWeight(int productWeight) {
        this.tier = productWeight;
    }

    /**
     * The price is read back as getSeq and orders products that both have weight 0, lowest price
     * first.
     */
    public void setProductPrice(int productPrice) {
        this.seq = productPrice;
    }

    /**
     * The type is read back as getContribution. isMultiGift and isAllSeatGift test it against 2
     * and 3.
     */
    public void setProductType(int productType) {
        this.contribution = productType;
    }

    /**
     * Tag, description and url come back through getNickName, getAvatarUrl and getCountry.
     */
    public void setProductTag(String productTag) {
        this.nickName = productTag;
    }

    public void setProductDesc(String productDesc) {
        this.avatarUrl = productDesc;
    }

    public void setProductUrl(String productUrl) {
        this.country = productUrl;
    }

    /**
     * Series id and shop group id come back through getRankScore and getRankChange.
     */
    public void setSeriesId(int seriesId) {
        this.rankScore = seriesId;
    }

    public void setShopGroupId(int shopGroupId) {
        this.rankChange = shopGroupId;
    }

    /**
     * Read back as getStartTime.
     */
    public void setBeginTime(long beginTime) {
        this.startTime = beginTime;
    }

    /**
     * For a product, isVip reports whether it is new.
     */
    public void setNew(boolean isNew) {
        this.vip = isNew;
    }

    /**
     * Animation type and personal animation type come back as getGiftLevel and getFrameId.
     */
    public void setAnimationType(int animationType) {
        this.giftLevel = animationType;
    }

    public void setPersonalAnimationType(int personalAnimationType) {
        this.frameId = personalAnimationType;
    }

    /**
     * For a product, isOnline reports whether it is valid.
     */
    public void setProductValid(boolean valid) {
        this.online = valid;
    }

    /**
     * Stored in status, so getStatus, isSvgaAnim, isRegular and isPrivileged all read it. Setting
     * svga to 2 makes isPrivileged true and isSvgaAnim false.
     */
    public void setSvga(int svga) {
        this.status = svga;
    }

    /**
     * Gift id and gift count are read back as getLastRank and getStreak.
     */
    public void setGiftId(int giftId) {
        this.lastRank = giftId;
    }

    public void setGiftCount(int giftCount) {
        this.streak = giftCount;
    }

    /**
     * Available type and available value come back through getReceiveRank and getSendRank.
     */
    public void setAvailableType(int availableType) {
        this.receiveRank = availableType;
    }

    public void setAvailableValue(int availableValue) {
        this.sendRank = availableValue;
    }

    /**
     * The six media timestamps land in totalGift, weekGift, dayGift, hourGift, lastSendTime and
     * lastRecvTime. For a product, the period getters and getValueByKey return them.
     */
    public void setStaticSmallTs(long ts) {
        this.totalGift = ts;
    }

    public void setStaticMiddleTs(long ts) {
        this.weekGift = ts;
    }

    public void setStaticLargeTs(long ts) {
        this.dayGift = ts;
    }

    public void setAnimateSvgaTs(long ts) {
        this.hourGift = ts;
    }

    /**
     * isAlphaAnim tests this timestamp, so any positive MP4 timestamp marks the product as having
     * an alpha animation.
     */
    public void setAnimateMp4Ts(long ts) {
        this.lastSendTime = ts;
    }

    public void setAnimateWebpTs(long ts) {
        this.lastRecvTime = ts;
    }

    /**
     * Read back as getScore.
     */
    public void setSoundTs(long ts) {
        this.score = ts;
    }

    /** The product plays an SVGA animation (is_svga 1). */
    public boolean isSvgaAnim() {
        return status == 1;
    }

    /** The product has an alpha MP4 animation. */
    public boolean isAlphaAnim() {
        return lastSendTime > 0;
    }

    /** One sending reaches several receivers. */
    public boolean isMultiGift() {
        return contribution == PRODUCT_TYPE_MULTI;
    }

    /** One sending reaches every seat of the room. */
    public boolean isAllSeatGift() {
        return contribution == PRODUCT_TYPE_ALL_SEAT;
    }

    @Override
    public int compareTo(GiftRankMember o) {
        // When both tiers are 0, seq sorts ascending, so seq 10 comes before seq 30. Otherwise
        // tier sorts descending, so tier 5 precedes tiers 2 and 0. In that case seq is ignored,
        // even for equal nonzero tiers, which compare as 0.
        if (tier == 0 && o.tier == 0) {
            return Integer.compare(seq, o.seq) * 1;
        }
        return Integer.compare(o.tier, tier) * 1;
    }


    @Override
    public boolean equals(Object obj) {
        // Two records are equal when their userIds match, whatever else differs. Any other kind of
        // object compares by identity.
        if (obj instanceof GiftRankMember) {
            return ((GiftRankMember) obj).getUserId() == userId;
        }
        return super.equals(obj);

    }
}

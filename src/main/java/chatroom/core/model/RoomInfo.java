/*
 * Mutable snapshot of a room's profile and statistics: ids, name, intro, topic and charge
 * settings, counters and ranks, peak online and heat values with their dates, an area and a
 * background id. Most setters return this so calls can be chained; the count, rank, area, dirty
 * and notice setters return void. The copy constructor clones the profile fields but not the dirty
 * flag, the update time or the notice. The dirty flag changes only through setDirty; no other
 * setter raises it.
 */
package chatroom.core.model;

public class RoomInfo {
    /**
     * Starts false and no field setter changes it, so code that edits fields and relies on the
     * flag must call setDirty(true) itself.
     */
    private boolean mIsDirty;
    private int mOwnerId;
    private int mRoomId;
    private String mRoomName;
    private String mRoomIntro;
    private int mTopicType;
    private int mChargeSetting;
    private int mRoomAvatarToken;
    private String mArea;
    private int mExpireDays;
    private int mSubscribeCount;
    private int mFavoriteCount;
    private int mLikeCount;
    private int mLikeRank;
    private int mFavoriteRank;
    private long mLastOpenSeconds;
    private int mMaxOnline;
    private long mMaxOnlineDate;
    private long mLastRefreshDT;
    private int mMaxHeatValue;
    /**
     * Stored as an int while mMaxOnlineDate is a long, so the two date fields have different
     * widths and cannot be assigned across without a cast.
     */
    private int mMaxHeatValueDate;
    private int mRoomBgId;
    private long mUpdateTime;
    /**
     * The room notice is kept in memory only; it is not part of the stored room info.
     */
    private String mRoomNotice = "";

    /**
     * String fields start empty rather than null; mRoomNotice already gets its empty default at
     * its declaration.
     */
    public RoomInfo() {
        mIsDirty = false;
        mRoomName = "";
        mRoomIntro = "";
        mArea = "";
    }

    /**
     * Calls this() first, so a null source yields the same defaults as the no-argument constructor
     * instead of throwing.
     */
    public RoomInfo(RoomInfo other) {
        this();
        if (other == null) {
            return;
        }

        // Copies field by field; mIsDirty stays false, mRoomNotice stays empty and mUpdateTime
        // keeps its default. Strings are shared by reference, and because String is immutable a
        // later setter call on either object never changes the other.
        mOwnerId = other.mOwnerId;
        mRoomId = other.mRoomId;
        mRoomName = other.mRoomName;
        mRoomIntro = other.mRoomIntro;
        mTopicType = other.mTopicType;
        mChargeSetting = other.mChargeSetting;
        mRoomAvatarToken = other.mRoomAvatarToken;
        mExpireDays = other.mExpireDays;
        mSubscribeCount = other.mSubscribeCount;
        mFavoriteCount = other.mFavoriteCount;
        mLikeCount = other.mLikeCount;
        mLikeRank = other.mLikeRank;
        mFavoriteRank = other.mFavoriteRank;
        mLastOpenSeconds = other.mLastOpenSeconds;
        mMaxOnline = other.mMaxOnline;
        mMaxOnlineDate = other.mMaxOnlineDate;
        mLastRefreshDT = other.mLastRefreshDT;
        mMaxHeatValue = other.mMaxHeatValue;
        mMaxHeatValueDate = other.mMaxHeatValueDate;
        mRoomBgId = other.mRoomBgId;
        mArea = other.mArea;
    }

    /**
     * Setters that return this allow chains such as new
     * RoomInfo().setRoomId(5).setOwnerId(7).setRoomName(name); none of them validates its input or
     * touches the dirty flag.
     */
    public RoomInfo setExpireDays(int expireDays) {
        this.mExpireDays = expireDays;
        return this;
    }

    /**
     * The count and rank setters return void, so they cannot appear inside a fluent chain and must
     * be separate statements.
     */
    public void setFavoriteCount(int favoriteCount) {
        this.mFavoriteCount = favoriteCount;
    }

    public void setFavoriteRank(int favoriteRank) {
        this.mFavoriteRank = favoriteRank;
    }

    public RoomInfo setLastOpenSeconds(long lastOpenSeconds) {
        this.mLastOpenSeconds = lastOpenSeconds;
        return this;
    }

    public RoomInfo setLastRefreshDT(long lastRefreshDT) {
        this.mLastRefreshDT = lastRefreshDT;
        return this;
    }

    public void setLikeCount(int likeCount) {
        this.mLikeCount = likeCount;
    }

    public void setLikeRank(int likeRank) {
        this.mLikeRank = likeRank;
    }

    public RoomInfo setMaxHeatValue(int maxHeatValue) {
        this.mMaxHeatValue = maxHeatValue;
        return this;
    }

    public RoomInfo setMaxHeatValueDate(int maxHeatValueDate) {
        this.mMaxHeatValueDate = maxHeatValueDate;
        return this;
    }

    public RoomInfo setMaxOnline(int maxOnline) {
        this.mMaxOnline = maxOnline;
        return this;
    }

    public RoomInfo setMaxOnlineDate(long maxOnlineDate) {
        this.mMaxOnlineDate = maxOnlineDate;
        return this;
    }

    public RoomInfo setOwnerId(int ownerId) {
        this.mOwnerId = ownerId;
        return this;
    }

    public RoomInfo setRoomAvatarToken(int roomAvatarToken) {
        this.mRoomAvatarToken = roomAvatarToken;
        return this;
    }

    public RoomInfo setRoomBgId(int roomBgId) {
        this.mRoomBgId = roomBgId;
        return this;
    }

    public RoomInfo setRoomId(int roomId) {
        this.mRoomId = roomId;
        return this;
    }

    /**
     * Unlike setRoomNotice, the string setters store null as given, so getRoomIntro or getRoomName
     * can return null afterwards even though both start as empty strings.
     */
    public RoomInfo setRoomIntro(String roomIntro) {
        this.mRoomIntro = roomIntro;
        return this;
    }

    public RoomInfo setRoomName(String roomName) {
        this.mRoomName = roomName;
        return this;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.mSubscribeCount = subscribeCount;
    }

    public RoomInfo setTopicType(int topicType) {
        this.mTopicType = topicType;
        return this;
    }

    public boolean isDirty() {
        return mIsDirty;
    }

    public int getChargeSetting() {
        return mChargeSetting;
    }

    public int getExpireDays() {
        return mExpireDays;
    }

    public int getFavoriteCount() {
        return mFavoriteCount;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    public int getFavoriteRank() {
        return mFavoriteRank;
    }

    public long getLastOpenSeconds() {
        return mLastOpenSeconds;
    }

    public long getLastRefreshDT() {
        return mLastRefreshDT;
    }

    public int getLikeCount() {
        return mLikeCount;
    }

    public int getLikeRank() {
        return mLikeRank;
    }

    public int getMaxHeatValue() {
        return mMaxHeatValue;
    }

    public int getMaxHeatValueDate() {
        return mMaxHeatValueDate;
    }

    public int getMaxOnline() {
        return mMaxOnline;
    }

    public long getMaxOnlineDate() {
        return mMaxOnlineDate;
    }

    public int getOwnerId() {
        return mOwnerId;
    }

    public int getRoomAvatarToken() {
        return mRoomAvatarToken;
    }

    public int getRoomBgId() {
        return mRoomBgId;
    }

    public int getRoomId() {
        return mRoomId;
    }

    public String getRoomIntro() {
        return mRoomIntro;
    }

    public String getRoomName() {
        return mRoomName;
    }

    public int getSubscribeCount() {
        return mSubscribeCount;
    }

    public int getTopicType() {
        return mTopicType;
    }

    /**
     * Returns void and stores null as given, so getArea can return null after this call.
     */
    public void setArea(String area) {
        this.mArea = area;
    }

    public RoomInfo setChargeSetting(int chargeSetting) {
        this.mChargeSetting = chargeSetting;
        return this;
    }

    /**
     * The only place the dirty flag changes after construction.
     */
    public void setDirty(boolean dirty) {
        this.mIsDirty = dirty;
    }

    /**
     * Debug text covering the copied fields plus the dirty flag; the notice and update time are
     * not printed.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("RoomInfo{");
        builder.append("mIsDirty=");
        builder.append(this.mIsDirty);
        builder.append(", mOwnerId=");
        builder.append(this.mOwnerId);
        builder.append(", mRoomId=");
        builder.append(this.mRoomId);
        builder.append(", mRoomName='");
        builder.append(this.mRoomName);
        builder.append('\'');
        builder.append(", mRoomIntro='");
        builder.append(this.mRoomIntro);
        builder.append('\'');
        builder.append(", mTopicType=");
        builder.append(this.mTopicType);
        builder.append(", mChargeSetting=");
        builder.append(this.mChargeSetting);
        builder.append(", mRoomAvatarToken=");
        builder.append(this.mRoomAvatarToken);
        builder.append(", mArea='");
        builder.append(this.mArea);
        builder.append(", mExpireDays=");
        builder.append(this.mExpireDays);
        builder.append(", mSubscribeCount=");
        builder.append(this.mSubscribeCount);
        builder.append(", mFavoriteCount=");
        builder.append(this.mFavoriteCount);
        builder.append(", mLikeCount=");
        builder.append(this.mLikeCount);
        builder.append(", mLikeRank=");
        builder.append(this.mLikeRank);
        builder.append(", mFavoriteRank=");
        builder.append(this.mFavoriteRank);
        builder.append(", mLastOpenSeconds=");
        builder.append(this.mLastOpenSeconds);
        builder.append(", mMaxOnline=");
        builder.append(this.mMaxOnline);
        builder.append(", mMaxOnlineDate=");
        builder.append(this.mMaxOnlineDate);
        builder.append(", mLastRefreshDT=");
        builder.append(this.mLastRefreshDT);
        builder.append(", mMaxHeatValue=");
        builder.append(this.mMaxHeatValue);
        builder.append(", mMaxHeatValueDate=");
        builder.append(this.mMaxHeatValueDate);
        builder.append(", mRoomBgId=");
        builder.append(this.mRoomBgId);
        builder.append('}');
        return builder.toString();
    }

    public String getRoomNotice() {
        return mRoomNotice;
    }

    /**
     * Maps null to an empty string, so getRoomNotice never returns null.
     */
    public void setRoomNotice(String roomNotice) {
        mRoomNotice = roomNotice == null ? "" : roomNotice;
    }

    public String getArea() {
        return this.mArea;
    }

}

/*
 * Mutable, serializable description of one chat room: identity and owner, name and intro, capacity
 * and online counts, media server endpoint, tag, music, popularity counters, background and many
 * status flags. Most members get or set a single field. Many are aliases that reach the same field
 * under other names (id, ownerId, name, roomTagInfo, limitType, videoType, open), so a value set
 * through one name is seen through all. Equality and hashing depend on id alone, and several
 * checks build on isValid, which needs both id and owner to be non-zero.
 */
package chatroom.core.model;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Room implements Serializable {

    /**
     * Fixed serial id. Changing it makes any previously serialized Room fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 2790957672800095170L;

    /**
     * 0 means unset. isValid, equals, hashCode, getRoomId and getRoomNumber all depend on this
     * field.
     */
    private long id;

    /**
     * Read by getOwnerId, getRoomOwnerId, getHostId, getUid, getUserId and getCreatorId, and
     * written by both setOwnerId and setMasterId.
     */
    private int ownerId;

    /**
     * Starts empty and is written alike by setName, setRoomName and setRoomInfo.
     */
    private String name = "";

    private int state;

    /**
     * User capacity; getMaxOnline returns it too.
     */
    private int maxUserNum;

    /**
     * Stays 9 until setMaxSpeakerNum is called.
     */
    private int maxSpeakerNum = 9;

    /**
     * Written by both setOnlineNum and setCurrUsers.
     */
    private int onlineNum; // 在线人数

    private int currentSpeakerNum; // 当前说话的人数

    private int type;

    private long createDt; // 创建房间时间戳

    /**
     * IPv4 address packed into the low 32 bits, with the first octet in the lowest byte; getPcmsIp
     * turns it into dotted text.
     */
    private long pcmsAddress;

    private int pcmsPort;

    /**
     * May be null. getTagId checks for that, while getRoomTagInfo, getRoomTag, getTagModel and
     * getTopic return it as is.
     */
    private RoomTagModel roomTagInfo;

    private String fakeDiscussTopic = "";

    /**
     * Also returned by getDescription.
     */
    private String intro = "";

    /**
     * Read through isOpen, isOpenFlag and isOnline, all of which return this flag.
     */
    private boolean open;

    /**
     * 0, the default, makes isDirectEnter true. getEnterLimit returns the same value, and
     * setEnterLimitType writes it.
     */
    private int limitType;

    private int token;

    private int masterClientVersion;

    /**
     * Also returned by getRoomCategory.
     */
    private int category;

    private int charge;

    private int currentOrder;

    // 房间模式
    private int roomMode;

    private int roomMusicOpen;

    // 房间音乐名称
    private String musicName = "";

    private int musicUserId = 0;

    // 房间点赞数
    private int likeNum;

    // 房间人气值
    private int popularityNum;

    // 房间被喜欢数
    private int favoriteNum;

    private int orderId;

    private int createSeconds;

    private int roomIcon;

    /**
     * Any non-zero value makes hasVideoType and isImageCaptureEnabled true.
     */
    private int videoType;

    private int heatNum;

    private int roomCoinCount;

    private boolean useRoomCoin;

    /**
     * Written by both setRecentlyViewTime and setJoinTime.
     */
    private long recentlyViewTime;

    /**
     * Any non-zero value makes isClub true.
     */
    private int hasGroup;

    /**
     * A value of -1 means setOwnerOnlineMinutes has not been called, which keeps it distinct from
     * 0 minutes.
     */
    private int ownerOnlineMinutes = -1;

    /**
     * Returned by needsTopicSync. It starts false and changes only through setDirty.
     */
    private boolean dirty = false;

    private int numMale;

    private int numFemale;

    private int giftId;

    private boolean flowerRoom;

    private int praiseGiftCount;

    private int praiseOnceGiftCnt;

    /**
     * Also returned by getGameType.
     */
    private int subType = 0;

    /**
     * 0, the default, makes isLikeOpen true.
     */
    private int roomType = 0;

    private String backGroundUrl = "";

    private int entryLevel;

    private boolean randomRoom = false;

    private boolean graffiti;

    private String area = "";

    /**
     * This final list is refilled in place by setMembers, so references handed out earlier keep
     * tracking the current members.
     */
    private final List<RoomSpecialFocusInfo> members = new ArrayList<>();

    private int managerId;

    private int backGroundId;

    /**
     * Starts with empty name, intro, area, music name, background URL and discuss topic, a null
     * tag, maxSpeakerNum 9, ownerOnlineMinutes -1 and an empty member list. All other numbers are
     * 0 and flags false, so isValid is false.
     */
    public Room() {
    }

    /**
     * Sets only the id. The room stays invalid until a non-zero owner is set.
     */
    public Room(long id) {
        this();
        this.id = id;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public long getPcmsAddress() {
        return pcmsAddress;
    }

    public void setPcmsAddress(long pcmsAddress) {
        this.pcmsAddress = pcmsAddress;
    }

    public int getCharge() {
        return charge;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public int getPcmsPort() {
        return pcmsPort;
    }

    public void setPcmsPort(int pcmsPort) {
        this.pcmsPort = pcmsPort;
    }

    public long getCreateDt() {
        return this.createDt;
    }

    public void setCreateDt(long createDt) {
        this.createDt = createDt;
    }

    public int getPopularityNum() {
        return popularityNum;
    }

    public void setPopularityNum(int popularityNum) {
        this.popularityNum = popularityNum;
    }

    public int getPraiseGiftCount() {
        return praiseGiftCount;
    }

    public void setCreateSeconds(int createSeconds) {
        this.createSeconds = createSeconds;
    }

    public int getPraiseOnceGiftCnt() {
        return praiseOnceGiftCnt;
    }

    public void setCurrentOrder(int currentOrder) {
        this.currentOrder = currentOrder;
    }

    public int getEntryLevel() {
        return entryLevel;
    }

    public void setCurrentSpeakerNum(int currentSpeakerNum) {
        this.currentSpeakerNum = currentSpeakerNum;
    }

    public int getSubType() {
        return subType;
    }

    public void setFakeDiscussTopic(String fakeDiscussTopic) {
        this.fakeDiscussTopic = fakeDiscussTopic;
    }

    public long getRecentlyViewTime() {
        return recentlyViewTime;
    }

    public void setFavoriteNum(int favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    public int getRoomCoinCount() {
        return roomCoinCount;
    }

    public void setFlowerRoom(boolean flowerRoom) {
        this.flowerRoom = flowerRoom;
    }

    public int getRoomIcon() {
        return roomIcon;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getRoomMode() {
        return roomMode;
    }

    public void setGraffiti(boolean graffiti) {
        this.graffiti = graffiti;
    }

    public int getRoomMusicOpen() {
        return roomMusicOpen;
    }

    /**
     * Returns this so calls can be chained, unlike the other setters here.
     */
    public Room setHeatNum(int heatNum) {
        this.heatNum = heatNum;
        return this;
    }

    public RoomTagModel getRoomTagInfo() {
        return roomTagInfo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * Returns the internal list itself, not a copy, so a caller that modifies it changes this
     * room's members.
     */
    public List<RoomSpecialFocusInfo> getMembers() {
        return members;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public int getState() {
        return state;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getToken() {
        return token;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public void setMasterClientVersion(int masterClientVersion) {
        this.masterClientVersion = masterClientVersion;
    }

    public void setManagerId(int managerId) {
        this.managerId = managerId;
    }

    public void setMaxSpeakerNum(int maxSpeakerNum) {
        this.maxSpeakerNum = maxSpeakerNum;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setMaxUserNum(int maxUserNum) {
        this.maxUserNum = maxUserNum;
    }

    public void setNumFemale(int numFemale) {
        this.numFemale = numFemale;
    }

    public void setMusicUserId(int musicUserId) {
        this.musicUserId = musicUserId;
    }

    public void setNumMale(int numMale) {
        this.numMale = numMale;
    }

    public String getArea() {
        return area;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public int getBackGroundId() {
        return backGroundId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getBackGroundUrl() {
        return backGroundUrl;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public int getOwnerOnlineMinutes() {
        return ownerOnlineMinutes;
    }

    public void setOwnerOnlineMinutes(int ownerOnlineMinutes) {
        this.ownerOnlineMinutes = ownerOnlineMinutes;
    }

    public int getCreateSeconds() {
        return createSeconds;
    }

    public int getCurrentOrder() {
        return currentOrder;
    }

    public void setPraiseGiftCount(int praiseGiftCount) {
        this.praiseGiftCount = praiseGiftCount;
    }

    public String getFakeDiscussTopic() {
        return fakeDiscussTopic;
    }

    public void setPraiseOnceGiftCnt(int praiseOnceGiftCnt) {
        this.praiseOnceGiftCnt = praiseOnceGiftCnt;
    }

    public int getFavoriteNum() {
        return favoriteNum;
    }

    public void setEntryLevel(int entryLevel) {
        this.entryLevel = entryLevel;
    }

    public int getHeatNum() {
        return heatNum;
    }

    /**
     * seatLimit is declared further down with the late fields and starts at 0.
     */
    public int getSeatLimit() {
        return seatLimit;
    }

    public void setSeatLimit(int seatLimit) {
        this.seatLimit = seatLimit;
    }

    public long getId() {
        return id;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public boolean isFlowerRoom() {
        return flowerRoom;
    }

    public void setRandomRoom(boolean randomRoom) {
        this.randomRoom = randomRoom;
    }

    public String getIntro() {
        return intro;
    }

    public void setRecentlyViewTime(long recentlyViewTime) {
        this.recentlyViewTime = recentlyViewTime;
    }

    public boolean isOpen() {
        return open;
    }

    public void setRoomCoinCount(int roomCoinCount) {
        this.roomCoinCount = roomCoinCount;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public boolean isGraffiti() {
        return graffiti;
    }

    public void setRoomIcon(int roomIcon) {
        this.roomIcon = roomIcon;
    }

    public int getLimitType() {
        return limitType;
    }

    public boolean isOpenFlag() {
        return open;
    }

    public int getManagerId() {
        return managerId;
    }

    public void setRoomMode(int roomMode) {
        this.roomMode = roomMode;
    }

    public int getMaxSpeakerNum() {
        return maxSpeakerNum;
    }

    public void setRoomMusicOpen(int roomMusicOpen) {
        this.roomMusicOpen = roomMusicOpen;
    }

    public int getMaxUserNum() {
        return maxUserNum;
    }

    public boolean isRandomRoom() {
        return randomRoom;
    }

    /**
     * setRoomTagInfo, setRoomTag and setTagModel all replace the same tag reference, and each
     * accepts null.
     */
    public void setRoomTagInfo(RoomTagModel roomTagInfo) {
        this.roomTagInfo = roomTagInfo;
    }

    public String getMusicName() {
        return musicName;
    }

    public boolean isUseRoomCoin() {
        return useRoomCoin;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getNumFemale() {
        return numFemale;
    }

    public void setMembers(List<RoomSpecialFocusInfo> members) {
        // The old members are cleared before copying. Passing getMembers() itself therefore leaves
        // the list empty, and a null argument throws NullPointerException after the clear has
        // already run.
        this.members.clear();
        this.members.addAll(members);
    }

    public boolean isValid() {
        // Both ids must be non-zero; e.g. id 5 with owner 0 is invalid. isActive, isAvailable and
        // isEntered return this same result.
        return ownerId != 0 && id != 0;
    }

    public int getNumMale() {
        return numMale;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean hasVideoType() {
        return videoType != 0;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setToken(int token) {
        this.token = token;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public int getType() {
        return type;
    }

    public void setUseRoomCoin(boolean useRoomCoin) {
        this.useRoomCoin = useRoomCoin;
    }

    public void setBackGroundId(int backGroundId) {
        this.backGroundId = backGroundId;
    }

    public void setBackGroundUrl(String backGroundUrl) {
        this.backGroundUrl = backGroundUrl;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    /**
     * Fields from here on are declared after most methods and start at 0 or false.
     */
    private int seatLimit;

    /**
     * chatSetting and topicState have getters and setters. The fields after them are written only
     * through setters such as setIsLock, setSeatOccupied, setMaxOnlineDT and setMaxHeatDT.
     */
    private int chatSetting;
    private int topicState;
    private int wealthRank;
    private int grade;
    private int roomAvatarState;
    private int lockState;
    private boolean onlyId;
    private int forbidType;
    private int fullPowerId;
    private int maxOnlineDt;
    private int maxHeatDt;

    public int getMusicUserId() {
        return musicUserId;
    }

    /**
     * Returns the same long value as getId; getRoomNumber narrows it to int.
     */
    public long getRoomId() {
        return id;
    }

    /**
     * Writes the same field as setId.
     */
    public void setRoomId(long id) {
        this.id = id;
    }

    public int getRoomOwnerId() {
        return ownerId;
    }

    public int getHostId() {
        return ownerId;
    }

    public int getUid() {
        return ownerId;
    }

    public int getUserId() {
        return ownerId;
    }

    public int getCreatorId() {
        return ownerId;
    }

    /**
     * Writes ownerId, the same field setOwnerId writes.
     */
    public void setMasterId(int ownerId) {
        this.ownerId = ownerId;
    }

    public boolean isMasterRoom() {
        // True when the owner equals the id MasterManager.getMasterId() reports; a room with owner
        // 0 matches only if that id is also 0.
        return ownerId == MasterManager.getMasterId();
    }

    public int getRoomNumber() {
        // The narrowing cast keeps only the low 32 bits of id, so an id of 4294967297 (2^32 + 1)
        // becomes 1.
        return (int) id;
    }

    public String getRoomName() {
        return name;
    }

    public void setRoomName(String name) {
        this.name = name;
    }

    public void setRoomInfo(String name) {
        // Only replaces the room name, just as setName and setRoomName do.
        this.name = name;
    }

    public String getDescription() {
        return intro;
    }

    public RoomTagModel getRoomTag() {
        return roomTagInfo;
    }

    public void setRoomTag(RoomTagModel roomTagInfo) {
        this.roomTagInfo = roomTagInfo;
    }

    public RoomTagModel getTagModel() {
        return roomTagInfo;
    }

    /** The room topic, kept as the room's tag. */
    public RoomTagModel getTopic() {
        return roomTagInfo;
    }

    public void setTagModel(RoomTagModel roomTagInfo) {
        this.roomTagInfo = roomTagInfo;
    }

    /**
     * The tag type of the room's tag, or 0 when the room has no tag.
     */
    public int getTagId() {
        // The value comes from the tag's getTagType, so it is a tag type even though the method
        // name says id.
        return roomTagInfo == null ? 0 : roomTagInfo.getTagType();
    }

    public int getRoomCategory() {
        return category;
    }

    public int getMaxOnline() {
        // Returns the capacity maxUserNum, not the current online count.
        return maxUserNum;
    }

    /**
     * Writes onlineNum, the same field setOnlineNum writes and getOnlineNum reads.
     */
    public void setCurrUsers(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public int getEnterLimit() {
        // Same field as getLimitType; setEnterLimitType and setLimitType both write it.
        return limitType;
    }

    public void setEnterLimitType(int limitType) {
        this.limitType = limitType;
    }

    /**
     * A room without an entry limit is entered directly.
     */
    public boolean isDirectEnter() {
        // limitType starts at 0, so a new room counts as direct entry until a limit is set.
        return limitType == 0;
    }

    /**
     * Joining a room is recorded as its latest view time.
     */
    public void setJoinTime(long time) {
        this.recentlyViewTime = time;
    }

    public int getVideoState() {
        // Returns the raw videoType; hasVideoType and isImageCaptureEnabled reduce it to zero or
        // non-zero.
        return videoType;
    }

    public boolean isImageCaptureEnabled() {
        return hasVideoType();
    }

    /**
     * The media server address as a dotted IPv4 string, lowest byte first.
     */
    public String getPcmsIp() {
        // Each octet is shifted down and masked with 0xFF, so sign bits and bits above 31 never
        // reach the text. Example: 0x0100007F gives 127.0.0.1.
        return (pcmsAddress & 0xFF) + "." + ((pcmsAddress >> 8) & 0xFF) + "."
                + ((pcmsAddress >> 16) & 0xFF) + "." + ((pcmsAddress >> 24) & 0xFF);
    }

    public boolean isOnline() {
        // Same field as isOpen and isOpenFlag.
        return open;
    }

    public boolean isActive() {
        // Delegates to isValid and does not look at open or state.
        return isValid();
    }

    public boolean isAvailable() {
        return isValid();
    }

    public boolean isEntered() {
        return isValid();
    }

    /**
     * Rooms with a group are club rooms.
     */
    public boolean isClub() {
        return hasGroup != 0;
    }

    public int getGameType() {
        // Returns subType, the same value getSubType returns.
        return subType;
    }

    public int getSortIndex() {
        // Returns orderId, not currentOrder.
        return orderId;
    }

    /**
     * Likes (点赞) are open in party rooms, room type 0.
     */
    public boolean isLikeOpen() {
        // Since roomType starts at 0, likes count as open until setRoomType stores another value.
        return roomType == 0;
    }

    public int getSpeakAllowedState() {
        // Returns state, the same value getState returns.
        return state;
    }

    /**
     * A dirty room has local data that must be refreshed from the server.
     */
    public boolean needsTopicSync() {
        return dirty;
    }

    public int getTopicState() {
        return topicState;
    }

    public void setTopicState(int topicState) {
        this.topicState = topicState;
    }

    public int getChatSetting() {
        return chatSetting;
    }

    public void setChatSetting(int chatSetting) {
        this.chatSetting = chatSetting;
    }

    public void setWealthRank(int wealthRank) {
        this.wealthRank = wealthRank;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setRoomAvatarState(int roomAvatarState) {
        this.roomAvatarState = roomAvatarState;
    }

    public void setIsLock(int lockState) {
        this.lockState = lockState;
    }

    public void setOnlyId(boolean onlyId) {
        this.onlyId = onlyId;
    }

    /**
     * A room privilege whose progress reached its threshold.
     */
    public void setSeatOccupied(int powerId) {
        this.fullPowerId = powerId;
    }

    public void setMaxOnlineDT(int time) {
        this.maxOnlineDt = time;
    }

    public void setMaxHeatDT(int time) {
        this.maxHeatDt = time;
    }

    public void setForbidType(int forbidType) {
        this.forbidType = forbidType;
    }

    @Override
    public boolean equals(Object obj) {
        // Only ids are compared, so two Room objects with the same id are equal even when every
        // other field differs; objects of other types fall back to identity.
        if (obj instanceof Room) {
            return this.id == ((Room) obj).getId();
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its two halves, consistent with equals.
        // Example: id 0x100000002 gives 1 ^ 2 = 3.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {

        // Labels carry m-prefixed names. seatLimit and the fields declared after it are not
        // printed.
        return "Room{" +
                "mId=" + id +
                ", mOwnerId=" + ownerId +
                ", mName='" + name + '\'' +
                ", mState=" + state +
                ", mMaxUserNum=" + maxUserNum +
                ", mMaxSpeakerNum=" + maxSpeakerNum +
                ", mOnlineNum=" + onlineNum +
                ", mCurrentSpeakerNum=" + currentSpeakerNum +
                ", mType=" + type +
                ", mCreateDT=" + createDt +
                ", mPcmsAddress=" + pcmsAddress +
                ", mPcmsPort=" + pcmsPort +
                ", mRoomTagInfo=" + roomTagInfo +
                ", mFakeDiscussTopic='" + fakeDiscussTopic + '\'' +
                ", mIntro='" + intro + '\'' +
                ", mIsOpen=" + open +
                ", mLimitType=" + limitType +
                ", mToken=" + token +
                ", mMasterClientVersion=" + masterClientVersion +
                ", mCategory=" + category +
                ", mCharge=" + charge +
                ", mCurrentOrder=" + currentOrder +
                ", mRoomMode=" + roomMode +
                ", mRoomMusicOpen=" + roomMusicOpen +
                ", mMusicName='" + musicName + '\'' +
                ", mMusicUserId='" + musicUserId + '\'' +
                ", mLikeNum=" + likeNum +
                ", mPopularityNum=" + popularityNum +
                ", mFavoriteNum=" + favoriteNum +
                ", mOrderId=" + orderId +
                ", mCreateSeconds=" + createSeconds +
                ", mArea='" + area + '\'' +
                ", mRoomIcon=" + roomIcon +
                ", mVideoType=" + videoType +
                ", mHeatNum=" + heatNum +
                ", mRoomCoinCount=" + roomCoinCount +
                ", mIsUseRoomCoin=" + useRoomCoin +
                ", mRecentlyViewTime=" + recentlyViewTime +
                ", mHasGroup=" + hasGroup +
                ", mOwnerOnlineMinutes=" + ownerOnlineMinutes +
                ", mIsDirty=" + dirty +
                ", mNumMale=" + numMale +
                ", mNumFemale=" + numFemale +
                ", mGiftId=" + giftId +
                ", isFlowerRoom=" + flowerRoom +
                ", mPraiseGiftCount=" + praiseGiftCount +
                ", mPraiseOnceGiftCnt=" + praiseOnceGiftCnt +
                ", mIsRandomRoom=" + randomRoom +
                ", mRoomType=" + roomType +
                ", mIsGraffiti=" + graffiti +
                ", mManagerID=" + managerId +
                ", mBackGroundId=" + backGroundId +
                ", mBackGroundUrl=" + backGroundUrl +
                '}';
    }
}

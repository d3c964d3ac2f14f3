/*
 * Serializable record of one contact in a relation list, compared and hashed by user id alone, so
 * lists and sets treat two Friend objects with the same id as one entry. The copy constructor and
 * copyCommonData copy the same subset of fields from another Friend. The sort keys, mUserType, the
 * isXingFriend flags, mLastLoginDT and mLastUpdateUserCardDT are left at their defaults or prior
 * values. The update type and value setters return the object, so they can be chained.
 */
package cn.velmeria.common.torvedor.base.model;

import java.io.Serializable;

public class Friend implements Serializable {
    /**
     * Fixed at 1L so that previously serialized Friend objects keep deserializing; changing it
     * makes Java reject older streams with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;


    //以下为通用数据
    //用户Id
    private int mUserId;
    //用户名
    private String mUserName = "";
    //当前列表的关系类型
    private int mFriendType;
    //加好友时间
    private long mAddFriendTime;
    //用于更新缓存
    private int mUpdateType;
    private String mUpdateValue;


    //昵称
    private String mNewUserName;
    //联系人名字索引
    private String mSortKey;


    /** 友聊用户类型,参考 {@link UserType}*/
    private int mUserType;

    /** 是否是星友 */
    private int isXingFriend;
    /** 是否为新星友 */
    private int isXingFriendNew;

    /** 关系类型 */
    private int mRelationType;
    /** 关系说明 */
    private String mRelationRemark;
    /** 星友名字索引 */
    private String mXingSortKey;
    //最后登录时间
    private int mLastLoginDT;
    /*最后一次更新名片的时间*/
    private long mLastUpdateUserCardDT;

    public Friend(){}

    /**
     * Overwrites only the common subset of fields; a null argument leaves this object unchanged.
     * Fields outside that subset, such as mSortKey and mUserType, keep what this object already
     * held, so merging a fresh record into an existing one preserves the local sort keys.
     */
    public void copyCommonData(Friend friend){
        if(friend==null){
            return;
        }
        mUserId=friend.mUserId;
        mUserName=friend.mUserName;
        mNewUserName=friend.mUserName;
        mFriendType=friend.mFriendType;
        mAddFriendTime=friend.mAddFriendTime;
        mUpdateType=friend.mUpdateType;
        mUpdateValue=friend.mUpdateValue;
        mRelationType=friend.mRelationType;
        mRelationRemark=friend.mRelationRemark;
    }

    /**
     * Only the id is set; mUserName starts as the empty string and other references as null, which
     * is enough for an equals or contains lookup keyed by id.
     */
    public Friend(int mUserId) {
        this();
        this.mUserId = mUserId;
    }

    /**
     * Copies the same field subset as copyCommonData, but onto a fresh object, so every field it
     * skips is at its default; a null source yields an object with id 0.
     */
    public Friend(Friend friend){
        this();
        if(friend==null){
            return;
        }
        mUserId=friend.mUserId;
        mUserName=friend.mUserName;
        mNewUserName=friend.mUserName;
        mFriendType=friend.mFriendType;
        mAddFriendTime=friend.mAddFriendTime;
        mUpdateType=friend.mUpdateType;
        mUpdateValue=friend.mUpdateValue;
        mRelationType=friend.mRelationType;
        mRelationRemark=friend.mRelationRemark;
    }

    @Override
    public boolean equals(Object o) {
        // Same instance or a non-Friend falls back to identity, so a Friend never equals another
        // type; otherwise equality is by user id alone. hashCode is likewise based on the user id,
        // so equal Friends hash the same in a HashMap or HashSet.
        if(o==this||!(o instanceof Friend)){
            return super.equals(o);
        }
        return ((Friend)o).getUserId()==this.mUserId;
    }

    @Override
    public int hashCode() {
        // The hash is the mutable id, so calling setUserId on a Friend already stored in a HashSet
        // or used as a HashMap key leaves it in the wrong bucket, and later lookups by the new id
        // miss it.
        return mUserId;
    }

    public long getAddFriendTime() {
        return mAddFriendTime;
    }

    public int getFriendType() {
        return mFriendType;
    }

    public int getIsXingFriend() {return isXingFriend;}

    public int getIsXingFriendNew() {return isXingFriendNew;}

    public int getLastLoginDT() {return mLastLoginDT;}

    public long getLastUpdateUserCardDT() {return mLastUpdateUserCardDT;}

    public String getNewUserName() {
        return mNewUserName;
    }

    public String getRelationRemark() {return mRelationRemark;}

    public int getRelationType() {return mRelationType;}

    public String getSortKey() {
        return mSortKey;
    }

    public int getUpdateType() {
        return mUpdateType;
    }

    public String getUpdateValue() {
        return mUpdateValue;
    }

    public int getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public int getUserType(){return mUserType;}

    public String getXingSortKey() {return mXingSortKey;}

    public void setAddFriendTime(long addFriendTime) {
        this.mAddFriendTime = addFriendTime;
    }

    public void setFriendType(int friendType) {
        this.mFriendType = friendType;
    }

    public void setIsXingFriend(int isXingFriend) {this.isXingFriend = isXingFriend;}

    public void setIsXingFriendNew(int isXingFriendNew) {this.isXingFriendNew = isXingFriendNew;}

    public void setLastLoginDT(int lastLoginDT) {this.mLastLoginDT = lastLoginDT;}

    public void setLastUpdateUserCardDT(long lastUpdateUserCardDT) {this.mLastUpdateUserCardDT = lastUpdateUserCardDT;}

    public void setNewUserName(String newUserName) {
        this.mNewUserName = newUserName;
    }

    public void setRelationRemark(String relationRemark) {this.mRelationRemark = relationRemark;}

    public void setRelationType(int relationType) {this.mRelationType = relationType;}

    /**
     * A null argument is ignored, so once a key is set it cannot be cleared back to null through
     * this setter; an empty string is still accepted.
     */
    public void setSortKey(String sortKey) {
        if (sortKey != null) {
            this.mSortKey = sortKey;
        }
    }

    /**
     * Returns this so both update fields can be set in one expression, e.g. new
     * Friend(5).setUpdateType(t).setUpdateValue(v) builds a cache-update record for user 5.
     */
    public Friend setUpdateType(int updateType) {
        this.mUpdateType = updateType;
        return this;
    }

    public Friend setUpdateValue(String updateValue) {
        this.mUpdateValue = updateValue;
        return this;
    }

    public void setUserId(int userId) {
        this.mUserId = userId;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    public void setUserType(int userType) {this.mUserType = userType;}

    /**
     * Follows the same null-ignoring rule as setSortKey.
     */
    public void setXingSortKey(String xingSortKey) {if (xingSortKey != null)this.mXingSortKey = xingSortKey;}

    /**
     * Values for mUserType. BLACKLIST here is 1 while Type.BLACKLIST is 2, so constants from the
     * two classes must not be mixed.
     */
    public static class UserType{
        /**黑名单*/
        public static final int BLACKLIST=1;
        /**陌生人*/
        public static final int STRANGER=2;
        /** 好友*/
        public static final int FRIEND=3;
        /** 星友*/
        public static final int XING_FRIEND=4;
    }

    /**
     * A constant set separate from UserType whose numbers overlap it with other meanings: 1 is
     * DELETED here but BLACKLIST there.
     */
    public static class Type{
        public static final int NORMAL=0;
        public static final int DELETED=1;
        public static final int BLACKLIST=2;
    }

    @Override
    public String toString() {
        // Omits mUserType and mLastLoginDT; every other field is printed, strings in single
        // quotes, and a null string appears as null.
        return "Friend{" +
                "mUserId=" + mUserId +
                ", mUserName='" + mUserName + '\'' +
                ", mFriendType=" + mFriendType +
                ", mAddFriendTime=" + mAddFriendTime +
                ", mNewUserName='" + mNewUserName + '\'' +
                ", mSortKey='" + mSortKey + '\'' +
                ", isXingFriend=" + isXingFriend +
                ", isXingFriendNew=" + isXingFriendNew +
                ", mRelationType=" + mRelationType +
                ", mRelationRemark='" + mRelationRemark + '\'' +
                ", mXingSortKey='" + mXingSortKey + '\'' +
                ", mLastUpdateUserCardDT=" + mLastUpdateUserCardDT +
                ", mUpdateType=" + mUpdateType +
                ", mUpdateValue='" + mUpdateValue + '\'' +
                '}';
    }
}

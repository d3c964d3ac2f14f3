/*
 * Profile card of one user, held as mutable fields plus a list of relation entries, with constants
 * for the card type and for how a card may be fetched. CacheControl is an annotation type with
 * source retention that serves only as a holder of three int constants. setBaseProperty copies the
 * core profile from another card, and the copy constructor adds the call, chat, card-type and
 * relation-list fields on top of that core. userRelationToJsonObj turns one relation entry into a
 * three-key JSON object. isOnline derives presence from mNetworkType.
 */
package cn.velmeria.common.torvedor.base.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCard {

    /**
     * Values for mCardType, matching the field comment: 0 is normal and 2 is imperfect. No
     * constant uses 1, and setCardType accepts any int.
     */
    public static class Type {

        public static final int NORMAL = 0;

        public static final int IMPERFECT = 2;
    }

    /* UserCard的缓存策略 */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CacheControl {
        /** 仅服务器数据(在线最新数据) */
        int SERVER_ONLY = 0;
        /** 仅上一次服务器返回缓存(离线最后数据) */
        int CACHE_ONLY = 1;
        /** 先从缓存取数据,如果未缓存则从网络取数据 */
        int CACHE_PRIORITY = 2;
    }

    /* 用户ID */
    private int mUserId;
    /* 查询结果 */
    private int mQueryResult;
    /* 是否为限制用户 */
    private boolean mRestricted;
    /* 用户名称 */
    private String mUserName = "";
    /* 性别 */
    private int mGenderType;
    /* 生日 */
    private int mBirthday;
    /* 地域 */
    private String mArea = "";
    /* 个性签名 */
    private String mSignature = "";
    /* 头像状态 */
    private int mAvatarState;
    /* 头像地址 */
    private String mAvatarFileName;
    /* 语音介绍状态 */
    private int mVoiceIntroState;
    /* 头像序号 */
    private int mToken;
    /* 名片类型:0正常  2不完善*/
    private int mCardType;
    /* 最后登录时间 */
    private int mLastLoginDT;
    /* 星座标签 */
    private String mLabelSign;
    /* 最后刷新时间 */
    private long mLastRefreshDT;
    /* 所在房间id */
    private int mInRoomId;
    /**
     * Copied by the copy constructor but not by setBaseProperty, like mCardType and the call
     * fields below.
     */
    private int mChatOpenState;
    /* 通话状态 */
    private int mCallState;
    /* 被叫次数 */
    private int mCalleeCount;
    /* 被叫应答次数 */
    private int mCalleeAnswerCount;
    /**
     * Created once and never reassigned, so it is never null. Setters and the copy constructor
     * refill it in place rather than replacing it, and getUserRelationList hands out this same
     * live list.
     */
    private ArrayList<UserRelationFriend> mUserRelationList = new ArrayList<>();
    /** 背景图路径*/
    private String mBgUrl;
    /** 注册时间*/
    private int mRegisterDT;
    /* 游戏状态 */
    private int mGameState;
    /** 网络类型,大于0为在线 */
    private int mNetworkType;
    /**
     * latitude and longitude lack the m prefix but behave like the other fields: setBaseProperty
     * copies them, and toString omits them.
     */
    private double latitude;
    private double longitude;

    /**
     * Field initializers give mUserName, mArea and mSignature empty strings and mUserRelationList
     * an empty list; every other field keeps its Java default.
     */
    public UserCard() {
    }

    /**
     * Writes relationId, relationType and relationRemark under those keys. A JSONException is
     * caught and printed, so the object is still returned, holding the keys written before the
     * failure; a null argument throws NullPointerException at the first getter call.
     */
    public static JSONObject userRelationToJsonObj(UserRelationFriend userRelation) {
        JSONObject object = new JSONObject();
        try {
            object.put("relationId", userRelation.getRelationId());
            object.put("relationType", userRelation.getRelationType());
            object.put("relationRemark", userRelation.getRelationRemark());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public String getArea() {
        return mArea;
    }

    public String getAvatarFileName() {
        return mAvatarFileName;
    }

    public int getAvatarState() {
        return mAvatarState;
    }

    public String getBgUrl() {
        return mBgUrl;
    }

    public int getBirthday() {
        return mBirthday;
    }

    public int getCallState() {
        return mCallState;
    }

    public int getCalleeAnswerCount() {
        return mCalleeAnswerCount;
    }

    public int getCalleeCount() {
        return mCalleeCount;
    }

    public int getCardType() {
        return mCardType;
    }

    public int getChatOpenState() {
        return mChatOpenState;
    }

    public int getGameState() {
        return mGameState;
    }

    public int getGenderType() {
        return mGenderType;
    }

    public int getInRoomId(){return mInRoomId;}

    public String getLabelSign() {
        return mLabelSign;
    }

    public int getLastLoginDT() {
        return mLastLoginDT;
    }

    public long getLastRefreshDT() {
        return mLastRefreshDT;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getNetworkType() {return mNetworkType;}

    public int getQueryResult() {return mQueryResult;}

    public int getRegisterDT() {return mRegisterDT;}

    public String getSignature() {
        return mSignature;
    }

    public int getToken() {
        return mToken;
    }

    public int getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    /**
     * Returns the internal list itself, not a copy, so adding or removing entries through it
     * changes this card.
     */
    public ArrayList<UserRelationFriend> getUserRelationList() {
        return mUserRelationList;
    }

    public int getVoiceIntroState() {
        return mVoiceIntroState;
    }

    /**
     * 是否在线
     */
    public boolean isOnline(){
        // Any positive network type counts as online; 0, the default, and negative values count as
        // offline.
        return mNetworkType>0;
    }

    public boolean isRestricted() {return mRestricted;}

    public void setArea(String area) {
        this.mArea = area;
    }

    public void setAvatarFileName(String headFileName) {
        this.mAvatarFileName = headFileName;
    }

    public void setAvatarState(int headState) {
        this.mAvatarState = headState;
    }

    /**
     * Copies the core profile field by field: id, name, gender, area, birthday, signature, avatar
     * fields, voice intro, token, login and refresh times, label, background, query result,
     * network type and coordinates. It leaves mRestricted, mCardType, mInRoomId, mRegisterDT,
     * mGameState, the chat and call fields and the relation list untouched. A null argument throws
     * NullPointerException, and strings are shared by reference, since a String cannot change.
     */
    public void setBaseProperty(UserCard userCard){
        this.mUserId=userCard.mUserId;
        this.mUserName=userCard.mUserName;
        this.mGenderType=userCard.mGenderType;
        this.mArea=userCard.mArea;
        this.mBirthday=userCard.mBirthday;
        this.mSignature=userCard.mSignature;
        this.mAvatarState=userCard.mAvatarState;
        this.mAvatarFileName=userCard.mAvatarFileName;
        this.mVoiceIntroState=userCard.mVoiceIntroState;
        this.mToken=userCard.mToken;
        this.mLastLoginDT=userCard.mLastLoginDT;
        this.mLabelSign=userCard.mLabelSign;
        this.mLastRefreshDT=userCard.mLastRefreshDT;
        this.mBgUrl=userCard.mBgUrl;
        this.mQueryResult=userCard.mQueryResult;
        this.mNetworkType=userCard.mNetworkType;
        this.latitude=userCard.latitude;
        this.longitude=userCard.longitude;
    }

    public void setBgUrl(String bgUrl) {this.mBgUrl = bgUrl;}

    public void setBirthday(int birthday) {
        this.mBirthday = birthday;
    }

    public void setCallState(int callState) {
        this.mCallState = callState;
    }

    public void setCalleeAnswerCount(int calleeAnswerCount) {
        this.mCalleeAnswerCount = calleeAnswerCount;
    }

    public void setCalleeCount(int calleeCount) {
        this.mCalleeCount = calleeCount;
    }

    public void setCardType(int cardType) {
        this.mCardType = cardType;
    }

    public void setChatOpenState(int chatOpenState) {
        this.mChatOpenState = chatOpenState;
    }

    public void setGameState(int gameState) {
        this.mGameState = gameState;
    }

    public void setGenderType(int genderType) {
        this.mGenderType = genderType;
    }

    public void setInRoomId(int inRoomId) {this.mInRoomId = inRoomId;}

    public void setLabelSign(String labelSign) {this.mLabelSign = labelSign;}

    public void setLastLoginDT(int lastLoginDT) {
        this.mLastLoginDT = lastLoginDT;
    }

    public void setLastRefreshDT(long lastRefreshDT) {
        this.mLastRefreshDT = lastRefreshDT;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setNetworkType(int networkType) {
        this.mNetworkType = networkType;
    }

    public void setQueryResult(int queryResult) {
        this.mQueryResult = queryResult;
    }

    public void setRegisterDT(int registerDT) {
        this.mRegisterDT = registerDT;
    }

    public void setRestricted(boolean restricted) {this.mRestricted = restricted;}

    public void setSignature(String signature) {
        this.mSignature = signature;
    }

    public void setToken(int token) {
        this.mToken = token;
    }

    public void setUserId(int userId) {
        this.mUserId = userId;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    /**
     * Clears first and then copies the given entries, so later changes to the caller's list do not
     * reach this card, though the entry objects are shared. Passing null throws from addAll after
     * the clear, leaving the list empty. Passing the list from getUserRelationList also leaves it
     * empty, because clear removes the entries before addAll reads them.
     */
    public void setUserRelationList(ArrayList<UserRelationFriend> userRelationList) {
        mUserRelationList.clear();
        mUserRelationList.addAll(userRelationList);
    }

    public void setVoiceIntroState(int voiceIntroState) {
        this.mVoiceIntroState = voiceIntroState;
    }

    /**
     * Sets only the id on top of the defaults the no-argument constructor leaves.
     */
    public UserCard(int userId) {
        this();
        this.mUserId = userId;
    }

    /**
     * A null source leaves a blank card with id 0. Otherwise the chat, call, card-type and network
     * fields and the relation entries are copied first, then setBaseProperty fills the core and
     * writes mNetworkType a second time with the same value. mRestricted, mInRoomId, mRegisterDT
     * and mGameState are not copied and stay at their defaults.
     */
    public UserCard(UserCard userCard) {
        this();
        if (userCard == null) {
            return;
        }
        mCardType=userCard.mCardType;
        mChatOpenState=userCard.mChatOpenState;
        mCallState=userCard.mCallState;
        mCalleeCount=userCard.mCalleeCount;
        mCalleeAnswerCount=userCard.mCalleeAnswerCount;
        mNetworkType=userCard.mNetworkType;
        // The new card gets its own list holding the same entry objects. Adding to one card's list
        // does not affect the other, but changing an entry shows in both cards.
        mUserRelationList.clear();
        mUserRelationList.addAll(userCard.mUserRelationList);
        setBaseProperty(userCard);
    }


    @Override
    public String toString() {
        // Omits mQueryResult, mRestricted, mAvatarFileName, mRegisterDT, mGameState and the
        // coordinates. The relation list is printed through its own toString, which calls each
        // entry's toString.
        return "UserCard{" +
                "mUserId=" + mUserId +
                ", mUserName='" + mUserName + '\'' +
                ", mGenderType=" + mGenderType +
                ", mBirthday=" + mBirthday +
                ", mArea='" + mArea + '\'' +
                ", mSignature='" + mSignature + '\'' +
                ", mAvatarState=" + mAvatarState +
                ", mVoiceIntroState=" + mVoiceIntroState +
                ", mToken=" + mToken +
                ", mCardType=" + mCardType +
                ", mLastLoginDT=" + mLastLoginDT +
                ", mLabelSign='" + mLabelSign + '\'' +
                ", mBgUrl='" + mBgUrl + '\'' +
                ", mUserRelationList=" + mUserRelationList +
                ", mLastRefreshDT=" + mLastRefreshDT +
                ", mInRoomId=" + mInRoomId +
                ", mChatOpenState=" + mChatOpenState +
                ", mCallState=" + mCallState +
                ", mCalleeCount=" + mCalleeCount +
                ", mCalleeAnswerCount=" + mCalleeAnswerCount +
                ", mNetworkType=" + mNetworkType +
                '}';
    }
}

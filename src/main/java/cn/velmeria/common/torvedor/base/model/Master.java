/*
 * Holds one user's account, session, server address, location and balance data as plain mutable
 * fields with getters and setters. Three checks are derived from the fields: isNormal needs only a
 * positive user id, isValid also needs a non-empty auth key, and isVip needs a positive VIP state.
 * getTotalCoinCount sums two of the balances. Setters do no validation, and with no equals or
 * hashCode override, two Master objects compare by identity.
 */
package cn.velmeria.common.torvedor.base.model;

import android.text.TextUtils;

/**
 * 用户基本信息
 */
public class Master {

    /**
     * Values stored in mAccountType; setAccountType accepts any int, and no constant here uses 6.
     */
    public final static class Type {
        /** 游客类型 */
        public static final int GUEST = 0;
        /** 微信 */
        public static final int WECHAT = 1;
        /** QQ */
        public static final int QQ = 2;
        /** 微博 */
        public static final int WEIBO = 3;
        /** 手机号码 */
        public static final int PHONENUMBER = 4;
        /** 玩加帐号*/
        public static final int TORVEDOR=5;
        /** 华为帐号*/
        public static final int HUAWEI=7;
    }

    /** 用户ID */
    private int mUserId;
    /** 帐号类型参考{@link Type} */
    private int mAccountType;
    /** 帐号 */
    private String mAccount = "";
    /** 用户凭证 */
    private String mAuthKey = "";
    /** sessionId */
    private String mSessionId = "";
    /** PES地址 */
    private long mPesIP;
    private int mPesPort;
    /**
     * Starts as the empty string, like mAccount, mAuthKey and mSessionId, so these getters return
     * non-null until a setter is passed null.
     */
    private String mPesAddr = "";
    /**
     * mRealPesIP and mRealPesPort form a second address pair beside mPesIP and mPesPort; each
     * field is set on its own, and nothing here keeps the pairs consistent.
     */
    private long mRealPesIP;
    private int mRealPesPort;
    /** 地址位置 */
    private String mLocation;
    /** 经度 */
    private double mLongitude;
    /** 纬度 */
    private double mLatitude;
    /** 城市编码 */
    private String mCityCode;
    /**
     * Stored as given; nothing here derives it from mLatitude and mLongitude, so the three can
     * disagree unless the caller sets them together.
     */
    private String mGeoHash;
    /** 绑定的手机号码 */
    private String mBindPhone;
    /** VIP状态,大于0为VIP */
    private int mVipState;
    private int mPointsCount;
    
    /**
     * mGoldCoinCount and mBindCoin make up getTotalCoinCount; mGoldBeanCount, mCash and
     * mExpireCoin are held separately and are not part of that total.
     */
    private long mGoldCoinCount;
    private long mGoldBeanCount;
    /**
     * An int, unlike the long balances around it, so it cannot hold values above
     * Integer.MAX_VALUE.
     */
    private int mCash;
    private long mBindCoin;
    /** 需要过期的玩米数 */
    private long mExpireCoin;
    /**
     * Defaults to true, so a fresh Master reports a legal name until setNameIsLegal(false) is
     * called.
     */
    private boolean mNameIsLegal = true;
    private int shardCount;
    private int stealthState;
    /**是否通过人脸识别*/
    private boolean mIsCertificationPassed = false;

    public String getAccount() {
        return mAccount;
    }

    public int getAccountType() {
        return mAccountType;
    }

    public String getAuthKey() {
        return mAuthKey;
    }

    public String getBindPhone() {
        return mBindPhone;
    }

    public int getCash() {
        return mCash;
    }

    public String getCityCode() {
        return mCityCode;
    }

    /**
     * Returns mExpireCoin, the value written by setExpireCoinCount.
     */
    public long getExpireCoinCoinCount() {
        return mExpireCoin;
    }

    public String getGeoHash() {
        return mGeoHash;
    }

    public long getGoldBeanCount() {
        return mGoldBeanCount;
    }

    public long getGoldCoinCount() {
        return mGoldCoinCount;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public String getLocation() {
        return mLocation;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getPesAddr() {
        return mPesAddr;
    }

    public long getPesIP() {
        return mPesIP;
    }

    public int getPesPort() {
        return mPesPort;
    }

    public int getPointsCount() {
        return mPointsCount;
    }

    public long getRealPesIP() {
        return mRealPesIP;
    }

    public int getRealPesPort() {
        return mRealPesPort;
    }

    public String getSessionId() {
        return mSessionId;
    }
    
    public int getShardCount(){
        return shardCount;
    }

    public int getStealthState() {
        return stealthState;
    }

    /**
     * 玩加幣总数
     */
    public long getTotalCoinCount() {
        // Plain long addition: 100 gold coins plus 20 bound coins gives 120. mExpireCoin is not
        // subtracted, and a sum beyond Long.MAX_VALUE wraps to a negative number without error.
        return mGoldCoinCount + mBindCoin;
    }

    public int getUserId() {
        return mUserId;
    }

    public int getVipState() {
        return mVipState;
    }

    public boolean isCertificationPassed(){
        return mIsCertificationPassed;
    }

    /**
     * 名称是否合法
     */
    public boolean isNameIsLegal() {
        return mNameIsLegal;
    }

    public boolean isNormal() {
        // True for any id above 0; 0, the default of a fresh object, and negative ids count as not
        // normal. Unlike isValid, this check ignores the auth key.
        return mUserId > 0;
    }

    /**
     * 服务器分配ID&&AuthKey已获取可用
     */
    public boolean isValid(){
        // TextUtils.isEmpty is true for null and for "", so a user with id 7 and no auth key yet
        // is normal but not valid; both conditions must hold.
        return mUserId>0 && !TextUtils.isEmpty(mAuthKey);
    }

    public boolean isVip() {
        // Only strictly positive states count; 0 and negative values mean non-VIP.
        return mVipState > 0;
    }

    public void setAccount(String account) {
        this.mAccount = account;
    }

    public void setAccountType(int accountType) {
        this.mAccountType = accountType;
    }
    /**
     * Passing null or "" makes isValid false even when the id is positive.
     */
    public void setAuthKey(String authKey) {
        this.mAuthKey = authKey;
    }

    /**
     * 幣数
     */
    public void setBindCoinCount(long bindCoin) {
        // Sets the bound part of getTotalCoinCount; no getter returns this value on its own.
        this.mBindCoin = bindCoin;
    }

    public void setBindPhone(String bindPhone) {
        this.mBindPhone = bindPhone;
    }

    public void setCash(int cash) {
        this.mCash = cash;
    }

    public void setCertificationPassed(boolean certificationPassed){
        this.mIsCertificationPassed = certificationPassed;
    }

    public void setCityCode(String cityCode) {
        this.mCityCode = cityCode;
    }
    
    /**
     * Pairs with getExpireCoinCoinCount; the stored value does not change getTotalCoinCount.
     */
    public void setExpireCoinCount(long expireCoinCount){
        mExpireCoin = expireCoinCount;
    }

    public void setGeoHash(String geoHash) {
        this.mGeoHash = geoHash;
    }

    public void setGoldBeanCount(long goldBeanCount) {
        this.mGoldBeanCount = goldBeanCount;
    }

    public void setGoldCoinCount(long goldCoinCount) {
        this.mGoldCoinCount = goldCoinCount;
    }

    public void setLatitude(double latitude) {
        this.mLatitude = latitude;
    }

    public void setLocation(String location) {
        this.mLocation = location;
    }

    public void setLongitude(double longitude) {
        this.mLongitude = longitude;
    }

    public void setNameIsLegal(boolean nameIsLegal) {
        this.mNameIsLegal = nameIsLegal;
    }

    public void setPesAddr(String pesAddr) {
        this.mPesAddr = pesAddr;
    }

    public void setPesIP(long pesIP) {
        this.mPesIP = pesIP;
    }

    public void setPesPort(int port) {
        this.mPesPort = port;
    }

    public void setPointsCount(int pointsCount) {
        this.mPointsCount = pointsCount;
    }

    public void setRealPesIP(long realPesIP) {
        this.mRealPesIP = realPesIP;
    }

    public void setRealPesPort(int realPesPort) {
        this.mRealPesPort = realPesPort;
    }

    public void setSessionId(String sessionId) {
        this.mSessionId = sessionId;
    }

    public void setShardCount(int shardCount){
        this.shardCount=shardCount;
    }

    public void setStealthState(int stealthState) {
        this.stealthState = stealthState;
    }

    public void setUserId(int userId) {
        this.mUserId = userId;
    }

    public void setVipState(int vipState) {
        this.mVipState = vipState;
    }

    @Override
    public String toString() {
        // Prints the account, session and address fields plus location, bound phone and VIP state.
        // It leaves out the coin balances, coordinates, city code, geohash, points, shard and
        // stealth values, and the certification and name flags.
        return "Master{" +
                "mUserId=" + mUserId +
                ", mAccountType=" + mAccountType +
                ", mAccount='" + mAccount + '\'' +
                ", mAuthKey='" + mAuthKey + '\'' +
                ", mSessionId='" + mSessionId + '\'' +
                ", mPesIP=" + mPesIP +
                ", mPesPort=" + mPesPort +
                ", mPesAddr='" + mPesAddr + '\'' +
                ", mRealPesIP=" + mRealPesIP +
                ", mRealPesPort=" + mRealPesPort +
                ", mLocation='" + mLocation + '\'' +
                ", mBindPhone='" + mBindPhone + '\'' +
                ", mVipState=" + mVipState +
                '}';
    }
}

/*
 * Carries what a client sends when asking to join a room: room id, type and name, user name,
 * password, device details, profile figures such as gender, birthday, wealth, charm and online
 * duration, a followed user and a mount id. Callers chain setters on the nested
 * JoinRoomParamBuilder, then build() hands the builder to the constructor, which copies each field
 * once. After that the object offers only getters, so this class gives no way to change a built
 * param. Fields never set on the builder arrive as 0 for numbers and null for strings.
 */
package chatroom.core.model;

/**
 * 界面名称：房间模型---进房请求参数
 */
public class JoinRoomParam {

    private long mRoomId;
    private int mClientVersion;
    private int mRoomType;
    private String mUserName;
    private String mRoomName;
    private String mPassword;
    private int mIsJoinSelfRoom;
    private int mIsSwitchRoom;
    private int mJoinType;
    private String mPhoneType;
    private int mPhoneOS;
    private int mGender;
    private int mBirthDay;
    private long mWealth;
    private int mOnlineDur;
    private int mCharm;
    private String mReserved;
    private String mFollowUserName;
    private int mFollowUserID;
    private int mMountsID;

    /**
     * Copies all twenty values as they stand at call time, so later builder changes do not reach
     * this instance, because each field is a primitive or a String reference.
     */
    public JoinRoomParam(JoinRoomParamBuilder builder) {
        mRoomId = builder.mRoomId;
        mClientVersion = builder.mClientVersion;
        mRoomType = builder.mRoomType;
        mUserName = builder.mUserName;
        mRoomName = builder.mRoomName;
        mPassword = builder.mPassword;
        mIsJoinSelfRoom = builder.mIsJoinSelfRoom;
        mIsSwitchRoom = builder.mIsSwitchRoom;
        mJoinType = builder.mJoinType;
        mPhoneType = builder.mPhoneType;
        mPhoneOS = builder.mPhoneOS;
        mGender = builder.mGender;
        mBirthDay = builder.mBirthDay;
        mWealth = builder.mWealth;
        mOnlineDur = builder.mOnlineDur;
        mCharm = builder.mCharm;
        mReserved = builder.mReserved;
        mFollowUserName = builder.mFollowUserName;
        mFollowUserID = builder.mFollowUserID;
        mMountsID = builder.mMountsID;
    }

    public int getBirthDay() {
        return mBirthDay;
    }

    public int getCharm() {
        return mCharm;
    }

    public int getClientVersion() {
        return mClientVersion;
    }

    public int getFollowUserId() {
        return mFollowUserID;
    }

    public String getFollowUserName() {
        return mFollowUserName;
    }

    public int getGender() {
        return mGender;
    }

    /**
     * Flags such as this one and getIsSwitchRoom are kept as int, not boolean, so whatever number
     * the caller set is passed on unchanged, or 0 if never set.
     */
    public int getIsJoinSelfRoom() {
        return mIsJoinSelfRoom;
    }

    public int getIsSwitchRoom() {
        return mIsSwitchRoom;
    }

    public int getJoinType() {
        return mJoinType;
    }

    public int getMountsId() {
        return mMountsID;
    }

    public int getOnlineDur() {
        return mOnlineDur;
    }

    public String getPassword() {
        return mPassword;
    }

    public int getPhoneOS() {
        return mPhoneOS;
    }

    public String getPhoneType() {
        return mPhoneType;
    }

    public String getReserved() {
        return mReserved;
    }

    /**
     * The room id is a long here, while JoinRoomResponseParam keeps its room id as an int.
     */
    public long getRoomId() {
        return mRoomId;
    }

    public String getRoomName() {
        return mRoomName;
    }

    public int getRoomType() {
        return mRoomType;
    }

    public String getUserName() {
        return mUserName;
    }

    public long getWealth() {
        return mWealth;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, including the password, and labels the reserved
        // string as mReseved in the output.
        return "JoinRoomParam{" +
                "mRoomId=" + mRoomId +
                ", mClientVersion=" + mClientVersion +
                ", mRoomType=" + mRoomType +
                ", mUserName='" + mUserName + '\'' +
                ", mRoomName='" + mRoomName + '\'' +
                ", mPassword='" + mPassword + '\'' +
                ", mIsJoinSelfRoom=" + mIsJoinSelfRoom +
                ", mIsSwitchRoom=" + mIsSwitchRoom +
                ", mJoinType=" + mJoinType +
                ", mPhoneType='" + mPhoneType + '\'' +
                ", mPhoneOS=" + mPhoneOS +
                ", mGender=" + mGender +
                ", mBirthDay=" + mBirthDay +
                ", mWealth=" + mWealth +
                ", mOnlineDur=" + mOnlineDur +
                ", mCharm=" + mCharm +
                ", mReseved='" + mReserved + '\'' +
                ", mFollowUserName='" + mFollowUserName + '\'' +
                ", mFollowUserID=" + mFollowUserID +
                ", mMountsID=" + mMountsID +
                '}';
    }


    /**
     * Mutable builder with the same twenty fields as JoinRoomParam; each setter stores one value
     * and returns this so calls chain, for example new
     * JoinRoomParamBuilder().setRoomId(1001L).setUserName(name).build(). Setters may run in any
     * order and any number of times, and the last value wins. Nothing is validated, so an unset
     * room id builds as 0.
     */
    public static class JoinRoomParamBuilder {
        private long mRoomId;
        private int mClientVersion;
        private int mRoomType;
        private String mUserName;
        private String mRoomName;
        private String mPassword;
        private int mIsJoinSelfRoom;
        private int mIsSwitchRoom;
        private int mJoinType;
        private String mPhoneType;
        private int mPhoneOS;
        private int mGender;
        private int mBirthDay;
        private long mWealth;
        private int mOnlineDur;
        private int mCharm;
        private String mReserved;
        private String mFollowUserName;
        private int mFollowUserID;
        private int mMountsID;

        public JoinRoomParamBuilder setGender(int gender) {
            mGender = gender;
            return this;
        }

        public JoinRoomParamBuilder setIsJoinSelfRoom(int isJoinSelfRoom) {
            mIsJoinSelfRoom = isJoinSelfRoom;
            return this;
        }

        public JoinRoomParamBuilder setIsSwitchRoom(int isSwitchRoom) {
            mIsSwitchRoom = isSwitchRoom;
            return this;
        }

        public JoinRoomParamBuilder setJoinType(int joinType) {
            mJoinType = joinType;
            return this;
        }

        public JoinRoomParamBuilder setMountsId(int mountsID) {
            mMountsID = mountsID;
            return this;
        }

        public JoinRoomParamBuilder setOnlineDur(int onlineDur) {
            mOnlineDur = onlineDur;
            return this;
        }

        public JoinRoomParamBuilder setPassword(String password) {
            mPassword = password;
            return this;
        }

        public JoinRoomParamBuilder setPhoneOS(int phoneOS) {
            mPhoneOS = phoneOS;
            return this;
        }

        public JoinRoomParamBuilder setPhoneType(String phoneType) {
            mPhoneType = phoneType;
            return this;
        }

        public JoinRoomParamBuilder setReserved(String reserved) {
            mReserved = reserved;
            return this;
        }

        public JoinRoomParamBuilder setRoomId(long roomId) {
            this.mRoomId = roomId;
            return this;
        }

        public JoinRoomParamBuilder setRoomName(String roomName) {
            this.mRoomName = roomName;
            return this;
        }

        public JoinRoomParamBuilder setRoomType(int roomType) {
            this.mRoomType = roomType;
            return this;
        }

        public JoinRoomParamBuilder setUserName(String userName) {
            this.mUserName = userName;
            return this;
        }

        public JoinRoomParamBuilder setWealth(long wealth) {
            mWealth = wealth;
            return this;
        }

        /**
         * Each call creates a new JoinRoomParam from the builder's current values, so one builder
         * can produce several params, and a change made between calls only affects params built
         * afterwards.
         */
        public JoinRoomParam build() {
            return new JoinRoomParam(this);
        }

        public JoinRoomParamBuilder setBirthDay(int birthDay) {
            mBirthDay = birthDay;
            return this;
        }

        public JoinRoomParamBuilder setCharm(int charm) {
            mCharm = charm;
            return this;
        }

        public JoinRoomParamBuilder setClientVersion(int clientVersion) {
            mClientVersion = clientVersion;
            return this;
        }

        /**
         * Sets only the followed user's id; the name goes through setFollowUserName, and neither
         * setter requires the other.
         */
        public JoinRoomParamBuilder setFollowUserId(int followUserID) {
            mFollowUserID = followUserID;
            return this;
        }

        public JoinRoomParamBuilder setFollowUserName(String followUserName) {
            mFollowUserName = followUserName;
            return this;
        }
    }
}

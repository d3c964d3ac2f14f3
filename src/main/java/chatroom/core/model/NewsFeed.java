/*
 * Represents one room notice: the user it concerns, its type and join type, a related user, an
 * optional manager, wealth info and a time. Many accessors are second names for the same fields:
 * operator is the manager id, target is the related user, enter mode is the join type and message
 * type is the type. Writing through either name changes what both return.
 */
package chatroom.core.model;

/**
 * 界面名称：房间模型---消息（通告模型）
 */
public class NewsFeed {

    private int userId;
    /**
     * A CharSequence, so styled text can be kept; only the constructors set it.
     */
    private CharSequence userName;
    private CharSequence managerName;       //管理名
    private int type;
    private int joinType;
    private int relatedUserId;
    private String relatedUserName;         //相关用户名
    private MemberWealthInfo memberWealthInfo;
    private int managerId;              //管理Id
    private int feedTime;               //消息时间

    public NewsFeed() {
    }

    public int getFeedTime() {
        return feedTime;
    }

    public int getJoinType() {
        return joinType;
    }

    public int getManagerId() {
        return managerId;
    }

    public MemberWealthInfo getMemberWealthInfo() {
        return memberWealthInfo;
    }

    public int getRelatedUserId() {
        return relatedUserId;
    }

    public String getRelatedUserName() {
        return relatedUserName;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public CharSequence getUserName() {
        return userName;
    }

    public void setFeedTime(int feedTime) {
        this.feedTime = feedTime;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public void setManagerId(int managerId) {
        this.managerId = managerId;
    }

    public void setMemberWealthInfo(MemberWealthInfo memberWealthInfo) {
        this.memberWealthInfo = memberWealthInfo;
    }

    public void setRelatedUserId(int relatedUserId) {
        this.relatedUserId = relatedUserId;
    }

    public void setRelatedUserName(String relatedUserName) {
        this.relatedUserName = relatedUserName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Reads managerId, the same value getManagerId returns; the three-argument constructor leaves
     * it 0.
     */
    public int getOperatorId() {
        return managerId;
    }

    public MemberWealthInfo getWealthInfo() {
        return memberWealthInfo;
    }

    public void setWealthInfo(MemberWealthInfo wealthInfo) {
        this.memberWealthInfo = wealthInfo;
    }

    /**
     * The other user the feed is about (the related user).
     */
    public int getTargetId() {
        return relatedUserId;
    }

    public void setTargetId(int targetId) {
        this.relatedUserId = targetId;
    }

    public String getTargetName() {
        return relatedUserName;
    }

    public void setTargetName(String targetName) {
        this.relatedUserName = targetName;
    }

    public int getEnterMode() {
        return joinType;
    }

    /**
     * Writes joinType, so getJoinType returns the new value too.
     */
    public void setEnterMode(int enterMode) {
        this.joinType = enterMode;
    }

    public int getMessageType() {
        return type;
    }

    @Override
    public String toString() {
        // Leaves out feedTime, and prints userName and managerName without quotes, unlike
        // relatedUserName.
        return "NewsFeed{" +
                "mUserId=" + userId +
                ", mUserName=" + userName +
                ", mManagerName=" + managerName +
                ", mType=" + type +
                ", mJoinType=" + joinType +
                ", mRelatedUserId=" + relatedUserId +
                ", mRelatedUserName='" + relatedUserName + '\'' +
                ", mMemberWealthInfo=" + memberWealthInfo +
                ", mManagerId=" + managerId +
                '}';
    }

    /**
     * Sets only the user id, name and type; the manager id and time stay 0 and the wealth info
     * stays null.
     */
    public NewsFeed(int userId, CharSequence userName, int type) {
        this.userId = userId;
        this.userName = userName;
        this.type = type;
    }

    /**
     * The manager id is the third argument and the type the fourth; both are int, so swapped
     * arguments still compile.
     */
    public NewsFeed(int userId, CharSequence userName, int managerId, int type) {
        this.userId = userId;
        this.userName = userName;
        this.type = type;
        this.managerId = managerId;
    }
}

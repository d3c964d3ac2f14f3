/*
 * Holds one chat group's settings, counts, texts and the current user's role in it, as plain
 * fields behind getters and setters. A group is duplicated with the copy constructor or
 * overwritten with copyFrom; both copy the same 21 fields and leave out dirty, unreadCount and
 * sequence. So a new copy reads dirty true with zero unread and sequence, while copyFrom keeps the
 * target's own values for those three. Some accessors read one flag under different names: manager
 * backs isManager and isOwnerInviteOnly, and member backs isMember, hasGroup and isJoined.
 */
package group.model;

import java.util.ArrayList;
import java.util.List;

// 群信息封装类
public class GroupInfo {

    private int groupId;// 群id
    private int userId;// 群属主id
    private int maxMemberCount;// 最大人数
    private long createTime;// 创建时间
    private boolean member, open, create, manager, locked;// 自己是否是群成员，是否开放, 是否创建者,是否管理者
    /**
     * unreadCount is listed here but is never copied by the constructor or by copyFrom.
     */
    private int disturbSet, avatarToken, categoryId, femaleCount, maleCount, currentMemberCount, unreadCount;// 消息免打扰设置,信息修改标记,mCategoryId分类id, 女性人数，
    /**
     * Strings start empty rather than null, so getters return "" until a setter stores something
     * else, including null.
     */
    private String name = "", area = "", introduce = "", nickName = "", notice = "";// 群名称， 群地区， mIntroduce介绍,群昵称
    /**
     * Starts true, and the field initializer also runs for the copy constructor, so every copy
     * begins dirty; only setDirty clears it.
     */
    private boolean dirty = true;
    /**
     * May be null until set; getManagerList hides that behind an empty list.
     */
    private List<Integer> managerList;
    /**
     * Only setSequence writes this, and neither copy path carries it over.
     */
    private int sequence;

    public GroupInfo() {
        super();
    }

    /**
     * Sets only the id; every other field keeps its default.
     */
    public GroupInfo(int groupId) {
        super();
        this.groupId = groupId;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAvatarToken(int avatarToken) {
        this.avatarToken = avatarToken;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCurrentMemberCount(int currentMemberCount) {
        this.currentMemberCount = currentMemberCount;
    }

    public void setDisturbSet(int disturbSet) {
        this.disturbSet = disturbSet;
    }

    public void setFemaleCount(int femaleCount) {
        this.femaleCount = femaleCount;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setCreate(boolean create) {
        this.create = create;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setMaleCount(int maleCount) {
        this.maleCount = maleCount;
    }

    public void setManagerList(List<Integer> managerList) {
        this.managerList = managerList;
    }

    public void setMaxMemberCount(int maxMemberCount) {
        this.maxMemberCount = maxMemberCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String mNickName) {
        this.nickName = mNickName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * managerList is assigned, not copied, so both objects share one list, and a change made
     * through either shows in the other.
     */
    public GroupInfo(GroupInfo group) {
        this.groupId = group.groupId;
        this.userId = group.userId;
        this.maxMemberCount = group.maxMemberCount;
        this.createTime = group.createTime;
        this.member = group.member;
        this.disturbSet = group.disturbSet;
        this.avatarToken = group.avatarToken;
        this.categoryId = group.categoryId;
        this.name = group.name;
        this.area = group.area;
        this.introduce = group.introduce;
        this.notice = group.notice;
        this.maleCount = group.maleCount;
        this.femaleCount = group.femaleCount;
        this.nickName = group.nickName;
        this.open = group.open;
        this.manager = group.manager;
        this.currentMemberCount = group.currentMemberCount;
        this.create = group.create;
        this.locked = group.locked;
        this.managerList = group.managerList;
    }

    /**
     * Copies the same fields as the copy constructor in a different order, again sharing the list.
     * A null argument throws NullPointerException on the first field read.
     */
    public void copyFrom(GroupInfo groupInfo) {
        this.groupId = groupInfo.groupId;
        this.userId = groupInfo.userId;
        this.maxMemberCount = groupInfo.maxMemberCount;
        this.createTime = groupInfo.createTime;
        this.member = groupInfo.member;
        this.disturbSet = groupInfo.disturbSet;
        this.avatarToken = groupInfo.avatarToken;
        this.categoryId = groupInfo.categoryId;
        this.name = groupInfo.name;
        this.area = groupInfo.area;
        this.introduce = groupInfo.introduce;
        this.maleCount = groupInfo.maleCount;
        this.femaleCount = groupInfo.femaleCount;
        this.nickName = groupInfo.nickName;
        this.open = groupInfo.open;
        this.manager = groupInfo.manager;
        this.currentMemberCount = groupInfo.currentMemberCount;
        this.create = groupInfo.create;
        this.locked = groupInfo.locked;
        this.notice = groupInfo.notice;
        this.managerList = groupInfo.managerList;
    }

    public int getSequence() {
        return sequence;
    }

    public String getNotice() {
        return notice;
    }

    public String getArea() {
        return area;
    }

    public int getAvatarToken() {
        return avatarToken;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Reads the same field as getCurrentMemberCount.
     */
    public int getCurrentMemberCountValue() {
        return currentMemberCount;
    }

    public int getDisturbSet() {
        return disturbSet;
    }

    public int getFemaleCount() {
        return femaleCount;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getMaleCount() {
        return maleCount;
    }

    public List<Integer> getManagerList() {
        // A null list gives a new empty ArrayList on each call, so adding to that result does not
        // change this object. A list that was set is returned itself, and edits to it change it.
        return managerList == null ? new ArrayList<>() : managerList;
    }

    public int getMaxMemberCount() {
        return maxMemberCount;
    }

    public int getCurrentMemberCount() {
        return currentMemberCount;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public int getUserId() {
        return userId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isCreate() {
        return create;
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isManager() {
        return manager;
    }

    public boolean isMember() {
        return member;
    }

    @Override
    public String toString() {
        // Labels use m-prefixed names. notice, manager, locked, unreadCount and sequence are not
        // printed.
        return "GroupInfo{" + "mIsDirty=" + dirty + ", mGroupId=" + groupId + ", mUserId=" + userId + ", mMaxMemberCount=" + maxMemberCount + ", mCreateTime=" + createTime + ", mIsMember=" + member + ", mDisturbSet=" + disturbSet + ", mAvatarToken=" + avatarToken + ", mCategoryId=" + categoryId + ", mName='" + name + '\'' + ", mArea='" + area + '\'' + ", mIntroduce='" + introduce + '\'' + ", mMaleCount=" + maleCount + ", mFemaleCount=" + femaleCount + ", mNickName='" + nickName + '\'' + ", mIsOpen=" + open + ", mCurrentMemberCount=" + currentMemberCount + ", mIsCreate=" + create + ", mManagerList=" + managerList + '}';
    }

    /**
     * Whether only the owner may invite members: the group's invite-confirm setting, which the
     * server sends as _groupInviteConfirm and is kept in the manager flag.
     */
    public boolean isOwnerInviteOnly() {
        return manager;
    }

    /** Whether the current user belongs to this group. */
    public boolean hasGroup() {
        return member;
    }

    /** Whether the current user has joined this group; the same as hasGroup. */
    public boolean isJoined() {
        return member;
    }
}

/*
 * Models one moment, or a comment on one, as plain fields plus sub-objects for attachments, reply
 * paging, stats, likes, forward, topic, heat, vote, reward and mentions. The sub-objects are
 * created with the moment, and only their contents change. Identity is the pair of user id and
 * moment id, and copy makes a deep duplicate by serializing the whole graph and reading it back.
 * The block at the end maps the names used by detail screens onto the same fields, so an alias and
 * its base getter share one value. Several string getters turn null into an empty string;
 * getContent does not.
 */
package moment.model;

import android.text.TextUtils;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MomentInfo implements Serializable{
    private static final long serialVersionUID = 4L;

	// 用户ID
	private int mUserId;
	// 用户名
	private String mUserName;
	// 朋友圈ID
	private String mMomentId;
	// 源作者ID
	private int mAuthorId;
	// 源作者昵称
	private String mAuthorName = "";
	// 根朋友圈ID
	private String mRootMomentId;
	// 格式化描述
	private String mFormatDesc;
	// 状态
	private int mState = -3;
	// 类型
	private int mType;
	// 正文
	private String mContent;
	// 评论日期
	private long mCommitDT;
	// 最后更新日期
	private long mLastUpdateDT;
	// 访问数
	private int mPlayNum;
	// 是否推荐
	private boolean mIsRecommend = false;
	// 级别
	private int mPowerType = 0;
	// 正在播放
	private boolean mIsPlaying = false;
	// 是否是热点
	private boolean mIsHot = false;
	// 是否置顶
	private boolean mIsTop = false;
	// 是否可播放
	private boolean mIsPlayable = false;
	// 分享关联id
	private String mUplinkContentId = "";
	// 排序
	private int mSortOrder = -1;
	// 可见范围
	private int mVisibility;
	// ID列表
	private List<Integer> mIdList;
	// 扩展信息
	private String mExtraInfo;
	// 附件组
	private final AttachGroup mAttachGroup = new AttachGroup();
	// 回复分页
	private final MomentList mRelyMomentList = new MomentList();
	// 统计
	private final MomentStats mStatInfo = new MomentStats();
	// 点赞
	private final LikeInfo mLikeInfo = new LikeInfo();
	// 转发
	private final ForwardInfo mForwardInfo = new ForwardInfo();
	// 话题
	private final TopicInfo mTopicInfo = new TopicInfo();
	// 热度
	private final ScoreInfo mHeatInfo = new ScoreInfo();
	// 投票
	private final VoteInfo mVoteInfo = new VoteInfo();
	// 赞赏
	private final RewardInfo mRewardInfo = new RewardInfo();
	// @用户列表
	private final AtInfo mAtInfo = new AtInfo();
	// 排名
	private int mRank = 0;
    // 回复
    private List<MomentInfo> mReplies;
    // 关注，是否是我关注的
    private boolean mIsFollowed = false;

    public int getPowerType() {
        return mPowerType;
    }

    public void setPlaying(boolean playing) {
        mIsPlaying = playing;
    }

    public String getIdListString() {
        // Joins the ids with commas and no trailing separator, so [3, 5, 8] gives "3,5,8". A null
        // or empty list gives "". setIdListString reads this format back.
        if(mIdList == null || mIdList.isEmpty()) return "";
        StringBuilder s = new StringBuilder();
        for(int i=0; i<mIdList.size(); i++) {
            s.append(mIdList.get(i));
            if(i < mIdList.size()-1) {
                s.append(",");
            }
        }
        return s.toString();
    }

    public void setPowerType(int powerType) {
        mPowerType = powerType;
    }

    public List<Integer> getIdList() {
        return mIdList;
    }

    public void setIdList(List<Integer> idList) {
        mIdList = idList;
    }

    // 获取可见范围，自己的朋友圈返回0
    public int getVisibility() {
        // The master's own moments always report 0, whatever was stored; the master id is read
        // again on each call.
        if(mUserId == MasterManager.getMasterId()){
            return 0;
        }else {
            return mVisibility;
        }
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
    }

    public String getRootMomentId() {
        return (mRootMomentId == null) ? "" : mRootMomentId;

    }

    public void setRootMomentId(String rootMomentId) {
        mRootMomentId = rootMomentId;
    }

    public String getUplinkContentId() {
        return (mUplinkContentId == null) ? "" : mUplinkContentId;
    }

    public void setUplinkContentId(String uplinkContentId) {
        this.mUplinkContentId = uplinkContentId;
    }

    // 获取扩展信息
	public String getExtraInfo() {
		return (mExtraInfo == null) ? "" : mExtraInfo;
	}

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

	// 获取类型
	public int getType() {
		return mType;
	}

    public void setType(int type) {
        mType = type;
    }

	// 获取附件组
	public AttachGroup getAttachGroup() {
		return mAttachGroup;
	}

    public int getUserId() {
        return mUserId;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    public String getUserName() {
        return (mUserName == null) ? "" : mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public boolean isHot() {
        return mIsHot;
    }

    public void setHot(boolean hot) {
        mIsHot = hot;
    }

    public boolean isFollowed() {
        return mIsFollowed;
    }

    public boolean isRecommend() {
        return mIsRecommend;
    }

    public boolean isTop() {
        return mIsTop;
    }

    public void setIdListString(String idListString) {
        // A null or empty string leaves the current list as it was; it does not clear it.
        if(TextUtils.isEmpty(idListString)) return;
        // String.split drops trailing empty pieces, so "3,5," gives [3, 5], and "," gives no
        // pieces at all, which the length check turns into no change. An inner empty or
        // non-numeric piece, as in "3,,5" or "3, 5", makes Integer.valueOf throw
        // NumberFormatException after the old list has already been replaced by the partly built
        // one.
        String[] idArray = idListString.split(",");
        if(idArray.length>0){
            mIdList = new ArrayList<>();
            for (String id: idArray) {
                mIdList.add(Integer.valueOf(id));
            }
        }
    }

    public void setAuthorId(int authorId) {
        mAuthorId = authorId;
    }

    public void setAuthorName(String authorName) {
        mAuthorName = authorName;
    }

    // 深拷贝MomentInfo对象
    public MomentInfo copy(){
        // Deep copy through Java serialization. Every object reachable from this moment must be
        // Serializable. A failure anywhere is printed and gives null, so callers must check the
        // result.
        Object restored = null;
        try{
            //写入字节流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            //写入当前对象的字节
            oos.writeObject(this);
            oos.flush();
            // Flushing and closing the output stream puts all bytes in the buffer before
            // toByteArray reads it.
            oos.close();

            //分配内存写入字节
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bais);

            //返回读取到的新对象
            restored=ois.readObject();
        }catch(Exception e){
            e.printStackTrace();
        }
        return (MomentInfo)restored;
    }

    public int getAuthorId() {
        return mAuthorId;
    }

    public String getAuthorName() {
        return (mAuthorName == null) ? "" : mAuthorName;
    }

    public long getCommitDT() {
        return mCommitDT;
    }

    public String getContent() {
        // Unlike most string getters here, this one can return null.
        return mContent;
    }

    public String getFormatDesc() {
        return (mFormatDesc == null) ? "" : mFormatDesc;
    }

    public void setCommitDT(long commitDT) {
        mCommitDT = commitDT;
    }

    public boolean isPlayable() {
        return mIsPlayable;
    }

    public void setContent(String content) {
        mContent = content;
    }

	// 获取朋友圈ID
	public String getMomentId() {
		// Never null, so a moment with no id compares and hashes as if its id were empty.
		return (mMomentId== null) ? "" : mMomentId;
	}

	// 获取转发信息
	public ForwardInfo getForwardInfo() {
		return mForwardInfo;
	}

    public int getRank() {
        return mRank;
    }

	// 获取@用户信息
	public AtInfo getAtUsers() {
		return mAtInfo;
	}

    public long getLastUpdateDT() {
        return mLastUpdateDT;
    }

    public void setLastUpdateDT(long lastUpdateDT) {
        mLastUpdateDT = lastUpdateDT;
    }

    public void setExtraInfo(String extraInfo) {
        mExtraInfo = extraInfo;
    }

    public List<MomentInfo> getReplies() {
        // Created on first use as a synchronized list, so this never returns null; iterating it
        // still needs a synchronized block on the list. It is a separate list from
        // getMomentList().getMoments().
        if(mReplies == null){
            mReplies = Collections.synchronizedList(new ArrayList<MomentInfo>());
        }
        return mReplies;
    }

    public void setSortOrder(int sortOrder) {
        mSortOrder = sortOrder;
    }

    public int getSortOrder() {
        return mSortOrder;
    }

    public void setFormatDesc(String formatDesc) {
        mFormatDesc = formatDesc;
    }

    // 获取点赞列表
    public LikeInfo getLikeInfo() {
        return mLikeInfo;
    }

    // 获取统计信息
    public MomentStats getStatInfo() {
        return mStatInfo;
    }

    // 获取回复列表信息
    public MomentList getMomentList() {
        return mRelyMomentList;
    }

    public void setMomentId(String momentId) {
        mMomentId = momentId;
    }

    // 获取话题信息
    public TopicInfo getTopicInfo() {
        return mTopicInfo;
    }

    // 获取热度信息
    public ScoreInfo getHeatInfo() {
        return mHeatInfo;
    }

    // 获取投票信息
    public VoteInfo getVoteInfo() {
        return mVoteInfo;
    }

    // 获取赞赏信息
    public RewardInfo getRewardInfo() {
        return mRewardInfo;
    }

    public void setPlayable(boolean playable) {
        mIsPlayable = playable;
    }

	/**
	 * Two moments are equal when their user ids and moment ids match. Because getMomentId turns
	 * null into "", a null id and an empty id count as the same, and the null branch below is
	 * never taken. The instanceof test lets subclass instances compare equal too.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof MomentInfo)) return false;

		MomentInfo that = (MomentInfo) o;

		if (getUserId() != that.getUserId()) return false;
		return !(getMomentId() != null ?
				!getMomentId().equals(that.getMomentId()) :
				that.getMomentId() != null);

	}

	@Override
	public int hashCode() {
		// Hashes the same two values that equals compares; for example, user 2 with a null id
		// gives 2*31 + "".hashCode() = 62.
		int result = getUserId();
		result = 31 * result + (getMomentId() != null ? getMomentId().hashCode() : 0);
		return result;
	}

    public void setRank(int rank) {
        mRank = rank;
    }

    // 设置是否推荐，1为推荐
    public void setRecommend(int recommend) {
        // Only the value 1 sets the flag; 0, 2 or any other number clears it.
        mIsRecommend = recommend==1;
    }

    public void setTop(int top) {
        // Same rule as setRecommend: only 1 sets the flag.
        mIsTop = top==1;
    }

    public void setFollowed(boolean followed) {
        mIsFollowed = followed;
    }

    public int getPlayNum() {
        return mPlayNum;
    }

    public void setPlayNum(int playNum) {
        mPlayNum = playNum;
    }

    @Override
    public String toString() {
        // Prints only the scalar fields up to mIsPlaying; nested parts, lists and later fields are
        // left out.
        return "MomentInfo{" +
                "mUserId=" + mUserId +
                ", mUserName='" + mUserName + '\'' +
                ", mMomentId='" + mMomentId + '\'' +
                ", mAuthorId=" + mAuthorId +
                ", mAuthorName='" + mAuthorName + '\'' +
                ", mRootMomentId='" + mRootMomentId + '\'' +
                ", mFormatDesc='" + mFormatDesc + '\'' +
                ", mState=" + mState +
                ", mType=" + mType +
                ", mContent='" + mContent + '\'' +
                ", mCommitDT=" + mCommitDT +
                ", mLastUpdateDT=" + mLastUpdateDT +
                ", mPlayNum=" + mPlayNum +
                ", mIsRecommend=" + mIsRecommend +
                ", mPowerType=" + mPowerType +
                ", mIsPlaying=" + mIsPlaying +
                '}';
    }

    // ---- the names the detail screens use for the parts above ----

    /** The comments. */
    public MomentList getCommentList() {
        // Returns the reply paging object itself; getComments below returns the separate, lazily
        // created replies list instead.
        return getMomentList();
    }

    public MomentList getCommentInfo() {
        return getMomentList();
    }

    public List<MomentInfo> getComments() {
        return getReplies();
    }

    /** The heat, updated when the moment is reported. */
    public ScoreInfo getStateInfo() {
        // Same ScoreInfo object that getHeatInfo returns.
        return getHeatInfo();
    }

    /** The rewards; their count goes up with each reward. */
    public RewardInfo getCountInfo() {
        // Same RewardInfo object that getRewardInfo returns, so its count is the reward count.
        return getRewardInfo();
    }

    /** The likes. */
    public LikeInfo getCommentaryInfo() {
        return getLikeInfo();
    }

    /** Who may see the moment, updated when it is favorited. */
    public int getExtraState() {
        // Reads and writes mPowerType, the field behind getPowerType, not the value that
        // getVisibility returns.
        return getPowerType();
    }

    public void setExtraState(int state) {
        setPowerType(state);
    }

    public int getMomentType() {
        return getType();
    }

    public int getMediaType() {
        return getType();
    }

    /** How the moment is shown (its show type); 0 for a plain moment. */
    public int getModuleType() {
        // Returns the rank field, the same value that getRank gives and setRank sets.
        return getRank();
    }

    /** A pinned (followed) moment keeps its flag when it is loaded again. */
    public boolean hasFlag() {
        // Backed by mIsFollowed; setFlag sets it only when given 1.
        return isFollowed();
    }

    public void setFlag(int flag) {
        setFollowed(flag == 1);
    }

    public String getTopicName() {
        // Never null, since TopicInfo turns a null name into "".
        return getTopicInfo().getTopicName();
    }

    /** The viewers. */
    public VoteInfo getViewInfo() {
        return getVoteInfo();
    }

    public void setPowerUsers(String users) {
        // Parses through setIdListString, so the same comma rules apply: empty input changes
        // nothing, and a bad piece throws NumberFormatException.
        setIdListString(users);
    }

    /** A comment's time, in microseconds as text. */
    public void setPublishTime(String time) {
        try {
            // A null, blank or non-numeric string, such as "12a", makes parseLong throw, and the
            // time becomes 0.
            setCommitDT(Long.parseLong(time));
        } catch (NumberFormatException e) {
            setCommitDT(0);
        }
    }

    public void setUpdateTime(long time) {
        setLastUpdateDT(time);
    }

    /** A comment belongs to the moment of this author. */
    public void setMomentUserId(int userId) {
        // Stores into the author fields, the same ones getAuthorId and getAuthorName read.
        setAuthorId(userId);
    }

    public void setMomentUserName(String userName) {
        setAuthorName(userName);
    }
}

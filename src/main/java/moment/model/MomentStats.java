package moment.model;

import java.io.Serializable;

/**
 * Counters and metadata for one moment. The like count here is separate from LikeInfo's own count.
 */
public class MomentStats implements Serializable {
    private static final long serialVersionUID = 1L;

	// 访问数
	private int mViewNum;
	// 赞数
	private int mLikeNum;
	// 分享数
	private int mShareNum;
	// 标题
	private String mTitle;
	// 标志
	private int mFlag;
	// 更新日期
	private long mUpdateTime;
	// 标签
	private String mTag;
	// 回复数
	private int mReplyNum;

	// 获取访问数
	public int getViewNum() {
		return mViewNum;
	}

	// 获取当前朋友圈的点赞数
	public int getLikeNum() {
		return mLikeNum;
	}

	// 获取当前朋友圈分享数
	public int getShareNum() {
		return mShareNum;
	}

	// 获取标题
	public String getTitle() {
		return mTitle;
	}

	// 获取标签
	public String getTag() {
		return mTag;
	}

	// 获取回复数
	public int getReplyNum() {
		return mReplyNum;
	}

	// 赋值访问数
	public void setViewNum(int viewNum) {
		mViewNum = viewNum;
	}

	// 赋值当前朋友圈的点赞总数
	public void setLikeNum(int likeNum) {
		mLikeNum = likeNum;
	}

	// 赋值当前朋友圈分享总数
	public void setShareNum(int shareNum) {
		mShareNum = shareNum;
	}

	// 赋值标题
	public void setTitle(String title) {
		mTitle = title;
	}

	// 赋值标签
	public void setTag(String tag) {
		mTag = tag;
	}

	// 赋值回复总数
	public void setReplyNum(int replyNum) {
		mReplyNum = replyNum;
	}

	// 获取标志
	public int getFlag() {
		return mFlag;
	}

	// 获取更新时间
	public long getUpdateTime() {
		return mUpdateTime;
	}

	// 赋值标志
	public void setFlag(int flag) {
		mFlag = flag;
	}

	// 赋值更新时间
	public void setUpdateTime(long updateTime) {
		mUpdateTime = updateTime;
	}

	/** The author's place (the title). */
	public String getLocation() {
		return getTitle();
	}
}

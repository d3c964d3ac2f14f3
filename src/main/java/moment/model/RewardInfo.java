/*
 * Holds the reward side of a moment: a live list of rewards, a total stored apart from that list,
 * a paging symbol starting at "0", a last-page flag starting true and the master's reward state.
 * getCount, getAmount and getTotalCount all return the total, and setCount writes it. copy and
 * copyFrom take every field from another instance.
 */
package moment.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RewardInfo implements Serializable {
    private static final long serialVersionUID = 1L;
	// 赞赏列表
	private final List<RewardInfo2> mRewards = new ArrayList<RewardInfo2>();
	// 赞赏总次数
	private int mRewardNum;
	// 分页指针
	private String mRewardSymbol = "0";
	// 是否是最后一页
	private boolean mRewardFinish = true;
	// 自己是否赞赏过
	private int mRewardState;

	// 赋值
	public void copy(RewardInfo src) {
		// The reward entries are shared with src, not duplicated; copying from this same object
		// empties the list, because it is cleared before the add.
		mRewardNum = src.getRewardNum();
		mRewardFinish = src.isRewardFinish();
		mRewardState = src.getRewardState();
		mRewardSymbol = src.getRewardSymbol();
		mRewards.clear();
		mRewards.addAll(src.getRewards());
	}

	// 获取赞赏列表
	public List<RewardInfo2> getRewards() {
		return mRewards;
	}

	// 获取赞赏总数
	public int getRewardNum() {
		return mRewardNum;
	}

	// 获取是否赞赏过
	public int getRewardState() {
		return mRewardState;
	}

	// 分页标记
	public String getRewardSymbol() {
		return mRewardSymbol;
	}

	// 是否是最后一页
	public boolean isRewardFinish() {
		return mRewardFinish;
	}

	// 赋值是否最后一页
	public void setRewardFinish(boolean rewardFinish) {
		mRewardFinish = rewardFinish;
	}

	// 赋值赞赏总数
	public void setRewardNum(int rewardNum) {
		mRewardNum = rewardNum;
	}

	// 赋值赞赏状态
	public void setRewardState(int rewardState) {
		mRewardState = rewardState;
	}

	// 赋值分页指针
	public void setRewardSymbol(String rewardSymbol) {
		mRewardSymbol = rewardSymbol;
	}

	@Override
	public String toString() {
		// Prints the list through each entry's own toString.
		return "MomentReward: " + "{" +
				"mRewardNum: " + mRewardNum +
				",mRewardFinish: " + mRewardFinish +
				",mRewardState: " + mRewardState +
				",mRewardSymbol: " + mRewardSymbol +
				",mRewardList: " + mRewards +
				"}";
	}

    public void copyFrom(RewardInfo src) {
        copy(src);
    }

    public int getCount() {
        return getRewardNum();
    }

    public void setCount(int count) {
        setRewardNum(count);
    }

    public int getAmount() {
        return getRewardNum();
    }

    public int getTotalCount() {
        return getRewardNum();
    }

    /** The paging symbol of the reward list. */
    public String getDescription() {
        return getRewardSymbol();
    }

    public List<RewardInfo2> getItems() {
        return getRewards();
    }

    /** 1 when the master rewarded the moment. */
    public int getState() {
        return getRewardState();
    }
}

/*
 * Holds the like side of a moment: a live list of users who liked it, a total, the master's like
 * state, a paging symbol starting at "0" and a last-page flag starting true. The total is stored
 * apart from the list, and the copy and alias methods work on these same fields.
 */
package moment.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LikeInfo implements Serializable {
    private static final long serialVersionUID = 1L;
	// 点赞列表
	private final List<MomentUser> mLikeUsers = new ArrayList<MomentUser>();
	// 点赞总数
	private int mLikeNum;
	// 是否赞过
	private int mState;
	// 分页指针
	private String mSymbol = "0";
	// 是否是最后一页
	private boolean mFinish = true;

	// 赋值
	public void copy(LikeInfo src) {
		// Takes every field from src and swaps the list contents for src's users; the MomentUser
		// objects are shared, not duplicated. Copying from this same object empties the list,
		// because it is cleared before the add.
		mFinish = src.isFinish();
		mSymbol = src.getSymbol();
		mLikeNum = src.getLikeNum();
		mState = src.getState();
		mLikeUsers.clear();
		mLikeUsers.addAll(src.getLikeUsers());
	}

	// 获取点赞用户列表
	public List<MomentUser> getLikeUsers() {
		return mLikeUsers;
	}

	// 获取点赞总数
	public int getLikeNum() {
		return mLikeNum;
	}

	// 获取是否点赞过
	public int getState() {
		return mState;
	}

	// 分页标记
	public String getSymbol() {
		return mSymbol;
	}

	// 是否是最后一页
	public boolean isFinish() {
		return mFinish;
	}

	// 赋值是否最后一页
	public void setFinish(boolean finish) {
		mFinish = finish;
	}

	// 赋值点赞总数
	public void setLikeNum(int likeNum) {
		mLikeNum = likeNum;
	}

	// 赋值点赞
	public void setState(int state) {
		mState = state;
	}

	// 赋值分页指针
	public void setSymbol(String symbol) {
		mSymbol = symbol;
	}

	@Override
	public String toString() {
		return "likeNUm= " + mLikeNum + " state= " + mState +
				" list  " + mLikeUsers + " finish " + mFinish + " symbol " + mSymbol;
	}

    public void copyFrom(LikeInfo src) {
        copy(src);
    }

    public int getCount() {
        return getLikeNum();
    }

    public int getTotalCount() {
        return getLikeNum();
    }

    public List<MomentUser> getItems() {
        return getLikeUsers();
    }

    public List<MomentUser> getLikerList() {
        return getLikeUsers();
    }

    /** 1 when the master likes the moment. */
    public int getLikeState() {
        return getState();
    }
}

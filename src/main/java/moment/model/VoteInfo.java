/*
 * Holds a vote id starting at "0", a total and a live list of options. Only copy changes the id,
 * and the count and viewer aliases return the total and the same options list.
 */
package moment.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VoteInfo implements Serializable {
    private static final long serialVersionUID = 1L;
	// 投票ID
	private String mVoteId = "0";
	// 投票总数
	private int mVoteNum;
	// 投票选项
	private List<ViewerInfo> mOptions = new ArrayList<ViewerInfo>();

	// 赋值
	public void copy(VoteInfo src) {
		// Options are shared with src, not duplicated; copying from this same object empties the
		// list, because it is cleared before the add.
		mVoteId = src.getVoteId();
		mVoteNum = src.getVoteNum();
		mOptions.clear();
		mOptions.addAll(src.getOptions());
	}

	// 获取投票ID
	public String getVoteId() {
		return mVoteId;
	}

	// 获取选项
	public List<ViewerInfo> getOptions() {
		return mOptions;
	}

	// 获取投票总数
	public int getVoteNum() {
		return mVoteNum;
	}

	// 赋值总数
	public void setVoteNum(int voteNum) {
		mVoteNum = voteNum;
	}

    /** The number of viewers. */
    public int getCount() {
        return getVoteNum();
    }

    public int getBrowseCount() {
        return getVoteNum();
    }

    public int getViewCount() {
        return getVoteNum();
    }

    public List<ViewerInfo> getViewers() {
        return getOptions();
    }
}

/*
 * Holds a page of reply moments with a total, a paging cursor starting at "0" and a last-page flag
 * starting true. copyFrom and update replace all of it from another list, addMoments appends to
 * it, and the count and list aliases read the same fields.
 */
package moment.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MomentList implements Serializable {
    private static final long serialVersionUID = 1L;

	// 回复朋友圈列表
	private final List<MomentInfo> mMoments = new ArrayList<MomentInfo>();
	// 朋友圈总数
	private int mTotal;
	// 分页指针
	private String mCursor = "0";
	// 是否是最后1页
	private boolean mFinish = true;

    /**
     * 拷贝
     * @param src 源
     */
    public void copyFrom(MomentList src) {
        // The moments are shared with src, not duplicated; copying from this same object empties
        // the list, because it is cleared before the add.
        mFinish = src.isFinish();
        mTotal = src.getTotal();
        mCursor = src.getCursor();
        mMoments.clear();
        mMoments.addAll(src.getMoments());
    }

	// 获取回复朋友圈列表
	public List<MomentInfo> getMoments() {
		return mMoments;
	}

	// 获取朋友圈总数
	public int getTotal() {
		return mTotal;
	}

	// 下一页标记
	public String getCursor() {
		return mCursor;
	}

	// 是否是最后1页
	public boolean isFinish() {
		return mFinish;
	}

    public void setFinish(boolean finish) {
        mFinish = finish;
    }

    public void addMoments(List<MomentInfo> moments) {
        // A null page is ignored, and items are appended without any check for duplicates.
        if(moments != null) {
            mMoments.addAll(moments);
        }
    }

    // 赋值朋友圈总数
	public void setTotal(int total) {
		mTotal = total;
	}

	// 赋值分页指针
	public void setCursor(String cursor) {
		mCursor = cursor;
	}

    public void update(MomentList src) {
        copyFrom(src);
    }

    public int getCount() {
        return getTotal();
    }

    public int getTotalCount() {
        return getTotal();
    }

    public void setTotalCount(int total) {
        setTotal(total);
    }

    public int getReplyNum() {
        return getTotal();
    }

    public void setReplyNum(int total) {
        setTotal(total);
    }

    public List<MomentInfo> getItems() {
        return getMoments();
    }

    public List<MomentInfo> getCommentList() {
        return getMoments();
    }

    /** True once every comment has been loaded. */
    public boolean hasLoadedAll() {
        // mFinish starts true, so a fresh list reports that everything is loaded before any page
        // arrives.
        return isFinish();
    }
}

/*
 * Wraps a forwarded moment with its type, title and forward count. copy, getMoment, getMomentInfo
 * and getValue all return the stored moment, and getCount returns the forward count.
 */
package moment.model;

import java.io.Serializable;

public class ForwardInfo implements Serializable {
    private static final long serialVersionUID = 1L;
	// 转发类型
	private int mForwardType = 0;
	// 转发标题
	private String mForwardTitle = "";
	// 转发朋友圈
	private MomentInfo mForwardMoment;
	// 转发数
	private int mForwardNum;

	// 获取转发朋友圈
	public MomentInfo getForwardMoment() {
		return mForwardMoment;
	}

	// 获取转发标题
	public String getForwardTitle() {
		// A null title, which the setter allows, is returned as an empty string.
		return (mForwardTitle == null) ? "" : mForwardTitle;
	}

	// 获取转发类型
	public int getForwardType() {
		return mForwardType;
	}

	// 获取转发数
	public int getForwardNum() {
		return mForwardNum;
	}

	// 赋值转发朋友圈
	public void setForwardMoment(MomentInfo forwardMoment) {
		mForwardMoment = forwardMoment;
	}

	// 赋值转发标题
	public void setForwardTitle(String forwardTitle) {
		mForwardTitle = forwardTitle;
	}

	// 赋值转发类型
	public void setForwardType(int forwardType) {
		mForwardType = forwardType;
	}

	// 赋值转发数
	public void setForwardNum(int forwardNum) {
		mForwardNum = forwardNum;
	}

	/** The forwarded moment. */
	public MomentInfo copy() {
		// Returns the stored reference itself rather than a duplicate, so changes made through it
		// change the moment held here; it is null until setForwardMoment is called.
		return getForwardMoment();
	}

	public MomentInfo getMoment() {
		return getForwardMoment();
	}

	public MomentInfo getMomentInfo() {
		return getForwardMoment();
	}

	public MomentInfo getValue() {
		return getForwardMoment();
	}

	public int getCount() {
		return getForwardNum();
	}
}

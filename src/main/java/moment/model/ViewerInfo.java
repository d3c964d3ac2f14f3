/*
 * Serializable pair of a viewer's user id and view time.
 */
package moment.model;

import cn.velmeria.lmkit.utils.DateUtil;

import java.io.Serializable;

public class ViewerInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	int userId;
	long viewDt;

	public ViewerInfo(int userId, String viewDT) {
		this.userId = userId;
		// The view time arrives as a "yyyy-MM-dd HH:mm:ss" string and is stored as epoch
		// milliseconds, taken from getTime on the parsed date.
		this.viewDt = DateUtil.parseDate(viewDT, "yyyy-MM-dd HH:mm:ss").getTime();
	}

	public int getUserId() {
		return userId;
	}

	public long getViewDt() {
		return viewDt;
	}

	@Override
	public String toString() {
		return "ViewerInfo{" +
				"mUserId=" + userId +
				", mViewDT=" + viewDt +
				'}';
	}
}

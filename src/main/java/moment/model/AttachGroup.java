/*
 * Pairs a live list of attachments with a count that is stored separately; every list getter
 * returns the same list, and getCount and setCount go through the count accessors.
 */
package moment.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AttachGroup implements Serializable {

    private static final long serialVersionUID = 1L;

	// 附件列表
	private final List<AttachInfo> mAttaches = new ArrayList<AttachInfo>();
	// 附件总数
	private int mAttachCount;

	// 获取附件列表
	public List<AttachInfo> getAttaches() {
		return mAttaches;
	}

	// 获取附件数量
	public int getAttachCount() {
		// The count is not derived from the list, so it differs from getAttaches().size() unless
		// the caller keeps the two in step.
		return mAttachCount;
	}

	// 赋值附件数量
	public void setAttachCount(int attachCount) {
		mAttachCount = attachCount;
	}

	public List<AttachInfo> getAttachList() {
		return mAttaches;
	}

	public List<AttachInfo> getAttachments() {
		return mAttaches;
	}

	public List<AttachInfo> getList() {
		return mAttaches;
	}

	public List<AttachInfo> getValue() {
		return mAttaches;
	}

	public List<AttachInfo> getAssist() {
		return mAttaches;
	}

	public int getCount() {
		return getAttachCount();
	}

	public void setCount(int count) {
		setAttachCount(count);
	}
}

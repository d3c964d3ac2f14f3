/*
 * Copier for a moment's lists. The moment list is copied through copyFrom, and the replies list is
 * cleared and then refilled.
 */
package moment.model.copy;

import moment.model.MomentInfo;

import java.util.List;

public class ListCopier implements Copier {

	public static ListCopier getInstance() {
		return Holder.instance;
	}

	@Override
	public void copy(MomentInfo newInfo, MomentInfo oldInfo) {
		newInfo.getMomentList().copyFrom(oldInfo.getMomentList());
		List<MomentInfo> dst = newInfo.getReplies();
		// Clearing first leaves the new replies holding exactly the old ones. addAll inserts the
		// same MomentInfo objects, not copies.
		dst.clear();
		dst.addAll(oldInfo.getReplies());
	}

	private ListCopier() {
	}

	private static class Holder {
		private static final ListCopier instance = new ListCopier();
	}
}

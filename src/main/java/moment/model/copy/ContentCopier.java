/*
 * Copier that carries an old moment's reward info into the new moment's reward object by copyFrom.
 * The single instance is created when the Holder class is first loaded.
 */
package moment.model.copy;

import moment.model.MomentInfo;

public class ContentCopier implements Copier {
	public static ContentCopier getInstance(){
		return Holder.instance;
	}

	@Override
	public void copy(MomentInfo newInfo, MomentInfo oldInfo) {
		newInfo.getRewardInfo().copyFrom(oldInfo.getRewardInfo());

	}

	private ContentCopier(){}

	public final static class Holder {
		public static final ContentCopier instance = new ContentCopier();
	}
}

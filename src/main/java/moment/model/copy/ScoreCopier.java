/*
 * Copier that sets the new moment's power type to the old one's. A shared instance comes from the
 * holder class.
 */
package moment.model.copy;

import moment.model.MomentInfo;

public class ScoreCopier implements Copier {
	public static ScoreCopier getInstance() {
		return Holder.instance;
	}

	@Override
	public void copy(MomentInfo newInfo, MomentInfo oldInfo) {
		newInfo.setPowerType(oldInfo.getPowerType());
	}

	private ScoreCopier() {}

	private static class  Holder {
		private static final ScoreCopier instance = new ScoreCopier();
	}
}

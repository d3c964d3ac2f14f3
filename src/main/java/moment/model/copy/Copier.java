/*
 * Transfers one part of an old MomentInfo's state onto a new MomentInfo.
 */
package moment.model.copy;

import moment.model.MomentInfo;

public interface Copier {
	void copy(MomentInfo newInfo, MomentInfo oldInfo);
}

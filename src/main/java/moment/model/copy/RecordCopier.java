/*
 * Copier that moves the like info from the old moment into the new moment's like object via
 * copyFrom. The single instance comes from a lazily loaded holder class.
 */
package moment.model.copy;

import moment.model.MomentInfo;

public class RecordCopier implements Copier {

    public static RecordCopier getInstance() {
        return Holder.instance;
    }

    @Override
    public void copy(MomentInfo newInfo, MomentInfo oldInfo) {
        newInfo.getLikeInfo().copyFrom(oldInfo.getLikeInfo());
    }

    private RecordCopier() {
    }

    private static class  Holder {
        private static final RecordCopier instance = new RecordCopier();
    }
}

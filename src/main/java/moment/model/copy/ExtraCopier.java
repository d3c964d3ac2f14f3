/*
 * Copier that copies the heat info from the old moment into the new moment's existing heat object
 * via copyFrom. One shared instance is built lazily by the holder class.
 */
package moment.model.copy;

import moment.model.MomentInfo;

public class ExtraCopier implements Copier {

    public static ExtraCopier getInstance() {
        return Holder.instance;
    }

    @Override
    public void copy(MomentInfo newInfo, MomentInfo oldInfo) {
        newInfo.getHeatInfo().copyFrom(oldInfo.getHeatInfo());
    }

    private ExtraCopier() {
    }

    private static class  Holder {
        private static final ExtraCopier instance = new ExtraCopier();
    }
}

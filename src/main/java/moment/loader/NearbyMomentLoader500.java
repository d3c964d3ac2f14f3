/*
 * Nearby feed for the band from 100 to 500 under loader id 9, kept in a lazily built holder
 * singleton.
 */
package moment.loader;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

public class NearbyMomentLoader500 extends NearbyMomentLoader {
    private NearbyMomentLoader500() {
    }

    public static NearbyMomentLoader500 getInstance() {
        return Nearby500Holder.instance;
    }

    private static class Nearby500Holder {
        private static final NearbyMomentLoader500 instance = new NearbyMomentLoader500();
    }

    @Override
    public int getLoaderId() {
        return 9;
    }

    @Override
    protected void configureParams(NearbyParams params) {
        // These bounds go straight to getNearbyTimeline as minDistance and maxDistance. They meet
        // the 0 to 100 band below and the 500 to 1000 band above.
        params.minDistance = 100;
        params.maxDistance = 500;
    }

    @Override
    public String getTransactionKey() {
        // Built on each call from the current master id, unlike the static keys of the other
        // loaders.
        return MasterManager.getMasterId() + "_NearbyMomentLoader500";
    }
}

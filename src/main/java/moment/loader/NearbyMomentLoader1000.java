/*
 * Nearby feed for the band from 500 to 1000 under loader id 10, kept in a lazily built holder
 * singleton.
 */
package moment.loader;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

public class NearbyMomentLoader1000 extends NearbyMomentLoader {
    private NearbyMomentLoader1000() {
    }

    public static NearbyMomentLoader1000 getInstance() {
        return Nearby1000Holder.instance;
    }

    private static class Nearby1000Holder {
        private static final NearbyMomentLoader1000 instance = new NearbyMomentLoader1000();
    }

    @Override
    public int getLoaderId() {
        return 10;
    }

    @Override
    protected void configureParams(NearbyParams params) {
        // These bounds go straight to getNearbyTimeline as minDistance and maxDistance. They
        // adjoin the 100 to 500 band of NearbyMomentLoader500 and the open band above 1000.
        params.minDistance = 500;
        params.maxDistance = 1000;
    }

    @Override
    public String getTransactionKey() {
        // Built on each call from the current master id, unlike the static keys of the other
        // loaders.
        return MasterManager.getMasterId() + "_NearbyMomentLoader1000";
    }
}

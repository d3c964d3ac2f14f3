/*
 * Nearby feed for the band from 0 to 100 under loader id 8, kept in a lazily built holder
 * singleton.
 */
package moment.loader;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

public class NearbyMomentLoader200 extends NearbyMomentLoader {
    private NearbyMomentLoader200() {
    }

    public static NearbyMomentLoader200 getInstance() {
        return Nearby200Holder.instance;
    }

    private static class Nearby200Holder {
        private static final NearbyMomentLoader200 instance = new NearbyMomentLoader200();
    }

    @Override
    public int getLoaderId() {
        return 8;
    }

    @Override
    protected void configureParams(NearbyParams params) {
        // These bounds go straight to getNearbyTimeline as minDistance and maxDistance. The upper
        // bound 100 is where NearbyMomentLoader500's band begins.
        params.minDistance = 0;
        params.maxDistance = 100;
    }

    @Override
    public String getTransactionKey() {
        // Built on each call from the current master id, unlike the static keys of the other
        // loaders.
        return MasterManager.getMasterId() + "_NearbyMomentLoader200";
    }
}

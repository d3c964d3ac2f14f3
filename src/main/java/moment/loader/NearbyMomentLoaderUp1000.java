/*
 * Nearby feed for everything from 1000 upward under loader id 11, kept in a lazily built holder
 * singleton.
 */
package moment.loader;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

public class NearbyMomentLoaderUp1000 extends NearbyMomentLoader {
    private NearbyMomentLoaderUp1000() {
    }

    public static NearbyMomentLoaderUp1000 getInstance() {
        return NearbyUp1000Holder.instance;
    }

    private static class NearbyUp1000Holder {
        private static final NearbyMomentLoaderUp1000 instance = new NearbyMomentLoaderUp1000();
    }

    @Override
    public int getLoaderId() {
        return 11;
    }

    @Override
    protected void configureParams(NearbyParams params) {
        params.minDistance = 1000;
        // Integer.MAX_VALUE serves as an open upper bound, so this band covers all distances from
        // 1000, where NearbyMomentLoader1000's band ends.
        params.maxDistance = Integer.MAX_VALUE;
    }

    @Override
    public String getTransactionKey() {
        // Built on each call from the current master id, unlike the static keys of the other
        // loaders.
        return MasterManager.getMasterId() + "_NearbyMomentLoaderUp1000";
    }
}

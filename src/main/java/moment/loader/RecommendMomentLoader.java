/*
 * Holds the recommend feed with type 7 under loader id 7. It uses MomentLoader's default request,
 * which sends ids outside 8 to 11 to the recommend timeline. Successful refreshes replace the
 * list, later pages append, and failures change nothing.
 */
package moment.loader;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import moment.model.MomentInfo;

import java.util.ArrayList;
import java.util.List;

public class RecommendMomentLoader extends MomentLoader {

    /**
     * volatile with double-checked locking in getInstance, so concurrent first calls share one
     * instance.
     */
    private static volatile RecommendMomentLoader instance = null;

    private List<MomentInfo> moments = new ArrayList<>();
    public static final String recommendListKey = String.valueOf(MasterManager.getMasterId()) + "_getRecommendMomentList";

    private RecommendMomentLoader() {
    }

    public static RecommendMomentLoader getInstance() {
        if (instance == null) {
            synchronized (RecommendMomentLoader.class) {
                if (instance == null) {
                    instance = new RecommendMomentLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public int getLoaderId() {
        return 7;
    }

    @Override
    protected void prepareParams(boolean isReload, LoadParams loadParams) {
        // Replaces the default type 0 that createParams sets, on refreshes and next pages alike.
        loadParams.type = 7;
    }

    @Override
    public void onLoadComplete(boolean isRefresh, boolean isSucc, List<MomentInfo> result, String message) {
        if (isSucc) {
            if (isRefresh) {
                moments.clear();
            }
            moments.addAll(result);
        }
    }

    @Override
    public void onReset() {
        moments.clear();
    }

    @Override
    public String getTransactionKey() {
        return recommendListKey;
    }

    @Override
    public MomentInfo getLatestMoment() {
        if (moments != null && !moments.isEmpty()) {
            return moments.get(moments.size() - 1);
        }
        return null;
    }


    @Override
    public List<MomentInfo> getMoments() {
        // Returns the live list, so MomentLoader.removeMoment and callers edit it in place.
        return moments;
    }
}

/*
 * Pages the hot timeline with a server cursor instead of a commit time. Each successful load
 * stores the result message as cursor. getExtra returns it, and MomentLoader.createParams copies
 * it into key for non-refresh loads, while a refresh sends an empty key. requestData then passes
 * that key with a fixed second argument of 1.
 */
package moment.loader;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import app.webapi.MomentApi;
import app.webapi.ResultCallback;
import moment.model.MomentInfo;

import java.util.ArrayList;
import java.util.List;

public class LatestMomentLoader extends MomentLoader {

    private static volatile LatestMomentLoader instance = null;

    private List<MomentInfo> moments = new ArrayList<>();
    public static final String latestListKey = String.valueOf(MasterManager.getMasterId()) + "_getMomentLatestList";

    /**
     * Holds the message string of the last successful load. handleResult turns a null message into
     * "", and failed loads keep the previous value.
     */
    private String cursor = "";

    private LatestMomentLoader() {
    }

    public static LatestMomentLoader getInstance() {
        if (instance == null) {
            synchronized (LatestMomentLoader.class) {
                if (instance == null) {
                    instance = new LatestMomentLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public int getLoaderId() {
        return 12;
    }

    @Override
    protected void prepareParams(boolean isReload, LoadParams loadParams) {

    }

    @Override
    public void onLoadComplete(boolean isRefresh, boolean isSucc, List<MomentInfo> result, String message) {
        if (isSucc) {
            // Also updated on refresh, so the next page continues from the refresh's cursor. For
            // example, a refresh returning message "c1" makes the next page send key "c1".
            this.cursor = message;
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
        return latestListKey;
    }

    @Override
    protected void requestData(LoadParams loadParama, ResultCallback<List<MomentInfo>> callback) {
        // lastId, type, offset and cursor of the params are not used by this request.
        MomentApi.getHotTimeline(loadParama.key, 1, callback);
    }

    @Override
    protected LoadParams createParams(boolean isRefresh) {
        return super.createParams(isRefresh);
    }

    @Override
    public String getExtra() {
        return cursor;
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
        return moments;
    }
}

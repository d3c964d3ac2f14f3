/*
 * Shared base of the moment feeds. It turns a DataLoader load into an API request, de-duplicates
 * the reply and hands it to the subclass list. onLoadData builds params with createParams, lets
 * the subclass fill them in prepareParams and sends them through requestData. The reply goes to
 * handleResult, which drops moments already seen since the last reload, calls the subclass's
 * four-argument onLoadComplete and then notifyLoadComplete. Subclasses own the visible list and
 * supply getLatestMoment, whose commit time drives paging.
 */
package moment.loader;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.webapi.ApiResult;
import app.webapi.MomentApi;
import app.webapi.ResultCallback;
import common.log.LogUtil;
import common.util.DataLoader;
import moment.model.MomentInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态数据加载器
 */

public abstract class MomentLoader extends DataLoader {
    /**
     * Holds every moment id delivered since the last reload, across all pages. It is cleared only
     * in handleResult, on a reload.
     */
    private Map<String, MomentInfo> momentsById = new HashMap<>();

    protected static class LoadParams {
        long lastId;
        int offset;
        int type;
        String cursor;
        String key;
    }

    /**
     * Example: a first page with ids a and b, then a page with b and c, passes only c to
     * onLoadComplete. A reload clears the index first, so a and b pass again. A repeated id within
     * one page also passes only once. On failure the raw result goes through unfiltered, and a
     * null message becomes "".
     */
    private void handleResult(boolean isReload, ApiResult<List<MomentInfo>> moment) {
        if (moment.isSuccess()) {
            if (isReload) {
                momentsById.clear();
            }
            List<MomentInfo> temp = new ArrayList<>();
            for (int i = 0; i < moment.getResult().size(); i++) {
                MomentInfo info = moment.getResult().get(i);
                if (momentsById.get(info.getMomentId()) == null) {
                    temp.add(info);
                    momentsById.put(info.getMomentId(), info);
                }
            }

            onLoadComplete(isReload, moment.isSuccess(), temp, moment.getMessage() != null ? String.valueOf(moment.getMessage()) : "");
        } else {
            onLoadComplete(isReload, moment.isSuccess(), moment.getResult(), moment.getMessage() != null ? String.valueOf(moment.getMessage()) : "");
        }
        // Comes after the subclass callback, so the subclass list is already updated when the base
        // loader is told the load ended.
        notifyLoadComplete(moment.isSuccess(), moment.isFinished());
    }

    @Override
    protected void onLoadComplete(boolean isRefresh, boolean isSuccess) {
        LogUtil.e2("MomentLoader", "load more over send message");
        MessageProxy.sendMessage(40200022, getLoaderId(), isRefresh);
    }

    @Override
    protected void onLoadData(boolean isRefresh) {
        // Order matters: createParams may return a subclass type such as NearbyParams, which
        // prepareParams then fills. The lambda keeps isRefresh so handleResult knows whether to
        // clear the index.
        LoadParams loadParams = createParams(isRefresh);
        prepareParams(isRefresh, loadParams);
        requestData(loadParams, moment -> handleResult(isRefresh, moment));
    }

    /**
     * Starts a reload (isReload true) or the next page. A forced reload skips the reload interval.
     * Returns whether a load really started.
     */
    public boolean requestData(boolean isReload, boolean force) {
        boolean started = loadData(isReload, force);
        if (!started) {
            onLoadSkipped();
        }
        return started;
    }

    protected void onLoadSkipped() {
        MessageProxy.sendMessage(40200022, getLoaderId(), Boolean.FALSE);
    }

    @Override
    public int getLoaderType() {
        return getLoaderId();
    }


    public abstract void onLoadComplete(boolean isRefresh, boolean isSucc, List<MomentInfo> result, String message);

    protected abstract void prepareParams(boolean isReload, LoadParams loadParams);

    public abstract MomentInfo getLatestMoment();

    public abstract List<MomentInfo> getMoments();


    /**
     * 重新加载间隔
     */
    @Override
    public int getReloadInterval() {
        // No loader in this package overrides it, so every moment feed reports Integer.MAX_VALUE.
        return Integer.MAX_VALUE;
    }

    public String getExtra() {
        return "";
    }

    /**
     * Default request, chosen by loader id. Ids 8 to 11 go to the nearby timeline, and only when
     * the params are NearbyParams, with lastId, position and distance band. Any other id goes to
     * the recommend timeline with lastId, type, offset and cursor. Loaders with other endpoints
     * override this method.
     */
    protected void requestData(LoadParams loadParama, ResultCallback<List<MomentInfo>> callback) {
        int loaderId = getLoaderId();
        LogUtil.e2("MomentLoader", "MomentLoader:onLoadData->loaderID:"+loaderId);
        switch (loaderId) {
            case 8:
            case 9:
            case 10:
            case 11:
                if (loadParama instanceof NearbyMomentLoader.NearbyParams) {
                    NearbyMomentLoader.NearbyParams loadParam = (NearbyMomentLoader.NearbyParams) loadParama;
                    LogUtil.d3("MomentLoader", "onLoadData: info  " + loadParam);
                    MomentApi.getNearbyTimeline(loadParam.lastId, loadParam.latitude, loadParam.longitude, loadParam.minDistance, loadParam.maxDistance, callback);
                }
                break;
            default:
                MomentApi.getRecommendTimeline(loadParama.lastId, loadParama.type, loadParama.offset, loadParama.cursor, callback);
                break;
        }
    }

    protected LoadParams createParams(boolean isRefresh) {
        LoadParams loadParams = new LoadParams();
        loadParams.offset = 0;
        loadParams.type = 0;
        // Paging uses the commit time of the last held moment. A refresh or an empty list sends 0;
        // otherwise a last moment with commitDT 1700, for example, sends 1700.
        loadParams.lastId = isRefresh || getLatestMoment() == null ? 0 : getLatestMoment().getCommitDT();
        loadParams.cursor = "";
        // Only LatestMomentLoader gives getExtra a value; for the other loaders key stays "".
        loadParams.key = isRefresh ? "" : getExtra();
        return loadParams;
    }

    /**
     * Removes from the subclass list only, matching by MomentInfo.equals.
     */
    public void removeMoment(MomentInfo momentInfo) {
        getMoments().remove(momentInfo);
    }

}

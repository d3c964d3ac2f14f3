/*
 * Holds the feed fetched from the public timeline with type 2 under loader id 14. Like the other
 * singletons, it clears its list on a successful refresh and appends each de-duplicated page after
 * that. Paging sends the commit time of the last held moment as lastId.
 */
package moment.loader;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import app.webapi.MomentApi;
import app.webapi.ResultCallback;
import moment.model.MomentInfo;

import java.util.ArrayList;
import java.util.List;

public class PictureMomentLoader extends MomentLoader {

    /**
     * volatile with double-checked locking in getInstance, so concurrent first calls share one
     * instance.
     */
    private static volatile PictureMomentLoader instance = null;

    private List<MomentInfo> moments = new ArrayList<>();
    public static final String pictureListKey = String.valueOf(MasterManager.getMasterId()) + "_getPictureMomentList";

    public static PictureMomentLoader getInstance() {
        if (instance == null) {
            synchronized (PictureMomentLoader.class) {
                if (instance == null) {
                    instance = new PictureMomentLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public int getLoaderId() {
        return 14;
    }

    @Override
    protected void prepareParams(boolean isReload, LoadParams loadParams) {
        // Runs after createParams on every request, refresh or not, replacing the default type 0.
        loadParams.type = 2;
    }

    @Override
    public void onLoadComplete(boolean isRefresh, boolean isSucc, List<MomentInfo> result, String message) {
        // Failed loads leave the list as it was.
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
        return pictureListKey;
    }

    @Override
    protected void requestData(LoadParams loadParama, ResultCallback<List<MomentInfo>> callback) {
        // offset and cursor keep the createParams defaults of 0 and "".
        MomentApi.getPublicTimeline(loadParama.lastId, loadParama.type, loadParama.offset, loadParama.cursor, callback);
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

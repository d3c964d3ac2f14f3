/*
 * Holds the feed fetched from the last timeline with type 3 under loader id 4. A successful
 * refresh clears the list, each de-duplicated page is appended, and the last moment's commit time
 * becomes lastId for the next page.
 */
package moment.loader;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import app.webapi.MomentApi;
import app.webapi.ResultCallback;
import moment.model.MomentInfo;

import java.util.ArrayList;
import java.util.List;

public class RecordMomentLoader extends MomentLoader {

    /**
     * volatile with double-checked locking in getInstance, so concurrent first calls share one
     * instance.
     */
    private static volatile RecordMomentLoader instance = null;

    private List<MomentInfo> moments = new ArrayList<>();
    public static final String recordListKey = String.valueOf(MasterManager.getMasterId()) + "_getRecordMomentList";

    private RecordMomentLoader() {
    }

    public static RecordMomentLoader getInstance() {
        if (instance == null) {
            synchronized (RecordMomentLoader.class) {
                if (instance == null) {
                    instance = new RecordMomentLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public int getLoaderId() {
        return 4;
    }

    @Override
    protected void prepareParams(boolean isReload, LoadParams loadParams) {
        // Replaces the default type 0 from createParams on every request.
        loadParams.type = 3;
    }

    @Override
    public void onLoadComplete(boolean isRefresh, boolean isSucc, List<MomentInfo> result, String message) {
        // Failed loads leave the list unchanged.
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
        return recordListKey;
    }

    @Override
    protected void requestData(LoadParams loadParama, ResultCallback<List<MomentInfo>> callback) {
        // Overrides the default recommend request. offset and cursor keep the createParams
        // defaults of 0 and "".
        MomentApi.getLastTimeline(loadParama.lastId, loadParama.type, loadParama.offset, loadParama.cursor, callback);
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

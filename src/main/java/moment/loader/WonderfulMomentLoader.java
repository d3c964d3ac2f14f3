/*
 * Keeps one shared loader for a paged moment list. requestData asks MomentApi for a page by the
 * params key. onLoadComplete folds each page into an in-memory list and keeps the next-page
 * cursor, which getExtra returns. getMoments and getLatestMoment read that same list, and onReset
 * empties it.
 */
package moment.loader;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import app.webapi.MomentApi;
import app.webapi.ResultCallback;

import moment.model.MomentInfo;

import java.util.ArrayList;
import java.util.List;

public class WonderfulMomentLoader extends MomentLoader{
    /**
     * Built once, when the class is initialized, so it keeps the master id of that moment; a later
     * change of master leaves the key as it was.
     */
    public static final String wonderfulListKey = MasterManager.getMasterId() + "_getWonderfulRecordMomentList";

    private String symbol = "";
    private List<MomentInfo> moments = new ArrayList<>();

    private static volatile WonderfulMomentLoader instance = null;

    private WonderfulMomentLoader(){}

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock.
     */
    public static WonderfulMomentLoader getInstance(){
        if(instance == null){
            synchronized (WonderfulMomentLoader.class){
                if(instance == null){
                    instance = new WonderfulMomentLoader();
                }
            }
        }
        return instance;
    }

    @Override
    protected void prepareParams(boolean start, LoadParams params) {

    }

    @Override
    public void onLoadComplete(boolean start, boolean hasMore, List<MomentInfo> payload, String cursor) {
        // A page that arrives with hasMore false changes nothing, neither the list nor the cursor.
        // Example: a start page of 20 replaces the list with those 20, and a following page of 20
        // makes it 40.
        if(hasMore){
            symbol = cursor;
            if(start) moments.clear();
            moments.addAll(payload);
        }
    }

    @Override
    public void onReset() {
        moments.clear();
    }

    @Override
    public String getTransactionKey() {
        return wonderfulListKey;
    }

    @Override
    protected void requestData(LoadParams params, ResultCallback<List<MomentInfo>> callback) {
        MomentApi.getWonderfulRecordMoments(params.key, callback);
    }

    @Override
    public MomentInfo getLatestMoment() {
        if(moments == null || moments.isEmpty())return null;
        return moments.get(moments.size()-1);
    }

    @Override
    public List<MomentInfo> getMoments() {
        return moments;
    }

    @Override
    public String getExtra() {
        return symbol;
    }

    @Override
    public int getLoaderId() {
        return 13;
    }
}

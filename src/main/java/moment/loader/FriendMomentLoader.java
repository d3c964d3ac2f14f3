/*
 * Holds the concerned-timeline feed and switches off its red dot on refresh. It requests the
 * concerned timeline with only the last commit time. firstLoad records whether a refresh is the
 * first since creation or reset: that first one leaves the red dot alone, while later successful
 * refreshes set the friend-moment flag to false and refresh every dot.
 */
package moment.loader;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import common.config.RedDotSettings;
import common.util.RedDotManager;
import app.webapi.MomentApi;
import app.webapi.ResultCallback;
import common.log.LogUtil;
import moment.model.MomentInfo;

import java.util.ArrayList;
import java.util.List;

public class FriendMomentLoader extends MomentLoader {
    public static final String friendListKey = String.valueOf(MasterManager.getMasterId()) + "_getFriendMomentList";
    private List<MomentInfo> moments;

    /**
     * True until the first successful refresh. onReset sets it again, so the first refresh after a
     * reset also skips the red-dot change.
     */
    private boolean firstLoad = true;

    /**
     * Holder idiom: the instance is built when FriendLoaderHolder is first used. Class
     * initialization makes this thread-safe without locking.
     */
    public static FriendMomentLoader getInstance() {
        return FriendLoaderHolder.instance;
    }

    private FriendMomentLoader() {
        moments = new ArrayList<>();

    }

    @Override
    public int getLoaderId() {
        return 5;
    }

    @Override
    protected void prepareParams(boolean isReload, LoadParams loadParams) {

    }


    @Override
    public void onLoadComplete(boolean isRefresh, boolean isSucc, List<MomentInfo> result, String message) {
        if (isSucc) {
            if (isRefresh) {
                moments.clear();
                // A failed refresh leaves firstLoad unchanged, so the dot stays until a refresh
                // succeeds.
                if(!firstLoad) {
                    RedDotSettings.setMomentFriend(false);
                    RedDotManager.refreshEveryDot();
                }
                firstLoad = false;
            }
            LogUtil.e2("FriendMomentLoader", "onLoadMomentComplete momentList size " + result.size());
            moments.addAll(result);
        } else {
            LogUtil.e2("FriendMomentLoader", "onLoadMomentComplete isSuccess = " + isSucc);
        }
    }

    @Override
    public void onReset() {
        firstLoad = true;
        moments.clear();
    }

    @Override
    public String getTransactionKey() {
        return friendListKey;
    }

    @Override
    protected void requestData(LoadParams loadParama, ResultCallback<List<MomentInfo>> callback) {
        // Only lastId is sent; type, offset, cursor and key from the params are not used here.
        MomentApi.getConcernedTimeline(loadParama.lastId, callback);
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

    private static class FriendLoaderHolder {
        private static final FriendMomentLoader instance = new FriendMomentLoader();
    }

}

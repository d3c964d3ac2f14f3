/*
 * Pages a topic list directly on DataLoader and acts as its own ResultCallback. onLoadData
 * requests either the first page or the next one, using lastItemId and page as saved by onResult.
 * onResult appends the items and then calls notifyLoadComplete.
 */
package moment.loader;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.util.DataLoader;
import app.webapi.ApiResult;
import app.webapi.MomentApi;
import app.webapi.ResultCallback;
import moment.model.TopicInfo2;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题列表加载器
 */
public class RecommendTopicMomentLoader extends DataLoader implements ResultCallback<List<TopicInfo2>> {
    /**
     * Marker for the next page, taken from the insert time of the last item received.
     */
    private String lastItemId = String.valueOf(0);
    private int page = 0;
    private List<TopicInfo2> items = new ArrayList<>();
    private String cursor = "";


    @Override
    public void onResult(ApiResult<List<TopicInfo2>> result) {
        if (result.isSuccess()) {
            if (isReload()) {
                items.clear();
                cursor = "";
            }
            // The result message must hold an Integer page number; null or any other type throws
            // here.
            page = (Integer) result.getMessage();
            if (result.getResult() != null && result.getResult().size() > 0) {
                // An empty or null page keeps the previous marker.
                lastItemId = result.getResult().get(result.getResult().size() - 1).getInsertDt();
            }
            items.addAll(result.getResult());
        }
        // Also called for failures, passing the result's success flag and finished state.
        notifyLoadComplete(result.isSuccess(), result.isFinished());
    }

    @Override
    public void onReset() {
        items.clear();
        cursor = "";
    }

    @Override
    protected void onLoadComplete(boolean isRefresh, boolean isSucc) {
        // Unlike MomentLoader, this posts message 40200024 with only the refresh flag and no
        // loader id.
        MessageProxy.sendMessage(40200024, isRefresh);
    }


    @Override
    protected void onLoadData(boolean isReload) {
        // A reload ignores the saved markers and sends "0" and page 0.
        if (isReload) {
            MomentApi.getTopicList(cursor, this, "0", 0);
        } else {
            MomentApi.getTopicList(cursor, this, lastItemId, page);
        }

    }


    @Override
    public String getTransactionKey() {
        // A fixed key, not prefixed with the master id as the moment loaders' keys are.
        return "recommend_topic_transaction_key";
    }


    @Override
    public int getLoaderId() {
        return 0;
    }

    @Override
    public int getLoaderType() {
        return getLoaderId();
    }
}

/*
 * Pages through rank records for one category and subType. onLoadData asks GameApi for a page,
 * onResult appends it and keeps the returned message as the cursor for the next page, and
 * onLoadComplete hands the accumulated list to the callback. A reload restarts from an empty
 * cursor and, on success, replaces the list.
 */
package werewolf.judge;

import app.webapi.ApiResult;
import app.webapi.GameApi;
import app.webapi.ResultCallback;

import common.util.DataLoader;

import werewolf.role.model.OrderRecord;

import java.util.ArrayList;
import java.util.List;

public class RecordRequest extends DataLoader implements ResultCallback<List<OrderRecord>> {
    /**
     * Accumulated across pages and handed out live, not copied, by getRecords and the callback.
     */
    List<OrderRecord> records = new ArrayList<>();
    private String extraKey;
    private int category, subType;
    
    private RecordCallback callback;
    
    public RecordRequest(int category, int subType, RecordCallback callback) {
        this.category = category;
        this.subType = subType;
        this.callback = callback;
    }
    
    /**
     * On failure, the records and cursor stay as they were. On success, the cursor is stored after
     * notifying, so callbacks run while extraKey still holds the previous cursor.
     */
    @Override
    public void onResult(ApiResult<List<OrderRecord>> result) {
        if (result.isSuccess()) {
            if (isReload()) {
                records.clear();
            }
            records.addAll(result.getResult());
            notifyLoadComplete(result.isSuccess(), result.isFinished());
            extraKey = (String) result.getMessage();
        } else {
            notifyLoadComplete(result.isSuccess(), result.isFinished());
        }
    }
    
    @Override
    public void onReset() {
        records.clear();
    }
    
    @Override
    public String getTransactionKey() {
        // Plain concatenation: category 1, subType 2 and cursor "ab" give "12ab". Before any
        // successful page the cursor is null, which Java renders as "null".
        return String.valueOf(category) + String.valueOf(subType) + extraKey;
    }
    

    /**
     * The rank category this page belongs to.
     */
    @Override
    public int getLoaderType() {
        return category;
    }

    @Override
    public int getLoaderId() {
        // Example: category 3 with subType 2 gives 32.
        return category * 10 + subType;
    }
    
    @Override
    protected void onLoadComplete(boolean result, boolean isFinished) {
        if (null != callback) {
            callback.onRecordsLoaded(result, isFinished, category, subType, records);
        }
    }
    
    @Override
    protected void onLoadData(boolean isReload) {
        // Category 4 uses the season star rank and ignores subType; other categories pass both
        // values to the werewolf rank call.
        if (isReload) {
            if (category == 4) {
                GameApi.getSeasonStarRank("", this);
            } else {
                GameApi.getWerewolfRank(category, subType, "", this);
            }
        } else {
            if (category == 4) {
                GameApi.getSeasonStarRank(extraKey, this);
            } else {
                GameApi.getWerewolfRank(category, subType, extraKey, this);
            }
        }
    }
    
    public List<OrderRecord> getRecords() {
        return records;
    }
    
    public interface RecordCallback {
        void onRecordsLoaded(boolean result, boolean isFinished, int category, int subType, List<OrderRecord> orders);
    }
}

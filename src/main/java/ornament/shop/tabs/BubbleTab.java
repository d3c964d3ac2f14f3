/*
 * Tab for the bubble category, id 10000. Loading calls BubbleRepository.fetchBubbles. On success
 * it replaces the category's items with the bubbles whose validity window covers the current time
 * and saves the full list to ItemCache. refresh only reports a finished load again, without
 * fetching.
 */
package ornament.shop.tabs;

import cn.velmeria.pengpeng.R;

import app.AppState;

import app.webapi.ApiResult;
import app.webapi.BubbleRepository;

import java.util.List;

import ornament.shop.model.OrnamentCategory;
import ornament.item.BubbleOrnament;
import ornament.item.OrnamentLabel;

import privilege.bubble.cache.ItemCache;
import privilege.model.PrivilegeInfo;

public class BubbleTab extends OrnamentTab {

    /**
     * Uses the same id, 10000, that RecommendShopLoader and OrnamentManager treat as the bubble
     * category.
     */
    private OrnamentCategory ornamentCategory =
            new OrnamentCategory(new OrnamentLabel(10000,
                    AppState.getApplication().getString(R.string.bubble),0));

    @Override
    protected void onLoadData(boolean force) {
        BubbleRepository.fetchBubbles(result->{
            onLoaded(result);
        });
    }

    @Override
    public OrnamentCategory getCategory() {
        return ornamentCategory;
    }

    @Override
    public void refresh() {
        notifyLoadComplete(true,true);
    }

    @Override
    public String getTransactionKey() {
        return "bubble_list_transaction_key";
    }

    @Override
    public int getLoaderId() {
        return 1;
    }

    private void onLoaded(ApiResult result) {
        if (result.isSuccess() && result.getResult() != null) {
            // Cleared only on success, so a failed load keeps the old items, and a successful one
            // replaces them rather than appending.
            ornamentCategory.getItems().clear();
            List<PrivilegeInfo> list = (List<PrivilegeInfo>) result.getResult();
            for (PrivilegeInfo info : list) {
                long now = System.currentTimeMillis();
                // only bubbles whose validity period covers the current time are shown
                if (info.getBeginTime() <= now && now <= info.getEndTime()) {
                    ornamentCategory.addItem(new BubbleOrnament(info));
                }
            }
            // ItemCache receives every bubble, including those outside their window.
            ItemCache.save(list);
        }
        // Runs on failure too, passing on the result's own success and finished flags.
        notifyLoadComplete(result.isSuccess(),result.isFinished());
    }
}

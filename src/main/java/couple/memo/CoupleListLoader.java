/*
 * Loads pages of CP rank records through CpApi for one owner id and serves as its own result
 * callback. On success the records are appended to a single list, which is cleared first when the
 * load is a reload. A failure leaves the list as it is. onLoadComplete hands the accumulated list
 * to the PageListener, tagged with the owner id and page.
 */
package couple.memo;

import app.webapi.ApiResult;
import app.webapi.CpApi;
import app.webapi.ResultCallback;
import common.util.DataLoader;

import couple.cphouse2.CoupleValueRecord;

import java.util.ArrayList;
import java.util.List;

public class CoupleListLoader extends DataLoader implements ResultCallback<List<CoupleValueRecord>> {
    /**
     * Accumulates across loads; this same list instance goes to listeners and is returned by
     * getItems.
     */
    private List<CoupleValueRecord> items;
    private PageListener listener;
    private int ownerId;
    private int page;

    public CoupleListLoader(int ownerId, PageListener listener) {
        this.ownerId = ownerId;
        this.listener = listener;
        items = new ArrayList<>();
        page = 1;
    }

    @Override
    public void onResult(ApiResult<List<CoupleValueRecord>> result) {
        if (result.isSuccess()) {
            if (isReload()) {
                items.clear();
            }
            items.addAll(result.getResult());
            // more is passed as true on success and failure alike.
            notifyLoadComplete(result.isSuccess(), true);
        } else {
            notifyLoadComplete(result.isSuccess(), true);
        }
    }

    @Override
    public void onReset() {
        items.clear();
    }

    @Override
    public String getTransactionKey() {
        // Joins owner id and page with an underscore; for example, owner 2 on page 1 gives 2_1.
        return ownerId + "_" + page;
    }

    @Override
    public int getLoaderId() {
        return ownerId;
    }

    /** One list per rank type, so the type is its id. */
    @Override
    public int getLoaderType() {
        return ownerId;
    }

    @Override
    protected void onLoadComplete(boolean result, boolean more) {
        if (listener != null) {
            listener.onPageLoaded(result, more, ownerId, page, items);
        }
    }

    @Override
    protected void onLoadData(boolean isReload) {

        // The local page shadows the field. A reload asks for page 1, and other loads use the
        // stored page, which the constructor sets to 1.
        int page = 0;
        if (isReload) {
            page = 1;
        } else {
            page = this.page;
        }
        CpApi.getCpRankList(ownerId, page, this);
    }

    public List<CoupleValueRecord> getItems() {
        return items;
    }

    public interface PageListener {
        void onPageLoaded(boolean result, boolean more, int loaderId, int page, List<CoupleValueRecord> items);
    }
}

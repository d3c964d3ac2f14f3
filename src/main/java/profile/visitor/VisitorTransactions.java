/*
 * Single shared loader for the list returned by VisitorApi.getVisitorListForMaster. onLoadData
 * requests a page using a paging symbol. onResult appends the visitors, keeps the next symbol, and
 * stores today, yesterday and sum from the result message. onLoadComplete then broadcasts an empty
 * message.
 */
package profile.visitor;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.webapi.ApiResult;
import app.webapi.ResultCallback;
import app.webapi.VisitorApi;

import common.config.UserSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import profile.model.VisitorInfo;

public class VisitorTransactions extends TransactionListBase implements ResultCallback<List<VisitorInfo>> {

    public static VisitorTransactions getInstance() {
        return VisitorHolder.instance;
    }

    private int today;
    private int yesterday;
    private int sum;
    private final List<VisitorInfo> items = new ArrayList<>();
    private String symbol = "";

    @Override
    public void onResult(ApiResult<List<VisitorInfo>> result) {
        if (result.isSuccess()) {
            if (isReload()) {
                items.clear();
            }
            items.addAll(result.getResult());

            // The message must be a HashMap with symbol, today, yesterday and sum, with the last
            // three as decimal strings; otherwise the cast or parseInt throws.
            HashMap<String, String> message = (HashMap<String, String>) result.getMessage();
            symbol = message.get("symbol");
            today = Integer.parseInt(message.get("today"));
            yesterday = Integer.parseInt(message.get("yesterday"));
            sum = Integer.parseInt(message.get("sum"));
            // Also saves today's count to UserSettings, after all the totals have been parsed.
            UserSettings.setVisitorNum(today);
        }

        notifyLoadComplete(result.isSuccess(), result.isFinished());
    }

    @Override
    public void onReset() {
        // The counts are left as they were, and only a later successful result replaces them.
        symbol = "";
        items.clear();
    }

    @Override
    protected void onLoadComplete(boolean isSuccess, boolean isFinish) {
        // Sent even when the load fails, with the same id that RoomVisitorTransactions uses.
        MessageProxy.sendEmptyMessage(40000036);
    }

    @Override
    protected void onLoadData(boolean isReset) {
        // A reset load sends an empty symbol in place of the stored one.
        VisitorApi.getVisitorListForMaster(false, isReset ? "" : symbol, this);
    }

    @Override
    public List<VisitorInfo> getItems() {
        return items;
    }

    @Override
    public String getTransactionKey() {
        return "visitor_transaction_key";
    }

    @Override
    public int getLoaderId() {
        return 0;
    }

    /** One kind of list a loader, so its type is its id. */
    @Override
    public int getLoaderType() {
        return getLoaderId();
    }

    @Override
    public int getToday() {
        return today;
    }

    @Override
    public int getSum() {
        return sum;
    }

    @Override
    public int getYesterday() {
        return yesterday;
    }

    private static class VisitorHolder {
        /**
         * Built once, when getInstance first touches this holder class.
         */
        private static final VisitorTransactions instance = new VisitorTransactions();
    }

    private VisitorTransactions() {
    }
}

/*
 * Single shared loader for the visitor list of the current chat room. onLoadData requests a page
 * using the room's max-online value and a paging symbol. onResult appends the visitors, keeps the
 * next symbol, and stores the today, yesterday and sum totals from the result message.
 * onLoadComplete then broadcasts an empty message.
 */
package profile.visitor;

import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.webapi.ApiResult;
import app.webapi.ResultCallback;
import app.webapi.VisitorApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import profile.model.VisitorInfo;

public class RoomVisitorTransactions extends TransactionListBase implements ResultCallback<List<VisitorInfo>> {

    public static RoomVisitorTransactions getInstance() {
        return RoomVisitorHolder.instance;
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

            // The message must be a HashMap holding symbol, today, yesterday and sum, with the
            // last three as decimal strings; otherwise the cast or parseInt throws.
            HashMap<String, String> message = (HashMap<String, String>) result.getMessage();
            symbol = message.get("symbol");
            today = Integer.parseInt(message.get("today"));
            yesterday = Integer.parseInt(message.get("yesterday"));
            sum = Integer.parseInt(message.get("sum"));
        }

        notifyLoadComplete(result.isSuccess(), result.isFinished());
    }

    @Override
    public void onReset() {
        // today, yesterday and sum are kept, and only a later successful result overwrites them.
        symbol = "";
        items.clear();
    }

    @Override
    protected void onLoadComplete(boolean isSuccess, boolean isFinish) {
        // Sent whether or not the load succeeded. VisitorTransactions sends the same id, so the id
        // alone does not show which list finished.
        MessageProxy.sendEmptyMessage(40000036);
    }

    @Override
    protected void onLoadData(boolean isReset) {
        // A reset load sends an empty symbol in place of the stored one.
        VisitorApi.getRoomVisitorList(false, ChatRoomManager2.getCurrentRoomOrEmpty().getMaxOnline(),
                isReset ? "" : symbol, this);
    }

    @Override
    public List<VisitorInfo> getItems() {
        return items;
    }

    @Override
    public String getTransactionKey() {
        return "room_visitor_transaction_key";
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

    private static class RoomVisitorHolder {
        /**
         * Created once, when the first getInstance call causes this holder class to be
         * initialized.
         */
        private static final RoomVisitorTransactions instance = new RoomVisitorTransactions();
    }

    private RoomVisitorTransactions() {
    }
}

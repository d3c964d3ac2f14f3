/*
 * Turns trading replies into results for waiting callers. Each request-style callback ends a
 * TransactionManager transaction keyed by an operation name followed by the current master id. The
 * notify callback instead builds a localized notice on the UI thread and posts it through
 * MessageManager.
 */
package trading.resp;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import app.AppState;

import common.model.ListPage;
import common.ui.FriendUiHelper;

import gift.cache.GiftCache;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import message.manager.MessageManager;

import trading.model.TransClassifies;
import trading.model.TransItem;

public final class TradingRespImpl implements ITradingResp {

    /* ---------- Public methods ---------- */

    @Override
    public void onBuyTransItem(int code, TransItem transItem) {
        // For master id 42 the key is "buyTransItem42"; the code goes with the item in the Pair,
        // so a failure code still reaches the waiter.
        TransactionManager.endTransaction("buyTransItem" + MasterManager.getMasterId(),
                new Pair<>(code, transItem));
    }

    @Override
    public void onCancelSellTransItem(int code, TransItem transItem) {
        TransactionManager.endTransaction("cancelSellTransItem" + MasterManager.getMasterId(),
                new Pair<>(code, transItem));
    }

    @Override
    public void onNotifyBuyTransItem(int code, TransItem transItem) {
        // A non-zero code or a null item is dropped and nothing is sent.
        if (code == 0 && transItem != null) {
            Dispatcher.runOnUiThread(() -> {
                switch (transItem.getType()) {
                    case 1:
                        // Type 1 sends the notice only after a non-null card arrives for the
                        // item's user id; the trailing 2 is passed to queryUserCard as is.
                        FriendUiHelper.queryUserCard(transItem.getUserID(),
                            (UserCard userCard, UserHonor userHonor) -> {
                                if (userCard != null) {
                                    try {
                                        // sendDT is in seconds and is converted to milliseconds
                                        // before formatting. The last argument is five percent of
                                        // the price truncated to int, so a price of 250 gives 12.
                                        // Any exception while building or sending is printed, and
                                        // the notice is skipped.
                                        MessageManager.sendNotifyText(
                                                AppState.getString(
                                                        R.string.vst_string_trading_notify_seller,
                                                        userCard.getUserName(),
                                                        transItem.getUserID(),
                                                        transItem.getPrice(),
                                                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                                                .format(TimeUnit.SECONDS.toMillis(
                                                                        transItem.getSendDT())),
                                                        GiftCache.getGift(
                                                                transItem.getProductID()).getName(),
                                                        transItem.getProductCnt(),
                                                        (int) (transItem.getPrice() * 0.05)
                                                )
                                        );
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 2);
                        break;
                    // Type 3 needs no user lookup; its timeout notice carries only the time, gift
                    // name and count.
                    case 3:
                        try {
                            MessageManager.sendNotifyText(
                                    AppState.getString(
                                            R.string.vst_string_trading_notify_seller_timeout,
                                            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                                                    TimeUnit.SECONDS.toMillis(
                                                            transItem.getSendDT())),
                                            GiftCache.getGift(transItem.getProductID()).getName(),
                                            transItem.getProductCnt())
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Other types produce no notice.
                    default:
                        break;
                }
            });
        }
    }

    @Override
    public void onQueryTransList(int code, ListPage<TransItem> transItemListPage) {
        // List type 1 selects the "queryMasterTransList" key. A null page or any other type falls
        // back to "queryTransList". Only the page is passed on, not the code.
        TransactionManager.endTransaction(
                (transItemListPage != null && transItemListPage.getListType() == 1
                        ? "queryMasterTransList"
                        : "queryTransList") + MasterManager.getMasterId(),
                transItemListPage);
    }

    @Override
    public void onQueryTransProductTypeList(int code,
            ListPage<TransClassifies> transClassifieListPage) {
        // Waiters receive only the page, which may be null; the code is not forwarded.
        TransactionManager.endTransaction(
                "queryTransProductTypeList" + MasterManager.getMasterId(),
                transClassifieListPage);
    }

    @Override
    public void onSellTransItem(int code, TransItem transItem) {
        // Uses the same Pair form as buy and cancel, under the "sellTransItem" key.
        TransactionManager.endTransaction("sellTransItem" + MasterManager.getMasterId(),
                new Pair<>(code, transItem));
    }
}

/*
 * Re-checks stored pending orders against the server. checkUnfinishedOrders empties the static
 * list, reloads it from UnfinishedOrderTable, then asks ShopApi for the pay result of each
 * weixinpay order. On success it deletes the stored row. Orders of other payment types are loaded
 * and logged but never queried.
 */
package shop.coin;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;

import common.log.LogUtil;

import database.FunctionDb;
import database.cache.UnfinishedOrderTable;

import app.webapi.ApiResult;
import app.webapi.ResultCallback;
import app.webapi.ShopApi;

import shop.model.OrderInfo;

import java.util.ArrayList;
import java.util.List;

public class UnfinishedOrderManager {
    private static List<OrderInfo> unfinishedOrders = new ArrayList<>();


    public static void recheckWeixinOrder(final OrderInfo order) {

        // Only weixinpay orders are queried, and the type comparison ignores case.
        if (order.getPaymentType().equalsIgnoreCase("weixinpay")) {
            ShopApi.queryPayResult(MasterManager.getMasterId(), order.getOrderId(), new ResultCallback<Integer>() {

                @Override
                public void onResult(ApiResult<Integer> result) {
                    LogUtil.d3("UnfinishedOrderManager", "result.isSuccess()=" + result.isSuccess() + "result:" + result.getResult());
                    // The deleted row is identified by the id in the response message; a failed
                    // query leaves the row in place for the next check.
                    if (result.isSuccess()) {
                        DatabaseManager.getDataTable(FunctionDb.class, UnfinishedOrderTable.class).deleteOrder((String) result.getMessage(), "weixinpay");
                    }
                }
            });
        }

    }

    public static void checkUnfinishedOrders() {
        clearUnfinishedOrders();
        loadUnfinishedOrders();
        if(unfinishedOrders != null && unfinishedOrders.size() > 0) {
            for(OrderInfo i: unfinishedOrders) {
                LogUtil.d3("UnfinishedOrderManager", i.toString());
                recheckWeixinOrder(i);
            }
        }
    }

    private static void loadUnfinishedOrders() {
        // The table may return null, in which case the list is replaced by an empty one so the
        // loop in checkUnfinishedOrders and later clears have a list to work on.
        unfinishedOrders = DatabaseManager.getDataTable(FunctionDb.class, UnfinishedOrderTable.class).getUnfinished();
        synchronized (UnfinishedOrderManager.class) {
            if (unfinishedOrders == null) {
                unfinishedOrders = new ArrayList<>();
            }
        }
    }

    private static void clearUnfinishedOrders() {
        synchronized (unfinishedOrders) {
            unfinishedOrders.clear();
        }
    }

}

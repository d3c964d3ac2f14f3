/*
 * Wraps trade-market actions as fire-and-forget PpcpClient commands. Each static method packs its
 * arguments into a fresh map under underscore-prefixed keys and passes it with a fixed command
 * name, ignoring whatever the call returns. No state is kept between calls.
 */
package app.request;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import booter.ppcp.PpcpClient;

import java.util.HashMap;
import java.util.Map;

public class TradeApi {

    public static void buyItem(long transId) {
        Map<String, Object> params = new HashMap<>();
        params.put("_transID", transId);
        PpcpClient.requestWithParams("buyTransItem", params);
    }

    public static void cancelSellItem(long transId) {
        Map<String, Object> params = new HashMap<>();
        params.put("_transID", transId);
        PpcpClient.requestWithParams("cancelSellTransItem", params);
    }

    public static void queryTransList(int listType, int productType) {
        Map<String, Object> params = new HashMap<>();
        params.put("_listType", listType);
        params.put("_productID", productType);
        PpcpClient.requestWithParams("queryTransList", params);
    }

    public static void queryProductTypeList() {
        Map<String, Object> params = new HashMap<>();
        // An empty map, not null, is passed for this argument-free command, unlike the
        // argument-free commands in the session classes.
        PpcpClient.requestWithParams("queryTransProductTypeList", params);
    }

    public static void sellItem(int productId, int productCount, int price) {
        Map<String, Object> params = new HashMap<>();
        // The seller id is read from MasterManager at call time, so the listing carries whichever
        // user is current when this runs.
        params.put("_userId", MasterManager.getMasterId());
        params.put("_productID", productId);
        params.put("_productCnt", productCount);
        params.put("_price", price);
        PpcpClient.requestWithParams("sellTransItem", params);
    }

}

/*
 * Turns trading reply JSON into TransItem objects or paged lists with Gson and forwards them to
 * one shared ITradingResp. Each handler deserializes only when the result code is 0 and otherwise
 * passes null, so receivers must check the code or null before using the payload.
 */
package api.cpp.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import common.model.ListPage;

import trading.model.TransClassifies;
import trading.model.TransItem;
import trading.resp.ITradingResp;

public class TradingResponse {
    /**
     * Created once when the class loads; every handler forwards to this instance.
     */
    private static ITradingResp sResp = ITradingResp.COMPANION.create();

    public static void onBuyTransItem(int resCode, String json) {
        if (resCode == 0) {
            // A new Gson is built per call, and the JSON must match TransItem's fields.
            sResp.onBuyTransItem(resCode, new Gson().fromJson(json, TransItem.class));
        } else {
            sResp.onBuyTransItem(resCode, null);
        }
    }

    public static void onCancelSellTransItem(int resCode, String json) {
        if (resCode == 0) {
            sResp.onCancelSellTransItem(resCode, new Gson().fromJson(json, TransItem.class));
        } else {
            sResp.onCancelSellTransItem(resCode, null);
        }
    }

    public static void onNotifyBuyTransItem(int resCode, String json) {
        if (resCode == 0) {
            sResp.onNotifyBuyTransItem(resCode, new Gson().fromJson(json, TransItem.class));
        } else {
            sResp.onNotifyBuyTransItem(resCode, null);
        }
    }

    public static void onQueryTransList(int resCode, String json) {
        if (resCode == 0) {
            // The anonymous TypeToken keeps the generic ListPage<TransItem> type, so Gson builds
            // TransItem elements and not untyped maps.
            sResp.onQueryTransList(resCode, new Gson().fromJson(json, new TypeToken<ListPage<TransItem>>(){}.getType()));
        } else {
            sResp.onQueryTransList(resCode, null);
        }
    }

    public static void onQueryTransProductTypeList(int resCode, String json) {
        if (resCode == 0) {
            // Same paging as onQueryTransList, with TransClassifies as the element type.
            sResp.onQueryTransProductTypeList(resCode, new Gson().fromJson(json, new TypeToken<ListPage<TransClassifies>>(){}.getType()));
        } else {
            sResp.onQueryTransProductTypeList(resCode, null);
        }
    }

    public static void onSellTransItem(int resCode, String json) {
        if (resCode == 0) {
            sResp.onSellTransItem(resCode, new Gson().fromJson(json, TransItem.class));
        } else {
            sResp.onSellTransItem(resCode, null);
        }
    }
}

/*
 * Handles a buy-backpack-product result. On a zero result, Gson parses the JSON into a
 * BackpackProduct, which goes with the result to a newly created IBackpackResp. Any failure is
 * only printed.
 */
package api.cpp.response;

import backpack.model.BackpackProduct;
import backpack.resp.IBackpackResp;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

public final class BackpackResponse {

    public static final BackpackResponse INSTANCE = new BackpackResponse();

    private BackpackResponse() {
    }

    public static final void onBuyBackpackProduct(int result, String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        // Non-zero results are dropped, so the responder never hears of them.
        if (result == 0) {
            try {
                IBackpackResp resp = IBackpackResp.INSTANCE.create();
                Object fromJson = new Gson().fromJson(json, BackpackProduct.class);
                Intrinsics.checkNotNullExpressionValue(fromJson, "Gson().fromJson(json, BackpackProduct::class.java)");
                resp.onBuyBackpackProduct(result, (BackpackProduct) fromJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Loads the list of VIP gold purchase options and buys one, calling the pay index URL with op_type
 * 2211 or 2212 through ApiRequest.getWithDefaults. Each call creates an ApiResult that starts
 * unsuccessful and hands it to the listener from the JSON callback, with success set only when the
 * response code is 0.
 */
package app.webapi;

import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import common.ServerUrls;

import common.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ornament.shop.model.VipGoldInfo;

public final class VipApi {

    /**
     * Each call owns a fresh result and list that the callback fills. The listener must not be
     * null, since every path calls it unguarded.
     */
    public static final void loadVipGoldList(ResultCallback<List<VipGoldInfo>> listener) {
        String url = ServerUrls.getPayIndexUrl();
        ApiResult<List<VipGoldInfo>> apiResult = new ApiResult<>(false);
        List vipGoldList = new ArrayList();
        ApiRequest apiRequest = new ApiRequest(url);
        apiRequest.putParam("op_type", 2211);
        // buy_id is sent empty when listing, while buyVip sends the chosen id.
        apiRequest.putParam("buy_id", "");
        ApiRequest.getWithDefaults(apiRequest, (JsonCallback)(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                listener.onResult((ApiResult)apiResult);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.infoWithTag("getVipGoldInfo", response.toString());

                try {
                    // A non-zero code delivers the unsuccessful result with no list set.
                    if (response.getInt("code") != 0) {
                        listener.onResult((ApiResult)apiResult);
                        return;
                    }

                    JSONArray array = response.getJSONArray("data");
                    int i = 0;

                    // Missing fields fall back to optString's empty string and optInt's 0. A
                    // JSONException mid-loop skips setting the result, so a partly filled list
                    // never reaches the caller.
                    for(int length = array.length(); i < length; ++i) {
                        JSONObject object = array.getJSONObject(i);
                        String buyId = object.optString("buy_id");
                        int coin = object.optInt("coin");
                        String title = object.optString("title");
                        String describe = object.optString("description");
                        int isRecommend = object.optInt("is_recom");
                        VipGoldInfo info = new VipGoldInfo();
                        info.setTitle(title);
                        info.setBuyId(buyId);
                        info.setCoin(coin);
                        info.setDescription(describe);
                        info.setRecommended(isRecommend);
                        vipGoldList.add(info);
                    }

                    apiResult.setResult(vipGoldList);
                    apiResult.setSuccess(true);
                    listener.onResult((ApiResult)apiResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onResult((ApiResult)apiResult);
                }

            }
        }), false, 2, (Object)null);
    }

    /**
     * Buys the option whose buy_id is mId and reports the response code as the result.
     */
    public static final void buyVip(String mId, ResultCallback<Integer> listener) {
        String url = ServerUrls.getPayIndexUrl();
        ApiResult<Integer> apiResult = new ApiResult<>(false);
        ApiRequest apiRequest = new ApiRequest(url);
        apiRequest.putParam("op_type", 2212);
        apiRequest.putParam("buy_id", mId);
        ApiRequest.getWithDefaults(apiRequest, (JsonCallback)(new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                listener.onResult((ApiResult)apiResult);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.infoWithTag("buyVip", response.toString());

                try {
                    int code = response.getInt("code");
                    // The code is stored before the success check, so a non-zero code still
                    // reaches the caller as the result; a missing code leaves the result unset.
                    apiResult.setResult(code);
                    if (response.getInt("code") == 0) {
                        apiResult.setSuccess(true);
                    }

                    listener.onResult((ApiResult)apiResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onResult((ApiResult)apiResult);
                }

            }
        }), false, 2, (Object)null);
    }
}

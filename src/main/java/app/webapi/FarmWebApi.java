package app.webapi;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import com.google.gson.reflect.TypeToken;

import common.ServerUrls;
import common.log.LogUtil;
import common.model.ListPage;

import app2.GsonHolder;

import java.net.URLEncoder;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONObject;

import trading.model.TransClassifies;

/**
 * Web requests of the farm produce trade.
 */
public class FarmWebApi {

    /**
     * The current price of each product sold in the trade. The returned data gets one value: the
     * page of products with their prices, or null when the request or its parsing fails or the
     * server answers with a non-zero code.
     */
    public static LiveData<ListPage<TransClassifies>> fetchSoldProductInfo(List<Integer> productIds) {
        final MutableLiveData<ListPage<TransClassifies>> data = new MutableLiveData<>();
        String url = ServerUrls.getWsUrl() + "/farm/sold_product_info?json=";
        try {
            JSONObject params = CommonWebApi.buildBaseParams();
            params.put("product_ids", new JSONArray(productIds));
            url += URLEncoder.encode(params.toString(), "UTF-8");
        } catch (Exception e) {
            data.postValue(null);
            return data;
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                data.postValue(null);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.info("fetchSoldProductInfo response: " + response.toString());
                try {
                    if (response.getInt("code") != 0) {
                        data.postValue(null);
                        return;
                    }
                    ListPage<TransClassifies> page = GsonHolder.getGson().fromJson(response.toString(),
                            new TypeToken<ListPage<TransClassifies>>() {
                            }.getType());
                    data.postValue(page);
                } catch (Exception e) {
                    data.postValue(null);
                }
            }
        });
        return data;
    }
}

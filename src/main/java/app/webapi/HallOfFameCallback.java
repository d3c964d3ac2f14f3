/*
 * Turns the hall-of-fame reply into HallOfFameEntry objects and reports them through the shared
 * ApiResult that HallOfFameApi created as failure.
 */
package app.webapi;

import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONObject;

import renlalia.model.HallOfFameEntry;

public final class HallOfFameCallback extends JsonCallback {
    final ResultCallback<List<HallOfFameEntry>> listener;
    final ApiResult<List<HallOfFameEntry>> result;

    HallOfFameCallback(ResultCallback<List<HallOfFameEntry>> listener, ApiResult<List<HallOfFameEntry>> result) {
        this.listener = listener;
        this.result = result;
    }

    @Override // JsonCallback
    public void onResponse(JSONObject response, Headers headers) {
        // A null response or a missing code counts as -1, so only an explicit code 0 enters the
        // parsing branch.
        if ((response != null ? response.optInt("code", -1) : -1) == 0) {
            JSONArray array = response.optJSONArray("list");
            List<HallOfFameEntry> list = new ArrayList<>();
            if (array != null) {
                // Non-object entries are skipped; a missing first_num defaults to 1, while a
                // missing user_id or rank_date_dt defaults to 0.
                for (int i = 0, last = array.length() -1; i <= last ; ++i) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        list.add(
                                new HallOfFameEntry(
                                        item.optInt("user_id"),
                                        item.optInt("first_num", 1),
                                        item.optLong("rank_date_dt")
                                )
                        );
                    }
                }
            }

            this.result.setResult(list);
            this.result.setSuccess(true);
        }

        // Called once per response; on a nonzero code the result still holds the caller's failure
        // state and no list.
        this.listener.onResult(this.result);
    }

    @Override // JsonCallback
    public void onFailure(Exception e) {
        this.listener.onResult(this.result);
    }
}

/*
 * Turns the label-configuration reply into a map from group id to LabelGroup, and calls the
 * listener once for each reply or network failure. The ApiResult is passed in by LabelListLoader
 * and starts unsuccessful. It becomes successful, with the map as its result, only when the reply
 * is non-null and its code is 0; otherwise it is delivered unchanged. Each group's labels come
 * from its nested list and take the group's color.
 */
package app.webapi;

import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONObject;

import profile.label.model.Label;
import profile.label.model.LabelGroup;

import kotlin.jvm.internal.Intrinsics;

public final class LabelListCallback extends JsonCallback {
    final ResultCallback<Map<Integer, LabelGroup>> listener;
    final ApiResult<Map<Integer, LabelGroup>> result;

    /**
     * The listener and the result object both come from the caller; the callback fills the result
     * in place before handing it back.
     */
    LabelListCallback(ResultCallback<Map<Integer, LabelGroup>> listener, ApiResult<Map<Integer, LabelGroup>> result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void onResponse(JSONObject response, Headers headers) {
        // optInt maps a missing code to -1, so a reply without a code counts as a failure.
        if (response != null && response.optInt("code", -1) == 0) {
            JSONArray jsonArray = response.optJSONArray("list");
            // LinkedHashMap keeps the server's group order. A repeated group id replaces the
            // earlier group but keeps the key's first position.
            Map hashMap = new LinkedHashMap();
            int length = jsonArray.length();
            // The length check stops the loop body from running for an empty array. Otherwise the
            // loop covers indices 0 to length-1 and breaks after the last one.
            if (length > 0) {
                int i = 0;
                while (true) {
                    int nextIndex = i + 1;
                    JSONObject groupObject = jsonArray.optJSONObject(i);
                    // Entries that are not JSON objects are skipped and add no group.
                    if (groupObject != null) {
                        int labelTypeId = groupObject.optInt("id");
                        String labelTypeName = groupObject.optString("content");
                        String labelColor = groupObject.optString("color");
                        int labelTypeWeight = groupObject.optInt("weight");
                        // optString returns an empty string, never null, for a missing field, so
                        // these checks pass.
                        Intrinsics.checkNotNullExpressionValue(labelTypeName, "labelGroupName");
                        LabelGroup labelGroup = new LabelGroup(labelTypeId, labelTypeName, labelTypeWeight);
                        JSONArray labelArray = groupObject.optJSONArray("list");
                        int labelCount = labelArray.length();
                        if (labelCount > 0) {
                            int labelIndex = 0;
                            while (true) {
                                int nextLabelIndex = labelIndex + 1;
                                JSONObject labelContentObject = labelArray.optJSONObject(labelIndex);
                                if (labelContentObject != null) {
                                    String labelContentName = labelContentObject.optString("content");
                                    int labelContentWeight = labelContentObject.optInt("weight");
                                    List<Label> labels = labelGroup.getLabels();
                                    Intrinsics.checkNotNullExpressionValue(labelContentName, "labelName");
                                    Intrinsics.checkNotNullExpressionValue(labelColor, "labelColor");
                                    // Every label takes its group's color. Each one is built with
                                    // a fixed false and 0 for its last two arguments.
                                    labels.add(new Label(labelContentName, labelColor, labelContentWeight, false, 0));
                                }
                                if (nextLabelIndex >= labelCount) {
                                    break;
                                }
                                labelIndex = nextLabelIndex;
                            }
                        }
                        hashMap.put(labelTypeId, labelGroup);
                    }
                    if (nextIndex >= length) {
                        break;
                    }
                    i = nextIndex;
                }
            }
            this.result.setResult(hashMap);
            this.result.setSuccess(true);
        }
        this.listener.onResult(this.result);
    }

    @Override
    public void onFailure(Exception e) {
        // A network failure delivers the result still marked unsuccessful.
        this.listener.onResult(this.result);
    }
}

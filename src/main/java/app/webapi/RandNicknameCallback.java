/*
 * Turns the JSON reply to the random-nickname request into a RandNicknameInfo stored in the
 * ApiResult it was given, then hands that ApiResult to the caller's ResultCallback. Both handlers
 * end by calling the callback when it is non-null, so the caller hears back after a good reply, a
 * bad reply, a parse error or a transport failure.
 */
package app.webapi;

import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import common.log.LogUtil;
import login.nickname.RandNicknameInfo;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

public final class RandNicknameCallback extends JsonCallback {
    final ResultCallback<RandNicknameInfo> resultCallback;

    final ApiResult<RandNicknameInfo> apiResult;

    RandNicknameCallback(ResultCallback<RandNicknameInfo> resultCallback, ApiResult<RandNicknameInfo> apiResult) {
        this.resultCallback = resultCallback;
        this.apiResult = apiResult;
    }

    @Override
    public void onResponse(JSONObject jsonObject, Headers headers) {
        boolean success;
        try {
            // A reply counts as successful only when it is non-null and its code is 0; a reply
            // with no integer code throws JSONException and goes to the catch branch.
            success = jsonObject != null && jsonObject.getInt("code") == 0;
            if (success) {
                int lastId = jsonObject.optInt("last_id");
                String nickname = jsonObject.optString("nickname");

                RandNicknameInfo info = new RandNicknameInfo(lastId, nickname);
                this.apiResult.setResult(info);
                this.apiResult.setFinished(true);
                this.apiResult.setSuccess(true);
            } else {
                LogUtil.e2("LoginWebAPI", "getRankNickname onResponse response = " + jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e2("LoginWebAPI", "getRankNickname onResponse response = " + jsonObject);
        } finally {
            if (this.resultCallback != null) {
                this.resultCallback.onResult(this.apiResult);
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        LogUtil.e2("LoginWebAPI", "getRankNickname onFailure e = " + e);
        if (this.resultCallback != null) {
            this.resultCallback.onResult(this.apiResult);
        }
    }
}

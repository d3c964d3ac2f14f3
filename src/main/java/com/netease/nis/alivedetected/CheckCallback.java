/*
 * Handles the reply to the liveness check request and turns it into one listener call: onPassed
 * with the verdict, or onError with a code. Failures are also reported through EventReporter and
 * logged. The ConfigFetcher supplies the token, the shared Gson and the AES key, so the key that
 * encrypted the request must still be held there when the reply arrives.
 */
package com.netease.nis.alivedetected;

import com.netease.nis.alivedetected.entity.CheckResponse;
import com.netease.nis.alivedetected.util.EventReporter;
import com.netease.nis.basesdk.EncryptUtil;
import com.netease.nis.basesdk.HttpUtil;
import com.netease.nis.basesdk.Logger;

/**
 * 功能描述:检测结果回调
 */

public class CheckCallback implements HttpUtil.ResponseCallBack {

    public final ConfigFetcher fetcher;
    public final HarvestViewModel listener;

    public CheckCallback(ConfigFetcher fetcher, HarvestViewModel listener) {
        this.fetcher = fetcher;
        this.listener = listener;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        EventReporter.getInstance().report("4", fetcher.token, String.valueOf(errorCode), errorMsg, "");
        Logger.e("AliveDetectedHelper", "调用check接口检测出错:" + errorMsg);
        listener.onError(errorCode, errorMsg);
    }

    @Override
    public void onSuccess(String response) {
        // Stays null when parsing throws, so the block below is skipped and the listener gets only
        // the single code 2 error.
        CheckResponse result = null;
        try {
            result = fetcher.gson.fromJson(response, CheckResponse.class);
        } catch (Exception e) {
            EventReporter.getInstance().report("1", fetcher.token, "", "返回值Json解析异常" + e.getMessage(), "");
            Logger.e("AliveDetectedHelper", "返回值Json解析异常:" + e.toString());
            listener.onError(2, e.toString());
        }
        if (result != null) {
            String resultEncrypt = result.result;
            String resultJsonText;
            try {
                // Decryption runs before the code check, so a failure here is reported as code 1
                // even for a non-200 reply.
                resultJsonText = EncryptUtil.AESDecrypt(resultEncrypt, fetcher.aesKey);
                // The catch below also covers parsing the decrypted text, so a bad inner JSON is
                // reported as an AES error with code 1.
                if (result.code == 200) {
                    CheckResponse.Result resultObject = fetcher.gson.fromJson(resultJsonText, CheckResponse.Result.class);
                    // Only status 1 counts as passed; any other status yields onPassed(false).
                    listener.onPassed(resultObject.status == 1);
                } else {
                    EventReporter.getInstance().report("4", fetcher.token, String.valueOf(result.code), result.msg, "");
                    // The decrypted text, not result.msg, is passed to the listener.
                    listener.onError(2, resultJsonText);
                }
            } catch (Exception e) {
                EventReporter.getInstance().report("1", fetcher.token, "", "AES解密异常" + e.getMessage(), "");
                Logger.e("AliveDetectedHelper", "AES解密异常" + e.getMessage());
                listener.onError(1, e.toString());
            }
        }
    }
}

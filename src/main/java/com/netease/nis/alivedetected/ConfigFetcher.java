/*
 * Builds encrypted request parameters and fetches the liveness session config, moving on to the
 * next configured host when a request fails. Each request carries a JSON envelope that is
 * AES-encrypted with a random 16-character key, and that key is RSA-encrypted with an embedded
 * public key. Replies are decrypted with the same key held in aesKey. buildConfigParams creates
 * the key, and buildCheckParams reuses it together with the token taken from the config reply, so
 * the config exchange has to complete before a check request is built. On success, sampling flags
 * are written to shared static fields, and the token, actions and upload settings are handed to
 * the listener.
 */
package com.netease.nis.alivedetected;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.netease.nis.alivedetected.entity.GetConfigResponse;
import com.netease.nis.alivedetected.util.EventReporter;
import com.netease.nis.alivedetected.util.HostConfig;
import com.netease.nis.alivedetected.util.SampleSettings;
import com.netease.nis.basesdk.EncryptUtil;
import com.netease.nis.basesdk.HttpUtil;
import com.netease.nis.basesdk.Logger;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述:获取参数
 */
public class ConfigFetcher {
    /**
     * A single Gson instance is shared with CheckCallback to parse both kinds of reply.
     */
    public final Gson gson = new GsonBuilder().create();
    /**
     * Null until a config reply is parsed. After that it goes into the check parameters and into
     * every event report.
     */
    public String token;
    /**
     * Set in buildConfigParams. Used to encrypt both requests and to decrypt both replies.
     */
    public String aesKey;
    /**
     * Number of extra hosts still to try after the first one; for example, 3 hosts give 2.
     */
    public int retryLeft;
    /**
     * Index into HostConfig.hosts of the host in use. After a config success, checkUrl is built
     * from the same index.
     */
    public int hostIndex;
    public String configUrl;
    public String checkUrl;
    public final String businessKey;

    public ConfigFetcher(String businessKey) {
        // With no configured hosts, a fixed default endpoint is used and retryLeft becomes 0, so
        // the first failure goes straight to the listener.
        configUrl = null == HostConfig.hosts || HostConfig.hosts.length <= 0 ? "https://verify.example/v1/liveperson/getConf" :
                "https://".concat(HostConfig.hosts[0]).concat("/v1/liveperson/getConf");
        checkUrl = null == HostConfig.hosts || HostConfig.hosts.length <= 0 ? "https://verify.example/v1/liveperson/check" :
                "https://".concat(HostConfig.hosts[0]).concat("/v1/liveperson/check");
        retryLeft = null == HostConfig.hosts || HostConfig.hosts.length <= 0 ? 0 : HostConfig.hosts.length - 1;
        hostIndex = 0;
        this.businessKey = businessKey;
    }

    /**
     * Uses the businessKey argument rather than the field. getConfig passes the field.
     */
    public final Map<String, String> buildConfigParams(String businessKey) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        JSONObject jData = new JSONObject();
        jData.put("businessKey", businessKey);
        jData.put("nonce", EncryptUtil.getRandomString(32));
        jData.put("timestamp", System.currentTimeMillis());
        jData.put("version", "3.0.7");
        jData.put("sdkType", 1);
        // A new key is generated on every call and overwrites the previous one. Each reply is
        // decrypted with whatever aesKey holds when that reply is handled.
        this.aesKey = EncryptUtil.getRandomString(16);
        String envelopeJsonText = EncryptUtil.AESEncrypt(jData.toString(), this.aesKey);
        // The AES-encrypted JSON is sent under "d" and the RSA-encrypted AES key under "rk".
        String aesKeyEncrypt = EncryptUtil.RSAEncrypt(this.aesKey, "MIIBIjANBgkqhkiG9w0HEGPKGMVNHO1TQHBJPoYVWDZGiSGQEOjzlMgb4GPahijy47orS8wZfI/PFx/hWRlY7pPL8Tx/NdMvqqRWuAlmKVcScODc/IvKvpsj40iJbqzgUPukNYL+DGc8FTWQkHTMdf4AGnx6UTgBqgtNqVI5Gj7QnG2VVmwLgHdEuh0PGSE+v7jyVfjM9l1va36GmF/nVcUa0//1s754KbXB2INu9ZTN9Mwg6NhyBT1iNZ6mQ6DgDPY3IM4B2V+EIwpsKNYccSt6OtOlwQeJz4x/V+s+Mek39jLbSmmRthxSbHBffQ/bMUIcA2RckGL1vQA3igd6UzZVe/PmnUyclcMFrf4acEq2jJQNSbUrPHGKHeI/JbRJATSCWIMB");
        Map<String, String> args = new HashMap<>();
        args.put("d", envelopeJsonText);
        args.put("rk", aesKeyEncrypt);
        return args;
    }

    /**
     * Creates no key of its own: it reuses aesKey and token from the config exchange, and adds the
     * device model and OS release.
     */
    public final Map<String, String> buildCheckParams(String businessKey) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        JSONObject jData = new JSONObject();
        jData.put("businessKey", businessKey);
        jData.put("timestamp", System.currentTimeMillis());
        jData.put("nonce", EncryptUtil.getRandomString(32));
        jData.put("version", "3.0.7");
        jData.put("picType", "1");
        jData.put("token", this.token);
        jData.put("sdkType", 1);
        jData.put("model", Build.MODEL);
        jData.put("systemVersion", Build.VERSION.RELEASE);
        String envelopeJsonText = EncryptUtil.AESEncrypt(jData.toString(), this.aesKey);
        String aesKeyEncrypt = EncryptUtil.RSAEncrypt(this.aesKey, "MIIBIjANBgkqhkiG9w0HEGPKGMVNHO1TQHBJPoYVWDZGiSGQEOjzlMgb4GPahijy47orS8wZfI/PFx/hWRlY7pPL8Tx/NdMvqqRWuAlmKVcScODc/IvKvpsj40iJbqzgUPukNYL+DGc8FTWQkHTMdf4AGnx6UTgBqgtNqVI5Gj7QnG2VVmwLgHdEuh0PGSE+v7jyVfjM9l1va36GmF/nVcUa0//1s754KbXB2INu9ZTN9Mwg6NhyBT1iNZ6mQ6DgDPY3IM4B2V+EIwpsKNYccSt6OtOlwQeJz4x/V+s+Mek39jLbSmmRthxSbHBffQ/bMUIcA2RckGL1vQA3igd6UzZVe/PmnUyclcMFrf4acEq2jJQNSbUrPHGKHeI/JbRJATSCWIMB");
        Map<String, String> args = new HashMap<>();
        args.put("d", envelopeJsonText);
        args.put("rk", aesKeyEncrypt);
        return args;
    }

    /**
     * Parameter-building failures are reported with code 1 and stop here. Network failures are
     * retried by calling this method again on the next host, which also builds fresh parameters
     * and a new aesKey.
     */
    public void getConfig(final HarvestViewModel listener) {
        Map<String, String> argMap;
        try {
            argMap = buildConfigParams(this.businessKey);
        } catch (Exception e) {
            EventReporter.getInstance().report("1", this.token, "", "参数设置Json解析异常" + e.getMessage(), "");
            Logger.e("AliveDetectedHelper", "参数设置Json解析异常" + e.getMessage());
            listener.onError(1, e.toString());
            return;
        }
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("terminal", "1");
        headerMap.put("version", "3.0.7");
        headerMap.put("model", Build.MODEL);
        headerMap.put("osVersion", Build.VERSION.RELEASE);
        HttpUtil.doPostRequestByForm(configUrl, argMap, headerMap, new HttpUtil.ResponseCallBack() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // Retries until retryLeft is exhausted. For 3 hosts, the first failure moves to
                // index 1 and the second to index 2; once the count reaches 0, the next failure
                // reaches the listener.
                if (retryLeft <= 0) {
                    EventReporter.getInstance().report("3", token, String.valueOf(errorCode), errorMsg, "");
                    Logger.e("AliveDetectedHelper", String.format(Locale.getDefault(), "获取配置文件失败，错误码:%d,原因:%s", errorCode, errorMsg));
                    listener.onError(errorCode, errorMsg);
                } else {
                    hostIndex++;
                    // Uses the URL of the next host without checking that the hosts array is
                    // non-null; that is safe only because retryLeft stays 0 when no hosts exist.
                    configUrl = "https://".concat(HostConfig.hosts[hostIndex]).concat("/v1/liveperson/getConf");
                    getConfig(listener);
                    retryLeft--;
                }
            }

            @Override
            public void onSuccess(String response) {
                // Points the later check request at the host that answered the config request.
                checkUrl = null == HostConfig.hosts || HostConfig.hosts.length <= 0 ? "https://verify.example/v1/liveperson/check" :
                        "https://".concat(HostConfig.hosts[hostIndex]).concat("/v1/liveperson/check");
                // Stays null when parsing throws, so the listener gets only one code 2 error.
                GetConfigResponse result = null;
                try {
                    result = gson.fromJson(response, GetConfigResponse.class);
                } catch (Exception e) {
                    EventReporter.getInstance().report("1", token, "", "返回值Json解析异常" + e.getMessage(), "");
                    Logger.e("AliveDetectedHelper", "返回值Json解析异常" + e.getMessage());
                    listener.onError(2, e.toString());
                }
                if (result != null) {
                    if (result.code == 200) {
                        String resultEncrypt = result.result;
                        String resultJsonText1;
                        try {
                            resultJsonText1 = EncryptUtil.AESDecrypt(resultEncrypt, aesKey);
                        } catch (Exception e) {
                            EventReporter.getInstance().report("1", token, "", "AES解密异常" + e.getMessage(), "");
                            Logger.e("AliveDetectedHelper", "AES解密异常" + e.getMessage());
                            listener.onError(1, e.toString());
                            // Returns so that no further listener call follows a decryption error.
                            return;
                        }
                        Logger.d("AliveDetectedHelper", "获取配置文件成功");
                        try {
                            GetConfigResponse.Result resultObject = gson.fromJson(resultJsonText1, GetConfigResponse.Result.class);
                            boolean needSample = resultObject.needSample;
                            // Static flags shared by EventReporter and SampleSettings; they affect
                            // every later report and sample.
                            EventReporter.needSample = needSample;
                            SampleSettings.needSample = needSample;
                            if (needSample)//是否下发数采参数
                                SampleSettings.sampleTimeMs = (long) (Float.parseFloat(resultObject.sampleConfig.sampleTime)*1000);
                            String actions = resultObject.actions;
                            boolean asyncUploadImage = resultObject.asyncUploadImage;
                            boolean needCloudCheck = resultObject.needCloudCheck;
                            boolean needHdImage = resultObject.needHdImage;
                            String hdActions = resultObject.hdActions;
                            // A "0" is placed in front of the HD actions. needHdImage with
                            // hdActions "23" gives "023", with null hdActions gives "0", and
                            // without needHdImage the result is null.
                            String hdActionsResult = "0";
                            if (needHdImage) {
                                if (hdActions != null) {
                                    hdActionsResult += hdActions;
                                }
                            } else {
                                hdActionsResult = null;
                            }
                            GetConfigResponse.NosConfig nosConfig = resultObject.nosConfig;
                            // The token is stored before the listener runs, so a check built from
                            // the callback already includes it.
                            token = resultObject.token;
                            listener.onGetConfigSuccess(token, actions, asyncUploadImage, needCloudCheck, hdActionsResult, nosConfig);
                        } catch (Exception e) {
                            EventReporter.getInstance().report("1", token, "", "返回值Json解析异常" + e.getMessage(), "");
                            Logger.e("AliveDetectedHelper", "返回值Json解析异常" + e.getMessage());
                            listener.onError(2, e.toString());
                        }
                    } else {
                        EventReporter.getInstance().report("3", token, String.valueOf(result.code), result.msg, "");
                        // For a non-200 code the listener receives the raw, undecrypted response
                        // string.
                        listener.onError(2, response);
                    }
                }
            }
        });
    }
}

/*
 * Handles domain IPC callbacks: GK unreachable notices, GK server lists and web host
 * configuration. The GK messages are parsed with opt* accessors. They always reach the shared
 * DomainListener from a finally block, carrying whatever was parsed before any failure. Web
 * configuration is copied by key into the ServerUrls host config, only when the result code is 0.
 * After that the listener receives the result and the raw body.
 */
package api.cpp.response.booter;

import android.text.TextUtils;

import booter.gk.listener.DomainListener;
import booter.gk.listener.DomainListenerImpl;

import common.ServerUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * D模块相关IPC消息处理
 */

public class DomainResponse {

    /**
     * A single DomainListenerImpl created at class load and used by all three callbacks.
     */
    private static final DomainListener sDomainResponse = new DomainListenerImpl();

    // GK不可达通知
    public static void onGKUnreachable(int result, String body) {
        // Starts empty so the listener still receives "" when the body is not valid JSON;
        // optString also yields "" when _pgksIP is absent.
        String pgksIP = "";

        try {
            JSONObject json = new JSONObject(body);
            pgksIP = json.optString("_pgksIP");

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            sDomainResponse.onGkUnreachable(result, pgksIP);
        }
    }


    // GK配置回调
    public static void onGetGKCfg(int result, String body) {

        // Collects the IPs. If the body fails to parse, the listener gets this empty list rather
        // than null.
        List<String> list = new ArrayList<>();

        try {

            JSONObject json = new JSONObject(body);
            JSONArray jsonArray = json.optJSONArray("_list");
            // A missing or empty _list leaves the list empty, and the finally block still reports
            // it.
            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject mJson;
                for (int j = 0; j < jsonArray.length(); j++) {
                    mJson = jsonArray.optJSONObject(j);
                    // Array entries that are not JSON objects are skipped. An object without _ip
                    // adds "", so [{"_ip":"a"}, 5, {}] yields ["a", ""].
                    if (mJson == null) {
                        continue;
                    }
                    list.add(mJson.optString("_ip"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            sDomainResponse.onGkCfgResult(result, list);
        }
    }

    //监听更新web地址回调接口
    public static void onGetWebCfg(int result, String body) {
        // Host URLs are only updated when result is 0; the listener is told the result whatever
        // it holds.
        if (result == 0){
            parseGetWebCfgJson(body);
        }
        sDomainResponse.onWebCfgResult(result, body);
    }

    /**
     * Public, so it can run apart from onGetWebCfg. It returns early on an absent or empty _list
     * and does not propagate JSONException, since the catch prints it.
     */
    public static void parseGetWebCfgJson(String body) {
        try {

            JSONObject json = new JSONObject(body);
            JSONArray jsonArray = json.optJSONArray("_list");

            if (jsonArray == null || jsonArray.length() <= 0) {
                return;
            }
            JSONObject jsonObject;
            for (int j = 0; j < jsonArray.length(); j++) {
                jsonObject = jsonArray.optJSONObject(j);
                if (jsonObject == null) {
                    continue;
                }
                String key = jsonObject.optString("_key");
                String addr = jsonObject.optString("_addr");
                String scheme = jsonObject.optString("_scheme");

                // Entries missing a key or an address are skipped. The scheme is not checked, so
                // an empty scheme gives a URL that starts with "://".
                if (TextUtils.isEmpty(addr) || TextUtils.isEmpty(key)) {
                    continue;
                }
                String url = scheme + "://" + addr;
                // Each known key maps to one host setter, matched case-sensitively. Unknown keys
                // fall to default and are ignored. A key repeated later in the list calls the same
                // setter again with the later URL.
                switch (key) {
                    case "www":
                        ServerUrls.getHostConfig().setWwwHost(url);
                        break;
                    case "log":
                        ServerUrls.getHostConfig().setLogHost(url);
                        break;
                    case "rs":
                        ServerUrls.getHostConfig().setRsHost(url);
                        break;
                    case "rvdl":
                        ServerUrls.getHostConfig().setRvdlHost(url);
                        break;
                    case "rvupd":
                        ServerUrls.getHostConfig().setRvupdHost(url);
                        break;
                    case "client":
                        ServerUrls.getHostConfig().setClientHost(url);
                        break;
                    case "ppws":
                        ServerUrls.getHostConfig().setPpwsHost(url);
                        break;
                    case "ppwsfs":
                        ServerUrls.getHostConfig().setPpwsFsHost(url);
                        break;
                    case "cdn":
                        ServerUrls.getHostConfig().setCdnHost(url);
                        break;
                    case "pay":
                        ServerUrls.getHostConfig().setPayHost(url);
                        break;
                    case "amx":
                        ServerUrls.getHostConfig().setAmxHost(url);
                        break;
                    case "mts":
                        ServerUrls.getHostConfig().setMtsHost(url);
                        break;
                    case "ws":
                        ServerUrls.getHostConfig().setWsHost(url);
                        break;
                    case "moment":
                        ServerUrls.getHostConfig().setMomentHost(url);
                        break;
                    case "momentdl":
                        ServerUrls.getHostConfig().setMomentDlHost(url);
                        break;
                    case "momentfs":
                        ServerUrls.getHostConfig().setMomentFsHost(url);
                        break;
                    case "upd":
                        ServerUrls.getHostConfig().setUpdHost(url);
                        break;
                    case "url":
                        ServerUrls.getHostConfig().setUrlHost(url);
                        break;
                    case "wds":
                        ServerUrls.getHostConfig().setWdsHost(url);
                        break;
                    case "wdscdn":
                        ServerUrls.getHostConfig().setWdsCdnHost(url);
                        break;
                    case "ip-location":
                        ServerUrls.getHostConfig().setIpLocationHost(url);
                        break;
                    case "activity":
                        ServerUrls.getHostConfig().setActivityHost(url);
                        break;
                    case "wus":
                        ServerUrls.getHostConfig().setWusHost(url);
                        break;
                    case "mtds":
                        ServerUrls.getHostConfig().setMtdsHost(url);
                        break;
                    case "mtus":
                        ServerUrls.getHostConfig().setMtusHost(url);
                        break;
                    case "mtdscdn":
                        ServerUrls.getHostConfig().setMtdsCdnHost(url);
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

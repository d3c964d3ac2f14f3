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
     * The single domain listener shared by all callbacks in this class.
     */
    private static final DomainListener sDomainResponse = new DomainListenerImpl();

    // GK不可达通知
    public static void onGKUnreachable(int i, String str) {
        // Defaults to an empty string so the listener is still told with "" when the payload
        // cannot be parsed.
        String pgksIP = "";

        try {
            JSONObject json = new JSONObject(str);
            pgksIP = json.optString("_pgksIP");

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Always runs, so unreachability is reported even for malformed JSON.
            sDomainResponse.onGkUnreachable(i, pgksIP);
        }
    }


    // GK配置回调
    public static void onGetGKCfg(int i, String str) {

        // Starts empty so a missing or malformed "_list" still reaches the listener as an empty
        // list rather than null.
        List<String> list = new ArrayList<>();

        try {

            JSONObject json = new JSONObject(str);
            JSONArray jsonArray = json.optJSONArray("_list");
            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject mJson;
                for (int j = 0; j < jsonArray.length(); j++) {
                    mJson = jsonArray.optJSONObject(j);
                    // Entries that are not objects are skipped; an object without "_ip" adds an
                    // empty string.
                    if (mJson == null) {
                        continue;
                    }
                    list.add(mJson.optString("_ip"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Called on every path, whether parsing succeeded or failed.
            sDomainResponse.onGkCfgResult(i, list);
        }
    }

    //监听更新web地址回调接口
    public static void onGetWebCfg(int i, String str) {
        // Host URLs are only updated when i is 0; the listener is told the result whatever i
        // holds.
        if (i == 0){
            parseGetWebCfgJson(str);
        }
        sDomainResponse.onWebCfgResult(i, str);
    }

    /**
     * Reads each "_list" entry and sets the host URL that matches its key; a missing or empty list
     * changes nothing.
     */
    public static void parseGetWebCfgJson(String str) {
        try {

            JSONObject json = new JSONObject(str);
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

                // Entries without an addr or a key are skipped. An empty scheme is not checked and
                // still produces "://addr".
                if (TextUtils.isEmpty(addr) || TextUtils.isEmpty(key)) {
                    continue;
                }
                String url = scheme + "://" + addr;
                // Unknown keys are ignored. When a key repeats, the last entry in the list wins.
                switch (key) {
                    case "www":
                        ServerUrls.getHostConfig().setWwwBaseUrl(url);
                        break;
                    case "log":
                        ServerUrls.getHostConfig().setLogUrl(url);
                        break;
                    case "rs":
                        ServerUrls.getHostConfig().setRsUrl(url);
                        break;
                    case "rvdl":
                        ServerUrls.getHostConfig().setRvdlUrl(url);
                        break;
                    case "rvupd":
                        ServerUrls.getHostConfig().setRvupdUrl(url);
                        break;
                    case "client":
                        ServerUrls.getHostConfig().setClientUrl(url);
                        break;
                    case "ppws":
                        ServerUrls.getHostConfig().setPpwsBaseUrl(url);
                        break;
                    case "ppwsfs":
                        ServerUrls.getHostConfig().setPpwsfsUrl(url);
                        break;
                    case "cdn":
                        ServerUrls.getHostConfig().setCdnRootUrl(url);
                        break;
                    case "pay":
                        ServerUrls.getHostConfig().setPayIndexUrl(url);
                        break;
                    case "amx":
                        ServerUrls.getHostConfig().setAmxIndexUrl(url);
                        break;
                    case "mts":
                        ServerUrls.getHostConfig().setMtsUrl(url);
                        break;
                    case "ws":
                        ServerUrls.getHostConfig().setWsUrl(url);
                        break;
                    case "moment":
                        ServerUrls.getHostConfig().setMomentUrl(url);
                        break;
                    case "momentdl":
                        ServerUrls.getHostConfig().setMomentDownloadUrl(url);
                        break;
                    case "momentfs":
                        ServerUrls.getHostConfig().setMomentFsUrl(url);
                        break;
                    case "upd":
                        ServerUrls.getHostConfig().setUpdateManifestUrl(url);
                        break;
                    case "url":
                        ServerUrls.getHostConfig().setUrlBase(url);
                        break;
                    case "wds":
                        ServerUrls.getHostConfig().setWdsUrl(url);
                        break;
                    case "wdscdn":
                        ServerUrls.getHostConfig().setWdsCdnUrl(url);
                        break;
                    case "ip-location":
                        ServerUrls.getHostConfig().setIpLocationUrl(url);
                        break;
                    case "activity":
                        ServerUrls.getHostConfig().setActivityContentUrl(url);
                        break;
                    case "wus":
                        ServerUrls.getHostConfig().setWusUrl(url);
                        break;
                    case "mtds":
                        ServerUrls.getHostConfig().setMtdsUrl(url);
                        break;
                    case "mtus":
                        ServerUrls.getHostConfig().setMtusUrl(url);
                        break;
                    case "mtdscdn":
                        ServerUrls.getHostConfig().setMtdsCdnUrl(url);
                        break;
                    // Unknown keys fall through here and change no setting.
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

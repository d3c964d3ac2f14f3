/*
 * Keeps server-side configuration values current by fetching them and storing each one through
 * ServerConfig. init must run first: it installs the delegate that ServerConfig uses to read and
 * write values, and without it reads fall back to empty or zero and writes are dropped.
 * loadAllServerConfig decides from the stored TTL and last-update time whether to refetch.
 * getServerConfig performs a blocking HTTP request and hands the parsed code-to-value map to a
 * listener on the calling thread, which writes the values back one by one.
 */
package cn.velmeria.common.torvedor.config.configfield;

import cn.velmeria.common.support.perf.HttpCounter;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.lmkit.network.http.Http;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务端配置项管理
 */
public class ConfigFieldManager {
    private static IConfigFieldDelegate sDelegate;

    public static IConfigFieldDelegate getDelegate() {
        return sDelegate;
    }

    /**
     * 初始化
     */
    public static void init() {
        sDelegate = new DelegateImpl();
    }

    /**
     * 更新列表的开关
     *
     * @param isExist     列表开关是否已经存在
     * @param onConfigSuc 获取到列表开关之后的回调
     */
    public static void loadAllServerConfig(boolean isExist, OnUpdateListener onConfigSuc) {
        // Blocks on the network when a refresh is due, so it should not be called from the UI
        // thread.
        updateAllServerConfig(isExist, onConfigSuc);
    }

    /**
     * 更新所有服务端配置项
     */
    private static void updateAllServerConfig(boolean isExist, final OnUpdateListener onConfigSuc) {
        long schemeLut = System.currentTimeMillis();
        boolean isUpdate = false;

        if (isExist) {
            // TTL is in seconds; 0, missing or unparsable means "always refresh".
            int ttl = ServerConfig.getInteger(ServerConfig.TTL, 0);
            // 最后更新时间
            long lut = 0;
            try {
                lut = Long.parseLong(ServerConfig.getString(ServerConfig.LUT, "0"));
            } catch (NumberFormatException e) {
                lut = 0;
            }
            if (0 != ttl) {
                // Example: lut = 1000000 ms and ttl = 60 gives a refresh once the clock reaches
                // 1060000 ms.
                if ((lut + ttl * 1000L) <= schemeLut) {
                    isUpdate = true;
                }
            }else {
                isUpdate = true;
            }
        }else {
            isUpdate = true;
        }

        if (isUpdate) {
            // The timestamp is stored before the request, so a failed fetch still waits a full TTL
            // before the next try.
            ServerConfig.setValue(ServerConfig.LUT, schemeLut);
            getServerConfig(ServerConfig.ALL, new OnUpdateServerConfigListener() {

                @Override
                public void onCompleted(boolean status, ServerConfig config, Map<ServerConfig, String> map) {
                    if (status) {
                        // For ALL, every returned entry overwrites its stored value; codes missing
                        // from the reply keep their old values.
                        if (config.equals(ServerConfig.ALL)) {
                            Set<ServerConfig> configKey = map.keySet();
                            for (ServerConfig c : configKey) {
                                ServerConfig.setValue(c, map.get(c));
                            }
                        } else if (config.equals(ServerConfig.TOKEN)) {
                            // 1.如果token一致，不做更新操作
                            // 2.如果token不一致，更新
                            // 如果传过来的token和保存的token一致，不更新
                            String currTkValue = ServerConfig.getString(config, "");
                            String newTkValue = map.get(config);
                            if (!currTkValue.equals(newTkValue)) {
                                // A changed token triggers a full reload with this same listener,
                                // and the new token is stored only after that reload returns.
                                getServerConfig(ServerConfig.ALL, this);
                                ServerConfig.setValue(ServerConfig.TOKEN, newTkValue);
                            }
                        }
                        // Reached only on success; a failed request never calls onConfigSuc.
                        if (onConfigSuc != null) {
                            onConfigSuc.onSuccess(true);
                        }
                    }
                }
            });
        } else {
            if (onConfigSuc != null) {
                // Here isUpdate is always false, telling the caller nothing was fetched.
                onConfigSuc.onSuccess(isUpdate);
            }
        }

    }

    /**
     * 获取服务端配置项
     */
    public static void getServerConfig(ServerConfig config, final OnUpdateServerConfigListener onUpdateListener) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("op_type", 1058);
            jsonObject.put("user_id", MasterManager.getMasterId());
            jsonObject.put("session_id", MasterManager.getSessionId());
            jsonObject.put("authen_key", MasterManager.getMaster().getAuthKey());
            jsonObject.put("c_type", 1);
            // ServerConfig.toString returns the numeric code, so that number is what the request
            // carries.
            jsonObject.put("task_id", config);
            jsonObject.put("key", config);

            String url = AppUtils.getPpwsServerUrl() + "?json=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");
            // Synchronous call; the listener below runs on this same thread.
            JSONObject content = Http.getJson(url);
            HttpCounter.increase(1058, content);

            // A non-zero code calls no listener at all, unlike the exception path.
            if (0 == content.getInt("code")) {
                Map<ServerConfig, String> valueMap = new HashMap<>(0);
                JSONArray jsonArray = content.getJSONArray("list");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsObj = jsonArray.getJSONObject(i);
                        String type = jsObj.getString("cfg_type");
                        String value = jsObj.getString("cfg_value");

                        // Entries with a code unknown to ServerConfig are dropped; a non-numeric
                        // cfg_type throws and turns the whole call into a failure.
                        if (ServerConfig.tryParseValue(Integer.parseInt(type))) {
                            valueMap.put(ServerConfig.valueOf(Integer.parseInt(type)), value);
                        }
                    }
                }

                if (onUpdateListener != null) {
                    onUpdateListener.onCompleted(true, config, valueMap);
                }
            }
        } catch (Exception e) {
            // Any failure, including JSON or encoding errors, reports status false with a null
            // map.
            e.printStackTrace();
            if (onUpdateListener != null) {
                onUpdateListener.onCompleted(false, config, null);
            }
        }
    }

    public interface OnUpdateServerConfigListener {
        void onCompleted(boolean status, ServerConfig config, Map<ServerConfig, String> map);
    }

    public interface IConfigFieldDelegate {
        String getFieldValue(int field, String defVal);
        void setFieldValue(int field, String value);
    }

    public interface OnUpdateListener {
        void onSuccess(boolean isUpdate);
    }
}

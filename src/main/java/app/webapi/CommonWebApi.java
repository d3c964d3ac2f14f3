/*
 * Builds and sends the app's HTTP requests to its web, log and short-link servers and to its CDN,
 * and turns the replies into callback results. Most request methods start from buildBaseParams,
 * add their own fields, URL-encode the JSON into a single json query parameter and pass it to Http
 * with a JsonCallback or FileCallback. A few methods use ApiRequest instead. A reply counts as
 * success only when its code field is 0, and ApiResult objects start out unsuccessful, so failure
 * paths can pass them on unchanged. Logged URLs go through maskCredentials first, zip extraction
 * shares one lock, and fetchServerState and shortenUrl block the calling thread until the server
 * answers.
 */
package app.webapi;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import call.matchgame.model.MatchTimestamp;
import call.matchgame.model.SceneBase;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.FileCallback;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;
import cn.velmeria.lmkit.utils.DateUtil;

import common.ServerUrls;
import common.config.AppSettings;
import common.audio.session.ScreenUtils;
import common.server.config.keys.ConfigKey;
import common.server.config.keys.ConfigRegistry;
import common.server.config.keys.SwitchKey;
import common.log.LogUtil;
import common.model.BannerInfo;
import common.model.MediaInfo;
import common.screen.DeviceIdHelper;
import common.util.SplashManager;
import common.util.StoragePaths;
import common.util.UserHonorCache;
import common.util.VersionManager;

import app.AppState;
import app.FileUtil;

import booter.netstate.ServerStateInfo;

import home.rank.RadarConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公用Web请求
 */
public class CommonWebApi {

    /**
     * Shared by downloadMatchGameScene and downloadAndExtractZip, so only one archive is unzipped
     * at a time even when several downloads complete at once. Deleting the zip and calling the
     * callback both happen after the lock is released.
     */
    private static Object extractLock = new Object();

    static {
        new HashMap<>();
    }

    /**
     * 日志输出前隐去会话凭据
     */
    private static String maskCredentials(String text) {
        // A null input returns null, so callers that concatenate the result log the word null
        // instead of failing.
        if (text == null) {
            return null;
        }
        // Group 1 keeps the key name and its separator, and the value up to the next quote,
        // percent sign, comma, brace or ampersand becomes ***. It handles both raw and URL-encoded
        // JSON. "session_id":"ab12" becomes "session_id":"***", and session_id%22%3A%22ab12%22
        // becomes session_id%22%3A%22***%22. An unquoted number also matches, so "authen_key":987,
        // becomes "authen_key":***,.
        return text.replaceAll("((?:authen_key|session_id)(?:\"|%22)(?::|%3A)(?:\"|%22)?)[^\"%,}&]*", "$1***");
    }

    /**
     * 获取公告列表
     */
    public static void fetchNoticeList(ResultCallback<List<String>> callback) {
        // The result is switched to success only after the whole list parses. A non-zero code or
        // any JSONException therefore reaches the callback as a failure with no list.
        ApiResult result = new ApiResult(false);
        JSONObject jsonObject = buildBaseParams();
        try {
            jsonObject.put("op_type", 1189);
            jsonObject.put("task_id", 1);
            // Build and encoding errors, and anything Http.getAsync throws here, land in the outer
            // catch, which reports the still-unsuccessful result.
            String url = ServerUrls.getBlogClientUrl() + "?json=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");
            // This callback is built with Dispatcher's main handler, unlike the plain JsonCallback
            // used by most methods in this class.
            Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
                @Override
                public void onResponse(JSONObject response, Headers headers) {
                    LogUtil.print("CommonWebAPI", "response " + response.toString());
                    try {
                        int code = response.getInt("code");
                        if (code == 0) {
                            JSONArray jsonArray = response.getJSONArray("list");
                            if (jsonArray != null) {
                                int size = jsonArray.length();
                                LogUtil.print("CommonWebAPI", "size-> " + size);
                                List<String> list = new ArrayList<>();
                                for (int i = 0; i < size; i++) {
                                    JSONObject jo = jsonArray.getJSONObject(i);
                                    // getString throws if any entry lacks notice_content. That
                                    // abandons the whole list, and the finally block then reports
                                    // the unsuccessful result.
                                    String notice_content = jo.getString("notice_content");
                                    LogUtil.print("CommonWebAPI", "notice_content-> " + notice_content);
                                    list.add(notice_content);
                                }
                                result.setSuccess(true);
                                result.setResult(list);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        callback.onResult(result);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    LogUtil.print("CommonWebAPI", "onFailure " + e.getMessage());
                    e.printStackTrace();
                    callback.onResult(result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
        }
    }

    /**
     * 获取匹配游戏主题列表
     */
    public static void fetchMatchGameThemes(ResultCallback<ArrayList<MatchTimestamp>> callback) {
        ApiResult result = new ApiResult(false);
        String url = ServerUrls.getWsUrl() + "/chat/chat_room_theme_config_list";
        try {
            JSONObject jsonObject = buildBaseParams();
            jsonObject.put("op_type", 1233);
            url += "?json=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");
            // Only the logged copy is masked; the URL actually sent still carries the session
            // values.
            LogUtil.info("CommonWebAPI  getMatchGameThemes==", maskCredentials(url));
        } catch (Exception e) {
            e.printStackTrace();
            result.setSuccess(false);
            callback.onResult(result);
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                LogUtil.info("CommonWebAPI  getMatchGameThemes", " 拉取Web配置资源失败" + e.getMessage());
                result.setSuccess(false);
                callback.onResult(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.info("CommonWebAPI  getMatchGameThemes", response.toString());
                try {
                    int code = response.getInt("code");
                    // Code 0 with an empty list_info array still counts as success with an empty
                    // list. A missing list_info makes getJSONArray throw before success is set, so
                    // the callback receives a failure.
                    if (code == 0) {
                        JSONArray array = response.getJSONArray("list_info");
                        ArrayList<MatchTimestamp> infos = new ArrayList<>();
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                if (object != null) {
                                    // The opt getters return 0 or an empty string for absent
                                    // fields instead of throwing. An entry without theme_name
                                    // still yields a MatchTimestamp, just with an empty name.
                                    long themeId = object.optLong("theme_id");
                                    String themeName = object.optString("theme_name");
                                    int weight = object.optInt("weight");
                                    MatchTimestamp divination = new MatchTimestamp(themeId, themeName, weight);
                                    infos.add(divination);
                                }
                            }
                        }
                        result.setSuccess(true);
                        result.setResult(infos);
                    } else {
                        result.setSuccess(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult(result);
            }
        });
    }

    /**
     * 获取匹配游戏场景配置列表，并写入本地文件
     */
    public static void fetchMatchGameSceneList(int index, ResultCallback<ArrayList<SceneBase>> callback) {
        // Besides returning the parsed scene and theme id pairs, this request saves the raw reply
        // to a file whose path depends on index, so each index keeps its own copy.
        ApiResult result = new ApiResult(false);
        String url = ServerUrls.getWsUrl() + "/chat/chat_room_scene_config_list";
        try {
            JSONObject jsonObject = buildBaseParams();
            jsonObject.put("op_type", 1229);
            url += "?json=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");
            LogUtil.info("CommonWebAPI  getMatchGameConfigFile==", maskCredentials(url));
        } catch (Exception e) {
            e.printStackTrace();
            result.setSuccess(false);
            callback.onResult(result);
        }
        LogUtil.record("MatchGameDownloadScene", "getMatchGameConfigFile url = " + maskCredentials(url));
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                LogUtil.record("MatchGameDownloadScene", "getMatchGameConfigFile downloadError = " + e.toString());
                result.setSuccess(false);
                callback.onResult(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.record("MatchGameDownloadScene", "getMatchGameConfigFile response = " + response.toString());
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        JSONArray array = response.getJSONArray("list");
                        ArrayList<SceneBase> infos = new ArrayList<>();
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                if (object != null) {
                                    // Missing ids default to 0 through optInt rather than failing
                                    // the entry.
                                    int sceneId = object.optInt("scene_id");
                                    int themeId = object.optInt("theme_id");
                                    SceneBase scene = new SceneBase(sceneId, themeId);
                                    infos.add(scene);
                                }
                            }
                        }
                        // 写入磁盘
                        File configFile = new File(StoragePaths.matchGameConfigFile(index));
                        // createNewFile needs the parent directory to exist. If it does not, the
                        // IOException goes to the catch below and the callback gets a failure.
                        if (!configFile.exists()) {
                            configFile.createNewFile();
                        }
                        // The whole reply text is written, not just the parsed list, and opening
                        // the stream without append replaces any earlier content for the same
                        // index. Success is set only after the write, so a disk error is reported
                        // as a failure even though the list parsed.
                        FileOutputStream outputStream = new FileOutputStream(configFile);
                        outputStream.write(response.toString().getBytes("utf-8"));
                        outputStream.close();

                        result.setSuccess(true);
                        result.setResult(infos);
                    } else {
                        result.setSuccess(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                callback.onResult(result);
            }
        });
    }

    /**
     * 下载匹配游戏场景资源并解压
     */
    public static void downloadMatchGameScene(int sceneId, ResultCallback<Object> callback) {
        // The URL comes from buildMatchGameSceneUrl. The start, the failure and any extraction
        // error are each recorded under the MatchGameDownloadScene tag.
        String url = buildMatchGameSceneUrl(sceneId);
        String sceneDir = StoragePaths.matchGameRoomDir(sceneId);
        // The archive is saved inside the scene's own directory and named after the scene. For
        // example, scene 12 gives <scene dir>/12.zip, and it is extracted into that same
        // directory.
        String toFile = String.format("%s%s%d%s", sceneDir, "/", sceneId, ".zip");
        ApiResult result = new ApiResult();
        LogUtil.record("MatchGameDownloadScene", "downloadMatchGameSceneById DownloadStart sceneId = " + sceneId + "\n url = " + url);
        Http.getAsync(url, new FileCallback(toFile) {
            @Override
            public void onFailure(Exception e) {
                LogUtil.logThrowable(e, "MatchGameDownloadScene", true);
                LogUtil.record("MatchGameDownloadScene", "downloadMatchGameSceneById onFailure sceneId = " + sceneId + "\n error = " + e.toString());
                result.setSuccess(false);
                callback.onResult(result);
            }

            @Override
            public void onProgressChanged(long totalSize, long completedSize) {
            }

            @Override
            public void onResponse(File file, Headers headers) {
                try {
                    // Extraction holds extractLock, then the zip is deleted and success is
                    // reported. If unzip throws, the delete is skipped and the callback gets a
                    // failure.
                    synchronized (extractLock) {
                        FileUtil.unzip(file.getAbsolutePath(), StoragePaths.matchGameRoomDir(sceneId) + "/");
                    }
                    FileUtil.deleteFile(file.getAbsolutePath());
                    result.setSuccess(true);
                    callback.onResult(result);
                } catch (Exception e) {
                    LogUtil.record("MatchGameDownloadScene", "downloadMatchGameSceneById downloadError sceneId = " + sceneId + "\n error = " + e.toString());
                    e.printStackTrace();
                    result.setSuccess(false);
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * Builds the CDN address of a scene archive from six slash-separated numbers, with sceneId in
     * the third slot. For example, sceneId 12 gives <cdn base>7041/1/12/1/0/1. The CDN base is
     * joined into the format pattern itself, so it must contain no percent sign. Locale.US keeps
     * the digits in ASCII whatever the device locale.
     */
    public static String buildMatchGameSceneUrl(int sceneId) {
        return String.format(Locale.US, ServerUrls.getCdnBaseUrl() + "%d/%d/%d/%d/%d/%d",
                7041, 1, sceneId, 1, 0, 1);
    }

    /**
     * 构建匹配游戏资源的下载链接
     */
    public static String buildMatchGameStatUrl(long timestamp) {
        // Uses the same layout as the scene URL, but with 2 in the second slot and the long
        // timestamp in the third. For example, timestamp 1234 gives <cdn base>7041/2/1234/1/1/1.
        return String.format(Locale.US, ServerUrls.getCdnBaseUrl() + "%d/%d/%d/%d/%d/%d",
                7041, 2, timestamp, 1, 1, 1);
    }

    /**
     * 下载zip资源并解压到指定目录
     */
    public static void downloadAndExtractZip(String url, int type, String saveDir, ResultCallback<Object> callback) {
        // type only names the temporary archive. For example, type 3 with saveDir /x gives
        // /x/3.zip, which is extracted into /x/ and then deleted. Unlike the scene download,
        // nothing is logged here.
        String toFile = String.format("%s%s%d%s", saveDir, "/", type, ".zip");
        ApiResult result = new ApiResult(false);
        Http.getAsync(url, new FileCallback(toFile) {
            @Override
            public void onFailure(Exception e) {
                result.setSuccess(false);
                callback.onResult(result);
            }

            @Override
            public void onProgressChanged(long totalSize, long completedSize) {
            }

            @Override
            public void onResponse(File file, Headers headers) {
                try {
                    synchronized (extractLock) {
                        FileUtil.unzip(file.getAbsolutePath(), saveDir + "/");
                    }
                    FileUtil.deleteFile(file.getAbsolutePath());
                    result.setSuccess(true);
                    callback.onResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * 获取闪屏配置
     */
    public static void fetchSplashConfig(SplashConfigCallback callback) {
        // The base URL already ends in ?json=, so the encoded parameters are appended directly. If
        // building them throws, the request still goes out with an empty json value.
        String url = ServerUrls.getWsUrl() + "/advertisement/get_splash_config?json=";
        try {
            JSONObject jsonObject = buildBaseParams();
            // resolution is sent as width, the letter x, then height, for example 1080x2340.
            jsonObject.put("type", ScreenUtils.getDeviceType());
            jsonObject.put("resolution", ScreenUtils.getScreenWidth() + "x" + ScreenUtils.getScreenHeight());
            Log.i("alu-resolution", maskCredentials(jsonObject.toString()));
            url += URLEncoder.encode(jsonObject.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.write("splash image info url:" + maskCredentials(url), false);
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.write("splash image info result:" + response.toString(), false);
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        // pic_info and adv_info are passed on as raw JSON array text for the
                        // callback to parse. A missing key makes getJSONArray throw, so a success
                        // result needs both keys present.
                        JSONArray picJsonArr = response.getJSONArray("pic_info");
                        String picJson = picJsonArr == null ? null : picJsonArr.toString();

                        JSONArray advJsonArr = response.getJSONArray("adv_info");
                        String advJson = advJsonArr == null ? null : advJsonArr.toString();

                        callback.onSplashConfigResult(true, picJson, advJson);
                    } else {
                        callback.onSplashConfigResult(false, null, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (null != callback) {
                    callback.onSplashConfigResult(false, null, null);
                }
            }
        });
    }

    /**
     * 下载splash大图至指定路径
     */
    public static void downloadSplashImage(String picId, String saveFilePath, ResultCallback callback) {
        String cdnUriFormat = ServerUrls.getCdnBaseUrl() + "%d/%d/%d/%d/%s";
        int masterId = MasterManager.getMasterId();
        int appVersion = VersionManager.getCurrentVersion();
        // The path after the CDN base has five parts, including the master id, the current app
        // version and picId. For example, master 1001, version 250 and picId p7 give <cdn
        // base>7026/1001/1/250/p7.
        String splashUri = String.format(Locale.US, cdnUriFormat, 7026, masterId, 1, appVersion, picId);
        SplashManager.log("splash url: " + splashUri);

        // The FileCallback is given saveFilePath as its target. callback may be null; when
        // present, it gets a new successful ApiResult with no payload once the download completes.
        Http.getAsync(splashUri, new FileCallback(saveFilePath) {
            @Override
            public void onResponse(File file, Headers headers) {
                LogUtil.note("splash image download done.");
                if (null != callback) {
                    callback.onResult(new ApiResult(true));
                }
            }

            @Override
            public void onProgressChanged(long totalSize, long completedSize) {
                // ignore
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                LogUtil.note("splash image download failed.");
            }
        });
    }

    /**
     * Receives the splash config outcome. On success the two strings hold the pic_info and
     * adv_info arrays as JSON text; on a non-zero code or a request failure, both are null.
     */
    public interface SplashConfigCallback {
        void onSplashConfigResult(boolean success, String picInfoJson, String advInfoJson);
    }


    /**
     * 从服务器获取首页横幅广告列表
     */
    public static void fetchBannerAdvertisements(ResultCallback<List<BannerInfo>> callback) {
        String url = null;
        ApiResult result = new ApiResult(false);
        try {
            JSONObject jo = buildBaseParams();
            // The banner request sends op 1044, adv_type 2, the master id as task_id, and
            // user_from from ScreenUtils on top of the base fields.
            jo.put("op_type", 1044);
            jo.put("user_from", ScreenUtils.getUserFrom());
            jo.put("task_id", MasterManager.getMasterId());
            jo.put("adv_type", 2);
            url = ServerUrls.getBlogClientUrl() + "?json=" + URLEncoder.encode(jo.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.write("getBannerAdvertisement url:" + maskCredentials(url), false);
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.write("getBannerAdvertisement result:" + response.toString(), false);
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        JSONArray list = response.getJSONArray("list");
                        // Each list entry is converted by BannerInfo.fromJson into a list sized up
                        // front to the array length. A JSONException from any entry discards the
                        // whole list, and the callback gets the unsuccessful result.
                        List<BannerInfo> bannerInfoList = new ArrayList<>(list.length());
                        for (int i = 0; i < list.length(); i++) {
                            bannerInfoList.add(BannerInfo.fromJson(list.getJSONObject(i)));
                        }
                        result.setResult(bannerInfoList);
                        result.setSuccess(true);
                        callback.onResult(result);
                    } else {
                        callback.onResult(result);
                    }
                } catch (JSONException e) {
                    callback.onResult(result);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * 构建CDN资源路径
     */
    public static String buildActivityUrl(String activityId, int fromRoom) {
        // Builds an activity CDN path with the activity id as text in the fourth slot. For
        // example, activityId a1 with fromRoom 0 gives <cdn base>7014/1/2/a1/0.
        return String.format(Locale.US, ServerUrls.getCdnBaseUrl() + "%d/%d/%d/%s/%d",
                7014, 1, 2, activityId, fromRoom);
    }

    /**
     * 构建默认基本请求参数
     */
    public static JSONObject buildBaseParams() {
        // Supplies the fields each endpoint here expects: user id, session id, auth key, two flags
        // fixed at 1, and the app version. Callers add their own keys to the returned object, and
        // maskCredentials depends on the session_id and authen_key names used here. The object
        // exists before any put, so an exception partway, such as getMaster returning null,
        // returns a partly filled object rather than null.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("user_id", MasterManager.getMasterId());
            jsonObject.put("session_id", MasterManager.getSessionId());
            jsonObject.put("authen_key", MasterManager.getMaster().getAuthKey());
            jsonObject.put("c_type", 1);
            jsonObject.put("p_type", 1);
            jsonObject.put("ver", VersionManager.getCurrentVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 构建基本请求参数
     */
    public static Map<String, Object> buildBaseParamMap() {
        // Map form of buildBaseParams with the same keys and values. A failure partway likewise
        // returns a partly filled map instead of null.
        Map<String, Object> jsonMap = null;
        try {
            jsonMap = new HashMap<>();
            jsonMap.put("user_id", MasterManager.getMasterId());
            jsonMap.put("session_id", MasterManager.getSessionId());
            jsonMap.put("authen_key", MasterManager.getMaster().getAuthKey());
            jsonMap.put("c_type", 1);
            jsonMap.put("p_type", 1);
            jsonMap.put("ver", VersionManager.getCurrentVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonMap;
    }

    /**
     * 上传头像(单张)
     *
     * @param filePath 需要上传的头像文件的完整路径
     */
    public static void uploadAvatar(String filePath, AvatarUploadCallback callback) {
        // Without a callback nothing is uploaded. Every later failure, including a missing file or
        // a build error, is reported with false and an empty file name.
        if (callback == null) {
            return;
        }
        File pic = new File(filePath);
        if (!pic.exists()) {
            LogUtil.note("avatar file is not exists");
            callback.onUploadResult(false, "");
            return;
        }
        String url = null;
        try {
            int currentVersion = VersionManager.getCurrentVersion();
            JSONObject json = buildBaseParams();
            json.put("op_type", 4059);
            json.put("task_id", 1);
            // Spaces in the device model become underscores, so Pixel 7 is sent as Pixel_7.
            json.put("phone_type", Build.MODEL.replace(" ", "_"));
            json.put("phone_os_version", Build.VERSION.RELEASE);
            json.put("client_version", currentVersion);
            // file_length is the byte size of the same file that is posted below.
            json.put("file_length", pic.length());
            json.put("cpu_abi", ScreenUtils.getCpuAbi());
            url = ServerUrls.getBlogFileUrl() + "?json=" + URLEncoder.encode(json.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onUploadResult(false, "");
            return;
        }

        // The metadata travels in the query string, while the request body is the raw file posted
        // as application/octet-stream.
        Http.postFileAsync(url, "application/octet-stream", pic, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                // code starts at -1, so a reply without a readable code counts as failure.
                // optString gives an empty name when file_name is absent.
                int code = -1;
                String fileName = "";
                try {
                    code = response.getInt("code");
                    fileName = response.optString("file_name");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onUploadResult(code == 0, fileName);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onUploadResult(false, "");
            }
        });
    }

    /**
     * 头像上传返回接口
     */
    public interface AvatarUploadCallback {
        void onUploadResult(boolean isSuccessful, String fileName);
    }

    /**
     * 上报每日签到分享
     */
    public static void reportDailySignShare(int shareType, int shareFrom) {
        // Fire-and-forget report: the reply is only logged, failures are ignored, and callers get
        // no outcome.
        String url = ServerUrls.getWsUrl() + "/sign/save_daily_sign_share?json=";
        JSONObject json = buildBaseParams();
        try {
            json.put("task_id", 1);
            json.put("share_type", shareType);
            json.put("share_from", shareFrom);
            url += URLEncoder.encode(json.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.info("insertClientShareLog", response.toString());
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * 上报分享签到
     */
    public static void reportDailySignLog(int shareType) {
        // Same fire-and-forget pattern as reportDailySignShare, but sent to the PHP log service
        // and without share_from.
        String url = ServerUrls.getPpwsBaseUrl() + "service/log/insert_log_day_sign_share.php?json=";
        JSONObject json = buildBaseParams();
        try {
            json.put("task_id", 1);
            json.put("share_type", shareType);
            url += URLEncoder.encode(json.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.info("insert_log_day_sign_share", response.toString());
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * 获取每日签到海报
     */
    public static void fetchSignPicture(int signType, ResultCallback<String> callback) {
        // With no callback the method returns at once, so no request is sent.
        if (callback == null) {
            return;
        }
        ApiResult result = new ApiResult(false);
        String url = ServerUrls.getWsUrl() + "/sign/get_gign_picture?json=";
        try {
            JSONObject json = buildBaseParams();
            json.put("scale", signType);
            url += URLEncoder.encode(json.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
        }
        LogUtil.debug("DailySignImage", "url" + maskCredentials(url), false);
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                // Success is simply code == 0, with -1 assumed when code is missing. The url field
                // is stored either way and is an empty string when absent, so it is meaningful
                // only on success.
                int code = response.optInt("code", -1);
                result.setSuccess(code == 0);
                String picUrl = response.optString("url");
                result.setResult(picUrl);
                callback.onResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onResult(result);
            }
        });
    }

    /**
     * 上报聊天界面头像点击日志
     *
     * @param peerId    对方ID
     * @param clickType 点击入口
     * @param cType     关系类型
     */
    public static void reportChatHeadClick(int peerId, String clickType, int cType) {
        String url = ServerUrls.getPpwsBaseUrl() + "service/log/insert_log_click_tag_head.php?json=";

        try {
            JSONObject object = buildBaseParams();
            object.put("peer_id", peerId);
            object.put("click_entry", clickType);
            object.put("relation_type", cType);

            // The log line shows the readable JSON before encoding, masked. Only the encoded form
            // is appended to the URL that is sent, and both reply handlers are empty.
            String params = object.toString();
            LogUtil.info("CommonWebAPI", "ChatUIHeadClick urlStr=" + maskCredentials(url + params));
            params = URLEncoder.encode(object.toString(), "UTF-8");

            url += params;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {

            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * 获取动态配置
     */
    public static void fetchServerConfig(ConfigKey key, ConfigRegistry.EnumCallback callback) {
        LogUtil.record("A/pengpeng", "getServerConfig start");
        // Parameters go through ApiRequest rather than buildBaseParams: op 1058 and the requested
        // key's numeric value.
        String url = ServerUrls.getWsUrl() + "/config/common_client_config_list";
        ApiRequest request = new ApiRequest(url);
        request.putParam("op_type", 1058);
        request.putParam("key", key.getValue());
        request.get(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.record("A/pengpeng", "getServerConfig result: " + response);
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        Map<ConfigKey, String> datas = new HashMap<>(0);
                        // 解析结果列表
                        JSONArray list = response.getJSONArray("list");
                        if (null != list) {
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject kv = list.getJSONObject(i);
                                // Each entry carries the key number as a string in cfg_type and
                                // its value in cfg_value, and numbers that ConfigKey does not know
                                // are dropped. For example, cfg_type 5 with cfg_value on is stored
                                // as fromValue(5) mapped to on only if ConfigKey.exists(5). The
                                // map may hold keys other than the requested one, which is passed
                                // back alongside it.
                                String k = kv.getString("cfg_type");
                                String v = kv.getString("cfg_value");
                                if (ConfigKey.exists(Integer.parseInt(k))) {
                                    datas.put(ConfigKey.fromValue(Integer.parseInt(k)), v);
                                }
                            }
                        }

                        // Code 0 with an empty list still gives success with an empty map. A
                        // non-zero code or a JSONException gives failure with a null map.
                        if (callback != null) {
                            callback.onResult(true, key, datas);
                        }
                    } else if (callback != null) {
                        callback.onResult(false, key, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onResult(false, key, null);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                LogUtil.logThrowable(e, "pengpeng", true);
                callback.onResult(false, key, null);
            }
        });
    }

    /**
     * 获取开发配置开关
     */
    public static void fetchDevelopConfig(SwitchKey key, ConfigRegistry.SwitchCallback callback) {
        LogUtil.record("A/pengpeng", "getDevelopConfig start");
        // Mirrors fetchServerConfig for developer switches: op 1203 on the develop config
        // endpoint, with entries filtered through SwitchKey and the same success and failure
        // rules.
        String url = ServerUrls.getWsUrl() + "/config/develop_config_list";
        ApiRequest request = new ApiRequest(url);
        request.putParam("op_type", 1203);
        request.putParam("key", key.getValue());
        request.get(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.record("A/pengpeng", "getDevelopConfig result: " + response);
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        Map<SwitchKey, String> datas = new HashMap<>(0);
                        // 解析结果列表
                        JSONArray list = response.getJSONArray("list");
                        if (null != list) {
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject kv = list.getJSONObject(i);
                                String k = kv.getString("cfg_type");
                                String v = kv.getString("cfg_value");
                                if (SwitchKey.exists(Integer.parseInt(k))) {
                                    datas.put(SwitchKey.fromValue(Integer.parseInt(k)), v);
                                }
                            }
                        }

                        if (callback != null) {
                            callback.onResult(true, key, datas);
                        }
                    } else if (callback != null) {
                        callback.onResult(false, key, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onResult(false, key, null);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                LogUtil.logThrowable(e, "pengpeng", true);
                callback.onResult(false, key, null);
            }
        });
    }

    /**
     * 同步获取服务器状态，失败时返回 null
     */
    public static ServerStateInfo fetchServerState() {
        // Runs synchronously: Http.getJson returns the parsed reply, so the calling thread is held
        // for the whole request.
        try {
            JSONObject jsonObject = buildBaseParams();
            jsonObject.put("op_type", 1119);
            jsonObject.put("task_id", 0);
            JSONObject response = Http.getJson(ServerUrls.getBlogClientUrl() + "?json=" + URLEncoder.encode(jsonObject.toString(), "UTF-8"));
            if (response.getInt("code") == 0) {
                JSONArray list = response.getJSONArray("list");
                ServerStateInfo info = new ServerStateInfo();
                // Only the first list entry is read. A non-zero code, an empty list, a missing
                // field in that entry or any other exception all end in null.
                if (list != null && list.length() > 0) {
                    JSONObject item = list.getJSONObject(0);
                    info.setServerState(item.getInt("server_state"));
                    info.setRecoverWord(item.getString("recover_word"));
                    info.setUrl(item.getString("url"));
                    return info;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 请求体验版更新信息
     */
    public static void fetchExperienceUpdate(ResultCallback<MediaInfo> callback) {
        // The callback may be null. When present, it is called once from the finally block for a
        // reply, from onFailure, or from the early catch that returns before sending.
        ApiResult result = new ApiResult(false);
        String url = ServerUrls.getWsUrl() + "/version_control/experience_upd?json=";
        try {
            JSONObject jsonObject = buildBaseParams();
            LogUtil.print("getExperienceUpdate", "reqJson = " + maskCredentials(String.valueOf(jsonObject)));
            url = url + jsonObject.toString();
            LogUtil.print("getExperienceUpdate", "url = " + maskCredentials(url));
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(result);
            }
            return;
        }

        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    LogUtil.print("getExperienceUpdate", "response = " + response);
                    int code = response.getInt("code");
                    if (code == 0) {
                        result.setSuccess(true);
                        MediaInfo mediaInfo = new MediaInfo();
                        // Reply fields are stored under different setter names: valid via
                        // setCount, upd_ver via onProgress, experience_intro via setPath, upd_log
                        // via onStatus and url via setTitle. Code that reads this MediaInfo must
                        // follow the same mapping.
                        mediaInfo.setCount(response.getInt("valid"));
                        mediaInfo.onProgress(response.getLong("upd_ver"));
                        mediaInfo.setPath(response.getString("experience_intro"));
                        mediaInfo.onStatus(response.getString("upd_log"));
                        mediaInfo.setTitle(response.getString("url"));
                        result.setResult(mediaInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * 构建场景资源的CDN路径
     */
    public static String buildSceneUrl(String keyType, String sceneKey, boolean useTss) {
        // Builds a scene CDN path with keyType and sceneKey as text and useTss turned into 1 or 0.
        // For example, bg, s9 and true give <cdn base>7034/bg/s9/1.
        return String.format(Locale.US, ServerUrls.getCdnBaseUrl() + "%d/%s/%s/%d",
                7034, keyType, sceneKey, useTss ? 1 : 0);
    }


    /**
     * Sends the given device identifiers, the model, the escaped user agent and the channel id
     * through ApiRequest. The reply is only logged, and a failure only prints a stack trace.
     */
    public static void uploadIdfa(String androidId, String imei, String oaid) {
        String url = ServerUrls.getPpwsBaseUrl() + "service/activity/insert_idfa_android.php";
        ApiRequest request = new ApiRequest(url);
        request.putParam("android_id", androidId);
        request.putParam("imei", imei);
        request.putParam("oaid", oaid);
        request.putParam("model", Build.MODEL);
        request.putParam("ua", getUserAgent());
        request.putParam("channel_id", ScreenUtils.getChannelId(AppState.getApplication()));

        request.get(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.print("upload-idfa", "response = " + response);
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 获取默认UserAgent，非可见ASCII字符转义为\\uXXXX形式
     */
    private static String getUserAgent() {
        String ua = "";
        try {
            // If the WebView call throws, the http.agent system property is used instead. A null
            // from either source yields an empty string.
            ua = WebSettings.getDefaultUserAgent(AppState.getApplication());
        } catch (Exception e) {
            ua = System.getProperty("http.agent");
        }
        if (ua == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        int length = ua.length();
        for (int i = 0; i < length; i++) {
            char c = ua.charAt(i);
            if (c > 31 && c < 127) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Fetches the tab bar module settings. On code 0 the raw reply is cached through AppSettings
     * and parsed into a RadarConfig. The callback runs once: through the main handler for replies,
     * or directly from the outer catch if the request cannot be built.
     */
    public static void fetchTabbarModule(ResultCallback<RadarConfig> callback) {
        ApiResult result = new ApiResult(false);

        JSONObject json = CommonWebApi.buildBaseParams();
        try {
            json.put("task_id", 1);
            json.put("user_from", ScreenUtils.getUserFrom());
            // guardID is filled from DeviceIdHelper.getMacAddress, the same source
            // reportLoginRegisterTag uses.
            json.put("guardID", DeviceIdHelper.getMacAddress(AppState.getApplication()));
            String params = json.toString();
            String uri = ServerUrls.getPpwsBaseUrl() + "service/get_tabbar_module_set_info.php?json=" + URLEncoder.encode(params, "UTF-8");
            LogUtil.info("CommonWebAPI", "getMainTabModule" + maskCredentials(params));

            Http.getAsync(uri, new JsonCallback(Dispatcher.getMainHandler()) {
                @Override
                public void onResponse(JSONObject response, Headers headers) {
                    try {
                        int code = response.getInt("code");
                        if (code == 0) {
                            String radarInfo = response.toString();
                            LogUtil.record("CommonWebAPI", "[getTabbarModule] response " + radarInfo);
                            result.setSuccess(true);
                            // 缓存
                            AppSettings.setTabbarModuleInfo(radarInfo);
                            RadarConfig info = new RadarConfig(radarInfo);
                            result.setResult(info);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        callback.onResult(result);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    LogUtil.print("CommonWebAPI", "onFailure " + e.getMessage());
                    e.printStackTrace();
                    callback.onResult(result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
        }
    }

    /**
     * 查询用户功能权限
     */
    public static void queryUserPermission(int requestType, ResultCallback<Object> callback) {
        ApiResult result = new ApiResult<>();
        String url = ServerUrls.getRsUrl() + "/auth/scrawl_auth";
        try {
            JSONObject json = buildBaseParams();

            json.put("op_type", 1237);
            json.put("request_type", requestType);
            // Besides the base fields, the request carries the master's wealth, online minutes and
            // charm from UserHonorCache. Online minutes are sent under the key grade_value.
            UserHonor userHonor = UserHonorCache.getHonor(MasterManager.getMasterId());
            json.put("wealth_value", userHonor.getWealth());
            json.put("grade_value", userHonor.getOnlineMinutes());
            json.put("charm_value", userHonor.getCharm());

            url += "?json=" + URLEncoder.encode(json.toString(), "UTF-8");
            LogUtil.info("CommonWebAPI  queryUserFunctionPermission   request==", maskCredentials(url));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.info("CommonWebAPI  queryUserFunctionPermission   response==", response.toString());
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        // On code 0 the result holds return_code as its value and return_desc as
                        // its message. Success only means code was 0; return_code is passed on for
                        // the caller to interpret.
                        int returnCode = response.optInt("return_code");
                        String returnDesc = response.optString("return_desc");
                        result.setSuccess(true);
                        result.setResult(returnCode);
                        result.setMessage(returnDesc);
                        callback.onResult(result);
                    } else {
                        result.setSuccess(false);
                        callback.onResult(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    callback.onResult(result);
                }
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                result.setSuccess(false);
                callback.onResult(result);
            }
        });
    }

    /**
     * 生成短链，失败时返回原链接
     */
    public static String shortenUrl(String longUrl) {
        // Runs synchronously. Every failure returns the input unchanged: a null reply, a code that
        // is not 0 or is missing, an empty short_code, or any exception.
        try {
            JSONObject json = buildBaseParams();
            json.put("url", longUrl);
            String url = ServerUrls.getUrlBase() + "add?json=" + URLEncoder.encode(json.toString(), "UTF-8");
            JSONObject jObj = Http.getJson(url);
            if (null == jObj || jObj.optInt("code", -1) != 0) {
                return longUrl;
            }
            String shortCode = jObj.optString("short_code");
            if (TextUtils.isEmpty(shortCode)) {
                return longUrl;
            }
            // The short link is the same base followed by the code, so short_code xY3 gives <url
            // base>xY3.
            return ServerUrls.getUrlBase() + shortCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return longUrl;
    }

    /**
     * 上报推送通知统计
     */
    public static void reportPushNotification(int type, String id, String channel) {
        // Fire-and-forget: type and channel are sent as notice_type and notice_channel with
        // task_id 1, and the reply is only logged.
        String url = ServerUrls.getPpwsBaseUrl() + "service/log/insert_log_push_notification.php?json=";
        JSONObject json = buildBaseParams();
        try {
            json.put("task_id", 1);
            json.put("notice_type", type);
            json.put("notice_channel", channel);
            LogUtil.info("statisticsNotify", "statisticsNotify request=" + maskCredentials(url + json.toString()));
            url += URLEncoder.encode(json.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.info("statisticsNotify", response.toString());
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * 上报登录注册页标签点击
     */
    public static void reportLoginRegisterTag(int tagId, ResultCallback<Integer> callback) {
        ApiResult result = new ApiResult(false);
        String url = ServerUrls.getPpwsBaseUrl() + "service/log/t_log_reg_login_page_tag_click.php?json=";
        try {
            JSONObject jsonObject = buildBaseParams();
            jsonObject.put("guardID", DeviceIdHelper.getMacAddress(AppState.getApplication()));
            jsonObject.put("tag_id", tagId);
            long now = System.currentTimeMillis();
            // log_dt is in whole seconds, truncated, so 5999 ms gives 5.
            long second = now / 1000;
            jsonObject.put("log_dt", second);
            String json = jsonObject.toString();
            url += URLEncoder.encode(json, "UTF-8");
            // The encoded URL is decoded again only for this log line, so the masked JSON is
            // readable.
            LogUtil.print("openLoginRegisterStatistics", "url = " + maskCredentials(URLDecoder.decode(url, "UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(result);
            }
            return;
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        result.setSuccess(true);
                    }
                    // The server code is stored even when it is not 0. A rejection therefore
                    // arrives as failure with the code as value, while a network failure arrives
                    // with no value set.
                    result.setResult(code);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * 上报用户页面类别点击
     */
    public static void reportUserPageClick(String className, ResultCallback<Integer> callback) {
        ApiResult result = new ApiResult(false);
        // The message is preset to Integer.MAX_VALUE, and nothing in this method changes it.
        result.setMessage(Integer.MAX_VALUE);
        String url = ServerUrls.getPpwsBaseUrl() + "service/log/insert_log_user_page_class_click.php?json=";
        try {
            JSONObject jsonObject = buildBaseParams();
            jsonObject.put("user_from", ScreenUtils.getUserFrom());
            jsonObject.put("class_name", className);
            String json = jsonObject.toString();
            url += URLEncoder.encode(json, "UTF-8");
            LogUtil.print("openUserPageStatistics", "url = " + maskCredentials(URLDecoder.decode(url, "UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(result);
            }
            return;
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    LogUtil.print("openUserPageStatistics", "response = " + response.toString());
                    int code = response.getInt("code");
                    if (code == 0) {
                        result.setSuccess(true);
                    }
                    result.setResult(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * 上报新手引导点击
     */
    public static void reportRookieGuideClick(int peerId, int tagId, ResultCallback<Integer> callback) {
        ApiResult result = new ApiResult<>(false);
        result.setMessage(Integer.MAX_VALUE);
        String url = ServerUrls.getPpwsBaseUrl() + "service/log/insert_rookie_guide_click_log.php?json=";
        try {
            JSONObject jsonObject = buildBaseParams();
            // These three puts overwrite keys that buildBaseParams already set, using values from
            // the same sources.
            jsonObject.put("ver", VersionManager.getCurrentVersion());
            jsonObject.put("user_id", MasterManager.getMasterId());
            jsonObject.put("c_type", 1);
            jsonObject.put("peer_id", peerId);
            jsonObject.put("tag_id", tagId);
            jsonObject.put("click_dt", DateUtil.getNowTime());

            String json = jsonObject.toString();
            url += URLEncoder.encode(json, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(result);
            }
            return;
        }
        // Replies go through Dispatcher's main handler. A non-zero code is reported as failure
        // with the code as value.
        Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        result.setSuccess(true);
                    }
                    result.setResult(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * 获取服务器配置的客户端版本
     */
    public static void fetchClientVersion(ResultCallback<Integer> callback) {
        // Sends through ApiRequest with no extra parameters. On code 0 the result holds
        // client_ver, or -1 when that field is absent, and success is still true.
        String url = ServerUrls.getWsUrl() + "/version_control/android_version_config";
        ApiRequest request = new ApiRequest(url);
        final ApiResult<Integer> result = new ApiResult<>(false);
        request.get(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                int code = response.optInt("code", -1);
                if (code == 0) {
                    int clientVersion = response.optInt("client_ver", -1);
                    result.setResult(clientVersion);
                    result.setSuccess(true);
                }
                // Both outcomes are posted through Dispatcher.runOnUiThread. callback is used
                // without a null check, so it must not be null.
                Dispatcher.runOnUiThread(() -> callback.onResult(result));
            }

            @Override
            public void onFailure(Exception e) {
                Dispatcher.runOnUiThread(() -> callback.onResult(result));
            }
        });
    }
}

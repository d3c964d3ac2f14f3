/*
 * Sends the emoji-related HTTP requests and turns each reply into an ApiResult that is handed to a
 * ResultCallback. Most calls start from CommonWebApi's base parameters, add their own fields, and
 * send the JSON either URL-encoded as the json query value of a GET or as a POST body through
 * ApiRequest. The JSON calls that report back mark their result successful only when the reply's
 * code is 0, so a transport failure, a nonzero code and a parse error usually all reach the caller
 * as the same unsuccessful result. Uploading a custom emoji chains two steps: submitEmojiTask
 * uploads the file and yields a name, then addCustomEmoji registers that name and yields an id.
 * Keyword data is not returned but written into the static collections of KeywordStore.
 */
package app.webapi;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.InputStreamCallback;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;

import common.ServerUrls;
import common.toast.ToastUtil;
import common.log.LogUtil;
import common.upload.NetworkHelper2;
import common.util.AnalyticsLogger;
import common.widget.emoji.core.EmojiUploadTask;
import common.widget.emoji.image.EmojiImageLoader;
import common.widget.emoji.model.CustomEmojiList;
import common.widget.emoji.model.EmojiDownloadItem;
import common.widget.emoji.model.EmojiInfo;
import common.widget.emoji.model.SingleCustomEmoji;
import common.widget.inputbox.KeywordMatch;
import common.widget.inputbox.core.KeywordStore;

import app2.GsonHolder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmojiWebApi {

    private static final String TAG = "EmojiWebAPI";

    /**
     * Paths that begin with a slash are appended to ServerUrls.getWsUrl(); the service/ paths
     * below, including the statistics one, are appended to getPpwsBaseUrl() instead.
     */
    private static final String CMD_ADD_CUSTOM_EMOJI = "/emoji/custom_add";

    private static final String CMD_DELETE_CUSTOM_EMOJI = "/emoji/custom_delete";

    private static final String CMD_EMOJI_INFO = "/emoji/info";

    private static final String CMD_EMOJI_LIST = "/emoji/list";

    private static final String CMD_CUSTOM_EMOJI_LIST = "/emoji/custom_list";

    private static final String EXPRESSION_INFO_URL = "service/second/get_emoji_index_info.php";

    private static final String EXPRESSION_KEYWORDS_URL = "service/second/get_emoji_keyword_info.php";

    private static final String CMD_UPDATE_CUSTOM_EMOJI_LIST = "/emoji/custom_list_update";

    private static final String CMD_CUSTOM_EMOJI_STATISTICS = "service/log/insert_log_expression_record.php";


    /**
     * Writes every message at error level under TAG, including routine success messages.
     */
    private static void log(String msg) {
        LogUtil.e(TAG, msg);
    }

    /**
     * 添加用户自定义表情
     *
     * @param fileName    图片名称
     * @param aspectRatio 高宽比
     * @param callback    回调方法
     */
    public static void addCustomEmoji(String fileName, final int aspectRatio, final ResultCallback<Long> callback) {
        // Created unsuccessful and shared with the callback below, so any branch that never sets
        // it reports failure to the caller.
        final ApiResult<Long> result = new ApiResult<>();
        String wsHost = ServerUrls.getWsUrl();
        String url = wsHost + CMD_ADD_CUSTOM_EMOJI + "?json=";
        // The base parameters gain the file name and ratio, and the whole object travels as the
        // URL-encoded json query value; for example {"file_name":"a.png"} becomes
        // %7B%22file_name%22%3A%22a.png%22%7D.
        JSONObject json = CommonWebApi.buildBaseParams();
        try {
            json.put("file_name", fileName);
            json.put("aspect_ratio", aspectRatio);
            url += URLEncoder.encode(json.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(result);
            }
        }

        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                log("[addCustomEmoji] fail!");
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int resultCode = response.optInt("code");
                    log("[addCustomEmoji] add custom emoji resultCode = " + resultCode);
                    // Each code gets its own toast here, so callers do not show one themselves: 0
                    // stores the returned id, -1000 shows the emoji_illegal_add_fail message and
                    // logs user flag 3, -2 shows the maximum-reached message, and any other code
                    // shows the generic failure message.
                    if (resultCode == 0) {
                        long emojiId = response.optInt("emoticon_id");
                        log("[addCustomEmoji] success, emotionId = " + emojiId);
                        result.setSuccess(true);
                        result.setResult(emojiId);
                        ToastUtil.show(R.string.emoji_upload_success);
                    } else if(resultCode == -1000) {
                        result.setSuccess(false);
                        ToastUtil.show(R.string.emoji_illegal_add_fail);
                        AnalyticsLogger.logUserFlag(3);
                    } else if(resultCode == -2) {
                        result.setSuccess(false);
                        ToastUtil.show(R.string.emoji_upload_emoji_reach_max_value);
                    } else {
                        result.setSuccess(false);
                        ToastUtil.show(R.string.emoji_upload_fail);
                    }
                    // Reached from every branch above, so the caller hears back exactly once per
                    // response.
                    if (callback != null) {
                        callback.onResult(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    log("[addCustomEmoji] exception = " + e.getMessage());
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            }
        });
    }

    /**
     * Runs the two server steps in order and gives the caller a SingleCustomEmoji built from the
     * new id, the uploaded file name and the ratio passed in; if the upload step fails,
     * addCustomEmoji is never called and the caller gets the unsuccessful result.
     */
    public static void uploadCustomEmoji(String filePath, final int aspectRatio, final ResultCallback<SingleCustomEmoji> callback) {
        final ApiResult<SingleCustomEmoji> result = new ApiResult<>();
        submitEmojiTask(filePath, fileNameResult -> {
            if (fileNameResult.isSuccess()) {
                final String fileName = fileNameResult.getResult();
                addCustomEmoji(fileName, aspectRatio, idResult -> {
                    if (idResult.isSuccess()) {
                        Long emojiId = idResult.getResult();
                        // Both the name and the id must be present before the result turns
                        // successful; otherwise the caller still gets a callback, but with an
                        // unsuccessful result even though idResult itself succeeded.
                        if (fileName != null && emojiId != null) {
                            result.setSuccess(true);
                            result.setResult(new SingleCustomEmoji(emojiId, fileName, aspectRatio));
                        }
                    }
                    if (callback != null) {
                        callback.onResult(result);
                    }
                });
            } else {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * 删除用户自定义表情
     *
     * @param emotionIdList 表情id
     * @param callback      回调方法
     */
    public static void deleteCustomEmoji(final List<Long> emotionIdList, final ResultCallback<Integer> callback) {
        final ApiResult<Integer> result = new ApiResult<>();
        String wsHost = ServerUrls.getWsUrl();
        String url = wsHost + CMD_DELETE_CUSTOM_EMOJI;
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", String.valueOf(MasterManager.getMasterId()));
            json.put("session_id", MasterManager.getSessionId());
            // The id list becomes a JSON array in the same order, so ids 5 and 9 are sent as
            // "list":[5,9].
            JSONArray jsonArray = new JSONArray(emotionIdList);
            json.put("list", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback is held only weakly, so the caller must keep its own strong reference to it
        // until the reply arrives; once it has been collected, get() returns null and the result
        // is dropped without any call.
        final WeakReference<ResultCallback<Integer>> callbackRef = new WeakReference<>(callback);
        ApiRequest apiRequest = new ApiRequest(url);
        apiRequest.postJson(json.toString(), new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                log("[deleteCustomEmoji] delete fail!");
                ResultCallback<Integer> myCallback = callbackRef.get();
                if (myCallback != null) {
                    myCallback.onResult(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int resultCode = response.optInt("code");
                    if (resultCode == 0) {
                        log("[deleteCustomEmoji] delete success!");
                        result.setSuccess(true);
                        // On success the stored value is the response code, which on this branch
                        // is always 0.
                        result.setResult(resultCode);
                    }
                    ResultCallback<Integer> myCallback = callbackRef.get();
                    if (myCallback != null) {
                        myCallback.onResult(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    log("[deleteCustomEmoji] exception = " + e.getMessage());
                    ResultCallback<Integer> myCallback = callbackRef.get();
                    if (myCallback != null) {
                        myCallback.onResult(result);
                    }
                }
            }
        });
    }

    /**
     * Runs synchronously on the calling thread: the bytes are fetched with Http.getBytes and the
     * callback fires before this method returns.
     */
    public static void downloadEmojiInfo(EmojiInfo emoji, int aspectRatio, ResultCallback<InputStream> callback) {
        ApiResult<InputStream> result = new ApiResult<>();

        String uri = getEmojiInfoUri(emoji, aspectRatio);
        byte[] image = Http.getBytes(uri);
        if (image != null) {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(image);
            // The fetched bytes are handed to EmojiImageLoader under this emoji and ratio, and the
            // same stream object is then returned in the result.
            EmojiImageLoader.writeEmojiStream(inputStream, emoji, aspectRatio);
            result.setSuccess(true);
            result.setResult(inputStream);
        }

        if (callback != null) {
            callback.onResult(result);
        }
    }

    /**
     * Unlike downloadEmojiInfo, this call is asynchronous, and on a response it passes the stream
     * to writeCustomEmojiStream without putting it into the result, so a successful result carries
     * a null value.
     */
    public static void downloadLogo(EmojiDownloadItem emojiDownloadItem, int aspectRatio, ResultCallback<InputStream> callback) {
        ApiResult<InputStream> result = new ApiResult<>();

        String uri = getLogoUri(emojiDownloadItem, aspectRatio);
        LogUtil.d(TAG, "downloadLogo: ");
        Http.getAsync(uri, new InputStreamCallback() {
            @Override
            public void onFailure(Exception e) {
                LogUtil.d(TAG, "onfailure " + e);
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onResponse(InputStream response, Headers headers) {
                // Any response counts as success here; no code is checked because the body is an
                // image stream rather than JSON.
                result.setSuccess(true);
                LogUtil.d(TAG, "onresponse " + response);
                EmojiImageLoader.writeCustomEmojiStream(response, emojiDownloadItem, aspectRatio);
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * 下载用户自定义表情列表
     *
     * @param callback 回调方法
     */
    public static void getCustomEmojiList(final ResultCallback<CustomEmojiList> callback) {
        // Only the base parameters are sent; the server is given no extra fields for this list.
        final ApiResult<CustomEmojiList> result = new ApiResult<>();
        String wsHost = ServerUrls.getWsUrl();
        String url = wsHost + CMD_CUSTOM_EMOJI_LIST + "?json=";
        JSONObject json = CommonWebApi.buildBaseParams();
        try {
            url += URLEncoder.encode(json.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(result);
            }
        }
        final WeakReference<ResultCallback<CustomEmojiList>> callbackRef = new WeakReference<>(callback);
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                ResultCallback<CustomEmojiList> myCallback = callbackRef.get();
                if (myCallback != null) {
                    myCallback.onResult(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    // Gson maps the whole reply onto CustomEmojiList, and the success check reads
                    // the code from that object rather than from the raw JSON.
                    CustomEmojiList emojiList = GsonHolder.getGson().fromJson(response.toString(), CustomEmojiList.class);
                    int resultCode = emojiList.getCode();
                    if (resultCode == 0) {
                        log("[getCustomEmojiList] emojiList = " + response.toString());
                        result.setSuccess(true);
                        result.setResult(emojiList);
                    }
                    ResultCallback<CustomEmojiList> myCallback = callbackRef.get();
                    if (myCallback != null) {
                        myCallback.onResult(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    log("[getCustomEmojiList] exception = " + e.getMessage());
                    ResultCallback<CustomEmojiList> myCallback = callbackRef.get();
                    if (myCallback != null) {
                        myCallback.onResult(result);
                    }
                }
            }
        });
    }

    /**
     * Builds the CDN path as type/package id/emoji index/size, for example package 3, index 12,
     * size 2 gives base + "7036/3/12/2". Locale.US is used for formatting, so the digits are ASCII
     * whatever the device locale is.
     */
    public static String getEmojiInfoUri(EmojiInfo emojiInfo, int aspectRatio) {
        int pkgId = emojiInfo.getPackageId();
        int emojiIndex = emojiInfo.getEmojiIndex();
        /* 类型/包id/表情序号/尺寸 */
        String url = String.format(Locale.US, ServerUrls.getCdnBaseUrl() + "%d/%d/%d/%d",
                7036, pkgId, emojiIndex, aspectRatio);
        LogUtil.d(TAG, "getEmojiInfoUri: url  " + url);
        return url;
    }

    /**
     * Fetches the downloadable packages and reshapes each entry into an EmojiDownloadItem; op_type
     * and task_id, set to the master id, are added to the base parameters.
     */
    public static void getEmojiPackageList(ResultCallback<List<EmojiDownloadItem>> callback) {
        final ApiResult<List<EmojiDownloadItem>> result = new ApiResult<>();
        JSONObject json = CommonWebApi.buildBaseParams();
        String url = "";
        try {
            json.put("op_type", 1203);
            json.put("task_id", MasterManager.getMasterId());
            url = ServerUrls.getWsUrl() + CMD_EMOJI_LIST + "?json=" + URLEncoder.encode(json.toString(), "UTF-8");
            LogUtil.d(TAG, "url  " + url);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.d(TAG, "response  " + response);
                try {
                    // A missing code falls back to -5, so a reply without one is never taken as
                    // success.
                    int code = response.optInt("code", -5);
                    if (code == 0) {
                        List<EmojiDownloadItem> emojiDownloadItemList = new ArrayList<>();
                        // getJSONArray throws when emoji_pkg_list is absent; the catch below
                        // leaves the result unsuccessful, and the callback is still called after
                        // it.
                        JSONArray jsonArray = response.getJSONArray("emoji_pkg_list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            int pkgId = jsonObject.optInt("pkg_id");
                            String pkgName = jsonObject.optString("pkg_name");
                            int orderId = jsonObject.optInt("order_id");
                            // Each package is built from its id and name, and the remaining fields
                            // are packed into the numeric fields below.
                            EmojiDownloadItem emojiDownloadItem = new EmojiDownloadItem(pkgId, pkgName);
                            /*起止时间借用大小字段以时间戳保存*/
                            Date startDt = DateUtil.parseDate(jsonObject.optString("start_dt"), "yyyy-MM-dd HH:mm:ss");
                            Date endDt = DateUtil.parseDate(jsonObject.optString("end_dt"), "yyyy-MM-dd HH:mm:ss");
                            // getTime gives milliseconds since the epoch, so readers of these two
                            // fields must treat them as timestamps, not byte counts.
                            emojiDownloadItem.setTotalSize(startDt.getTime());
                            emojiDownloadItem.setDownloadedSize(endDt.getTime());
                            /*排序序号借用进度字段保存*/
                            emojiDownloadItem.setProgress(orderId);
                            emojiDownloadItemList.add(emojiDownloadItem);
                        }
                        result.setSuccess(true);
                        result.setResult(emojiDownloadItemList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult(result);
            }
        });
    }

    /**
     * Refreshes the keyword-to-id table in KeywordStore and returns nothing; failures are ignored,
     * and the table keeps its previous contents.
     */
    public static void getExpressionKeywords() {
        String requestUrl = ServerUrls.getPpwsBaseUrl() + EXPRESSION_KEYWORDS_URL + "?json=";
        JSONObject json = CommonWebApi.buildBaseParams();
        try {
            requestUrl += URLEncoder.encode(json.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Http.getAsync(requestUrl, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.d(TAG, "getExpressionKeywords: response  " + response);
                // A missing code is read as -1, so only an explicit 0 updates the table.
                int code = response.optInt("code", -1);
                if (code == 0) {
                    try {
                        JSONArray key_list = response.optJSONArray("list");
                        if (key_list != null && key_list.length() > 0) {
                            // The table is cleared only after a non-empty list has arrived, so an
                            // empty or missing list keeps the old entries, while a non-empty one
                            // fully replaces them.
                            KeywordStore.keywordIds.clear();
                            for (int i = 0; i < key_list.length(); i++) {
                                JSONObject item = key_list.getJSONObject(i);
                                if (item != null) {
                                    // Each entry maps the item's k string to its id string.
                                    KeywordStore.keywordIds.put(item.optString("k"), item.optString("id"));
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Looks up the images for one keyword id and caches them in KeywordStore.keywordCache under
     * that id; the caller's result string is passed back unchanged in an already-successful
     * ApiResult.
     */
    public static void getExpressions(final String keyword_id, String result, final ResultCallback<String> callback) {
        final ApiResult<String> apiResult = new ApiResult<>(true);
        apiResult.setResult(result);
        String requestUrl = ServerUrls.getPpwsBaseUrl() + EXPRESSION_INFO_URL + "?json=";
        JSONObject json = CommonWebApi.buildBaseParams();
        try {
            json.put("keyword_id", keyword_id);
            requestUrl += URLEncoder.encode(json.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Http.getAsync(requestUrl, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.d(TAG, "getExpressions: response  " + response);
                int code = response.optInt("code", -1);
                // The callback fires only on code 0 with no JSON error; on a transport failure or
                // any other code it is never called, so callers must not wait on it.
                if (code == 0) {
                    try {
                        JSONArray key_list = response.optJSONArray("imageinfo");
                        // A missing or empty imageinfo array leaves the cache untouched, but the
                        // callback below still runs.
                        if (key_list != null && key_list.length() > 0) {
                            List<KeywordMatch> data = new ArrayList<>();
                            for (int i = 0; i < key_list.length(); i++) {
                                JSONObject item = key_list.getJSONObject(i);
                                if (item != null) {
                                    String pic_id = item.optString("pic_id");
                                    // The ratio becomes an int percentage with the fraction
                                    // truncated: 1.5 gives 150, 0.756 gives 75, and a missing
                                    // ratio defaults to 1 and gives 100.
                                    double ratio = item.optDouble("ratio", 1);
                                    // The gif field is passed through as an int, reading 0 when
                                    // absent.
                                    int isGif = item.optInt("gif");
                                    data.add(new KeywordMatch(pic_id, isGif, (int) (ratio * 100)));
                                }
                            }
                            // Replaces any list already cached for this keyword id.
                            KeywordStore.keywordCache.put(keyword_id, data);
                        }
                        callback.onResult(apiResult);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * Returns the package's raw emoji_info array without parsing it; the pkg_id field selects the
     * package.
     */
    public static void getEmojiInfo(int pkgId, ResultCallback<JSONArray> callback) {
        final ApiResult<JSONArray> result = new ApiResult<>();
        JSONObject json = CommonWebApi.buildBaseParams();
        String url = "";
        try {
            json.put("op_type", 1204);
            json.put("task_id", MasterManager.getMasterId());
            json.put("pkg_id", pkgId);
            url = ServerUrls.getWsUrl() + CMD_EMOJI_INFO + "?json=" + URLEncoder.encode(json.toString(), "UTF-8");
            LogUtil.d(TAG, "url  " + url);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                // Unlike most callbacks in this class, this one is called without a null check.
                callback.onResult(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.d(TAG, "response  " + response);
                int code = response.optInt("code", -5);
                if (code == 0) {
                    result.setSuccess(true);
                    // optJSONArray returns null when emoji_info is absent, so a successful result
                    // can still carry null.
                    result.setResult(response.optJSONArray("emoji_info"));
                }
                callback.onResult(result);
            }
        });
    }


    /**
     * Builds the package logo path from the item's type, used as the package id, with two fixed
     * segments, 1 and 0, before the ratio; for example, type 3 with ratio 2 gives base +
     * "7035/3/1/0/2".
     */
    public static String getLogoUri(EmojiDownloadItem emojiDownloadItem, int aspectRatio) {
        int pkgId = emojiDownloadItem.getType();
        /* 类型/包id/1/0/尺寸 */
        String url = String.format(Locale.US, ServerUrls.getCdnBaseUrl() + "%d/%d/%d/%d/%d",
                7035, pkgId, 1, 0, aspectRatio);
        LogUtil.d(TAG, "getLogoUri: url  " + url);
        return url;
    }

    /**
     * Reports the given word to the statistics endpoint and forgets about it: the response is only
     * logged and failures are ignored.
     */
    public static void statisticsExpression(String word) {
        String requestUrl = ServerUrls.getPpwsBaseUrl() + CMD_CUSTOM_EMOJI_STATISTICS + "?json=";
        JSONObject json = CommonWebApi.buildBaseParams();
        try {
            json.put("word", word);
            requestUrl += URLEncoder.encode(json.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Http.getAsync(requestUrl, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.d(TAG, "statisticsExpression: response  " + response);
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * Sends the complete list of custom emoji ids, in list order, as a POST body with the same
     * user and session fields as deleteCustomEmoji; the callback is held weakly in the same way.
     */
    public static void updateCustomEmojiList(List<Long> customEmojiIdList, final ResultCallback<Integer> callback) {
        final ApiResult<Integer> result = new ApiResult<>();
        String wsHost = ServerUrls.getWsUrl();
        String url = wsHost + CMD_UPDATE_CUSTOM_EMOJI_LIST;
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", String.valueOf(MasterManager.getMasterId()));
            json.put("session_id", MasterManager.getSessionId());
            JSONArray jsonArray = new JSONArray(customEmojiIdList);
            json.put("list", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final WeakReference<ResultCallback<Integer>> callbackRef = new WeakReference<>(callback);
        ApiRequest apiRequest = new ApiRequest(url);
        apiRequest.postJson(json.toString(), new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                log("[updateCustomEmojiList] update fail!");
                ResultCallback<Integer> myCallback = callbackRef.get();
                if (myCallback != null) {
                    myCallback.onResult(result);
                }
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int resultCode = response.optInt("code");
                    if (resultCode == 0) {
                        log("[updateCustomEmojiList] update success!");
                        result.setSuccess(true);
                        // As in deleteCustomEmoji, the stored value is the code, which is 0 on
                        // this branch.
                        result.setResult(resultCode);
                    }
                    ResultCallback<Integer> myCallback = callbackRef.get();
                    if (myCallback != null) {
                        myCallback.onResult(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    log("[updateCustomEmojiList] exception = " + e.getMessage());
                    ResultCallback<Integer> myCallback = callbackRef.get();
                    if (myCallback != null) {
                        myCallback.onResult(result);
                    }
                }
            }
        });
    }

    /**
     * Hands the upload to NetworkHelper2 as an EmojiUploadTask that carries the master id, the
     * given path and the callback; the String in the callback's result is what uploadCustomEmoji
     * then registers as the file name.
     */
    public static void submitEmojiTask(String fileName, ResultCallback<String> callback) {
        NetworkHelper2.execute(new EmojiUploadTask(MasterManager.getMasterId(), fileName, callback));
    }
}

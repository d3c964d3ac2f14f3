/*
 * Sends user-behaviour reports to paths under the log server's /trace endpoint. Most reports are
 * GETs: either the event fields are merged into CommonWebApi's base parameters and appended to the
 * URL as one URL-encoded JSON value after json=, or they are set as named parameters on an
 * ApiRequest; logThreadBrowseCount instead posts a JSON body typed by jsonType. Methods taking a
 * ResultCallback fill a fresh ApiResult with the server code and call back from the reply handler,
 * the failure handler, or at once when the URL cannot be built; the others only write the outcome
 * to the log.
 */
package app.webapi;

import android.os.Build;
import android.text.TextUtils;

import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import app.AppContextHolder;
import common.ServerUrls;
import common.log.LogUtil;
import common.model.BannerInfo;
import common.screen.DeviceIdHelper;
import message.data.StrangerMessageData;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 行为打点上报接口
 */
public class TraceLogApi {

    /**
     * Content type of the JSON request body that logThreadBrowseCount posts; the GET reports in
     * this class send no body.
     */
    public static final MediaType jsonType = MediaType.parse("application/json; charset=utf-8");

    /**
     * 记录点击 banner 行为
     */
    public static void logBannerClick(BannerInfo bannerInfo) {
        // Without a banner there is nothing to report, so no request is made.
        if (bannerInfo == null) {
            return;
        }

        // The URL ends in json= so the encoded JSON built below becomes the whole query value,
        // e.g. .../trace/banner_click?json=%7B...%7D.
        String reqUrl = ServerUrls.getLogUrl() + "/trace/banner_click?json=";
        JSONObject infoJson = CommonWebApi.buildBaseParams();
        try {
            infoJson.put("banner_id", bannerInfo.getAdvId());
            infoJson.put("banner_name", bannerInfo.getAdvContent());
            // Encoding is the last step in the try, so if any put or the encoding throws, the URL
            // is left ending at json= and the request below is still sent.
            reqUrl += URLEncoder.encode(infoJson.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The result is only written to the log; the caller gets no signal that the report
        // arrived.
        Http.getAsync(reqUrl, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json, Headers headers) {
                LogUtil.info("logBannerClick success" + json.toString());
            }

            @Override
            public void onFailure(Exception e) {
                LogUtil.info("logBannerClick failure");
            }
        });
    }

    /**
     * 记录语聊房点击聊友行为接口
     *
     * @param tagId 好友标签 id
     * @param roomId 语聊房 id
     */
    public static void logChatroomFriendMsg(int tagId, long roomId, ResultCallback<Integer> callback) {
        // Created before the URL so the same object reaches the callback from the early-exit path,
        // the reply handler and the failure handler.
        final ApiResult<Integer> apiResult = new ApiResult<>();
        // The path differs per event, while the json= format is shared with the other reports
        // built this way.
        String reqUrl = ServerUrls.getLogUrl() + "/trace/chatroom_friend_msg?json=";

        try {
            JSONObject infoJson = CommonWebApi.buildBaseParams();
            infoJson.put("tag_id", tagId);
            infoJson.put("room_id", roomId);
            reqUrl += URLEncoder.encode(infoJson.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(apiResult);
            }
            return;
        }

        // The request is asynchronous, so this method returns before the server replies; the
        // callback is then invoked from one of the handlers below.
        Http.getAsync(reqUrl, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json, Headers headers) {
                // Success is set only for code 0, but any code the server returns is stored as the
                // result, e.g. a reply {"code":2} leaves success untouched and stores 2.
                try {
                    int code = json.getInt("code");
                    if (code == 0) {
                        apiResult.setSuccess(true);
                    }
                    apiResult.setResult(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onResult(apiResult);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onResult(apiResult);
                }
            }
        });
    }

    /**
     * 打点上报语聊房弹窗
     *
     * @param gender 性别
     * @param roomId 语聊房 id
     * @param isShow 是否弹窗
     * @param notShowReason 不弹窗原因
     * @param showOpType 弹窗操作类型
     */
    public static void logChatroomPopup(int gender,
                                        int roomId,
                                        int isShow,
                                        int notShowReason,
                                        int showOpType,
                                        ResultCallback<Integer> callback) {

        // Same flow as logChatroomFriendMsg: one result object, an immediate callback when the URL
        // cannot be built, otherwise a callback from the reply or failure handler.
        final ApiResult<Integer> apiResult = new ApiResult<>();
        String reqUrl = ServerUrls.getLogUrl() + "/trace/chatroom_popup?json=";

        try {
            JSONObject infoJson = CommonWebApi.buildBaseParams();
            infoJson.put("gender", gender);
            infoJson.put("room_id", roomId);
            infoJson.put("is_show", isShow);
            infoJson.put("not_show_reason", notShowReason);
            infoJson.put("show_op_type", showOpType);
            // All five integers are copied into the JSON unchanged; this method gives no meaning
            // to their values.
            reqUrl += URLEncoder.encode(infoJson.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(apiResult);
            }
            return;
        }

        Http.getAsync(reqUrl, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json, Headers headers) {
                try {
                    // Stores the server code whether or not it is 0; only 0 sets success.
                    int code = json.getInt("code");
                    if (code == 0) {
                        apiResult.setSuccess(true);
                    }
                    apiResult.setResult(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onResult(apiResult);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onResult(apiResult);
                }
            }
        });
    }

    /**
     * 记录情侣小屋操作
     *
     * @param cpId CP ID
     * @param opType 操作类型
     */
    public static void logCpHouseAction(long cpId, int opType) {
        // Parameters go through ApiRequest as named values rather than as a json= value, and this
        // method does not call CommonWebApi.buildBaseParams.
        String reqUrl = ServerUrls.getLogUrl() + "/trace/cp_house_action";
        ApiRequest apiRequest = new ApiRequest(reqUrl);
        apiRequest.putParam("cp_id", cpId);
        apiRequest.putParam("op_type", opType);
        // Only the log records the outcome; there is no callback to notify.
        apiRequest.get(new JsonCallback() {
            @Override
            public void onResponse(JSONObject json, Headers headers) {
                LogUtil.info("logCpHouseAction success: " + json.toString());
            }

            @Override
            public void onFailure(Exception e) {
                LogUtil.info("logCpHouseAction failure: " + e.getLocalizedMessage());
            }
        });
    }

    /**
     * 记录自定义表情操作
     *
     * @param opType 操作类型
     */
    public static void logCustomEmojiAction(int opType) {
        // Same named-parameter GET as logCpHouseAction, with op_type as the only field.
        String reqUrl = ServerUrls.getLogUrl() + "/trace/user_emoticon";
        ApiRequest apiRequest = new ApiRequest(reqUrl);
        apiRequest.putParam("op_type", opType);
        apiRequest.get(new JsonCallback() {
            @Override
            public void onResponse(JSONObject json, Headers headers) {
                LogUtil.info("logCustomEmojiAction success: " + json.toString());
            }

            @Override
            public void onFailure(Exception e) {
                LogUtil.info("logCustomEmojiAction failure: " + e.getLocalizedMessage());
            }
        });
    }

    /**
     * 记录主题变色
     *
     * @param isDarkTheme 是否黑色主题
     */
    public static void logDarkTheme(boolean isDarkTheme) {
        String reqUrl = ServerUrls.getLogUrl() + "/trace/color_theme";
        ApiRequest apiRequest = new ApiRequest(reqUrl);
        // The flag becomes a number: dark sends theme=2, light sends theme=1.
        apiRequest.putParam("theme", isDarkTheme ? 2 : 1);
        apiRequest.get(new JsonCallback() {
            @Override
            public void onResponse(JSONObject json, Headers headers) {
                LogUtil.info("logDarkTheme success: " + json.toString());
            }

            @Override
            public void onFailure(Exception e) {
                LogUtil.info("logDarkTheme failure: " + e.getLocalizedMessage());
            }
        });
    }

    /**
     * 附近的人页面打点
     *
     * @param listType 列表类型
     */
    public static void logNearbyPeopleList(int listType, ResultCallback<Integer> callback) {
        // Same json= flow with a callback as logChatroomFriendMsg; list_type is the only event
        // field.
        final ApiResult<Integer> apiResult = new ApiResult<>();
        String reqUrl = ServerUrls.getLogUrl() + "/trace/nearby_people_list?json=";

        try {
            JSONObject infoJson = CommonWebApi.buildBaseParams();
            infoJson.put("list_type", listType);
            reqUrl += URLEncoder.encode(infoJson.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(apiResult);
            }
            return;
        }

        // Reached only when the URL was built; the callback then fires from the reply handler or
        // from onFailure.
        Http.getAsync(reqUrl, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json, Headers headers) {
                try {
                    int code = json.getInt("code");
                    if (code == 0) {
                        apiResult.setSuccess(true);
                    }
                    apiResult.setResult(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onResult(apiResult);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onResult(apiResult);
                }
            }
        });
    }

    /**
     * 搜索动作打点
     */
    public static void logSearch(int searchType, String keyWord, ResultCallback<Integer> callback) {
        final ApiResult<Integer> apiResult = new ApiResult<>(false);
        String reqUrl = ServerUrls.getLogUrl() + "/trace/search?json=";

        try {
            JSONObject infoJson = CommonWebApi.buildBaseParams();
            infoJson.put("search_type", searchType);
            // Build.MODEL adds the device model, so the server gets model and keyword together; a
            // null keyword leaves search_key_word out of the JSON, and the URL encoding below
            // turns spaces and non-ASCII characters into legal query text.
            infoJson.put("phone_type", android.os.Build.MODEL);
            infoJson.put("search_key_word", keyWord);

            reqUrl += URLEncoder.encode(infoJson.toString(), "UTF-8");
        } catch (Exception e) {
            // Encoding failure skips the request; the callback still gets the result built with
            // false.
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(apiResult);
            }
            return;
        }
        Http.getAsync(reqUrl, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json, Headers headers) {
                try {
                    int code = json.getInt("code");
                    if (code == 0) {
                        apiResult.setSuccess(true);
                    }
                    apiResult.setResult(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onResult(apiResult);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onResult(apiResult);
                }
            }
        });
    }

    /**
     * 上报埋点，附带机型和设备标识
     *
     * @param tagId tag_id
     */
    public static void logClick(int tagId, ResultCallback<Integer> callback) {
        final ApiResult<Integer> apiResult = new ApiResult<>(false);
        String reqUrl = ServerUrls.getLogUrl() + "/trace/click?json=";

        try {
            JSONObject infoJson = CommonWebApi.buildBaseParams();
            infoJson.put("tag_id", tagId);
            infoJson.put("phone_type", android.os.Build.MODEL);
            // device_token is the identifier DeviceIdHelper returns for the application held by
            // AppContextHolder; it is sent with the model on each click report.
            infoJson.put("device_token", DeviceIdHelper.getUnid(AppContextHolder.AppState.getApplication()));
            reqUrl += URLEncoder.encode(infoJson.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(apiResult);
            }
            return;
        }

        Http.getAsync(reqUrl, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json, Headers headers) {
                try {
                    // Any server code, not only 0, is stored as the result.
                    int code = json.getInt("code");
                    if (code == 0) {
                        apiResult.setSuccess(true);
                    }
                    apiResult.setResult(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onResult(apiResult);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onResult(apiResult);
                }
            }
        });
    }

    /**
     * 上报临时埋点
     *
     * @param tagId tag_id
     */
    public static void logTemp(int tagId, ResultCallback<Integer> callback) {
        final ApiResult<Integer> apiResult = new ApiResult<>(false);
        // Minimal json= report with only tag_id besides the base parameters; callback handling
        // matches logClick.
        String reqUrl = ServerUrls.getLogUrl() + "/trace/temp?json=";

        try {
            JSONObject infoJson = CommonWebApi.buildBaseParams();
            infoJson.put("tag_id", tagId);
            reqUrl += URLEncoder.encode(infoJson.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(apiResult);
            }
            return;
        }
        // Sent only when the URL was built; otherwise the method has already returned after
        // calling back.
        Http.getAsync(reqUrl, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json, Headers headers) {
                try {
                    int code = json.getInt("code");
                    if (code == 0) {
                        apiResult.setSuccess(true);
                    }
                    apiResult.setResult(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onResult(apiResult);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onResult(apiResult);
                }
            }
        });
    }

    /**
     * 使用系统名称进行上报
     *
     * @param useName 用户使用的昵称
     * @param gender  性别
     * @param type    类型
     */
    public static void logUseSysName(String useName, int gender, int type, ResultCallback<Integer> callback) {
        final ApiResult<Integer> apiResult = new ApiResult<>(false);
        // Unlike the other callback methods, this one uses ApiRequest named parameters, so there
        // is no early-exit path: the callback runs only from the reply or failure handler.
        String reqUrl = ServerUrls.getLogUrl() + "/trace/use_sys_name";
        ApiRequest request = new ApiRequest(reqUrl);
        // use_name goes in as given; this method does not check it for null or empty.
        request.putParam("use_name", useName);
        request.putParam("gender", gender);
        request.putParam("type", type);
        request.get(new JsonCallback() {
            @Override
            public void onResponse(JSONObject json, Headers headers) {
                try {
                    int code = json.getInt("code");
                    if (code == 0) {
                        apiResult.setSuccess(true);
                    }
                    // As in the json= methods, the code is stored whatever it is and success is
                    // set only for 0.
                    apiResult.setResult(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onResult(apiResult);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A transport failure leaves the result as constructed.
                if (callback != null) {
                    callback.onResult(apiResult);
                }
            }
        });
    }


    /**
     * 语聊房内私信面板打点
     *
     * @param peerId 私信对方的id
     * @param sceneId 展示的场景
     * @param opType 操作类型
     */
    public static void logUserChatSceneSwitch(int peerId, int sceneId, int opType, ResultCallback<Integer> callback) {
        final ApiResult<Integer> apiResult = new ApiResult<>();
        // Same json= flow with a callback; peer_id, scene_id and op_type are added to the base
        // parameters.
        String reqUrl = ServerUrls.getLogUrl() + "/trace/user_chat_scene_switch?json=";

        try {
            JSONObject infoJson = CommonWebApi.buildBaseParams();
            infoJson.put("peer_id", peerId);
            infoJson.put("scene_id", sceneId);
            infoJson.put("op_type", opType);
            reqUrl += URLEncoder.encode(infoJson.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(apiResult);
            }
            return;
        }

        // Sent only after the URL is complete; the callback handling matches the other json=
        // reports.
        Http.getAsync(reqUrl, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json, Headers headers) {
                try {
                    int code = json.getInt("code");
                    if (code == 0) {
                        apiResult.setSuccess(true);
                    }
                    apiResult.setResult(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onResult(apiResult);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onResult(apiResult);
                }
            }
        });
    }

    /**
     * 用户标签点击上报
     *
     * @param label 标签
     * @param labelType 标签类型
     * @param labelModule 标签模块
     */
    public static void logUserLabelClick(String label, int labelType, int labelModule) {
        // Named-parameter GET without a callback, like logCpHouseAction; label is passed as given.
        String reqUrl = ServerUrls.getLogUrl() + "/trace/user_label_click";
        ApiRequest apiRequest = new ApiRequest(reqUrl);
        apiRequest.putParam("label", label);
        apiRequest.putParam("label_type", labelType);
        apiRequest.putParam("label_module", labelModule);
        apiRequest.get(new JsonCallback() {
            @Override
            public void onResponse(JSONObject json, Headers headers) {
                LogUtil.info("logUserLabelClick success: " + json.toString());
            }

            @Override
            public void onFailure(Exception e) {
                LogUtil.info("logUserLabelClick failure: " + e.getLocalizedMessage());
            }
        });
    }

    /**
     * 记录相遇吧记录
     */
    public static void logMeetSentenceAction(int opType, List<StrangerMessageData> messageList) {
        // A null or empty list reports nothing; past this check at least one id is appended below.
        if (messageList == null || messageList.size() == 0) {
            return;
        }
        String reqUrl = ServerUrls.getLogUrl() + "/trace/meet_sentence_action";
        ApiRequest apiRequest = new ApiRequest(reqUrl);
        apiRequest.putParam("op_type", opType);
        // Joins the ids with commas: ids 5 and 7 first build "5,7," and the trailing comma is then
        // dropped to give "5,7".
        StringBuilder idsBuilder = new StringBuilder();
        for (StrangerMessageData data : messageList) {
            idsBuilder.append(data.getId());
            idsBuilder.append(",");
        }
        // Each item appends a comma, so with the non-empty list the builder is never empty here
        // and its last character is that comma.
        if (idsBuilder.length() > 0) {
            idsBuilder = new StringBuilder(idsBuilder.substring(0, idsBuilder.length() - 1));
        }
        // The joined string goes out as one sentence_ids parameter next to op_type.
        apiRequest.putParam("sentence_ids", idsBuilder.toString());
        apiRequest.get(new JsonCallback() {
            @Override
            public void onResponse(JSONObject json, Headers headers) {
                LogUtil.info("meetSentenceAction success" + json.toString());
            }

            @Override
            public void onFailure(Exception e) {
                LogUtil.info("meetSentenceAction failure");
            }
        });
    }

    /**
     * Wraps one message in a single-item list so it takes the same path and passes the empty-list
     * check.
     */
    public static void logMeetSentence(int opType, StrangerMessageData data) {
        List<StrangerMessageData> list = new ArrayList<>();
        list.add(data);
        logMeetSentenceAction(opType, list);
    }

    /**
     * 记录每个tab浏览帖子的数量
     *
     * @param tabType 帖子类型（1~6）到浏览数量的映射
     */
    public static void logThreadBrowseCount(Map<Integer, Integer> tabType) {
        // An empty map sends nothing. Only keys 1 to 6 are read below, so a map holding only other
        // keys still posts, with an empty browse_data array.
        if (tabType.isEmpty()) {
            return;
        }
        String reqUrl = ServerUrls.getLogUrl() + "/trace/thread_browse_cnt";
        JSONObject infoJson = CommonWebApi.buildBaseParams();
        RequestBody requestBody = null;
        try {
            // c_type is fixed at 0, and the counts go in browse_data as objects of thread_type and
            // count.
            infoJson.put("c_type", 0);
            JSONArray dataArr = new JSONArray();
            // Keys are read in order 1 to 6 and absent keys are skipped: a map {2=5, 4=1} gives
            // browse_data [{"thread_type":2,"count":5},{"thread_type":4,"count":1}].
            Integer countTab1 = tabType.get(1);
            if (countTab1 != null) {
                JSONObject countJson = new JSONObject();
                countJson.put("thread_type", 1);
                countJson.put("count", countTab1);
                dataArr.put(countJson);
            }
            Integer countTab2 = tabType.get(2);
            if (countTab2 != null) {
                JSONObject countJson = new JSONObject();
                countJson.put("thread_type", 2);
                countJson.put("count", countTab2);
                dataArr.put(countJson);
            }

            Integer countTab3 = tabType.get(3);
            if (countTab3 != null) {
                JSONObject countJson = new JSONObject();
                countJson.put("thread_type", 3);
                countJson.put("count", countTab3);
                dataArr.put(countJson);
            }

            Integer countTab4 = tabType.get(4);
            if (countTab4 != null) {
                JSONObject countJson = new JSONObject();
                countJson.put("thread_type", 4);
                countJson.put("count", countTab4);
                dataArr.put(countJson);
            }

            Integer countTab5 = tabType.get(5);
            if (countTab5 != null) {
                JSONObject countJson = new JSONObject();
                countJson.put("thread_type", 5);
                countJson.put("count", countTab5);
                dataArr.put(countJson);
            }

            Integer countTab6 = tabType.get(6);
            if (countTab6 != null) {
                JSONObject countJson = new JSONObject();
                countJson.put("thread_type", 6);
                countJson.put("count", countTab6);
                dataArr.put(countJson);
            }

            infoJson.put("browse_data", dataArr);
            LogUtil.info("browseCnt reqJson: " + infoJson.toString());
            // The whole JSON, base parameters included, is sent as the body typed by jsonType
            // rather than in the URL.
            requestBody = RequestBody.create(jsonType, infoJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is the only POST in the class; the outcome is just written to the log.
        Http.postAsync(reqUrl, requestBody, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json, Headers headers) {
                LogUtil.info("browseCnt success" + json.toString());
            }

            @Override
            public void onFailure(Exception e) {
                LogUtil.info("browseCnt failure");
            }
        });
    }

    /**
     * 帖子列表滑动时上报
     *
     * @param threadType 帖子类型
     */
    public static void logThreadListSlide(String threadType) {
        // A null or empty type sends nothing.
        if (TextUtils.isEmpty(threadType)) {
            return;
        }
        String reqUrl = ServerUrls.getLogUrl() + "/trace/thread_list_slide?json=";
        // thread_type is sent as a string here, unlike the integer thread_type in
        // logThreadBrowseCount.
        JSONObject infoJson = CommonWebApi.buildBaseParams();
        try {
            infoJson.put("thread_type", threadType);
            reqUrl += URLEncoder.encode(infoJson.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The finished json= URL is given to ApiRequest with no named parameters, mixing the two
        // request styles; if encoding failed, the URL still ends at json=.
        ApiRequest request = new ApiRequest(reqUrl);
        request.get(new JsonCallback() {
            @Override
            public void onResponse(JSONObject json, Headers headers) {
                LogUtil.info("threadListSlide success");
            }

            @Override
            public void onFailure(Exception e) {
                LogUtil.info("threadListSlide failure" + e.toString());
            }
        });
    }
}

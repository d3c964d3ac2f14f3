/*
 * Builds URLs and requests for chat-related server calls: attachment downloads, upload URLs, chat
 * background and scene lists, group image links, recommended stranger messages and feedback
 * submission. Most methods put extra fields into a JSON object from CommonWebApi.buildBaseParams
 * and pass it URL-encoded as the json query value to the blog file or WS endpoints; others go
 * through ApiRequest or format CDN paths directly. Asynchronous methods hand an ApiResult to a
 * ResultCallback, starting with success false and setting it true only on response code 0.
 * uploadMessageFile and the URL builders return strings on the calling thread, and
 * uploadMessageFile waits for the network there.
 */
package app.webapi;

import android.text.TextUtils;

import app.FileUtil;

import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import common.ServerUrls;
import common.log.LogUtil;
import common.util.VersionManager;

import message.data.AttachmentData;
import message.data.ChatBackgroundInfo;
import message.data.FeedbackData;
import message.data.StrangerMessageData;
import message.scene.ChatSceneInfo;
import message.manager.ProximityAudioController;

import moment.download.DownloadManager;
import moment.download.DownloadSubscriber;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageApi {
    /**
     * 下载消息附件
     */
    public static boolean downloadAttachment(long taskId, AttachmentData attachmentData) {
        if (attachmentData == null) {
            return false;
        }

        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            // task_id, file_name and path identify the attachment on the blog file service;
            // downloadAttachmentFile builds the same request.
            object.put("op_type", 4014);
            object.put("task_id", taskId);
            object.put("file_name", attachmentData.getFileName());
            object.put("path", attachmentData.getPath());
            String url = ServerUrls.getBlogFileUrl() + "?json=" + URLEncoder.encode(object.toString(), "utf-8");
            DownloadManager.getInstance().download(url, attachmentData.getSavePath(), new DownloadSubscriber() {
                @Override
                public void onComplete() {
                    LogUtil.logWithTag("onMemberDaoDaoSMS", "downloadAttachIfNeed smsId = " + taskId + " fileName = " + attachmentData.getFileName() + " result = true");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logThrowable(e, "pengpeng", true);
        }
        return false;
    }

    /**
     * Same request as downloadAttachment, but completion goes to callback; only
     * DownloadSubscriber.onComplete calls it, always with true and the message.
     */
    public static void downloadAttachmentFile(final ProximityAudioController.AudioMessage msg, final ProximityAudioController.ResultCallback callback) {
        if (msg == null) {
            return;
        }
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            object.put("op_type", 4014);
            object.put("task_id", msg.getTaskId());
            object.put("file_name", msg.getFileName());
            object.put("path", msg.getPath());
            String url = ServerUrls.getBlogFileUrl() + "?json=" + URLEncoder.encode(object.toString(), "utf-8");
            DownloadManager.getInstance().download(url, msg.getSavePath(), new DownloadSubscriber() {
                @Override
                public void onComplete() {
                    // callback is called without a null check, so it has to be supplied.
                    callback.onResult(true, msg );
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logThrowable(e, "pengpeng", true);
        }
    }

    /**
     * Success needs code 0 and a non-empty data array; code 0 with an empty or missing array calls
     * back with success false and no result.
     */
    public static void getChatBackgroundList(final ResultCallback<List<ChatBackgroundInfo>> callback) {
        final ApiResult result = new ApiResult<List<ChatBackgroundInfo>>(false);
        String url = null;
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            url = ServerUrls.getWsUrl() + "/chat/bg_list?json=" + URLEncoder.encode(object.toString(), "UTF-8");
            LogUtil.info("getChatBackgroundList", url);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
        }

        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onResult(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.info("getChatBackgroundList", response.toString());
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        JSONArray array = response.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            // Item parsing is left to ChatBackgroundInfo.parseList.
                            List<ChatBackgroundInfo> list = ChatBackgroundInfo.parseList(array);
                            result.setResult(list);
                            result.setSuccess(true);
                        }
                    }
                    callback.onResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * Keeps only scenes with sceneState 1 and sceneType 1 or 2; type 2 scenes come first, then
     * type 1, each group by ascending weight. E.g. (type 1, w 5), (type 2, w 9), (type 2, w 3),
     * (type 1, w 1, state 0) yield [type 2 w 3, type 2 w 9, type 1 w 5].
     */
    public static void getChatSceneList(final ResultCallback<List<ChatSceneInfo>> callback) {
        final ApiResult result = new ApiResult<List<ChatSceneInfo>>(false);
        String url = null;
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            url = ServerUrls.getWsUrl() + "/scene/config_list?json=" + URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
        }
        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onResult(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.info("getChatSceneList", response.toString());
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        JSONArray array = response.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            List<ChatSceneInfo> list = new ArrayList<>();
                            List<ChatSceneInfo> haveSourceScene = new ArrayList<>();
                            List<ChatSceneInfo> noSourceScene = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                ChatSceneInfo info = new ChatSceneInfo();
                                JSONObject object = array.getJSONObject(i);
                                info.setId(object.optInt("sceneId"));
                                info.setText(object.optString("sceneName"));
                                // Image and resource URLs are derived from the scene id alone, not
                                // read from the response.
                                info.setImgUrl(buildSceneResourceUrl(info.getId(), 1));
                                info.setUrl(buildSceneResourceUrl(info.getId(), 0));
                                info.setType(object.optInt("sceneType"));
                                info.setState(object.optInt("sceneState"));
                                // sceneVersion is stored as the scene's token.
                                info.setToken(object.optInt("sceneVersion"));
                                info.setWeight(object.optInt("weight"));
                                info.setHaveBgMusic(object.optInt("haveBgMusic"));

                                if (info.getState() == 1) {
                                    if (info.getType() == 1) {
                                        noSourceScene.add(info);
                                    } else if (info.getType() == 2) {
                                        haveSourceScene.add(info);
                                    }
                                }
                            }

                            // Ascending by weight; Collections.sort is stable, so scenes with
                            // equal weight keep their response order.
                            Collections.sort(haveSourceScene, (lhs, rhs) -> lhs.getWeight() - rhs.getWeight());
                            Collections.sort(noSourceScene, (lhs, rhs) -> lhs.getWeight() - rhs.getWeight());

                            list.addAll(haveSourceScene);
                            list.addAll(noSourceScene);

                            // Success is set even when no scene passes the filter, leaving an
                            // empty list.
                            result.setResult(list);
                            result.setSuccess(true);
                        }
                    }
                    callback.onResult(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResult(result);
                }
            }
        });
    }


    /**
     * @param resourceType 1 图片地址, 0 资源地址
     */
    public static String buildSceneResourceUrl(int sceneId, int resourceType) {
        // E.g. scene 12 with type 1 gives <cdn>7041/21/12/1/1/1; no separator is added after the
        // CDN base, so its value supplies any trailing slash.
        return ServerUrls.getCdnBaseUrl() + "7041/21/" + sceneId + "/1/" + resourceType + "/1";
    }

    /**
     * Only builds a URL, no request is made; returns null if building fails.
     */
    public static String getChatVideoWebUrl(String fileName) {
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            object.put("op_type", 4067);
            object.put("file_name", fileName);
            String url = ServerUrls.getBlogFileUrl() + "?json=" + URLEncoder.encode(object.toString(), "UTF-8");
            // The logged text is the plain JSON, not the encoded query.
            LogUtil.log("getChatVideoWebUrl video web url: " + URLDecoder.decode(object.toString(), "UTF-8"));
            return url;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    public static String getGroupImageUrl(String appId, String fileName) {
        // Null or empty appId, or a null fileName, gives an empty string; an empty fileName still
        // builds a URL, unlike getGroupThumbUrl.
        if (TextUtils.isEmpty(appId) || fileName == null) {
            return "";
        }
        // Slashes in appId become hyphens so the id stays one path segment, e.g. "a/b" becomes
        // "a-b".
        String id = appId.replace("/", "-");
        return String.format(Locale.getDefault(), "%s/group_msg_attach/image/1/%s/%s", ServerUrls.getWdsCdnUrl(),
                id, fileName);
    }

    public static String getGroupThumbUrl(String appId, String fileName) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(fileName)) {
            return "";
        }
        String id = appId.replace("/", "-");
        // The thumbnail is the same path with _s appended to the file name, e.g. "p.jpg" becomes
        // "p.jpg_s".
        return String.format(Locale.getDefault(), "%s/group_msg_attach/image/1/%s/%s", ServerUrls.getWdsCdnUrl(),
                id, fileName + "_s");
    }

    /**
     * The empty string is returned when the URL could not be built.
     */
    public static String getVoiceUploadUrl(String filename) {
        String urlPath = "";
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            object.put("op_type", 4013);
            object.put("client_version", VersionManager.getCurrentVersion());
            object.put("task_id", 1);
            object.put("file_name", filename);
            object.put("file_type", 1);

            LogUtil.info("uploadMessageFile", "getVoiceUploadUrl fileName: " + filename);
            urlPath = ServerUrls.getBlogFileUrl() + "?json=" + URLEncoder.encode(object.toString(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlPath;
    }

    /**
     * The list key is read with getJSONArray, so a code 0 response without list throws into the
     * catch and calls back with success false.
     */
    public static void getRecommendUserMessages(int userId, final ResultCallback<List<StrangerMessageData>> callback) {
        final ApiResult result = new ApiResult<List<StrangerMessageData>>(false);
        String url = ServerUrls.getWsUrl() + "/config/recommend_user_msg";
        ApiRequest apiRequest = new ApiRequest(url);
        apiRequest.putParam("user_id", userId);
        apiRequest.get(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int code = response.getInt("code");
                    // A non-zero code calls back with success left false.
                    if (code == 0) {
                        List<StrangerMessageData> list = new ArrayList<>();
                        JSONArray jsonArray = response.getJSONArray("list");
                        if (null != jsonArray) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                int peerGender = object.optInt("peer_gender");
                                String content = object.optString("content", "");
                                int id = object.optInt("id");
                                list.add(new StrangerMessageData(id, content, peerGender));
                            }
                        }
                        // With a null callback the parsed list is dropped.
                        if (null != callback) {
                            result.setSuccess(true);
                            result.setResult(list);
                            callback.onResult(result);
                        }
                    } else if (null != callback) {
                        callback.onResult(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onResult(result);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                LogUtil.logThrowable(e, "pengpeng", true);
                if (null != callback) {
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * Uploads picPath/filename and waits for the reply, e.g. picPath "/sdcard/x" and "a.jpg"
     * upload /sdcard/x/a.jpg; on code 0 it returns the server's file_name, otherwise or on any
     * exception "".
     */
    public static String uploadMessageFile(String filename, String picPath) {
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            object.put("op_type", 4046);
            object.put("client_version", VersionManager.getCurrentVersion());
            object.put("file_id", filename);

            LogUtil.info("MessageWebAPI", filename);
            String url = ServerUrls.getBlogFileUrl() + "?json=" + URLEncoder.encode(object.toString(), "utf-8");
            String ret = Http.postFile(url, "", new File(picPath + "/" + filename), null).string();
            JSONObject jsonObject = new JSONObject(ret);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                // The local copy is removed only after the server reports code 0.
                FileUtil.deleteFile(picPath + "/" + filename);
                return jsonObject.getString("file_name");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sends device details and attachment file names from feedbackData as one GET; on code 0 the
     * whole picPath directory is deleted. The callback's ApiResult only ever has success set; its
     * Integer result is never filled.
     */
    public static void submitFeedback(final FeedbackData feedbackData, final int reason, final String picPath, final ResultCallback<Integer> callback) {
        JSONObject object = CommonWebApi.buildBaseParams();
        String url = "";
        try {
            object.put("op_type", 1206);
            // Several numeric values are sent as JSON strings, while phone_os and reason stay
            // numbers.
            object.put("task_id", String.valueOf(1));
            object.put("client_version", String.valueOf(VersionManager.getCurrentVersion()));
            object.put("phone_os", 1);
            object.put("client_build", String.valueOf(feedbackData.getClientBuild()));
            object.put("client_channel_id", String.valueOf(feedbackData.getChannelId()));
            object.put("device_model", feedbackData.getDeviceModel());
            object.put("device_os_version", feedbackData.getOsVersion());
            object.put("device_mem_size", feedbackData.getMemSize());
            object.put("device_resolution", feedbackData.getResolution());
            object.put("deivce_mac", feedbackData.getMac());
            object.put("guardID", feedbackData.getGuardId());
            object.put("sim_mcc", feedbackData.getSimMcc());
            object.put("sim_mnc", feedbackData.getSimMnc());
            object.put("runtime_network_type", feedbackData.getNetworkType());
            object.put("runtime_location", feedbackData.getLocation());
            object.put("attach_props_filename", feedbackData.getPropsFileName());
            object.put("attach_meminfo_filename", feedbackData.getMemInfoFileName());
            object.put("attach_pkg_meminfo_filename", feedbackData.getPkgMemInfoFileName());
            object.put("attach_procstat_filename", feedbackData.getProcStatFileName());
            object.put("attach_request_filename", feedbackData.getRequestFileName());
            object.put("reason", reason);

            LogUtil.info("MessageWebAPI", object.toString());
            url = ServerUrls.getWsUrl() + "/feedback/save_client_message?json=" + URLEncoder.encode(object.toString(), "utf-8");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        final ApiResult result = new ApiResult<Integer>(false);

        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onResult(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    LogUtil.info("MessageWebAPI", response.toString());
                    int code = response.getInt("code");
                    if (code == 0) {
                        // Deletion happens before the callback, so the directory is already gone
                        // when the caller hears of success.
                        FileUtil.deleteDir(picPath);
                        result.setSuccess(true);
                        LogUtil.info("MessageWebAPI", "\u4e0a\u4f20\u6210\u529f");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult(result);
            }
        });
    }
}

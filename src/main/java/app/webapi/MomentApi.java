package app.webapi;

import android.text.TextUtils;

import app2.JsonHelper;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;
import cn.velmeria.pengpeng.R;

import common.ServerUrls;
import common.config.AppSettings;
import common.location.LocationInfo;
import common.location.LocationServiceHub;
import common.log.LogUtil;
import common.toast.ToastUtil;
import common.upload.NetworkHelper2;
import common.util.UserCardManager;
import common.util.VersionManager;

import database.FunctionDb;
import database.cache.MomentInfoTable;

import friend.focus.FocusManager;
import friend.focus.FriendManager;

import gift.model.GiftSource;

import moment.data.MomentManager;
import moment.model.AtUser;
import moment.model.AttachGroup;
import moment.model.AttachInfo;
import moment.model.ForwardInfo;
import moment.model.LikeInfo;
import moment.model.MomentInfo;
import moment.model.MomentList;
import moment.model.MomentStats;
import moment.model.MomentUser;
import moment.model.RecommendItem;
import moment.model.RecommendResult;
import moment.model.RewardInfo;
import moment.model.RewardInfo2;
import moment.model.ScoreInfo;
import moment.model.TopicInfo;
import moment.model.TopicInfo2;
import moment.model.UserId;
import moment.model.VoteInfo;
import moment.model.ViewerInfo;
import moment.upload.AttachUploadTask;

import profile.model.UserMomentsResult;

import setting.session.LocationReporter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members and no instance state. Paging state lives in the model objects passed
 * in, such as LikeInfo, RewardInfo and MomentList, or in cursors the caller gets back through the
 * result message.
 */
public class MomentApi {
    /**
     * Builds the CDN address of a still image at a given quality segment. Type 8 attachments go to
     * getGifUrl, so quality is ignored for them. Example: CDN base B, commit time 1700, moment id
     * m1, name pic and quality q give B/staticimage/1/1700/m1/pic/q. The result depends on the
     * attachment's commit time and moment id, which sendMoment overwrites with server values on
     * success.
     */
    public static String getStaticImageUrl(AttachInfo attach, String quality) {
        // 附件类型 8 为 gif
        if (attach.getAttachType() == 8) {
            return getGifUrl(attach);
        }
        return String.format(Locale.ENGLISH, "%1$s/staticimage/1/%2$s/%3$s/%4$s/%5$s", ServerUrls.getMtdsCdnUrl(),
                attach.getCommitDT(), attach.getMomentId(), attach.getAttachName(), quality);
    }

    /**
     * Audio address with the same commit time, moment id and name segments as the image path but
     * no quality segment. For type 3 attachments, parseAttach has already cut the name at its
     * first dot, so a server name such as v.aac arrives here as v.
     */
    public static String getAudioUrl(AttachInfo attach) {
        return String.format(Locale.ENGLISH, ServerUrls.getMtdsCdnUrl() + "/audio/1/%s/%s/%s",
                attach.getCommitDT(), attach.getMomentId(), attach.getAttachName());
    }

    /**
     * Video address laid out like the audio one. It changes whenever sendMoment rewrites the
     * attachment's moment id and commit time after a successful post.
     */
    public static String getVideoUrl(AttachInfo attach) {
        return String.format(Locale.ENGLISH, ServerUrls.getMtdsCdnUrl() + "/video/1/%s/%s/%s",
                attach.getCommitDT(), attach.getMomentId(), attach.getAttachName());
    }

    /**
     * Gif address. getStaticImageUrl also calls it for type 8 attachments. parseAttach removes
     * everything from the first dot of a type 8 name, so x.gif becomes x in this path.
     */
    public static String getGifUrl(AttachInfo attach) {
        return String.format(Locale.ENGLISH, ServerUrls.getMtdsCdnUrl() + "/gifimage/1/%s/%s/%s",
                attach.getCommitDT(), attach.getMomentId(), attach.getAttachName());
    }

    /**
     * 拼接附件的存储路径
     *
     * @param attach 附件信息
     * @return 路径, 附件为空时返回null
     */
    public static String getAttachPath(AttachInfo attach) {
        // Joins the fixed first segment 7001 with moment id, user id, attachment type, commit time
        // and name, separated by slashes. Example: 7001/m1/42/3/1700/voice. Unlike the CDN helpers
        // it has no server base, so the result is a relative storage path.
        if (attach != null) {
            return String.format("%s/%s/%s/%s/%s/%s", 7001, attach.getMomentId(), attach.getUserId(),
                    attach.getAttachType(), attach.getCommitDT(), attach.getAttachName());
        }
        return null;
    }


    /**
     * Base for most endpoints in this class. Each caller appends a path such as /core/send_moment
     * and then the encoded json query.
     */
    private static String getMomentBaseUrl(){
        return ServerUrls.getMtsUrl();
    }

    /**
     * getCommentPage and sendMomentOperation use this as the whole endpoint and append only the
     * json query. setSubscribeUsers and followUser append a php path to it.
     */
    private static String getServiceBaseUrl() {
        return ServerUrls.getMomentUrl();
    }


    /**
     * 发表一条动态
     *
     * @param moment        动态
     * @param from          来源
     * @param threadFrom    发送来源
     * @param callback      结果回调
     */
    public static void sendMoment(MomentInfo moment, int from, int threadFrom,
                                  ResultCallback<MomentInfo> callback) {
        LogUtil.e("sendMoment threadFrom: " + threadFrom);
        // The original type is saved before the two values parseMoment assigns (2147483645 for
        // forwarded moments, 2147483646 for type 1 without attachments) are sent as 1. It is
        // written back in the success, -1000, other-code and network-failure branches, so the
        // local moment keeps the type it is displayed with.
        int oldType = moment.getType();
        if (moment.getType() == 2147483645 || moment.getType() == 2147483646){
            moment.setType(1);
        }
        // The result holds the moment from the start with message -1. Even the early exit and the
        // failure paths give the caller the moment, and setMessage is replaced with the server
        // code once a response parses.
        final ApiResult<MomentInfo> result = new ApiResult<>(false);
        result.setResult(moment);
        result.setMessage(-1);

        // This is the only POST in the class. The JSON still goes in the json query of the URL,
        // and the form body carries only the optional user_ids field.
        String url = getMomentBaseUrl() + "/core/send_moment";
        FormBody.Builder form = new FormBody.Builder();
        try {
            UserCard masterCard = UserCardManager.getMasterCard();

            // buildBaseParams supplies the shared fields, and the rest are added on top. Any
            // exception while building, including a null AtUsers, ForwardInfo or AttachGroup,
            // drops into the catch below. That catch sets the moment's state to -1 and returns
            // before any network call.
            JSONObject object = CommonWebApi.buildBaseParams();
            object.put("op_type", 1131);
            object.put("task_id", moment.getUserId());
            object.put("type", moment.getType());
            object.put("power_type", moment.getPowerType());
            object.put("content", moment.getContent());
            object.put("from", from);
            object.put("thread_from", threadFrom);
            object.put("format_desc", moment.getFormatDesc());
            object.put("ext_content", moment.getExtraInfo());
            // These keys pair MomentStats getters with server names that do not match them:
            // birthday from getViewNum, addr from getTitle, thread_label from getTag, is_liang
            // from getFlag, wealth_value from getUpdateTime, charm from getLikeNum and grade from
            // getReplyNum. parseMoment reads the same keys back into the same fields, so both
            // mappings must change together.
            MomentStats statInfo = moment.getStatInfo();
            object.put("user_name", masterCard.getUserName());
            object.put("gender", masterCard.getGenderType());
            object.put("birthday", statInfo.getViewNum());
            object.put("addr", statInfo.getTitle());
            object.put("thread_label", statInfo.getTag());
            object.put("is_liang", statInfo.getFlag());
            object.put("wealth_value", statInfo.getUpdateTime());
            object.put("charm", statInfo.getLikeNum());
            object.put("grade", statInfo.getReplyNum());
            JSONArray referInfoArray = new JSONArray();
            // Each mentioned user becomes a {user_id, user_name} object in thread_a_info.
            // parseReferInfo reads that same pair back when the moment is loaded.
            for (AtUser atUser : moment.getAtUsers().getUsers()) {
                JSONObject referInfoObject = new JSONObject();
                referInfoObject.put("user_id", atUser.getUserId());
                referInfoObject.put("user_name", atUser.getUserName());
                referInfoArray.put(referInfoObject);
            }
            object.put("thread_a_info", referInfoArray);
            // The location is optional. With no fix from LocationServiceHub, latitude, longitude
            // and city_code are left out rather than sent as zeros.
            LocationInfo location = LocationServiceHub.getInstance().getLocationInfo();
            if (location != null) {
                object.put("latitude", location.getLatitude());
                object.put("longitude", location.getLongitude());
                object.put("city_code", location.getCityCode());
            }
            // ForwardInfo keeps the forwarded thread id in its title field and the forwarded user
            // id in its type field. parseMoment fills those fields the same way from
            // forward_root_thread_id and forward_root_user_id.
            ForwardInfo forwardInfo = moment.getForwardInfo();
            object.put("forward_thread_id", forwardInfo.getForwardTitle());//被转发的线程id
            object.put("forward_user_id", forwardInfo.getForwardType());//被转发的用户id

            AttachGroup attachGroup = moment.getAttachGroup();
            object.put("attach_num", attachGroup.getAttachCount()); //附件

            JSONArray array = new JSONArray();
            // Each attachment sends type, index, name, size and assist, the fields parseAttach
            // reads back. Moment id and commit time are not sent. The success branch copies them
            // from the response onto every attachment.
            for (AttachInfo info : attachGroup.getAttaches()) {
                JSONObject attachObject = new JSONObject();
                attachObject.put("attach_type", info.getAttachType());
                attachObject.put("attach_idx", info.getAttachIdx());
                attachObject.put("attach_name", info.getAttachName());
                attachObject.put("attach_size", info.getAttachSize());
                attachObject.put("assist", info.getAssist());
                array.put(attachObject);
            }
            object.put("attach", array);//附件信息

            //可见状态
            if (moment.getPowerType() == 3
                    || moment.getPowerType() == 4) {
                // A target user list is sent only for power types 3 and 4, and only when it is
                // non-empty. It goes into the form body as the text of a JSON array, not into the
                // json query.
                List<Integer> idList = moment.getIdList();
                if (idList != null && !idList.isEmpty()) {
                    JSONArray idArray = new JSONArray();
                    for (int i = 0; i < idList.size(); i++) {
                        idArray.put(idList.get(i));
                    }
                    form.add("user_ids", idArray.toString());
                }
            }

            // A sort order of -1 means no file_source key is sent. Any other value, zero included,
            // is sent as is.
            if (moment.getSortOrder() != -1) {
                object.put("file_source", moment.getSortOrder());
            }

            // The readable, unencoded URL is logged first. The copy actually requested has the
            // JSON percent-encoded as UTF-8, so quotes and braces in user content cannot break the
            // query string.
            MomentManager.logMoment(url + "?json=" + object.toString());
            url += "?json=" + URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            moment.setState(-1);
            callback.onResult(result);
            return;
        }

        // Unlike most methods below, this JsonCallback is built without
        // Dispatcher.getMainHandler(). Code that touches views from the callback has to account
        // for that.
        Http.postAsync(url,form.build(), new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                MomentManager.logMoment("send moment result. response : " + response);
                try {
                    // getInt throws if code is missing. The catch then logs the error and the
                    // callback still fires with message -1 and success false.
                    int code = response.getInt("code");
                    result.setMessage(code);
                    if (code == 0) {
                        String threadId = response.getString("thread_id");
                        // For states -1, -4 and -5 the local MomentInfoTable row is removed using
                        // the id the moment had before sending. This has to run before
                        // setMomentId, which replaces that id with the server thread_id and would
                        // leave the old row unreachable.
                        if (moment.getState() == -1
                                || moment.getState() == -4
                                || moment.getState() == -5) {
                            DatabaseManager.getDataTable(FunctionDb.class, MomentInfoTable.class)
                                    .deleteMoment(moment.getUserId(), moment.getMomentId());
                        }
                        moment.setMomentId(threadId);
                        // commit_dt arrives as a numeric string. parseCommitTime gives 0 for an
                        // empty string, and a non-numeric value throws into the catch after the id
                        // has already been replaced.
                        long commitTime = MomentApi.parseCommitTime(response.getString("commit_dt"));
                        moment.setCommitDT(commitTime);
                        moment.setState(0);
                        moment.setType(oldType);

                        // 更新附件 thread id
                        AttachGroup attachGroup = moment.getAttachGroup();
                        // Attachments take the new thread id and commit time because
                        // getStaticImageUrl, getAudioUrl and the other URL helpers build their
                        // paths from those two attachment fields.
                        for (AttachInfo info : attachGroup.getAttaches()) {
                            info.setMomentId(threadId);
                            info.setCommitDT(commitTime);
                        }

                        result.setSuccess(true);
                    } else if (code == -1000) {
                        moment.setType(oldType);
                        moment.setState(-5);
                    } else { //其他错误
                        moment.setType(oldType);
                        moment.setState(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("sendMoment parse response JSONObject data error");
                }
                callback.onResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                // On network failure the moment goes back to its saved type and gets state -1, the
                // same state as a server error. A later resend then clears its cached row on
                // success.
                LogUtil.e("send moment by Http.getAsync failure：momentInfo: " + moment.toString());
                moment.setType(oldType);
                moment.setState(-1);
                callback.onResult(result);
            }
        });
    }

    /**
     * 删除动态
     *
     * @param moment    要删除的动态
     * @param callback  结果回调
     */
    public static void deleteMoment(final MomentInfo moment, final ResultCallback<MomentInfo> callback) {
        // Success comes only from code 0, and only then is the moment set as the result. Any other
        // code, a build error, a parse error or a network failure delivers a result without the
        // moment.
        final ApiResult<MomentInfo> result = new ApiResult<>(false);

        String url = getMomentBaseUrl() + "/core/delete_moment";
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            object.put("op_type", 1132);
            // task_id and author_id both carry the moment owner's id, so this request is tied to
            // the owner, not to the signed-in user.
            object.put("task_id", moment.getUserId());
            object.put("author_id", moment.getUserId());
            object.put("thread_id", moment.getMomentId());

            MomentManager.logMoment(url + "?json=" + object.toString());
            url += "?json=" + URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
            return;
        }

        Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                MomentManager.logMoment("deleteMoment result response : " + response);
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        result.setSuccess(true);
                        result.setResult(moment);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("deleteMoment parse response JSONObject data error");
                }
                callback.onResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("deleteMoment failure");
                callback.onResult(result);
            }
        });
    }

    /**
     * 打赏动态
     *
     * @param moment    动态信息
     * @param paymentId 打赏的物品id
     * @param callback  结果回调
     */
    public static void rewardMoment(final MomentInfo moment, int paymentId, final ResultCallback<MomentInfo> callback) {
        // The message stays Integer.MAX_VALUE when no response code was parsed, which covers build
        // errors, parse errors and network failures. Any real server code, 0 included, replaces it
        // after a response.
        final ApiResult<MomentInfo> result = new ApiResult<>(false);
        result.setMessage(Integer.MAX_VALUE);

        // This URL already ends in ?json=, so the encoded JSON is appended directly. Other methods
        // add ?json= themselves, and any new endpoint must follow one of the two forms.
        String url = getMomentBaseUrl() + "/reward/reward_moment?json=";
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            UserCard masterCard = UserCardManager.getMasterCard();
            object.put("op_type", 1238);
            object.put("task_id", moment.getUserId());//被打赏的人id
            object.put("user_id", masterCard.getUserId());//打赏的人
            object.put("user_name", masterCard.getUserName());//打赏的人
            object.put("recver_id", moment.getUserId());//接收者id
            object.put("recver_name", moment.getUserName());//接收者name
            object.put("product_id", paymentId);//item id
            // The gift source code tells the server the reward came from the moment screen, using
            // GiftSource's code rather than a literal.
            object.put("give_module",GiftSource.FROM_MOMENT_REWARD.getCode());//来源模块
            object.put("thread_id", moment.getMomentId()); //动态id
            MomentManager.logMoment(url + object.toString());
            url += URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
            return;
        }

        Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    MomentManager.logMoment("reward result response : " + response);
                    int code = response.getInt("code");
                    // Code 0 sets success and attaches the moment. The message is then set to the
                    // code on every parsed response, so a successful reward ends with message 0.
                    if (code == 0) {
                        result.setSuccess(true);
                        result.setResult(moment);
                    }
                    result.setMessage(code);
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("like parse response JSONObject data error" + e.toString());
                }
                callback.onResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("like failure");
                callback.onResult(result);
            }
        });
    }

    /**
     * 获取动态详情
     *
     * @param userId        用户id
     * @param momentId      动态id
     * @param callback      结果回调
     */
    public static void getMomentDetail(int userId, String momentId, final ResultCallback<MomentInfo> callback) {
        // Loads one moment by owner id and moment id. The author id is sent as both task_id and
        // author_id.
        final ApiResult<MomentInfo> result = new ApiResult<>(false);
        result.setMessage(Integer.MAX_VALUE);

        String url = getMomentBaseUrl() + "/detail/info";
        try {
            JSONObject json = CommonWebApi.buildBaseParams();
            json.put("op_type", 1136);
            json.put("task_id", userId);
            json.put("thread_id", momentId);//动态id
            json.put("author_id", userId);
            MomentManager.logMoment(url + "?json=" + json.toString());
            url += "?json=" + URLEncoder.encode(json.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
            return;
        }

        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    MomentManager.logMoment("getMomentDetails result response : " + response);
                    int code = response.getInt("code");
                    result.setMessage(code);
                    if (code == 0) {
                        JSONObject object = null;
                        // thread_info is optional. If it is missing, object stays null,
                        // parseMoment returns null and the caller gets a successful result with a
                        // null moment. If it is present but not an object, the inner catch returns
                        // a failed result right away.
                        if (response.has("thread_info")) {
                            try {
                                object = response.getJSONObject("thread_info");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                result.setResult(null);
                                callback.onResult(result);
                                return;
                            }
                        }

                        // 动态的置顶状态
                        int isTop = response.optInt("is_pin_to_top",0);
                        // is_pin_to_top equal to 1 is stored through setFollowed, the same flag
                        // getUserTimeline sets on pinned moments. A missing key or any other value
                        // gives false.
                        boolean state = isTop == 1;

                        result.setSuccess(true);
                        MomentInfo info = MomentApi.parseMoment(object);
                        if (info != null){
                            info.setFollowed(state);
                        }
                        result.setResult(info);

                    }
                    // The callback runs exactly once on each path: here for a parsed response, in
                    // the thread_info catch, in the outer catch, and in onFailure.
                    callback.onResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    callback.onResult(result);
                    MomentManager.logMoment("getMomentDetails parse response JSONObject data error.");
                }
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getMomentDetails failure");
                callback.onResult(result);
            }
        });
    }

    /**
     * 举报动态
     *
     * @param moment    被举报的动态
     * @param type      举报类型
     * @param callback  结果回调
     */
    public static void reportMoment(MomentInfo moment, int type, final ResultCallback<Integer> callback) {
        // task_id carries the moment id here, unlike the user ids other methods send. The network
        // call sits inside the try, so an exception thrown while starting the request is also
        // reported as a failed result.
        final ApiResult<Integer> result = new ApiResult<>(false);
        String url = getMomentBaseUrl() + "/report/report_moment";
        try {
            // getOrCreateCard always returns a card. When its card type is 0 its user name is used
            // as report_name; otherwise the name stored on the moment is used.
            UserCard userCard = UserCardManager.getOrCreateCard(moment.getUserId());
            JSONObject param = CommonWebApi.buildBaseParams();
            param.put("op_type", 1137);
            param.put("task_id", moment.getMomentId());
            param.put("report_type", type);
            param.put("user_name", AppSettings.getLastLoginName());
            param.put("report_id", moment.getUserId());
            if (userCard.getCardType() == 0){
                param.put("report_name",userCard.getUserName());
            }else {
                param.put("report_name", moment.getUserName());
            }
            param.put("root_thread_id", moment.getRootMomentId());
            param.put("thread_id", moment.getMomentId());
            param.put("report_content", moment.getContent());

            MomentManager.logMoment(url + "?json=" + param.toString());
            url += "?json=" + URLEncoder.encode(param.toString(), "UTF-8");
            Http.getAsync(url, new JsonCallback() {
                @Override
                public void onResponse(JSONObject response, Headers headers) {
                    // optInt with default -1 means a missing or non-numeric code counts as failure
                    // instead of throwing. That is why this callback needs no try block.
                    int code = response.optInt("code", -1);
                    if (code == 0) {
                        result.setSuccess(true);
                    }
                    callback.onResult(result);
                }

                @Override
                public void onFailure(Exception e) {
                    callback.onResult(result);
                }
            });
        } catch (Exception e) {
            MomentManager.logMoment("reportMoment error. " + e.toString());
            e.printStackTrace();
            callback.onResult(result);
        }
    }

    /**
     * 设置动态为置顶动态
     */
    public static void setTop(String themeId, boolean isTop, final ResultCallback<Integer> callback) {
        // Builds the request through ApiRequest with named params instead of a hand-encoded json
        // query. is_top is sent as 1 or 0.
        String url = ServerUrls.getMtsUrl() + "/core/set_top";
        ApiRequest request = new ApiRequest(url);
        request.putParam("thread_id", themeId);
        request.putParam("is_top", (isTop?1:0));
        final ApiResult<Integer> result = new ApiResult<>(false);
        request.get(new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                int code = response.optInt("code",-1);
                if (code == 0){
                    result.setSuccess(true);
                }
                // The result carries the server code, or -1 when it is missing, whether or not the
                // call succeeded. After a network failure no code is set. The callback may be null
                // and is checked on both paths.
                result.setResult(code);
                if (callback != null){
                    callback.onResult(result);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null){
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * 点赞动态
     *
     * @param moment    被点赞的动态
     * @param state     点赞状态
     * @param type      类型
     * @param callback  结果回调
     */
    public static void likeMoment(final MomentInfo moment, int state, int type, final ResultCallback<MomentInfo> callback) {
        // Sends the like state and type through unchanged. The server's commit time is written
        // back onto the like users list of the given moment.
        final ApiResult<MomentInfo> result = new ApiResult<>(false);
        result.setMessage(Integer.MAX_VALUE);

        String url = getMomentBaseUrl() + "/like/like_moment?json=";
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            UserCard masterCard = UserCardManager.getMasterCard();
            object.put("op_type", 1135);
            object.put("task_id", moment.getUserId());
            object.put("type", type);
            object.put("user_name", masterCard.getUserName());
            object.put("gender", masterCard.getGenderType());
            object.put("author_id", moment.getUserId());
            object.put("author_name", moment.getUserName());
            object.put("thread_id", moment.getMomentId());
            object.put("state", state);
            MomentManager.logMoment(url + object.toString());
            url += URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
            return;
        }

        Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    MomentManager.logMoment("like result response : " + response);
                    int code = response.getInt("code");
                    if (code == 0) {
                        result.setSuccess(true);
                        if (response.has("commit_dt")) {
                            // When the response has commit_dt, this needs the moment's like users
                            // list to be non-empty, because index 0 receives the timestamp. On an
                            // empty list get(0) throws, and setResult and setMessage are skipped
                            // even though success is already true.
                            MomentUser user = moment.getLikeInfo().getLikeUsers().get(0);
                            user.setCommitDT(Long.valueOf(response.getString("commit_dt")));
                        }
                        result.setResult(moment);
                    }
                    result.setMessage(code);
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("like parse response JSONObject data error" + e.toString());
                }
                callback.onResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("like failure");
                callback.onResult(result);
            }
        });
    }

    /**
     * 查看点赞用户列表
     *
     * @param moment    动态信息
     * @param callback  结果回调
     */
    public static void getLikerList(final MomentInfo moment, final ResultCallback<MomentInfo> callback) {
        // Fetches the next page of likers. symbol is the cursor kept in LikeInfo. Each successful
        // page appends users to the existing list, stores the new symbol and sets finish, so
        // repeated calls move forward through the list.
        final ApiResult<MomentInfo> result = new ApiResult<>(false);
        result.setResult(moment);

        String url = getMomentBaseUrl() + "/like/liker_list";
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            object.put("op_type", 1129);
            object.put("task_id", moment.getMomentId());//动态id
            object.put("author_id", moment.getUserId());//被查看的人id
            object.put("thread_id", moment.getMomentId());//动态id
            // The first request sends whatever symbol LikeInfo holds. parseMoment may already have
            // set it from the commend_info preview, in which case paging continues after that
            // preview.
            object.put("symbol", moment.getLikeInfo().getSymbol());
            MomentManager.logMoment(url + "?json=" + object.toString());
            url += "?json=" + URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
            return;
        }

        Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    if (response.getInt("code") == 0) {
                        List<MomentUser> userList = new ArrayList<>();
                        JSONArray array = response.getJSONArray("user_list");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                userList.add(parseLike(array.getJSONObject(i)));
                            }
                        }
                        // 解析点赞并更新状态
                        LikeInfo into = moment.getLikeInfo();
                        into.getLikeUsers().addAll(userList);
                        into.setSymbol(response.getString("symbol"));
                        // A finish value of 0 marks the list as complete. All paged responses in
                        // this class read finish the same way, and the flag is stored both on
                        // LikeInfo and on the result.
                        boolean finish = response.getInt("finish") == 0;
                        into.setFinish(finish);

                        result.setFinished(finish);
                        result.setSuccess(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getLikeList parse response JSONObject data error");
                }
                callback.onResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getLikeList failure");
                callback.onResult(result);
            }
        });
    }

    /**
     * 查看获取打赏列表
     *
     * @param moment    动态信息
     * @param callback  结果回调
     */
    public static void getRewardList(final MomentInfo moment, final ResultCallback<MomentInfo> callback) {
        // Pages rewards the same way getLikerList pages likes, using RewardInfo's reward symbol as
        // the cursor and appending each page to its rewards list.
        final ApiResult<MomentInfo> result = new ApiResult<>(false);
        result.setResult(moment);

        String url = getMomentBaseUrl() + "/reward/reward_list";
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            object.put("op_type", 1239);
            object.put("task_id", moment.getUserId());
            object.put("thread_id", moment.getMomentId());//动态id
            // The moment owner's id goes into task_id and user_id, so the list is requested for
            // the author, not for the signed-in user.
            object.put("user_id", moment.getUserId());//被获取的打赏的人
            object.put("symbol", moment.getRewardInfo().getRewardSymbol());
            MomentManager.logMoment(url + "?json=" + object.toString());
            url += "?json=" + URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
            return;
        }

        Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    if (response.getInt("code") == 0) {
                        List<RewardInfo2> userList = new ArrayList<>();
                        JSONArray array = response.getJSONArray("user_list");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                userList.add(parseReward(array.getJSONObject(i)));
                            }
                        }
                        // 解析打赏并更新状态
                        RewardInfo into = moment.getRewardInfo();
                        into.getRewards().addAll(userList);
                        into.setRewardSymbol(response.getString("symbol"));
                        boolean finish = response.getInt("finish") == 0;
                        into.setRewardFinish(finish);
                        result.setFinished(finish);
                        result.setSuccess(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getRewardList parse response JSONObject data error");
                }
                callback.onResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getRewardList failure");
                callback.onResult(result);
            }
        });
    }

    /**
     * 回复评论
     *
     * @param moment    评论
     * @param callback  结果回调
     */
    public static void sendComment(final MomentInfo moment, final ResultCallback<MomentInfo> callback) {
        // The comment is a MomentInfo: its user id is the commenter, its author fields name the
        // user being replied to, and its root moment id is the moment under discussion. The server
        // result updates this same object.
        final ApiResult<MomentInfo> result = new ApiResult<>(false);
        result.setMessage(Integer.MAX_VALUE);
        result.setResult(moment);

        String url = getMomentBaseUrl() + "/comment/send_comment";
        try {
            UserCard masterCard = UserCardManager.getMasterCard();

            JSONObject object = CommonWebApi.buildBaseParams();
            object.put("op_type", 1134);
            object.put("task_id", moment.getUserId());//评论人
            object.put("user_name", masterCard.getUserName());//评论人姓名name
            object.put("gender", masterCard.getGenderType());//评论人性别
            object.put("author_id", moment.getAuthorId());//被评论人
            object.put("author_name", moment.getAuthorName());//被评论人
            object.put("root_thread_id", moment.getRootMomentId());//动态 id
            object.put("content", moment.getContent());//评论内容
            // TopicInfo holds the reply target here. Topic name carries uplink_thread_id, topic id
            // carries uplink_user_id and topic URL carries uplink_user_name, the same mapping
            // parseComment uses when reading. The uplink user fields are sent only when topic URL
            // is non-null.
            TopicInfo info = moment.getTopicInfo();
            object.put("uplink_thread_id", info.getTopicName());
            if (info.getTopicUrl() != null) {
                object.put("uplink_thread_id", info.getTopicName());

                object.put("uplink_user_id", info.getTopicId());
                object.put("uplink_user_name", info.getTopicUrl());
            }
            MomentManager.logMoment(url + "?json=" + object.toString());
            url += "?json=" + URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
            return;
        }

        Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                MomentManager.logMoment("sendComment result response : " + response);
                try {
                    int code = response.getInt("code");
                    result.setMessage(code);
                    if (code == 0) {
                        result.setSuccess(true);
                        // On code 0 the server thread id replaces the local id and state becomes
                        // 0. commit_dt is applied only when present, otherwise the local commit
                        // time stays. Any other code sets state -1 so the comment can be shown as
                        // failed.
                        moment.setMomentId(response.getString("thread_id"));
                        if (response.has("commit_dt")) {
                            moment.setCommitDT(parseCommitTime(response.getString("commit_dt")));
                        }
                        moment.setState(0);
                    } else { //评论异常
                        moment.setState(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("sendComment parse response JSONObject data error");
                }
                callback.onResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("sendComment failure");
                callback.onResult(result);
            }
        });
    }

    /**
     * 获取动态评论列表。
     *
     * @param moment      动态
     * @param commentList 本地评论列表, 已返回的评论会从中移除
     * @param callback    结果回调
     */
    public static void getCommentList(final MomentInfo moment, final List<MomentInfo> commentList,
            final ResultCallback<MomentInfo> callback) {
        // Pages a moment's comments into its own MomentList, using the list's cursor as symbol. A
        // build error or network failure leaves the list untouched and reports failure.
        final ApiResult<MomentInfo> result = new ApiResult<>(false);
        result.setResult(moment);

        String url = getMomentBaseUrl() + "/comment/comment_list";
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            object.put("op_type", 1130);
            object.put("task_id", moment.getUserId());
            object.put("author_id", moment.getUserId());
            object.put("thread_id", moment.getMomentId());
            object.put("symbol", moment.getMomentList().getCursor());

            MomentManager.logMoment(url + "?json=" + object.toString());
            url += "?json=" + URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
            return;
        }

        Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    if (response.getInt("code") == 0) {
                        List<MomentInfo> infoList = new ArrayList<>();
                        JSONArray array = response.getJSONArray("comment_info");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                MomentInfo info = parseMoment(array.getJSONObject(i));
                                if (info != null) {
                                    infoList.add(info);
                                }
                            }
                        }
                        MomentList momentList = moment.getMomentList();
                        // A cursor of "0" is taken as the first page. The existing comments are
                        // cleared so a refresh replaces the list instead of appending duplicates.
                        // Any other cursor appends.
                        if ("0".equals(momentList.getCursor())) {
                            momentList.getMoments().clear();
                        }
                        // commentList holds locally created comments. Each one found in the server
                        // page is removed from it, and matching goes through List.contains, so it
                        // depends on MomentInfo.equals. Example: local [c1, c2] with server page
                        // [c1, c3] leaves commentList as [c2].
                        Iterator<MomentInfo> iterator = commentList.iterator();
                        while (iterator.hasNext()) {
                            MomentInfo temp = iterator.next();
                            if (infoList.contains(temp)) {
                                iterator.remove();
                            }
                        }
                        momentList.getMoments().addAll(infoList);

                        // The cursor is updated only after the page is appended. The next call
                        // then asks for the following page, and a failed call keeps the old cursor
                        // for a retry.
                        String symbol = response.getString("symbol");
                        momentList.setCursor(symbol);
                        boolean finish = response.getInt("finish") == 0;
                        momentList.setFinish(finish);
                        MomentManager.logMoment("moment comment data finish : " + finish + "  symbol : " + symbol);

                        result.setFinished(finish);
                        result.setSuccess(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getCommentList parse response JSONObject data error");
                }
                callback.onResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getCommentList failure");
                callback.onResult(result);
            }
        });
    }

    /**
     * 获取动态评论列表
     *
     * @param authorId  作者ID
     * @param threadId  线程ID
     * @param symbol    分页符
     * @param callback  结果回调
     */
    public static void getCommentPage(int authorId, String threadId, String symbol,
            final ResultCallback<MomentList> callback) {
        // A variant of getCommentList that keeps no state: it builds a new MomentList from one
        // page instead of changing a moment. On a build error, a parse exception or a network
        // failure the callback receives null, not an ApiResult, so callers must check for null.
        final ApiResult<MomentList> result = new ApiResult<>(false);

        String url = getServiceBaseUrl();
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            object.put("op_type", 1130);
            object.put("task_id", authorId);
            object.put("author_id", authorId);
            object.put("thread_id", threadId);
            object.put("symbol", symbol);

            MomentManager.logMoment(url + "?json=" + object.toString());
            url += "?json=" + URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(null);
            return;
        }

        Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    if (response.getInt("code") == 0) {
                        List<MomentInfo> infoList = new ArrayList<>();
                        JSONArray array = response.getJSONArray("comment_info");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                MomentInfo info = parseMoment(array.getJSONObject(i));
                                if (info != null) {
                                    infoList.add(info);
                                }
                            }
                        }

                        // The new list carries the returned cursor and finish flag. The caller
                        // passes the cursor back as symbol for the next page.
                        MomentList momentList = new MomentList();
                        momentList.setCursor(response.getString("symbol"));
                        boolean finish = response.getInt("finish") == 0;
                        momentList.setFinish(finish);
                        momentList.addMoments(infoList);
                        result.setResult(momentList);

                        result.setFinished(finish);

                        callback.onResult(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getCommentList parse response JSONObject data error");
                    callback.onResult(null);
                }
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getCommentList failure");
                callback.onResult(null);
            }
        });
    }

    /**
     * 删除评论
     *
     * @param comment   评论
     * @param callback  结果回调
     */
    public static void deleteComment(final MomentInfo comment, final ResultCallback<MomentInfo> callback) {
        // callback may be null here and is checked before each use. The request is tied to the
        // comment's own user id, sent as task_id, author_id and comment_uid.
        final ApiResult<MomentInfo> result = new ApiResult<>(false);

        String url = getMomentBaseUrl() + "/comment/delete_comment?json=";
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            object.put("op_type", 1133);
            object.put("task_id", comment.getUserId());
            object.put("author_id", comment.getUserId());
            object.put("comment_uid", comment.getUserId());
            object.put("root_thread_id",comment.getRootMomentId());
            object.put("thread_id", comment.getMomentId());
            MomentManager.logMoment(url + object.toString());
            url += URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(result);
            }
            return;
        }

        Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    MomentManager.logMoment("deleteComment response : " + response);
                    int code = response.getInt("code");
                    if (code == 0) {
                        result.setSuccess(true);
                        result.setResult(comment);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("deleteComment parse response JSONObject data error");
                }
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("deleteComment failure");
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * 分享动态
     *
     * @param shareType 分享类型
     * @param userId    被分享的动态的发布者id
     * @param momentId  动态id
     * @param moduleId  动态类型
     */
    public static void logShare(int shareType, int userId, String momentId, int moduleId) {
        // 2147483646 is the type parseMoment assigns to type-1 moments that have no attachments.
        // It is turned back into 1 before being sent as thread_type, as sendMoment does for its
        // type.
        if (moduleId == 2147483646) {
            moduleId = 1;
        }

        // A logging call with no caller to notify. The response is only logged, failures are
        // ignored, and task_id is the constant 1.
        String url = ServerUrls.getPpwsBaseUrl() + "service/log/insert_log_thread_share_record.php?json=";
        JSONObject object = CommonWebApi.buildBaseParams();
        try {
            object.put("task_id", 1);
            object.put("share_type", shareType);
            object.put("author_id", userId);//动态发布者id
            object.put("thread_id", momentId);//线程id
            object.put("thread_type", moduleId);
            url += URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.info("insertMomentShareLog", response.toString());
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * 设置动态的隐私状态
     *
     * @param privacyState  隐私状态
     * @param momentInfo    动态信息
     * @param callback      结果回调
     */
    public static void setPrivacy(int privacyState, MomentInfo momentInfo, final ResultCallback<Integer> callback) {
        // Changes a moment's privacy. On code 0 the result holds the power_type the server
        // returns. optInt("code") gives 0 when code is missing, so such a response also counts as
        // success.
        final ApiResult<Integer> result = new ApiResult<>(false);
        result.setMessage(Integer.MAX_VALUE);

        String url = getMomentBaseUrl() + "/core/set_privacy?json=";
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            object.put("moment_id", momentInfo.getMomentId());
            object.put("set_privacy", privacyState);
            object.put("power_type", momentInfo.getPowerType());
            url += URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
        }

        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                int code = response.optInt("code");
                result.setMessage(code);
                if (code == 0) {
                    result.setResult(response.optInt("power_type"));
                    result.setSuccess(true);
                }
                callback.onResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onResult(result);
            }
        });
    }


    /**
     * 获取用户最新的动态
     *
     * @param authorId   动态的作者
     * @param type  展示类型
     * @param callback  结果回调
     */
    public static void getLatestThreeMoments(int authorId, int type, final ResultCallback<List<MomentInfo>> callback) {
        // Uses ApiRequest with named params. show_type is the caller's type, and type is always 0.
        // The message carries all_count (0 if absent), so the caller gets the author's total along
        // with the short list.
        final ApiResult<List<MomentInfo>> result = new ApiResult<List<MomentInfo>>(false);

        String url = getMomentBaseUrl() + "/timeline/user_lastest_moments";
        ApiRequest request = new ApiRequest(url);
        request.putParam("op_type", 1127);
        request.putParam("author_id", authorId);
        request.putParam("show_type", type);
        request.putParam("type",0);
        request.get(new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    MomentManager.logMoment("getLatestThreeMoments result response");
                    if (response.getInt("code") == 0) {
                        List<MomentInfo> momentList = new ArrayList<MomentInfo>();
                        JSONArray jsArray = response.getJSONArray("thread_info");
                        if (jsArray != null) {
                            for (int i = 0; i < jsArray.length(); i++) {
                                MomentInfo info = MomentApi.parseMoment(jsArray.getJSONObject(i));
                                if (info != null) {
                                    momentList.add(info);
                                }
                            }
                        }
                        result.setSuccess(true);
                        result.setResult(momentList);
                        result.setMessage(response.optInt("all_count"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getLatestThreeMoments parse response JSONObject data error");
                }
                callback.onResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getLatestThreeMoments failure");
                callback.onResult(result);
            }
        });
    }



    /**
     * 获取关注的动态列表
     *
     * @param commitTime 分页查询时间
     * @param callback  结果回调
     */
    public static void getConcernedTimeline(final long commitTime, final ResultCallback<List<MomentInfo>> callback) {
        // A commitTime of 0 requests the newest page and is the only case flagged as cached. A
        // non-zero commitTime is sent as commit_dt to position the page.
        final ApiResult<List<MomentInfo>> result = new ApiResult<List<MomentInfo>>(false);
        result.setCached(commitTime == 0);

        String url = getMomentBaseUrl() + "/timeline/concerned_timeline?json=";
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            object.put("op_type", 1224);
            object.put("commit_dt", commitTime);

            MomentManager.logMoment(url + object.toString());
            url += URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.toString());
            callback.onResult(result);
            return;
        }


        Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                MomentManager.logMoment("getMomentList response");
                try {
                    if (response.getInt("code") == 0) {
                        List<MomentInfo> momentList = new ArrayList<>();
                        JSONArray threadInfo = response.getJSONArray("thread_info");
                        if (threadInfo != null) {
                            for (int i = 0; i < threadInfo.length(); i++) {
                                MomentInfo info = parseMoment(threadInfo.getJSONObject(i));
                                if (info != null) {
                                    momentList.add(info);
                                }
                            }
                        }

                        // Moments that fail to parse are skipped rather than added as nulls, so
                        // the list can be shorter than thread_info. finished follows the finish ==
                        // 0 rule.
                        result.setFinished(response.getInt("finish") == 0);
                        result.setSuccess(true);
                        result.setResult(momentList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("onFailure:"+e.toString());
                }
                callback.onResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                LogUtil.e("onFailure:"+e.toString());
                callback.onResult(result);
            }
        });
    }


    /**
     * 获取最新动态列表
     *
     * @param commitTime 分页查询时间
     * @param type  动态类型
     * @param gender 性别
     * @param addr  地址
     * @param callback  结果回调
     */
    public static void getLastTimeline(final long commitTime,
                                       int type,int gender, String addr, final ResultCallback<List<MomentInfo>> callback) {
        // Latest timeline filtered by type, gender and addr, paged by commit time like
        // getConcernedTimeline. task_id is fixed at 0.
        final ApiResult<List<MomentInfo>> result = new ApiResult<List<MomentInfo>>(false);
        result.setCached(commitTime == 0);

        String url = getMomentBaseUrl() + "/timeline/last_timeline?json=";
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            object.put("task_id", 0);
            object.put("commit_dt", commitTime);
            object.put("type",type);
            object.put("addr", addr);
            object.put("gender",gender);

            MomentManager.logMoment(url + object.toString());
            url += URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
            return;
        }


        Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                MomentManager.logMoment("getLastTimeline response");
                try {
                    if (response.getInt("code") == 0) {
                        List<MomentInfo> momentList = new ArrayList<>();
                        JSONArray threadInfo = response.getJSONArray("thread_info");
                        if (threadInfo != null) {
                            for (int i = 0; i < threadInfo.length(); i++) {
                                MomentInfo info = parseMoment(threadInfo.getJSONObject(i));
                                if (info != null) {
                                    momentList.add(info);
                                }
                            }
                        }

                        result.setFinished(response.getInt("finish") == 0);
                        result.setSuccess(true);
                        result.setResult(momentList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getLastTimeline parse response JSONObject data error");
                }
                callback.onResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getLastTimeline failure");
                callback.onResult(result);
            }
        });
    }

    /**
     * 获取热门动态列表
     *
     * @param symbol    分页所需条件
     * @param isList    is_list 参数
     * @param callback  结果回调
     */
    public static void getHotTimeline(String symbol, final int isList,
                                       final ResultCallback<List<MomentInfo>> callback) {
        // Hot timeline paged by an opaque symbol, not a commit time. The next symbol comes back in
        // the result message for the caller to pass in on the next call.
        final ApiResult<List<MomentInfo>> result = new ApiResult<List<MomentInfo>>(false);

        String baseUrl = getMomentBaseUrl() + "/timeline/hot_timeline?json=";
        // url is declared without a value and assigned exactly once in the try, with the catch
        // returning. That keeps it effectively final, which the anonymous callback below needs in
        // order to capture it for logging.
        String url;
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            object.put("op_type", 1230);
            object.put("task_id", 1);
            // JSONObject.put replaces an existing key. The later puts for symbol, is_list and
            // query_size win, so the request carries the caller's symbol and isList with
            // query_size 10.
            object.put("symbol",null);
            object.put("is_list",0);
            object.put("query_size",10);


            object.put("author_id",MasterManager.getMasterId());
            object.put("type",0);
            object.put("symbol",symbol);
            object.put("is_list",isList);
            object.put("query_size",10);

            MomentManager.logMoment(baseUrl + "?json=" + object.toString());
            url = baseUrl + URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
            return;
        }


        Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getLatestImageMoments onFailure e = " + e.toString() + " url = " + url);
                LogUtil.logThrowable(e, "Moment", true);
                callback.onResult(result);
            }

            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    MomentManager.logMoment("getLatestImageMoments result response");

                    if (response.getInt("code") == 0) {
                        List<MomentInfo> infoList = new ArrayList<>();
                        JSONArray array = response.getJSONArray("thread_info");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                MomentInfo info = parseMoment(array.getJSONObject(i));
                                if (info != null) {
                                    infoList.add(info);
                                }
                            }
                        }
                        result.setSuccess(true);
                        result.setResult(infoList);
                        // The next symbol is set only when present, and finished only when finish
                        // exists. When finish is missing, the result keeps whatever finished value
                        // the ApiResult started with.
                        if (response.has("symbol")){
                            result.setMessage(response.optString("symbol"));
                        }
                        if (response.has("finish")){
                            boolean state = response.getInt("finish") == 0;
                            result.setFinished(state);
                        }
                    } else {
                        MomentManager.logMoment("getLatestImageMoments onResponse url = " + url + " response = "
                                + response.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getLatestImageMoments onResponse e = " + e.toString() + " url = " + url
                            + " response = " + response.toString());
                }
                callback.onResult(result);
            }
        });
    }
    /**
     * 获取主题页热门动态
     *
     * @param themeTitle 主题标题
     * @param begin 分页所需条件
     * @param callback  结果回调
     */
    public static void getHotTopicDetail(String themeTitle, String begin,
                                         final ResultCallback<List<Object>> callback) {
        // The result list is positional: index 0 is the next symbol string, index 1 is the List of
        // MomentInfo, and index 2 is the TopicInfo2 parsed from theme_info, which may be null.
        // Callers must read and cast by position.
        final ApiResult<List<Object>> result = new ApiResult<List<Object>>(false);
        String url = getMomentBaseUrl() + "/timeline/topic_hot_timeline";
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            object.put("c_type", 1);
            object.put("task_id", 1);
            object.put("symbol",begin);
            object.put("theme_title",themeTitle);
            object.put("ver", VersionManager.getCurrentVersion());
            object.put("user_id",MasterManager.getMasterId());
            url +=  "?json=" + URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
            return;
        }
        Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    if (response.getInt("code") == 0) {
                        List<Object> infoList = new ArrayList<>();
                        List<MomentInfo> momentList = new ArrayList<>();
                        //获取主题信息
                        JSONObject theme_info = response.getJSONObject("theme_info");
                        //获取动态信息
                        JSONArray array = response.getJSONArray("thread_info");
                        // symbol, theme_info and finish are read with the strict getters. If any
                        // is missing, the catch runs and the caller gets an unsuccessful result
                        // with no list.
                        String symbol = response.getString("symbol");
                        TopicInfo2 info = parseThemeInfo(theme_info);
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                MomentInfo momentInfo = parseMoment(array.getJSONObject(i));
                                if (momentInfo != null) {
                                    momentList.add(momentInfo);
                                }
                            }
                        }

                        boolean state = response.getInt("finish") == 0;

                        result.setFinished(state);
                        result.setSuccess(true);
                        infoList.add(symbol);
                        infoList.add(momentList);
                        infoList.add(info);
                        result.setResult(infoList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getHotTopicDetail parse response JSONObject data error");
                }

                callback.onResult(result);
            }
            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getHotTopicDetail failure");
                callback.onResult(result);
            }
        });
    }


    /**
     * 获取公开动态列表
     *
     * @param commitTime 分页查询时间
     * @param type  动态类型
     * @param gender 性别
     * @param addr  地址
     * @param callback  结果回调
     */
    public static void getPublicTimeline(final long commitTime,
                                         int type, int gender, String addr, final ResultCallback<List<MomentInfo>> callback) {
        // Public timeline with the same parameters and paging as getLastTimeline, sent to a
        // different endpoint. Network failures are also passed to LogUtil.logThrowable.
        final ApiResult<List<MomentInfo>> result = new ApiResult<List<MomentInfo>>(false);
        result.setCached(commitTime == 0);

        String url = getMomentBaseUrl() + "/timeline/last_public_timeline?json=";
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            object.put("task_id", 0);
            object.put("commit_dt", commitTime);
            object.put("type",type);
            object.put("addr", addr);
            object.put("gender",gender);

            MomentManager.logMoment(url + object.toString());
            url += URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
            return;
        }


        Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                MomentManager.logMoment("getPublicTimeline response");
                try {
                    if (response.getInt("code") == 0) {
                        List<MomentInfo> momentList = new ArrayList<>();
                        JSONArray threadInfo = response.getJSONArray("thread_info");
                        if (threadInfo != null) {
                            for (int i = 0; i < threadInfo.length(); i++) {
                                MomentInfo info = parseMoment(threadInfo.getJSONObject(i));
                                if (info != null) {
                                    momentList.add(info);
                                }
                            }
                        }

                        result.setFinished(response.getInt("finish") == 0);
                        result.setSuccess(true);
                        result.setResult(momentList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getPublicTimeline parse response JSONObject data error");
                }
                callback.onResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getPublicTimeline failure");
                LogUtil.logThrowable(e, "Moment", true);
                callback.onResult(result);
            }
        });
    }

    /**
     * 获取推荐的动态
     *
     * @param commitTime 分页查询时间
     * @param type  动态类型
     * @param gender 性别
     * @param addr  地址
     * @param callback  结果回调
     */
    public static void getRecommendTimeline(final long commitTime, int type, int gender, String addr, final ResultCallback<List<MomentInfo>> callback) {
        // Recommended timeline with the same paging and filters as getLastTimeline, plus an
        // optional city code.
        final ApiResult<List<MomentInfo>> result = new ApiResult<List<MomentInfo>>(false);
        result.setCached(commitTime == 0);

        String url = getMomentBaseUrl() + "/timeline/recommend_timeline?json=";
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            object.put("task_id", 0);
            object.put("commit_dt", commitTime);
            object.put("type",type);
            object.put("addr", addr);
            LocationInfo locationInfo = LocationServiceHub.getInstance().getLocationInfo();
            // city_code is sent only when a location is known and LocationReporter.isBitSet(2) is
            // false. Otherwise the server gets only addr.
            if (locationInfo != null && !LocationReporter.isBitSet(2)) {
                object.put("city_code", locationInfo.getCityCode());
            }
            object.put("gender",gender);

            MomentManager.logMoment(url + object.toString());
            url += URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
            return;
        }


        Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                MomentManager.logMoment("getRecommendTimeline response");
                try {
                    if (response.getInt("code") == 0) {
                        List<MomentInfo> momentList = new ArrayList<>();
                        JSONArray threadInfo = response.getJSONArray("thread_info");
                        if (threadInfo != null) {
                            for (int i = 0; i < threadInfo.length(); i++) {
                                MomentInfo info = parseMoment(threadInfo.getJSONObject(i));
                                if (info != null) {
                                    momentList.add(info);
                                }
                            }
                        }

                        result.setFinished(response.getInt("finish") == 0);
                        result.setSuccess(true);
                        result.setResult(momentList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getRecommendTimeline parse response JSONObject data error");
                }
                callback.onResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getRecommendTimeline failure");
                callback.onResult(result);
            }
        });
    }

    /**
     * 获取周边动态列表
     *
     * @param commitTime 分页查询时间
     * @param latitude
     * @param longitude
     * @param minDistance
     * @param maxDistance
     * @param callback
     */
    public static void getNearbyTimeline(final long commitTime, double latitude, double longitude, int minDistance, int maxDistance,
                                         final ResultCallback<List<MomentInfo>> callback) {
        // Nearby timeline centred on the given coordinates. The distance bounds go out under the
        // camel-case keys minDistance and maxDistance, and type is always 0.
        final ApiResult<List<MomentInfo>> result = new ApiResult<List<MomentInfo>>(false);
        result.setCached(commitTime == 0);

        String url = getMomentBaseUrl() + "/timeline/nearby_timeline";
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            object.put("op_type", 1226);
            object.put("task_id",0);
            object.put("commit_dt",commitTime);
            object.put("type",0);//动态类型
            object.put("latitude",latitude);
            object.put("longitude",longitude);
            object.put("minDistance",minDistance);
            object.put("maxDistance",maxDistance);

            MomentManager.logMoment(url + "?json=" + object.toString());
            url += "?json=" + URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
            return;
        }

        Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                MomentManager.logMoment("getNearbyMomentList response");
                try {
                    if (response.getInt("code") == 0) {
                        List<MomentInfo> momentList = new ArrayList<>();
                        JSONArray threadInfo = response.getJSONArray("thread_info");
                        if (threadInfo != null) {
                            for (int i = 0; i < threadInfo.length(); i++) {
                                MomentInfo info = parseMoment(threadInfo.getJSONObject(i));
                                momentList.add(info);
                            }
                        }

                        result.setFinished(response.getInt("finish") == 0);
                        result.setSuccess(true);
                        result.setResult(momentList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getNearbyMomentList parse response JSONObject data error");
                }
                callback.onResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getNearbyMomentList failure");
                callback.onResult(result);
            }
        });
    }

    /**
     * 统计动态数量
     *
     * @param authorId 作者ID
     * @param callback 统计动态结果Callback
     */
    public static void getMomentCount(int authorId, final ResultCallback<Integer> callback) {
        // Counts an author's moments. task_id is the signed-in user's id, so the server knows both
        // the viewer and the author.
        String url = getMomentBaseUrl() + "/core/moment_count";
        final ApiResult<Integer> result = new ApiResult<>(false);
        result.setMessage(Integer.MAX_VALUE);
        try {
            JSONObject json = CommonWebApi.buildBaseParams();
            json.put("op_type", 1170);
            json.put("author_id", authorId);
            json.put("task_id", MasterManager.getMasterId());
            MomentManager.logMoment(url + "?json=" + json.toString());
            url += "?json=" + URLEncoder.encode(json.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
            return;
        }

        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    MomentManager.logMoment("getMomentTotalNum result response : " + response);
                    int code = response.getInt("code");
                    result.setMessage(code);
                    if (code == 0) {
                        // count is read with getInt. If it is missing, the catch sends a failed
                        // result even though the code was 0.
                        int total = response.getInt("count");
                        result.setSuccess(true);
                        result.setResult(total);
                    }
                    callback.onResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    callback.onResult(result);
                    MomentManager.logMoment("getMomentTotalNum parse response JSONObject data error.");
                }
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getMomentTotalNum failure");
                callback.onResult(result);
            }
        });
    }

    /**
     * 获取用户的动态列表。
     *
     * @param authorId   动态的作者
     * @param commitTime 分页查询时间
     * @param type  动态类型
     * @param callback  结果回调
     */
    public static void getUserTimeline(final int authorId, final long commitTime, final int type, final ResultCallback<UserMomentsResult> callback) {
        // Loads one author's timeline with pinned moments kept apart. The result is a
        // UserMomentsResult holding the pinned list and the regular list, and both arrays are
        // optional in the response.
        final ApiResult<UserMomentsResult> result = new ApiResult<>(false);
        result.setCached(commitTime == 0);

        String url = getMomentBaseUrl() + "/timeline/user_timeline";
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            object.put("op_type", 1164);
            object.put("task_id", authorId);
            object.put("type", type);
            object.put("author_id", authorId);
            object.put("commit_dt", commitTime);
            object.put("addr","");

            MomentManager.logMoment(url + "?json=" + object.toString());
            url += "?json=" + URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
            return;
        }

        Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    if (response.getInt("code") == 0) {
                        List<MomentInfo> list = new ArrayList<>();
                        List<MomentInfo> listTop = new ArrayList<>();
                        List<String> ids = new ArrayList<>();
                        JSONArray topInfo = response.optJSONArray("top_thread_info");
                        if (topInfo != null){
                            // Pinned moments are flagged through setFollowed, and their ids are
                            // kept so the regular list can skip them.
                            for (int i = 0 ; i < topInfo.length();i++){
                                MomentInfo info = parseMoment(topInfo.getJSONObject(i));
                                if (info == null) {
                                    continue;
                                }
                                ids.add(info.getMomentId());
                                info.setFollowed(true);
                                listTop.add(info);
                            }
                        }

                        JSONArray array = response.optJSONArray("thread_info");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                MomentInfo info = parseMoment(array.getJSONObject(i));
                                if (info == null) {
                                    continue;
                                }
                                // Example: top_thread_info [A] with thread_info [A, B] gives
                                // pinned [A] and regular [B], so a pinned moment never shows
                                // twice.
                                if (ids.contains(info.getMomentId())){
                                    continue;  //过滤掉重复的置顶动态
                                }
                                list.add(info);
                            }
                        }

                        boolean state = response.getInt("finish") == 0;

                        result.setFinished(state);
                        result.setSuccess(true);

                        result.setResult(new UserMomentsResult(listTop,list));
                    } else {
                        MomentManager.logMoment(response.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getMomentList parse response JSONObject data error");
                }
                callback.onResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getMomentList failure");
                callback.onResult(result);
            }
        });
    }

    /**
     * 获取话题动态列表。
     *
     * @param themeTitle   标题
     * @param commitTime  分页查询时间
     * @param callback  结果回调
     */
    public static void getTopicDetail(final String themeTitle,final long commitTime, final ResultCallback<List<MomentInfo>> callback) {
        // Topic timeline paged by commit time. On success the parsed list is delivered through
        // setMessage, not setResult, so callers read it from the message.
        final ApiResult<List<MomentInfo>> result = new ApiResult<List<MomentInfo>>(false);
        result.setCached(commitTime == 0);

        String url = getMomentBaseUrl() + "/timeline/topic_lastest_timeline";
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            object.put("op_type", 1162);
            object.put("task_id",MasterManager.getMasterId());
            object.put("theme_title",themeTitle);//话题的标题
            object.put("commit_dt",commitTime);

            MomentManager.logMoment(url + "?json=" + object.toString());
            url += "?json=" + URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
            return;
        }

        Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                MomentManager.logMoment("getTopicDetail response : " + response);
                try {
                    if (response.getInt("code") == 0) {
                        List<MomentInfo> momentList = new ArrayList<>();
                        JSONArray array = response.getJSONArray("thread_info");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                MomentInfo info = parseMoment(array.getJSONObject(i));
                                if (info != null) {
                                    momentList.add(info);
                                }
                            }
                        }
                        boolean finish = response.getInt("finish") == 0;

                        result.setFinished(finish);
                        result.setSuccess(true);
                        result.setMessage(momentList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getTopicDetail parse response JSONObject data error");
                }
                callback.onResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getTopicDetail failure");
                callback.onResult(result);
            }
        });
    }

    /**
     * 获取精彩录音动态列表
     *
     * @param symbol    分页所需条件
     * @param callback  结果回调
     */
    public static void getWonderfulRecordMoments(String symbol, final ResultCallback<List<MomentInfo>> callback) {
        // Recommended voice timeline paged by symbol. The next symbol comes back in the message,
        // as with getHotTimeline.
        final ApiResult<List<MomentInfo>> result = new ApiResult<>(false);
        String url = getMomentBaseUrl() + "/timeline/recommend_voice_timeline?json=";
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            object.put("c_type", 1);
            object.put("task_id", 1);
            object.put("symbol", symbol);
            object.put("ver", VersionManager.getCurrentVersion());
            object.put("user_id",MasterManager.getMasterId());
            url +=  URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
            return;
        }
        Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    MomentManager.logMoment("getWonderfulRecordMoments result response : " + response);
                    if (response.getInt("code") == 0) {
                        List<MomentInfo> momentList = new ArrayList<>();
                        JSONArray array = response.getJSONArray("thread_info");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                // optJSONObject returns null for entries that are not objects.
                                // Those are skipped, and they do not throw and abort the whole
                                // page.
                                JSONObject object = array.optJSONObject(i);
                                if (object != null){
                                    MomentInfo info = parseMoment(object);
                                    if (info != null) {
                                        momentList.add(info);
                                    }
                                }
                            }
                        }
                        result.setSuccess(true);
                        result.setResult(momentList);
                        if (response.has("symbol")){
                            result.setMessage(response.optString("symbol"));
                        }
                        if (response.has("finish")){
                            boolean state = response.getInt("finish") == 0;
                            result.setFinished(state);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getWonderfulRecordMoments parse response JSONObject data error");
                }
                callback.onResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getWonderfulRecordMoments failure");
                callback.onResult(result);
            }
        });
    }


    /**
     * 获取推荐话题列表
     *
     * @param callback  结果回调
     */
    public static void getRecommendTopics(final ResultCallback<List<TopicInfo2>> callback) {
        // Fetches recommended topics in one request with no paging. Entries go through
        // parseThemeInfo, which also reads theme_url.
        String url = getMomentBaseUrl() + "/topic/recommend_topics?json=";
        final ApiResult<List<TopicInfo2>> result = new ApiResult<>(false);
        result.setMessage(Integer.MAX_VALUE);
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            object.put("op_type", 1160);
            object.put("task_id", MasterManager.getMasterId());
            url += URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
            return;
        }

        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                        MomentManager.logMoment("getRecommendTopic result response : " + response);
                        int code = response.getInt("code");
                        result.setMessage(code);
                        if (code == 0) {

                            List<TopicInfo2> topicInfoList = new ArrayList<>();
                            JSONArray array = response.getJSONArray("theme_info");
                            // theme_info is required here. A missing array throws into the catch,
                            // which reports failure.
                            for (int i = 0; i < array.length(); i++) {
                                TopicInfo2 info = parseThemeInfo(array.getJSONObject(i));
                                if (info != null) {
                                    topicInfoList.add(info);
                                }
                            }
                            result.setSuccess(true);
                            result.setResult(topicInfoList);
                        }else {
                            result.setSuccess(false);
                        }
                        callback.onResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    callback.onResult(result);
                    MomentManager.logMoment("getRecommendTopic parse response JSONObject data error.");
                }
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getRecommendTopic failure");
                result.setSuccess(false);
                callback.onResult(result);
            }
        });
    }

    /**
     * 获取话题搜索列表
     *
     * @param query  关键字
     * @param order  排序方式
     * @param version 分页位置
     * @param callback 结果回调
     */
    public static void searchTopic(final String query, int order, int version, final ResultCallback<List<TopicInfo2>> callback) {
        // Searches topics by query. version is sent as order_id for paging, and the next order_id
        // comes back in the message.
        String url = getMomentBaseUrl() + "/topic/search_topic";
        final ApiResult<List<TopicInfo2>> result = new ApiResult<>(false);
        result.setMessage(Integer.MAX_VALUE);
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            object.put("op_type", 1214);
            object.put("task_id", MasterManager.getMasterId());
            object.put("ver", VersionManager.getCurrentVersion());
            object.put("c_type", 1);
            object.put("query",query);
            object.put("order_id",version);
            MomentManager.logMoment(url + "?json=" + object.toString());
            url += "?json=" + URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
            return;
        }

        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    MomentManager.logMoment("getSearchTopic result response : " + response);
                    int code = response.getInt("code");
                    result.setMessage(code);
                    if (code == 0) {
                        List<TopicInfo2> topicInfoList = new ArrayList<>();
                        JSONArray array = response.getJSONArray("theme_info");
                        for (int i = 0; i < array.length(); i++) {
                            // Search results use parseTopic, not parseThemeInfo. Search topics
                            // therefore get resetIsRecommend from is_url_effective and no theme
                            // URL.
                            TopicInfo2 parseTopic = parseTopic(array.getJSONObject(i));
                            if (parseTopic != null) {
                                topicInfoList.add(parseTopic);
                            }
                        }
                        // order_id arrives as a string and is parsed to an int. A non-numeric
                        // value throws and the whole search reports failure.
                        result.setMessage(Integer.parseInt(response.getString("order_id")));
                        boolean state = response.getInt("finish") == 0;
                        result.setFinished(state);
                        result.setSuccess(true);
                        result.setResult(topicInfoList);
                    }
                    callback.onResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    callback.onResult(result);
                    MomentManager.logMoment("getSearchTopic parse response JSONObject data error.");
                }
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getRecommendTopic failure");
                result.setSuccess(false);
                callback.onResult(result);
            }
        });
    }

    /**
     * 增加动态的分享数
     *
     * @param momentInfo 当前分享的动态
     * @param callback  结果回调
     */
    public static void incrementShareNum(final MomentInfo momentInfo, final ResultCallback<MomentInfo> callback) {
        // Asks the server to count one more share. The message holds the server code, or
        // Integer.MAX_VALUE if none was parsed.
        final ApiResult<MomentInfo> result = new ApiResult<>(false);
        result.setMessage(Integer.MAX_VALUE);

        String url = getMomentBaseUrl() + "/share/incr_share_num?json=";
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            UserCard masterCard = UserCardManager.getMasterCard();
            object.put("op_type", 1144);
            object.put("task_id", momentInfo.getUserId());
            object.put("user_name", masterCard.getUserName());
            object.put("gender", masterCard.getGenderType());
            object.put("author_id", momentInfo.getUserId());
            object.put("author_name", momentInfo.getUserName());
            object.put("thread_id", momentInfo.getMomentId());
            MomentManager.logMoment(url + object.toString());
            url += URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    MomentManager.logMoment("share result response : " + response);
                    int code = response.getInt("code");
                    if (code == 0) {
                        result.setSuccess(true);
                    }
                    result.setMessage(code);
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("share parse response JSONObject data error" + e.toString());
                }
                callback.onResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("share failure");
                callback.onResult(result);
            }
        });
    }

    /**
     * 提交动态操作(op_type 1145)
     *
     * @param moment    动态信息
     * @param callback  结果回调
     */
    public static void sendMomentOperation(final MomentInfo moment, final ResultCallback<MomentInfo> callback) {
        // Posts operation 1145 for a moment to the service base URL with the same identifying
        // fields as incrementShareNum. A build error returns here without calling the callback.
        final ApiResult<MomentInfo> result = new ApiResult<>(false);
        result.setMessage(Integer.MAX_VALUE);

        String url = getServiceBaseUrl();
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            UserCard masterCard = UserCardManager.getMasterCard();
            object.put("op_type", 1145);
            object.put("task_id", moment.getUserId());
            object.put("user_name", masterCard.getUserName());
            object.put("gender", masterCard.getGenderType());
            object.put("author_id", moment.getUserId());
            object.put("author_name", moment.getUserName());
            object.put("thread_id", moment.getMomentId());
            MomentManager.logMoment(url + "?json=" + object.toString());
            url += "?json=" + URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        result.setSuccess(true);
                    }
                    result.setMessage(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onResult(result);
            }
        });
    }

    /**
     * 获取感兴趣的用户列表
     *
     * @param callback  结果回调
     */
    public static void getSubscribeUserList(final ResultCallback<List<UserId>> callback) {
        // Fetches ids of users the server suggests to the signed-in user, filtered by that user's
        // gender.
        String url = ServerUrls.getMtsUrl() + "/core/get_interested_user?json=";
        final ApiResult<List<UserId>> result = new ApiResult<>(false);
        result.setMessage(Integer.MAX_VALUE);
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            object.put("task_id", MasterManager.getMasterId());
            UserCard masterCard = UserCardManager.getMasterCard();
            object.put("gender",masterCard.getGenderType());
            MomentManager.logMoment(url + object.toString());
            url += URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
            return;
        }

        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    MomentManager.logMoment("getSubscribeUserList result response : " + response);
                    // code is read as a string and converted. A numeric code in the JSON still
                    // works, because getString turns it into text.
                    int code = Integer.valueOf(response.getString("code"));
                    result.setMessage(code);
                    if (code == 0) {
                        List<UserId> userIds = new ArrayList<>();
                        JSONArray array = response.getJSONArray("list");
                        for (int i = 0; i < array.length(); i++) {
                            // Each list entry is a string id. Empty strings are skipped, and a
                            // non-numeric one throws, which turns the whole response into a failed
                            // result.
                            String jsonData = array.getString(i);
                            if (!TextUtils.isEmpty(jsonData)) {
                                UserId userId = new UserId(Integer.valueOf(jsonData));
                                userIds.add(userId);
                            }
                        }
                        result.setSuccess(true);
                        result.setResult(userIds);
                    }
                    callback.onResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    callback.onResult(result);
                    MomentManager.logMoment("getSubscribeUserList parse response JSONObject data error.");
                }
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getSubscribeUserList failure");
                result.setSuccess(false);
                callback.onResult(result);
            }
        });
    }

    /**
     * 设置订阅的用户
     *
     * @param list  列表
     * @param model 设置类型
     */
    public static void setSubscribeUsers(List<UserId> list, int model){
        // Has no callback: an empty or null list returns at once. On success the result is
        // broadcast as message 40200041 through MessageProxy, while failures only change the local
        // result, which nothing else sees.
        if (list == null  || list.size() == 0)return;
        String url = getServiceBaseUrl() + "/service/set_subscribe_user_thread.php?json=";
        final ApiResult<List<UserId>> result = new ApiResult<>(false);
        result.setMessage(Integer.MAX_VALUE);
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            object.put("task_id", MasterManager.getMasterId());
            JSONArray array = new JSONArray();
            for (UserId userId : list) {
                // Ids are sent as strings. followUser, which posts to the same path, sends a raw
                // int instead.
                array.put(""+userId.getUserId());
            }
            object.put("list",array);
            object.put("model",model);
            MomentManager.logMoment(url + object.toString());
            url += URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    MomentManager.logMoment("setSubscribeUserThread result response : " + response);
                    int code = Integer.valueOf(response.getString("code"));
                    result.setMessage(code);
                    if (code == 0) {
                        result.setSuccess(true);
                       MessageProxy.sendMessage(40200041,result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    MomentManager.logMoment("setSubscribeUserThread parse response JSONObject data error.");
                }
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("setSubscribeUserThread failure");
                result.setSuccess(false);
            }
        });

    }

    /**
     * 获取查看过动态的用户列表
     *
     * @param moment    动态信息
     * @param orderId   起始位置
     * @param callback  结果回调
     */
    public static void getViewerList(final MomentInfo moment, String orderId, final ResultCallback<List<ViewerInfo>> callback) {
        // Pages the users who viewed a moment, keeping them in the moment's VoteInfo options list,
        // which parseMoment also fills from browse_info. task_id carries the moment id.
        final ApiResult<List<ViewerInfo>> result = new ApiResult<>(false);

        String url = getMomentBaseUrl() + "/visitor/visitor_list";
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            object.put("op_type", 1212);
            object.put("task_id", moment.getMomentId());//动态id
            object.put("ver",VersionManager.getCurrentVersion());
            object.put("c_type",1);
            object.put("user_id",moment.getUserId());
            object.put("thread_id",moment.getMomentId());
            object.put("order_id",orderId);

            MomentManager.logMoment(url + "?json=" + object.toString());
            url += "?json=" + URLEncoder.encode(object.toString(), "UTF-8");
            MomentManager.logMoment("getViewerList request : " + url);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
            return;
        }

        Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                MomentManager.logMoment("getViewerList response : " + response);
                try {
                    if (response.getInt("code") == 0) {
                        List<ViewerInfo> viewerList = new ArrayList<>();
                        JSONArray viewerInfo = response.optJSONArray("browse_info");
                        if (viewerInfo != null){
                            for (int i = 0; i < viewerInfo.length(); i++) {
                                int userId = viewerInfo.getJSONObject(i).getInt("user_id");
                                String commitDt = viewerInfo.getJSONObject(i).getString("upd_dt");
                                viewerList.add(new ViewerInfo(userId,commitDt));
                            }
                        }

                        String newOrderId = response.getString("order_id");
                        boolean state = response.getInt("finish") == 0;
                        VoteInfo vote = moment.getVoteInfo();

                        // An orderId of "0" is the first page, so the stored viewers are replaced
                        // with this page. Later pages are not merged into VoteInfo and are
                        // returned only in the result.
                        if ("0".equals(orderId)) {
                            vote.getOptions().clear();
                            vote.getOptions().addAll(viewerList);
                        }
                        // The vote number is set to the size of this page, not to a running total.
                        // Example: a second page of 5 viewers sets it to 5.
                        vote.setVoteNum(viewerList.size());

                        result.setResult(viewerList);
                        result.setMessage(newOrderId);
                        result.setFinished(state);

                        result.setSuccess(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("getViewerList parse response JSONObject data error");
                }
                callback.onResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getViewerList failure");
                callback.onResult(result);
            }
        });
    }

    /**
     * 获取话题列表
     *
     * @param query     分页所需条件
     * @param order     commit_dt 参数
     * @param orderId   分页位置
     * @param callback  结果回调
     */
    public static void getTopicList(final String query, final ResultCallback<List<TopicInfo2>> callback, String order, final int orderId) {
        // Pages the topic list. query goes out as symbol, order as commit_dt and orderId as
        // order_id. The next order_id comes back as the message.
        String url = getMomentBaseUrl() + "/topic/topic_list?json=";
        final ApiResult<List<TopicInfo2>> result = new ApiResult<>(false);
        result.setMessage(Integer.MAX_VALUE);
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            object.put("op_type", 1210);
            object.put("user_id", MasterManager.getMasterId());
            object.put("symbol", query);
            object.put("task_id", MasterManager.getMasterId());
            object.put("ver", VersionManager.getCurrentVersion());
            object.put("c_type",1);
            object.put("commit_dt", order);
            object.put("order_id", orderId);
            url += URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
            return;
        }

        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                        MomentManager.logMoment("getRecommendTopicList result response : " + response);
                        int code = response.getInt("code");
                        result.setMessage(code);
                        if (code == 0) {
                            List<TopicInfo2> topicInfoList = new ArrayList<>();
                            JSONArray array = response.getJSONArray("theme_info");
                            for (int i = 0; i < array.length(); i++) {
                                TopicInfo2 info = parseThemeInfo(array.getJSONObject(i));
                                if (info != null) {
                                    topicInfoList.add(info);
                                }
                            }
                            // finish is read with default -1, so a missing finish counts as not
                            // finished, and the caller keeps paging.
                            boolean state = response.optInt("finish",-1) == 0;
                            result.setFinished(state);
                            result.setMessage(Integer.parseInt(response.getString("order_id")));
                            result.setSuccess(true);
                            result.setResult(topicInfoList);
                        }
                        callback.onResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    result.setSuccess(false);
                    callback.onResult(result);
                    MomentManager.logMoment("getRecommendTopicList parse response JSONObject data error.");
                }
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("getRecommendTopicList failure");
                result.setSuccess(false);
                callback.onResult(result);
            }
        });
    }

    /**
     * 获取音乐背景列表
     *
     * @param symbol  分页所需条件
     * @param callback  结果回调
     */
    public static void getMusicList(long symbol, final ResultCallback<RecommendResult> callback) {
        // Fetches background music paged by a numeric symbol. optInt("code") defaults to 0, so a
        // response without code is parsed as success.
        final ApiResult<RecommendResult> result = new ApiResult<>(false);
        result.setMessage(Integer.MAX_VALUE);

        String url = getMomentBaseUrl() + "/music/music_list?json=";
        JSONObject object = CommonWebApi.buildBaseParams();
        try {
            object.put("task_id", 1);
            object.put("symbol", symbol);
            url += URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
        }

        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                int code = response.optInt("code");
                result.setMessage(code);
                if (code == 0) {
                    result.setSuccess(true);
                    result.setResult(parseMusicList(response));
                }
                callback.onResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onResult(result);
            }
        });

    }

    /**
     * 记录录音动作
     *
     * @param actionType 动作类型
     */
    public static void logRecording(int actionType) {
        // Logs a recording action and ignores both the response and any failure. The request is
        // sent even if building the parameters threw.
        String url = ServerUrls.getPpwsBaseUrl() + "service/log/insert_log_thread_recording.php?json=";
        JSONObject json = CommonWebApi.buildBaseParams();
        try {
            json.put("task_id", 1);
            json.put("action_type", actionType);
            url += URLEncoder.encode(json.toString(), "UTF-8");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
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
     * 获取动态的可见用户列表
     *
     * @param momentId   要获取可见列表的动态id
     * @param callback  结果回调
     */
    public static void getMomentVisibleUsers(String momentId, final ResultCallback<List<Integer>> callback) {
        // Fetches the user ids that can see a moment in one request. finished is always set to
        // true on success because the endpoint has no paging.
        final ApiResult<List<Integer>> result = new ApiResult<>(false);
        String url = getMomentBaseUrl() + "/core/moment_visibility_users";
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            object.put("op_type", 1242);
            object.put("task_id", 1);
            object.put("thread_id", momentId);//动态id
            MomentManager.logMoment(url + "?json=" + object.toString());
            url += "?json=" + URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
            return;
        }

        Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    if (response.getInt("code") == 0) {
                        List<Integer> userList = new ArrayList<>();
                        JSONArray usersArray = response.getJSONArray("list");
                        if (usersArray != null) {
                            for (int i = 0; i < usersArray.length(); i++) {
                                // optInt turns an entry that is not a number into 0 instead of
                                // failing the whole list.
                                userList.add(usersArray.optInt(i));
                            }
                        }
                        result.setResult(userList);
                        result.setFinished(true);
                        result.setSuccess(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onResult(result);
            }
        });
    }

    /**
     * Reads a moment's current privacy as power_type. The missing-code rule is the same as in
     * setPrivacy: optInt gives 0, which counts as success.
     */
    public static void getPrivacyState(MomentInfo info, final ResultCallback<Integer> callback) {
        final ApiResult<Integer> result = new ApiResult<>(false);
        result.setMessage(Integer.MAX_VALUE);
        String url = getMomentBaseUrl() + "/core/get_privacy_status?json=";
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            object.put("moment_id", info.getMomentId());
            url += URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(result);
        }
        MomentManager.logMoment("getPrivacyState url = " + url);

        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                MomentManager.logMoment("getPrivacyState response = " + response.toString());
                int code = response.optInt("code");
                result.setMessage(code);
                if (code == 0) {
                    result.setResult(response.optInt("power_type"));
                    result.setSuccess(true);
                }
                callback.onResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onResult(result);
            }
        });
    }

    /**
     * 上传附件
     *
     * @param momentId   动态ID
     * @param momentType 动态类型
     * @param attaches   动态附件列表
     * @param callback   结果回调
     */
    public static void uploadAttachments(String momentId, int momentType, List<AttachInfo> attaches,
                                          BooleanCallback callback) {
        // Creates one upload task per attachment and starts them together. Each task's progress
        // listener recomputes the combined percentage over all tasks and publishes it only while
        // the shared upload state targets this moment.
        List<AttachUploadTask> tasks = new ArrayList<>();
        for (int i = 0; i < attaches.size(); i++) {
            AttachUploadTask task = new AttachUploadTask(attaches.get(i), pair -> {
                // The listener reads the shared tasks list. By the time uploads start in uploadAll
                // every task has been added, so the percentage covers all attachments.
                int progress = calcUploadProgress(tasks);
                // Progress goes into MomentManager's upload state only when its target id equals
                // this moment's id, so progress from an older upload does not overwrite the bar of
                // the current one. Message 40200049 then notifies listeners.
                if (MomentManager.getUploadState() != null
                        && MomentManager.getUploadState().getTargetId() != null
                        &&MomentManager.getUploadState().getTargetId().equals(momentId)){
                    MomentManager.getUploadState().setProgress(progress);
                    MessageProxy.sendEmptyMessage(40200049);
                }
                // The listeners return null because their interface expects a return value.
                return null;
            });
            tasks.add(task);
        }
        if (tasks.size() > 0) {
            // uploadAll reports one boolean for the whole batch. Any failure is logged with the
            // moment type, and the result is passed straight on to the callback.
            NetworkHelper2.uploadAll(tasks, state -> {
                if (!state) {
                    LogUtil.e("uploadAttach failed momentType = " + momentType);
                    callback.onBooleanResult(false);
                } else {
                    callback.onBooleanResult(true);
                }
                return null;
            });
        } else {
            // With no attachments the callback still gets false, posted through
            // Dispatcher.runOnCommonThread, so callers are called back on another thread even
            // then.
            Dispatcher.runOnCommonThread(() -> callback.onBooleanResult(false));
        }
    }

    // 上传进度情况统计
    private static int calcUploadProgress(List<AttachUploadTask> tasks) {
        // Sums sent bytes and file lengths over all tasks, so large files weigh more than small
        // ones. Example: 300 of 1000 bytes plus 0 of 200 gives 300/1200, which is 25. A total
        // length of 0 gives 0 instead of dividing by zero.
        long sentBytes = 0;
        long fileLength = 0;
        for (AttachUploadTask task : tasks) {
            sentBytes += task.getSentBytes();
            fileLength += task.getFileLength();
        }
        return fileLength != 0 ? (int) ((sentBytes / (float) fileLength) * 100) : 0;
    }

    /**
     * Delegates to CommonWebApi.buildSceneUrl with scene "theme", the topic id and the false flag
     * as given.
     */
    public static String getThemeLink(String topicId){
        return CommonWebApi.buildSceneUrl("theme", topicId, false);
    }



    /**
     * 主动发起关注
     *
     * @param userId    被关注者ID
     * @param model     设置类型
     *
     */
    public static void followUser (final int userId,
                                           String model){

        // Follows one user through the subscribe php path and reports only through toasts and
        // messages, with no callback. The request has no task_id beyond the base params, and model
        // is sent as a string.
        String url = getServiceBaseUrl() + "/service/set_subscribe_user_thread.php?json=";
        JSONObject object = CommonWebApi.buildBaseParams();

        try {
            JSONArray array = new JSONArray();
            array.put(userId);

            object.put("list", array);
            object.put("model", model);
            url += URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Http.getAsync(url, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                LogUtil.info("followWithUserId", response.toString());
                int code = response.optInt("code",-1);
                // On code 0 the user id is added to FocusManager's master ids, and message
                // 40030035 is sent with the user id and 1. Code 1020043 shows the limit toast,
                // 1020044 shows nothing, and any other code shows the failure toast.
                if (code == 0){
                    ToastUtil.show(R.string.my_focus_success_tips);
                    //cache
                    FocusManager.getGuestState().getMasterState();
                    FocusManager.getMasterIds().add(userId);
                    MessageProxy.sendMessage(40030035, userId, 1);
                }else if(code == 1020043){
                    ToastUtil.show(R.string.my_focus_count_max_tips);
                }else if(code == 1020044){
                }else {
                    ToastUtil.show(R.string.my_focus_fail_tips);
                }
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtil.show(R.string.my_focus_fail_tips);
            }
        });
    }


    /**
     * 添加访问
     *
     * @param moment    动态信息
     * @param callback  结果回调
     */
    public static void addVisitor(final MomentInfo moment, final ResultCallback<MomentInfo> callback) {
        // Records that the signed-in user viewed the moment. A build error returns here without
        // calling the callback.
        final ApiResult<MomentInfo> result = new ApiResult<>(false);
        result.setMessage(Integer.MAX_VALUE);

        String url = getMomentBaseUrl() + "/visitor/add_visitor?json=";
        try {
            JSONObject object = CommonWebApi.buildBaseParams();
            UserCard masterCard = UserCardManager.getMasterCard();
            object.put("op_type", 1211);
            object.put("task_id", moment.getUserId());
            object.put("user_name", masterCard.getUserName());
            object.put("gender", masterCard.getGenderType());
            object.put("author_id", moment.getUserId());
            object.put("author_name", moment.getUserName());
            object.put("thread_id", moment.getMomentId());
            url += URLEncoder.encode(object.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                try {
                    MomentManager.logMoment("viewMoment result response : " + response);
                    int code = response.getInt("code");
                    if (code == 0) {
                        result.setSuccess(true);
                        result.setResult(moment);
                    }
                    result.setMessage(code);
                } catch (Exception e) {
                    e.printStackTrace();
                    MomentManager.logMoment("viewMoment parse response JSONObject data error" + e.toString());
                }
                callback.onResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                MomentManager.logMoment("viewMoment failure");
                callback.onResult(result);
            }
        });
    }
    /**
     * Reads the subset of fields a comment carries, using the same uplink mapping to TopicInfo
     * that sendComment writes. An empty commit_dt becomes 0. A non-numeric one throws inside
     * parseCommitTime and the comment comes back as null.
     */
    private static MomentInfo parseComment(JSONObject comment) {
        if (comment == null) {
            return null;
        }

        MomentInfo info = null;
        try {
            info = new MomentInfo();
            info.setUserId(comment.optInt("user_id"));
            info.setUserName(comment.optString("user_name"));
            info.setMomentId(comment.optString("thread_id"));
            info.setAuthorId(comment.optInt("author_id"));
            info.setAuthorName(comment.optString("author_name"));
            info.setRootMomentId(comment.optString("root_thread_id"));
            info.setFormatDesc(comment.optString("format_desc"));
            info.setContent(comment.optString("content"));
            info.setCommitDT(parseCommitTime(comment.optString("commit_dt")));
            TopicInfo topicInfo = info.getTopicInfo();
            topicInfo.setTopicName(comment.optString("uplink_thread_id"));
            topicInfo.setTopicId(comment.optInt("uplink_user_id"));
            topicInfo.setTopicUrl(comment.optString("uplink_user_name"));
        } catch (Exception e) {
            e.printStackTrace();
            MomentManager.logMoment("parse comment data error. " + e.toString());
            info = null;
        }
        return info;
    }

    /**
     * 解析返回的动态数据
     * @param momentObject 动态数据
     * @return 动态信息, 解析失败时返回null
     */
    public static MomentInfo parseMoment(JSONObject momentObject) {
        // Turns one moment JSON into a MomentInfo. Most fields use the lenient opt getters, but
        // the nested commend_info, reward_info, comment_info and attach_info blocks use strict
        // getters: a missing symbol or list inside them makes the whole moment null, and callers
        // skip it. State is set to 0 only after every step succeeds.
        if (momentObject == null) {
            return null;
        }

        MomentInfo info = null;
        try {
            info = new MomentInfo();// 用户信息

            info.setUserId(momentObject.optInt("user_id"));
            info.setUserName(momentObject.optString("user_name"));

            info.setMomentId(momentObject.optString("thread_id"));
            info.setRootMomentId(momentObject.optString("root_thread_id"));

            info.setFormatDesc(momentObject.optString("format_desc"));
            info.setContent(momentObject.optString("content"));
            info.setCommitDT(parseCommitTime(momentObject.optString("commit_dt")));
            info.setPowerType(momentObject.optInt("power_type"));
            info.setExtraInfo(momentObject.optString("ext_content"));

            //显示样式
            info.setRank(momentObject.optInt("show_type"));

            // The presence checks keep the MomentInfo defaults when a key is absent, rather than
            // writing optInt's 0 over them.
            if (momentObject.has("is_top")){ //动态置顶
                info.setRecommend(momentObject.optInt("is_top"));
            }
            if (momentObject.has("is_top2")){ //置顶
                info.setTop(momentObject.optInt("is_top2"));
            }
            if (momentObject.has("type")){ //动态类型
                info.setType(momentObject.optInt("type"));
            }
            if (momentObject.has("play_num")){ //播放量
                info.setPlayNum(momentObject.optInt("play_num"));
            }

            int roomId = momentObject.optInt("room_id");
            boolean isRoomRestricted = momentObject.optInt("is_room_restricted", 0) == 1;
            // The room id is kept only when it is positive and FriendManager.shouldHideRoom allows
            // it for this author. Otherwise visibility is 0, which hides the room link.
            if (roomId > 0 && !FriendManager.shouldHideRoom(isRoomRestricted, info.getUserId())) {
                info.setVisibility(roomId);
            } else {
                info.setVisibility(0);
            }
            if (momentObject.has("thread_a_info")){
                // thread_a_info is read with optString and then parsed, so it works whether the
                // server sends a JSON array or the array as a string. An empty value adds no
                // mentions.
                String atInfo = momentObject.optString("thread_a_info");
                if (!TextUtils.isEmpty(atInfo)){
                    JSONArray atInfoArray = new JSONArray(atInfo);
                    for (int i = 0 ; i < atInfoArray.length();i++){
                        AtUser atUser = parseReferInfo(atInfoArray.getJSONObject(i));
                        if (atUser != null){
                            info.getAtUsers().getUsers().add(atUser);
                        }
                    }
                }
            }
            TopicInfo topicInfo = info.getTopicInfo();
            topicInfo.setTopicName(momentObject.optString("uplink_thread_id"));
            // Topic name is always set, with an empty string when the key is missing. Topic id and
            // topic URL are set only when their keys exist.
            if (momentObject.has("uplink_user_id")) {
                topicInfo.setTopicId(momentObject.optInt("uplink_user_id"));
            }
            if (momentObject.has("uplink_user_name")) {
                topicInfo.setTopicUrl(momentObject.optString("uplink_user_name"));
            }
            LikeInfo likeInfo = info.getLikeInfo();
            if (momentObject.has("commend_num")) {
                likeInfo.setLikeNum(momentObject.optInt("commend_num"));
            }
            // Any non-zero is_commend is stored as 1, so the like state is always 0 or 1.
            if (momentObject.has("is_commend")) {
                int isCommend = momentObject.optInt("is_commend");
                likeInfo.setState(isCommend == 0 ? 0 : 1);
            }
            //点赞
            if (momentObject.has("commend_info")) {
                // The like preview fills the same LikeInfo that getLikerList pages. The symbol
                // stored here is the cursor that the first getLikerList call continues from.
                JSONObject commendInfo = momentObject.getJSONObject("commend_info");
                MomentManager.logMoment("parse commend_info data : " + commendInfo);

                likeInfo.setSymbol(commendInfo.getString("symbol"));

                JSONArray userList = commendInfo.getJSONArray("list");
                for (int i = 0; i < userList.length(); i++) {
                    MomentUser user = parseLike(userList.getJSONObject(i));
                    if (user != null) {
                        likeInfo.getLikeUsers().add(user);
                    }
                }

                if (commendInfo.has("finish")) {
                    boolean finish = commendInfo.getInt("finish") == 0;
                    likeInfo.setFinish(finish);
                }
            }
            RewardInfo rewardInfo = info.getRewardInfo();
            if (momentObject.has("reward_num")) {
                rewardInfo.setRewardNum(momentObject.optInt("reward_num"));
            }
            if (momentObject.has("is_reward")) {
                int isRewarded = momentObject.optInt("is_reward");
                // Any non-zero is_reward is stored as 1. The reward_info preview then seeds the
                // list and cursor that getRewardList continues.
                rewardInfo.setRewardState(isRewarded == 0 ? 0 : 1);
            }
            if (momentObject.has("reward_info")) {
                JSONObject rewardInfoJson = momentObject.getJSONObject("reward_info");
                MomentManager.logMoment("parse reward_info data : " + rewardInfoJson);

                rewardInfo.setRewardSymbol(rewardInfoJson.getString("symbol"));

                JSONArray userList = rewardInfoJson.getJSONArray("list");
                for (int i = 0; i < userList.length(); i++) {
                    RewardInfo2 rewards = parseReward(userList.getJSONObject(i));
                    if (rewards != null) {
                        rewardInfo.getRewards().add(rewards);
                    }
                }

                if (rewardInfoJson.has("finish")) {
                    boolean finish = rewardInfoJson.getInt("finish") == 0;
                    rewardInfo.setRewardFinish(finish);
                }
            }
            // 评论
            MomentList momentList = info.getMomentList();
            // comment_num sets the total count, which can be larger than the preview list.
            // comment_info then seeds the MomentList cursor used by getCommentList.
            if (momentObject.has("comment_num")) {
                momentList.setTotal(momentObject.getInt("comment_num"));
            }
            if (momentObject.has("comment_info")) {
                JSONObject commentInfo = momentObject.getJSONObject("comment_info");
                MomentManager.logMoment("parse comment_info data : " + commentInfo);
                momentList.setCursor(commentInfo.getString("symbol"));

                JSONArray commentArray = commentInfo.getJSONArray("list");
                for (int i = 0; i < commentArray.length(); i++) {
                    MomentInfo comment = parseComment(commentArray.getJSONObject(i));
                    if (comment != null) {
                        momentList.getMoments().add(comment);
                    }
                }

                if (commentInfo.has("finish")) {
                    boolean finish = commentInfo.getInt("finish") == 0;
                    momentList.setFinish(finish);
                }
            }
            // comment_intro fills the replies preview, which is separate from the MomentList
            // filled from comment_info.
            if (momentObject.has("comment_intro")){ //评论预览
                JSONArray jsonArray = momentObject.optJSONArray("comment_intro");
                for (int i = 0 ; i < jsonArray.length();i++){
                    MomentInfo comment = parseComment(jsonArray.optJSONObject(i));
                    info.getReplies().add(comment);
                }
            }

            // 附件
            AttachGroup aGroup = info.getAttachGroup();
            // Attachments that fail parseAttach are skipped, so a moment can end up with fewer
            // attachments than the server listed.
            if (momentObject.has("attach_info")) {
                JSONArray array = momentObject.getJSONArray("attach_info");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        AttachInfo aInfo = parseAttach(array.getJSONObject(i));
                        if (aInfo != null) {
                            aGroup.getAttaches().add(aInfo);
                        }
                    }
                }
            }

            // A type-1 moment with no attachments is given 2147483646. sendMoment and logShare
            // turn that value back into 1 before sending.
            if (info.getType() == 1 && aGroup.getAttaches().size() == 0){
                info.setType(2147483646);
            }
            // 热度
            ScoreInfo heatInfo = info.getHeatInfo();
            if (momentObject.has("share_num")) {
                int shareNum = momentObject.getInt("share_num");
                heatInfo.setScore(shareNum);
            }

            // 转发
            ForwardInfo forwardInfo = info.getForwardInfo();
            forwardInfo.setForwardNum(momentObject.optInt("forward_num"));
            // Forwarded thread id and user id go into ForwardInfo's title and type fields, with
            // defaults of empty string and 0.
            forwardInfo.setForwardTitle(momentObject.optString("forward_root_thread_id",""));//被转发的线程id
            forwardInfo.setForwardType(momentObject.optInt("forward_root_user_id",0));//被转发的用户id
            // The origin moment is parsed by a recursive call only when it is a real JSON object.
            // A null, missing or non-object value leaves the forward moment unset.
            if (!momentObject.isNull("origin_thread_info") && momentObject.get("origin_thread_info") instanceof JSONObject){
                forwardInfo.setForwardMoment(parseMoment(momentObject.getJSONObject("origin_thread_info")));
            }
            // A forwarded moment, one with a non-zero forwarded user id and a non-empty thread id,
            // gets 2147483645. This check runs after the attachment check, so it overrides
            // 2147483646. Example: type 1, no attachments and a forwarded source ends as
            // 2147483645.
            if (forwardInfo.getForwardType() != 0 && forwardInfo.getForwardTitle() != null
                    && !forwardInfo.getForwardTitle().equals("")){
                info.setType(2147483645);
            }

            // 动态的情况统计
            MomentStats statInfo = info.getStatInfo();
            // These reads mirror the stat keys sendMoment writes. gender goes into setShareNum
            // with default 1 and has no matching getter in sendMoment, which sends the master
            // card's gender instead.
            statInfo.setTag(momentObject.optString("thread_label",""));

            statInfo.setShareNum(momentObject.optInt("gender",1));
            statInfo.setViewNum(momentObject.optInt("birthday",0));
            statInfo.setTitle(momentObject.optString("addr",""));
            statInfo.setFlag(momentObject.optInt("is_liang",0));
            statInfo.setReplyNum(momentObject.optInt("grade",0));
            statInfo.setLikeNum(momentObject.optInt("charm",0));
            statInfo.setUpdateTime(JsonHelper.optLong(momentObject,"wealth_value"));

            //查看过
            VoteInfo voteInfo = info.getVoteInfo();
            List<ViewerInfo> viewerList = new ArrayList<>();
            if (momentObject.has("browse_info")){
                JSONArray viewerInfo = momentObject.getJSONArray("browse_info");
                if (viewerInfo != null){
                    for (int i = 0; i < viewerInfo.length(); i++) {
                        int userId = viewerInfo.getJSONObject(i).optInt("user_id");
                        String commitDt = viewerInfo.getJSONObject(i).optString("upd_dt");
                        viewerList.add(new ViewerInfo(userId,commitDt));
                    }
                }
            }
            // Viewers are appended to VoteInfo's options, and browse_num becomes the vote number.
            // The count can therefore exceed the viewers listed in browse_info.
            voteInfo.getOptions().addAll(viewerList);
            voteInfo.setVoteNum(momentObject.optInt("browse_num"));
            info.setState(0);
        } catch (Exception e) {
            e.printStackTrace();
            MomentManager.logMoment("parse momentInfo JSONObject data Error. " + e.toString());
            info = null;
        }
        return info;

    }

    /**
     * Both user_id and commit_dt are required through strict getters. A liker missing either comes
     * back as null.
     */
    private static MomentUser parseLike(JSONObject liker) {
        if (liker == null) {
            return null;
        }
        MomentUser info = null;
        try {
            info = new MomentUser();
            info.setUserId(liker.getInt("user_id"));
            info.setCommitDT(parseCommitTime(liker.getString("commit_dt")));
        } catch (Exception e) {
            e.printStackTrace();
            MomentManager.logMoment("parse like data error. " + e.toString());
            info = null;
        }
        return info;
    }
    /**
     * Copies response fields into RecommendResult under different names: code into index, symbol
     * into time, finish into code, task_id into flag, and count into count. Items stay null when
     * the list is missing or empty.
     */
    private static RecommendResult parseMusicList(JSONObject response){
        RecommendResult result = new RecommendResult();

        result.setIndex(response.optInt("code"));
        result.setTime(response.optLong("symbol"));
        result.setCode(response.optInt("finish"));
        result.setFlag(response.optInt("task_id"));
        result.setCount(response.optInt("count"));

        JSONArray array = response.optJSONArray("list");
        if (array!= null && array.length() > 0){
            List<RecommendItem> items = new ArrayList<>();
            for (int i = 0; i <array.length() ; i++) {
                try {
                    // Each entry is cast to JSONObject. Its fields map music_desc to name,
                    // music_url to url, music_pic to icon, md5_code to desc, duration to time and
                    // id to type.
                    JSONObject object = (JSONObject)array.get(i);
                    if (object != null){
                        RecommendItem item = new RecommendItem();
                        item.setName(object.optString("music_desc"));
                        item.setUrl(object.optString("music_url"));
                        item.setIcon(object.optString("music_pic"));
                        item.setDesc(object.optString("md5_code"));
                        item.setTime(object.optLong("duration"));
                        item.setType(object.optInt("id"));
                        items.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            result.setItems(items);
        }
        return result;
    }


    /**
     * user_id, thread_id, product_id and commit_dt are all required. A reward record missing any
     * of them is null and is skipped by parseMoment.
     */
    private static RewardInfo2 parseReward(JSONObject rewards) {
        if (rewards == null) {
            return null;
        }
        RewardInfo2 info = null;
        try {
            info = new RewardInfo2();
            info.setUserId(rewards.getInt("user_id"));
            info.setMomentId(rewards.getString("thread_id"));
            info.setProductId(rewards.getInt("product_id"));
            info.setCommitDt(parseCommitTime(rewards.getString("commit_dt")));
        } catch (Exception e) {
            e.printStackTrace();
            MomentManager.logMoment("parse reward data error. " + e.toString());
            info = null;
        }
        return info;
    }

    /**
     * 解析@的用户
     * @param object
     * @return
     */
    private static AtUser parseReferInfo(JSONObject object){
        // Lenient: a missing id gives 0 and a missing name gives an empty string, so a mention
        // object almost always yields an AtUser.
        if (object == null){
            return null;
        }
        AtUser user = null;
        try {
            user = new AtUser();
            user.setUserId(object.optInt("user_id"));
            user.setUserName(object.optString("user_name",""));
        } catch (Exception e) {
            e.printStackTrace();
            MomentManager.logMoment("parse ReferInfo data error. " + e.toString());
            user = null;
        }
        return user;
    }
    /**
     * An empty or null string gives 0. Otherwise the text must be a plain long, for example "1700"
     * gives 1700, and anything else throws NumberFormatException, which the calling parser
     * catches.
     */
    private static long parseCommitTime(String commitTime){
        if (!TextUtils.isEmpty(commitTime)){
            return Long.valueOf(commitTime);
        }
        return 0;
    }

    /**
     * 主题解析
     * @param avatars
     * @return
     */
    private static TopicInfo2 parseTopic(JSONObject avatars) {
        // Used for search results. theme_label_id is stored as comment number, and
        // is_url_effective then goes through resetIsRecommend after setIsRecommend, so it can
        // change the recommend flag read from is_recommmend.
        if (avatars == null) {
            return null;
        }

        TopicInfo2 topicInfo = null;
        try {
            topicInfo = new TopicInfo2();
            topicInfo.setTopicId(avatars.optInt("theme_id"));//主题ID
            topicInfo.setTitle(avatars.optString("theme_title"));//主题名
            topicInfo.setLabel(avatars.optString("theme_label"));//主题标签名
            topicInfo.setCommentNum(avatars.optInt("theme_label_id"));//主题标签ID
            topicInfo.setDescription(avatars.optString("theme_desc"));//主题描述
            topicInfo.setVisitNum(avatars.optInt("theme_visit_num"));//主题访问量
            topicInfo.setMomentNum(avatars.optInt("theme_thread_num"));//主题动态量
            topicInfo.setPartakeNum(avatars.optInt("theme_partake_num"));//主题参与人数
            topicInfo.setIsRecommend(avatars.optInt("is_recommmend"));//是否推荐的话题
            topicInfo.setCoverUrl(avatars.optString("file_name"));//封面图片url
            topicInfo.resetIsRecommend(avatars.optInt("is_url_effective"));
            topicInfo.setInsertDt(avatars.optString("insert_dt"));//插入时间
        } catch (Exception e) {
            e.printStackTrace();
            MomentManager.logMoment("parse topic data error. " + e.toString());
            topicInfo = null;
        }
        return topicInfo;
    }

    /**
     * 主题解析
     * @param avatars
     * @return
     */
    private static TopicInfo2 parseThemeInfo(JSONObject avatars) {
        // Same field mapping as parseTopic, except it reads theme_url into the theme URL and does
        // not call resetIsRecommend. It is used for the recommended list, the topic list and the
        // hot topic detail.
        if (avatars == null) {
            return null;
        }

        TopicInfo2 topicInfo = null;
        try {
            topicInfo = new TopicInfo2();
            topicInfo.setTopicId(avatars.optInt("theme_id"));//主题ID
            topicInfo.setTitle(avatars.optString("theme_title"));//主题名
            topicInfo.setLabel(avatars.optString("theme_label"));//主题标签名
            topicInfo.setCommentNum(avatars.optInt("theme_label_id"));//主题标签ID
            topicInfo.setDescription(avatars.optString("theme_desc"));//主题描述
            topicInfo.setVisitNum(avatars.optInt("theme_visit_num"));//主题访问量
            topicInfo.setMomentNum(avatars.optInt("theme_thread_num"));//主题动态量
            topicInfo.setPartakeNum(avatars.optInt("theme_partake_num"));//主题参与人数
            topicInfo.setCoverUrl(avatars.optString("file_name"));//封面图片url
            topicInfo.setIsRecommend(avatars.optInt("is_recommmend"));//是否推荐的话题
            topicInfo.setInsertDt(avatars.optString("insert_dt"));//插入时间
            topicInfo.setThemeUrl(avatars.optString("theme_url"));//主题链接
        } catch (Exception e) {
            e.printStackTrace();
            MomentManager.logMoment("parse topic data error. " + e.toString());
            topicInfo = null;
        }
        return topicInfo;
    }

    /**
     * attach_type, commit_dt and assist are required through strict getters, and a missing one
     * makes the whole attachment null. Upload state is always set to 0 for parsed attachments.
     */
    private static AttachInfo parseAttach(JSONObject attach) {
        if (attach == null) {
            return null;
        }

        AttachInfo info = null;
        try {
            info = new AttachInfo();
            info.setUserId(attach.optInt("user_id"));
            info.setMomentId(attach.optString("thread_id"));
            info.setAttachIdx(attach.optInt("attach_idx"));
            info.setAttachType(attach.getInt("attach_type"));
            String name = attach.optString("attach_name");
            // For types 3 and 8 the name is cut at its first dot, so "clip.aac" becomes "clip" and
            // "a.b.gif" becomes "a". The URL helpers then build paths from the shortened name.
            if (info.getAttachType() == 3 && name.contains(".")) {
                name = name.substring(0, name.indexOf("."));
            }
            if (info.getAttachType() == 8 && name.contains(".")){
                name = name.substring(0, name.indexOf("."));
            }
            info.setAttachName(name);
            // attach_size is parsed from a string. A missing or non-numeric size is ignored and
            // the size keeps its default instead of failing the attachment.
            try {
                info.setAttachSize(Float.valueOf(attach.getString("attach_size")));
            } catch (Exception e) {
            }
            info.setCommitDT(parseCommitTime(attach.getString("commit_dt")));
            info.setAssist(attach.getString("assist"));
            info.setUploadState(0);
        } catch (Exception e) {
            e.printStackTrace();
            MomentManager.logMoment("parse attach data error. " + e.toString());
            info = null;
        }
        return info;
    }
}

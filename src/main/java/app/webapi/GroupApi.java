/*
 * Wraps three group calls: a paged member-list fetch, a group avatar URL builder, and a signed
 * report of one message in a group. The two network calls start from CommonWebApi's base
 * parameters, put a JSON object URL-encoded into the query string, and send it with Http's
 * asynchronous client. Replies arrive in a JsonCallback, where a code of 0 means success.
 * getGroupMemberList passes its outcome to a ResultCallback and uses parseGroupMember for each
 * list element, while reportGroup's only visible outcome is a success toast.
 */
package app.webapi;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;
import cn.velmeria.pengpeng.R;

import common.ServerUrls;
import common.toast.ToastUtil;
import common.log.LogUtil;
import common.security2.SignUtils;
import common.util.UserCardManager;

import group.manager.GroupInfoManager;
import group.manager.GroupManager;
import group.model.GroupInfo;
import group.model.GroupSummary;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import message.data.AttachmentData;
import message.data.ExpectFileData;
import message.data.GiftSpreadData;
import message.data.LongTextAttachmentData;
import message.data.ParcelableMessageData;
import message.data.PictureAttachmentData;
import message.data.TextData;
import message.data.VideoAttachmentData;
import message.data.VoiceAttachmentData;

import okhttp3.FormBody;
import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupApi {
    /**
     * Fetches one page of members of group categoryId, with index sent as order_type and symbol as
     * the paging token from the previous page. The callback is reached from the response handler,
     * from onFailure, or from the outer catch when the request cannot be built or started.
     */
    public static void getGroupMemberList(final int categoryId, final int index, final String symbol, final ResultCallback<List<GroupSummary>> callback) {
        // Starts unsuccessful so each failure path can pass it on directly; the anonymous callback
        // shares it, which is why it is final.
        final ApiResult<List<GroupSummary>> result = new ApiResult<>(false);

        String baseURL = ServerUrls.getWsUrl();
        try {
            JSONObject reqContent = CommonWebApi.buildBaseParams();
            reqContent.put("op_type", 1195);
            reqContent.put("group_id", categoryId);
            reqContent.put("order_type", index);
            reqContent.put("symbol", symbol);
            // The whole JSON is URL-encoded as one query value, so braces, quotes and spaces in
            // the symbol cannot break the URL.
            String url = baseURL + "/group/get_member_list?json=" + URLEncoder.encode(reqContent.toString(), "UTF-8");

            LogUtil.d4("GroupByFilter list req:" + url);
            LogUtil.d4("GroupByFilter req:" + reqContent.toString());

            Http.getAsync(url, new JsonCallback() {
                @Override
                public void onResponse(JSONObject resJson, Headers headers) {
                    GroupManager.logMessage("resJson.toString():" + resJson.toString());
                    try {
                        // Only code 0 counts as success; any other code takes the else branch and
                        // the callback gets no list.
                        result.setSuccess(resJson.getInt("code") == 0);
                        if (result.isSuccess()) {
                            List<GroupSummary> resultList = new ArrayList<>();
                            JSONArray jArry = resJson.getJSONArray("list");
                            if (jArry != null) {
                                for (int i = 0; i < jArry.length(); i++) {
                                    // Elements that fail to parse come back as null and are
                                    // skipped, so one bad member shortens the page instead of
                                    // failing it.
                                    GroupSummary groupSummary = parseGroupMember(jArry.getJSONObject(i));
                                    if (groupSummary != null) {
                                        resultList.add(groupSummary);
                                    }
                                }
                            }
                            resJson.getInt("count");

                            // The reply symbol is kept as the result's message so the caller can
                            // send it back as symbol for the next page; finish 0 makes
                            // isFinished() true, and finish 1 makes it false.
                            String replySymbol = resJson.getString("symbol");
                            result.setFinished(resJson.getInt("finish") == 0);
                            result.setMessage(replySymbol);
                            result.setResult(resultList);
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
                    result.setSuccess(false);
                    callback.onResult(result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            result.setSuccess(false);
            callback.onResult(result);
        }
    }

    /**
     * large picks the size suffix: true gives "l", false gives "s". For categoryId 42 and large
     * true, the result is <wds>/group_avatar/1/42/l.
     */
    public static String buildGroupAvatarUrl(int categoryId, boolean large, int index) {
        String sizeSuffix = large ? "l" : "s";
        // Locale.US keeps the %d digits ASCII on every device locale, and the first path segment
        // is the fixed 1.
        return String.format(Locale.US, ServerUrls.getWdsUrl() + "/group_avatar/%d/%d/%s", 1, categoryId, sizeSuffix);
    }

    /**
     * Reports one message to the server, taking the group id from the message's first value and
     * the reported user from the message's sender. A null rsaKey falls back to the fixed key
     * constant below, and the caller gets nothing back.
     */
    public static void reportGroup(ParcelableMessageData parcelableMessageData, String rsaKey) {
        // map is the group id; it keys the GroupInfo lookup and is also sent as group_id.
        int map = parcelableMessageData.getFirstValue();

        final String RSA_PRIVATE  = "error_rsa_key";
        final String RSA_2 = "RSA2";
        final String CHARSET      = "UTF-8";

        GroupInfo groupInfo = GroupInfoManager.getOrCreateInfo(map);
        String baseURL = ServerUrls.getWsUrl() + "/report/report_group?json=";

        // The form body carries only the signature; every report field travels in the URL's json
        // parameter.
        FormBody.Builder formBody = new FormBody.Builder();
        try {
            // Every field must be put into this map before the JSON and the signature are built
            // from it below.
            Map<String, Object> map1 = CommonWebApi.buildBaseParamMap();
            map1.put("group_id", map);
            map1.put("group_name", groupInfo.getName());
            map1.put("reported_id", parcelableMessageData.getUserId());
            map1.put("reported_name", parcelableMessageData.getUserName());
            map1.put("master_id", groupInfo.getUserId());
            // The owner's display name comes from the user card cache, keyed by the group's user
            // id.
            map1.put("master_name", UserCardManager.getOrCreateCard(groupInfo.getUserId()).getUserName());
            map1.put("report_id", MasterManager.getMasterId());
            map1.put("report_name", MasterManager.getMasterName());
            // The media type picks the attachment looked up and the report_type sent: 0 and 3 give
            // 1, 2 and 27 give 3, 1 and 31 give 4, 13 gives 6, 6 gives 7, 34 gives 8. Any other
            // type, or a missing attachment, leaves report_type and report_content out of the
            // request.
            if (parcelableMessageData.getMediaType() == 0) {

                TextData textData = parcelableMessageData.findData(TextData.class);
                if (textData != null) {
                    map1.put("report_type", 1);

                    map1.put("report_content", textData.getText());
                }
            } else if (parcelableMessageData.getMediaType() == 3) {

                // Long text is reported by its stored file location, not by its text.
                AttachmentData longTextAttachmentData = (LongTextAttachmentData) parcelableMessageData.findData(LongTextAttachmentData.class);
                if (longTextAttachmentData != null) {
                    map1.put("report_type", 1);

                    map1.put("report_content", longTextAttachmentData.getWritePath() + "/" + longTextAttachmentData.getFileName());
                }
            } else if (parcelableMessageData.getMediaType() == 2 || parcelableMessageData.getMediaType() == 27) {

                // For a write path /data/pics and file name a.jpg, report_content becomes
                // /data/pics/a.jpg.
                AttachmentData pictureAttachmentData = (PictureAttachmentData) parcelableMessageData.findData(PictureAttachmentData.class);
                if (pictureAttachmentData != null) {
                    map1.put("report_type", 3);

                    map1.put("report_content", pictureAttachmentData.getWritePath() + "/" + pictureAttachmentData.getFileName());
                }
            } else if (parcelableMessageData.getMediaType() == 1 || parcelableMessageData.getMediaType() == 31) {

                AttachmentData voiceAttachmentData = (VoiceAttachmentData) parcelableMessageData.findData(VoiceAttachmentData.class);
                if (voiceAttachmentData != null) {
                    map1.put("report_type", 4);

                    map1.put("report_content", voiceAttachmentData.getWritePath() + "/" + voiceAttachmentData.getFileName());
                }
            } else if (parcelableMessageData.getMediaType() == 13) {

                GiftSpreadData giftSpreadData = (GiftSpreadData) parcelableMessageData.findData(GiftSpreadData.class);
                if (giftSpreadData != null) {
                    map1.put("report_type", 6);

                    map1.put("report_content", giftSpreadData.getPayload());
                }
            } else if (parcelableMessageData.getMediaType() == 6) {

                // Video uses its own path and file name getters, not the generic attachment ones.
                VideoAttachmentData videoAttachmentData = (VideoAttachmentData) parcelableMessageData.findData(VideoAttachmentData.class);
                if (videoAttachmentData != null) {
                    map1.put("report_type", 7);

                    map1.put("report_content", videoAttachmentData.getVideoWritePath() + "/" + videoAttachmentData.getVideoFileName());
                }
            } else if (parcelableMessageData.getMediaType() == 34) {

                // Only the file name is sent for this type, with no path.
                ExpectFileData expectFileData = (ExpectFileData) parcelableMessageData.findData(ExpectFileData.class);
                if (expectFileData != null) {
                    map1.put("report_type", 8);

                    map1.put("report_content", expectFileData.getFileName());
                }
            }

            JSONObject jsonObject = new JSONObject(map1);

            // When rsaKey is non-null, it is passed as the key argument to the signer.
            String sign = SignUtils.sign(map1, RSA_2, rsaKey == null ? RSA_PRIVATE : rsaKey, CHARSET);
            // The signature goes in the POST form field sign, apart from the URL-encoded JSON
            // built from the same map.
            formBody.add("sign", sign);
            String url = baseURL + URLEncoder.encode(jsonObject.toString(), "UTF-8");
            // Only a reply with code 0 gives visible feedback; other codes and parse errors are
            // only logged, and onFailure does nothing.
            Http.postAsync(url, formBody.build(), new JsonCallback() {
                @Override
                public void onResponse(JSONObject resJson, Headers headers) {
                    LogUtil.info("groupMessageReport onResponse ", resJson.toString());
                    try {
                        int resCode = resJson.getInt("code");
                        if (resCode == 0) {
                            ToastUtil.showToast(R.string.accuse_success);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns one member JSON object into a GroupSummary. It returns null when the object is null or
     * any field is missing or of the wrong type, which lets getGroupMemberList skip that element.
     * Each JSON key feeds the setter beside it, so changing a pairing changes which GroupSummary
     * property callers read it from.
     */
    private static GroupSummary parseGroupMember(JSONObject jObj) {
        if (jObj == null) {
            return null;
        }

        GroupSummary groupSummary = null;
        try {
            // Filled in as a local and assigned only after every field succeeds, so a half-filled
            // object is never returned.
            GroupSummary parsed = new GroupSummary();
            parsed.onRankChanged(jObj.getInt("group_id"));
            parsed.setType(jObj.getInt("member_id"));
            parsed.setTitle(jObj.getString("member_name"));
            parsed.onLevelChanged(jObj.getInt("birthday"));
            parsed.setLevel(jObj.getInt("gender"));
            parsed.onTypeChanged(jObj.getInt("member_set"));
            parsed.onPinChanged(jObj.getInt("sms_id"));
            parsed.setDescription(jObj.getString("active_dt"));
            parsed.setRank(jObj.getInt("join_dt"));
            groupSummary = parsed;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groupSummary;
    }
}

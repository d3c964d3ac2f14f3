/*
 * Builds and sends the app's reporting and logging requests: user, message and prologue abuse
 * reports, crash, alarm, event and room-exit logs, feedback and log-file uploads. Most methods
 * start from CommonWebApi's base parameters and add an op_type and fields. They then either
 * URL-encode the JSON into a ?json= query on the blog client URL, or post it to a /report path on
 * the ws URL with an RSA2 signature in the form body. The synchronous methods that return a value
 * turn any exception into false or -1, and the asynchronous ones report through a ResultCallback
 * with an ApiResult.
 */
package app.webapi;

import accuse.content.AccusePicItem;
import accuse.content.MsgAccuseContent;
import accuse.content.TextPicAccuseContent;

import android.os.Build;

import app.AppState;

import app.device.HashUtil;

import booter.netstate.NetworkType;

import booter.timing.TimingTrigger;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import common.ServerUrls;

import common.audio.mode.AudioModeManager;

import common.audio.session.ScreenUtils;

import common.log.LogUtil;

import common.model.ProfileFields;

import common.security2.SignUtils;

import common.util.UserCardManager;
import common.util.VersionManager;

import friend.focus.FriendManager;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import login.auth.LoginManager;

import message.data.AttachmentData;
import message.data.ExpectFileData;
import message.data.LongTextAttachmentData;
import message.data.Message2;
import message.data.TextData;
import message.data.VideoAttachmentData;

import okhttp3.FormBody;
import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportApi {
	private static final String TAG = "y";

	/**
	 * Reports one message to the signed /report/report_sms endpoint. The JSON travels in the query
	 * string, and the signature of the same parameter map goes in the form body. Returns true only
	 * when the response code is 0; any exception, such as a missing code, gives false.
	 */
	public static boolean reportMessageBySms(Message2 msg, int reason, String rsaKey, int... reportTypes) {
		try {
			FormBody.Builder builder = new FormBody.Builder();
			Map<String, Object> params = CommonWebApi.buildBaseParamMap();
			params.put("report_id", MasterManager.getMasterId());
			params.put("msg_id", msg.getSmsId());
			params.put("sender_id", msg.getUserId());
			params.put("sender_name", msg.getUserName());
			params.put("reason", reason);
			if (msg.hasData(TextData.class)){
				params.put("msg_content",msg.findData(TextData.class).getText());
			}
            // Checked after TextData, so when both are present the long text replaces the short
            // text in msg_content.
            if (msg.hasData(LongTextAttachmentData.class)){
                params.put("msg_content", msg.findData(LongTextAttachmentData.class).getText());
            }
			// Only one branch runs: an attachment wins over ExpectFileData, and with neither,
			// report_desc is the string "0" rather than a number.
			if (msg.hasData(AttachmentData.class)) {
				String attachName;
				AttachmentData chatAttachment = msg.findData(AttachmentData.class);
				// Video attachments take their path and name from the video-specific getters;
				// either way the value is path and name joined by '#', e.g. path "p" and name
				// "f.mp4" give "p#f.mp4".
				if (chatAttachment instanceof VideoAttachmentData){
					VideoAttachmentData videoAttachmentData = (VideoAttachmentData) chatAttachment;
					attachName =String.format("%s#%s",videoAttachmentData.getVideoWritePath(),videoAttachmentData.getVideoFileName());
				}else{
					attachName = String.format("%s#%s",chatAttachment.getWritePath(),chatAttachment.getFileName());
				}
				params.put("attach_name", attachName);
				params.put("attach_type", chatAttachment.getAttachmentType());
				params.put("report_desc", chatAttachment.getAttachmentType());
			}else if (msg.hasData(ExpectFileData.class)){
				ExpectFileData expectFileData = msg.findData(ExpectFileData.class);
				params.put("msg_content", expectFileData.getFileName());
				params.put("attach_name",expectFileData.getFileName());
				// An expected file is reported with the fixed type 10 in both attach_type and
				// report_desc, and its file name also becomes msg_content, overwriting any text
				// set above.
				params.put("attach_type", 10);
				params.put("report_desc", 10);
			}else {
				params.put("report_desc", "0");
			}
			params.put("report_name", UserCardManager.getUserName2(MasterManager.getMasterId()));
			// report types joined with '-'
			String sType = null;
			// For reportTypes {3, 7} this yields "3-7"; with no types sType stays null.
			for (int type : reportTypes) {
				if (sType == null) {
					sType = String.valueOf(type);
				} else {
					sType += "-" + type;
				}
			}
			params.put("report_type", sType);
			JSONObject jsonObject = new JSONObject(params);
			// A null rsaKey is swapped for a fixed placeholder string before signing.
			builder.add("sign", SignUtils.sign(params, "RSA2", rsaKey == null ? "error_rsa_key" : rsaKey, "UTF-8"));
			String url = ServerUrls.getWsUrl() + "/report/report_sms?json=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");
			JSONObject response = Http.postJson(url, builder.build());
			return response.getInt("code") == 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Sends a chat-message report as a GET with op_type 1247: report_id and report_name name the
	 * message's sender, and task_id names the current user. Returns true only for response code 0.
	 */
	public static boolean reportChatMessage(Message2 msg){
		try {
			JSONObject params = CommonWebApi.buildBaseParams();
			params.put("op_type", 1247);
			params.put("user_name", MasterManager.getMasterName());
			params.put("task_id", MasterManager.getMasterId());
			params.put("report_id", msg.getUserId());
			params.put("report_name", msg.getUserName());
			// Always present as an empty string, and replaced by the text when the message carries
			// TextData.
			params.put("report_content", "");
			if (msg.hasData(TextData.class)){
				params.put("report_content", msg.findData(TextData.class).getText());
			}
			JSONObject response = Http.getJson(ServerUrls.getBlogClientUrl() + "?json=" + URLEncoder.encode(params.toString(), "UTF-8"));
			int code = response.getInt("code");
			return code == 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Posts a detailed user report built from the accuse content, with message and picture lists
	 * sent as JSON arrays and the form signed with the login sign key. The listener receives the
	 * server code as the result and must not be null, since both callbacks invoke it unguarded.
	 */
	public static void reportUserDetails(TextPicAccuseContent content, ResultCallback<Integer> listener){
		String url = ServerUrls.getWsUrl() + "/report/report_user_more_info";
		ApiRequest apiRequest = new ApiRequest(url);
		apiRequest.putParam("user_id", content.getUserId());
		apiRequest.putParam("user_name", content.getUserName());
		apiRequest.putParam("reported_id", content.getReportedId());
		apiRequest.putParam("reported_name", content.getReportedName());
		apiRequest.putParam("relation", content.getRelation());
		apiRequest.putParam("grade", content.getGrade());
		apiRequest.putParam("wealth", content.getWealth());
		apiRequest.putParam("user_from", content.getUserFrom());
		apiRequest.putParam("gender", content.getGender());
		apiRequest.putParam("proof", content.getProof());
		List<MsgAccuseContent> msgContentList = content.getMsgList();
		JSONArray msg_list = new JSONArray();
		// If building an entry throws, the loop stops there, but the entries already added are
		// still sent.
		try {
			for (MsgAccuseContent item : msgContentList) {
				JSONObject object = new JSONObject();
				object.put("attach_name", item.getAttachName());
				object.put("attach_type", item.getAttachType());
				object.put("msg_content", item.getMsgContent());
				object.put("msg_id", item.getMsgId());
				msg_list.put(object);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		apiRequest.putParam("msg_list", msg_list);
		List<AccusePicItem> picContentList = content.getImgList();
		JSONArray img_list = new JSONArray();
		try {
			for (AccusePicItem item : picContentList) {
				JSONObject object = new JSONObject();
				object.put("file_name", item.getFileName());
				img_list.put(object);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		apiRequest.putParam("img_list", img_list);
		apiRequest.addFormField("sign", apiRequest.sign(LoginManager.getSignKey()));
		ApiResult<Integer> apiResult = new ApiResult<>(false);
		apiRequest.postAsync(new JsonCallback() {
			@Override
			public void onResponse(JSONObject response, Headers headers) {
				// The code stays -1 when the response is null or has no code; success is set only
				// for code 0, and the code is passed as the result either way.
				int code = -1;
				if (response != null) {
					code = response.optInt("code", -1);
					if (code == 0) apiResult.setSuccess(true);
				}
				apiResult.setResult(code);
				listener.onResult(apiResult);
			}

			@Override
			public void onFailure(Exception e) {
				// A transport failure reports -1 with no success, the same as the null-response
				// case.
				apiResult.setResult(-1);
				apiResult.setSuccess(false);
				listener.onResult(apiResult);
			}
		},true);
	}

	/**
	 * Returns false for null fields or any exception, and true only when the code read with optInt
	 * is 0, so a missing code counts as failure.
	 */
	public static boolean uploadCrashLog(ProfileFields fields) {
		// ProfileFields keeps the report's fields as text1..text15, in the order they are sent:
		// user id, account, server ip, app version code, operate version, phone product, phone
		// model, report date, stack trace, setup path, package name, total and available memory,
		// app start date and event log.
		if (fields == null) return false;
		try {
			JSONObject params = CommonWebApi.buildBaseParams();
			params.put("op_type", 5006);
			params.put("task_id", fields.getText1());
			params.put("lang", 1);
			params.put("user_account", fields.getText2());
			params.put("server_ip", fields.getText3());
			// text1, the user id, is sent as both task_id and report_id.
			params.put("report_id", fields.getText1());
			params.put("app_version_code", fields.getText4());
			params.put("operate_type", 1);
			params.put("operate_version", fields.getText5());
			params.put("phone_product", fields.getText6());
			params.put("phone_model", fields.getText7());
			params.put("report_date", fields.getText8());
			params.put("stack_trace", fields.getText9());
			params.put("setup_path", fields.getText10());
			params.put("package_name", fields.getText11());
			params.put("total_mem_size", fields.getText12());
			params.put("available_mem_size", fields.getText13());
			params.put("app_start_date", fields.getText14());
			params.put("event_log", fields.getText15());
			JSONObject response = Http.getJson(ServerUrls.getBlogClientUrl() + "?json=" + URLEncoder.encode(params.toString(), "UTF-8"));
			return (response.optInt("code", -1) == 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Uploads alarm-timing diagnostics with op_type 5009, including the configured alarm type and
	 * interval and the audio config's record source and stream types. getInt throws when code is
	 * missing, and the catch turns that into false.
	 */
	public static boolean uploadAlarmLog(boolean isTest, int testAlarmType) {
		try {
			JSONObject params = CommonWebApi.buildBaseParams();
			params.put("op_type", 5009);
			params.put("task_id", 1);
			params.put("product_model", Build.MODEL);
			// Dots in the release become dashes, e.g. "12.1" becomes "12-1"; uploadEventLog sends
			// the release unchanged.
			params.put("system_version", Build.VERSION.RELEASE.replace(".", "-"));
			params.put("channel", ScreenUtils.getChannel());
			params.put("alarm_type", TimingTrigger.getConfiguredAlarmType());
			params.put("alarm_interval", TimingTrigger.getAlarmInterval());
			// In test mode the last elapsed time is reported as test_result next to the test alarm
			// type; otherwise the same value is reported as heartbeat_interval.
			if (isTest) {
				params.put("test_alarm_type", testAlarmType);
				params.put("test_result", TimingTrigger.getLastElapsed());
			} else {
				params.put("heartbeat_interval", TimingTrigger.getLastElapsed());
			}
			params.put("record_src_type", AudioModeManager.getAudioAdapter().getAudioConfig().getRecordSourceType());
			params.put("stream_type", AudioModeManager.getAudioAdapter().getAudioConfig().getStreamType());
			JSONObject response = Http.getJson(ServerUrls.getBlogClientUrl() + "?json=" + URLEncoder.encode(params.toString(), "UTF-8"));
			return (response.getInt("code") == 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Uploads one event log string with op_type 5012 and task_id 2, tagged with device model,
	 * Android release and the app's version code. Returns true only for response code 0.
	 */
	public static boolean uploadEventLog(int removeLogType, String eventLog) {
		try {
			JSONObject params = CommonWebApi.buildBaseParams();
			params.put("op_type", 5012);
			params.put("task_id", 2);
			params.put("lang", 1);
			params.put("phone_model", Build.MODEL);
			params.put("operate_version", Build.VERSION.RELEASE);
			params.put("app_version_code", HashUtil.getVersionCode(AppState.getApplication()));
			params.put("event_log", eventLog);
			JSONObject response = Http.getJson(ServerUrls.getBlogClientUrl() + "?json=" + URLEncoder.encode(params.toString(), "UTF-8"));
			return (response.getInt("code") == 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Reports a user to the signed /report/report_user endpoint and returns the server's code, or
	 * -1 when reportTypes is null or any step throws.
	 */
	public static int reportUser(int reason, String rsaKey, String rptName, int rptUserId, String rptUserName, int age, long wealth, int gender, String content, int... reportTypes) {
		if (reportTypes == null) return -1;

		FormBody.Builder builder = new FormBody.Builder();
		try {
			Map<String, Object> params = CommonWebApi.buildBaseParamMap();
			params.put("user_name", rptName);
			params.put("report_id", rptUserId);
			params.put("report_name", rptUserName);
			// relation is 1 when the reported user is a friend and 2 otherwise.
			params.put("relation", FriendManager.isFriend(rptUserId) ? 1 : 2);
			params.put("grade", age);
			params.put("wealth", wealth);
			params.put("gender", gender);
			params.put("msg", content);
			params.put("user_from", 0);
			params.put("reason", reason);
			String sType = null;
			// Joined with '-' as in reportMessageBySms; an empty reportTypes leaves report_type
			// null.
			for (int type : reportTypes) {
				if (sType == null) {
					sType = String.valueOf(type);
				} else {
					sType += "-" + type;
				}
			}
			params.put("report_type", sType);
			JSONObject jsonObject = new JSONObject(params);
			builder.add("sign", SignUtils.sign(params, "RSA2", rsaKey == null ? "error_rsa_key" : rsaKey, "UTF-8"));
			String url = ServerUrls.getWsUrl() + "/report/report_user?json=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");
			JSONObject result = Http.postJson(url, builder.build());
			return result.getInt("code");
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Sends the same request as reportUser, with the prologue's id and text added, to
	 * /report/report_prologue. reportTypes is not null-checked here: a null array throws in the
	 * loop and the catch returns -1.
	 */
	public static int reportPrologue(int reason, int gender, String content, int age, long wealth, String rsaKey, long prologueId, String prologueContent, String rptName, int rptUserId, String rptUserName, int... reportTypes) {
		FormBody.Builder builder = new FormBody.Builder();
		try {
			Map<String, Object> params = CommonWebApi.buildBaseParamMap();
			params.put("user_name", rptName);
			params.put("report_id", rptUserId);
			params.put("report_name", rptUserName);
			params.put("prologue", prologueContent);
			params.put("prologue_id", prologueId);
			params.put("relation", FriendManager.isFriend(rptUserId) ? 1 : 2);
			params.put("grade", age);
			params.put("wealth", wealth);
			params.put("gender", gender);
			params.put("msg", content);
			params.put("user_from", 0);
			params.put("reason", reason);
			String sType = null;
			for (int type : reportTypes) {
				if (sType == null) {
					sType = String.valueOf(type);
				} else {
					sType += "-" + type;
				}
			}
			params.put("report_type", sType);
			JSONObject jsonObject = new JSONObject(params);
			builder.add("sign", SignUtils.sign(params, "RSA2", rsaKey == null ? "error_rsa_key" : rsaKey, "UTF-8"));
			String url = ServerUrls.getWsUrl() + "/report/report_prologue?json=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");
			JSONObject result = Http.postJson(url, builder.build());
			return result.getInt("code");
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Sends feedback text with op_type 5004 as an async GET whose callback runs on the main
	 * handler.
	 */
	public static void submitFeedback(final String content, final ResultCallback<Boolean> listener){
		LogUtil.d3(TAG,"意见反馈内容::" + content);

		String url = null;
		// success becomes true only once a response code is parsed, and result carries whether
		// that code was 0, so callers need both to know the feedback was accepted.
		final ApiResult<Boolean> apiResult = new ApiResult<>(false);
		apiResult.setResult(false);

		try {
			JSONObject params = CommonWebApi.buildBaseParams();
			params.put("op_type", 5004);
			params.put("task_id", 1);
			params.put("lang", 1);
			params.put("fb_src", 1);
			params.put("user_name", MasterManager.getMasterName());
			params.put("phone_os", 1);
			params.put("phone_type", Build.MODEL);
			params.put("phone_os_version", Build.VERSION.RELEASE);
			params.put("client_version", VersionManager.getCurrentVersion());
			params.put("rom_version", Build.DISPLAY);
			params.put("fb_content", content);
			url = ServerUrls.getBlogClientUrl() + "?json=" + URLEncoder.encode(params.toString(), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onResult(apiResult);
			}
		}
		if(url == null && listener != null){
			listener.onResult(apiResult);
		}
		Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
			@Override
			public void onFailure(Exception e) {
				if (listener != null) {
					listener.onResult(apiResult);
				}
			}

			@Override
			public void onResponse(JSONObject response, Headers headers) {
				try {
					// If code is missing, getInt throws and the listener gets the initial false
					// result with no success.
					apiResult.setResult(response.getInt("code") == 0);
					apiResult.setSuccess(true);
					if (listener != null) {
						listener.onResult(apiResult);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onResult(apiResult);
					}
				}
			}
		});
	}

	/**
	 * Sends a batch of JSON log entries as one array under op_type 1251 and reports the server
	 * code through the ApiResult message. The list must not be null, because it is iterated
	 * outside the try; an empty list sends an empty array.
	 */
	public static void uploadLogList(List<JSONObject> list, final ResultCallback<Integer> listener){
		final ApiResult<Integer> apiResult = new ApiResult<>(false);
		// Integer.MAX_VALUE marks that no server code was read. It stays in the message when
		// encoding fails, when the request fails, or when the response has no code.
		apiResult.setMessage(Integer.MAX_VALUE);

		String baseUrl = ServerUrls.getBlogClientUrl();
		JSONArray array = new JSONArray();
		for(JSONObject object : list){
			array.put(object);
		}

		String url;
		try {
			JSONObject params = CommonWebApi.buildBaseParams();
			params.put("op_type", 1251);
			params.put("task_id",1);
			params.put("list",array);
			url = baseUrl + "?json=" + URLEncoder.encode(params.toString(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			if(listener != null) {
				listener.onResult(apiResult);
			}
			return;
		}

		Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {
			@Override
			public void onFailure(Exception e) {
				if(listener != null) {
					listener.onResult(apiResult);
				}
			}
			@Override
			public void onResponse(JSONObject response, Headers headers) {
				try {
					int code = response.getInt("code");
					// Success needs code 0, but any parsed code, zero or not, replaces the marker
					// in the message.
					if(code == 0){
						apiResult.setSuccess(true);
					}
					apiResult.setMessage(code);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(listener != null) {
					listener.onResult(apiResult);
				}
			}
		});
	}

    /**
     * Reports a room exit with its reason and device details as a synchronous GET; the response is
     * only logged, not checked, and exceptions are printed.
     */
    public static void uploadRoomOfflineLog(int roomId, int reason) {
        try {
            JSONObject params = CommonWebApi.buildBaseParams();
            params.put("op_type", 1140);
            params.put("task_id", 0);
            params.put("exit_reason", reason);
            params.put("room_id", roomId);
            params.put("phone_version", Build.MODEL);
            params.put("system_version", Build.VERSION.RELEASE);
            NetworkType.isNetworkConnected();
            // A network type of 2 is sent as net_type 1, and every other type as 2.
            params.put("net_type", NetworkType.getNetworkType() == 2 ? 1 : 2);
            String url = ServerUrls.getBlogClientUrl() + "?json=" + URLEncoder.encode(params.toString(), "UTF-8");
            LogUtil.info("UPLOAD ROOM OFFLINE LOG RESULT: " + Http.getString(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs the file at removeLogPath to the blog client URL with op_type 5014 in the query, then
     * parses the response body as JSON. Returns true only for code 0; any exception, including an
     * unparseable body, gives false.
     */
    public static boolean uploadLogFile(int removeLogType,String removeLogPath){
		try {
			JSONObject params = CommonWebApi.buildBaseParams();
			params.put("op_type", 5014);
			String url = ServerUrls.getBlogClientUrl() + "?json=" + URLEncoder.encode(params.toString(), "UTF-8");
			String response = Http.postFile(url,"",new File(removeLogPath),null).string();
			JSONObject object = new JSONObject(response);
			return object.getInt("code") == 0;
		}catch (Exception e){
			e.printStackTrace();
		}
		return false;
	}


}

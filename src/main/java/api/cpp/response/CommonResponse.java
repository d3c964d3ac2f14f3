/*
 * Receives native response and push callbacks, each made of an int code (a result or sequence id)
 * plus a JSON string. It pulls a few fields out with org.json and forwards them to one shared
 * ServerCallback held in a static field. The methods are static and independent, and they keep no
 * state between calls apart from that handler. Where a required field is missing or the body is
 * not a JSON object, the exception is printed and the handler is not called. Some responses share
 * a target: the get and set variants of the gift-rank and message settings reach the same handler
 * method.
 */
package api.cpp.response;

import common.log.LogUtil;
import common.model.PowerItem;
import common.model.StubRecord;
import common.model3.NamedValue;
import common.util.ServerCallback;
import common.util.ServerCallbackHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonResponse {
	
	/**
	 * Every method below forwards to this one handler. It is created at class load and is not
	 * reassigned anywhere in this class.
	 */
	private static ServerCallback sICommonResponse = new ServerCallbackHandler();
	
	
	/**
	 * The is_visible and is_click flags become true only when they equal exactly 1, so 0 and 2
	 * both give false. Null input returns null. A missing or non-numeric key is printed and also
	 * yields null, because b is never assigned.
	 */
	private static StubRecord jsonToButtonDescriptor(JSONObject jsonObject)
	{
		StubRecord b = null;
		if (jsonObject == null)
			return null;
		try {
			b = new StubRecord(jsonObject.getString("btn_text"), jsonObject
					.getInt("action_type"),
					jsonObject.getInt("is_visible") == 1,
					jsonObject.getInt("is_click") == 1);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}
	
	public static void onChangeGender(int result, String json){
		try {
			JSONObject jsonObj = new JSONObject(json);
			// optInt yields 0 when _gender is absent, so a missing field is forwarded as gender 0
			// instead of failing.
			int gender = jsonObj.optInt("_gender");
			if( sICommonResponse != null){
				sICommonResponse.onBatchRequest(result, gender);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public static void onCheckSensitiveWord(int result, String json) {
		try {
			JSONObject jsonObj = new JSONObject(json);
			// A missing _taskID forwards 0. Only a body that is not a JSON object is printed, and
			// in that case the handler is skipped.
			int taskId = jsonObj.optInt("_taskID");
			if(sICommonResponse != null ){
				sICommonResponse.onNameChecked(result, taskId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void onClearTrack(int seqId, String json) {
		LogUtil.d("onClearTrack invoke");
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Only _peerID reaches the handler, paired with seqId.
			int user = jsonObject.optInt("_peerID");
			jsonObject.optInt("_costType");
			jsonObject.optInt("_costValue");
			sICommonResponse.onProfileCleared(seqId, user);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public static void onFreeCallNumChg(int seqDt, String json){
		try {
			JSONObject jsonObject = new JSONObject(json);
			// _freeCallNumInfo is read as a string and parsed again as its own JSON object. getInt
			// makes free_num and max_free_num mandatory, so if either is absent the handler is
			// skipped. The incoming seqDt is not forwarded.
			JSONObject freeNumInfoJsonObject = new JSONObject(jsonObject.getString("_freeCallNumInfo"));
			int haveFree = freeNumInfoJsonObject.getInt("free_num");
			int freeMax = freeNumInfoJsonObject.getInt("max_free_num");
			if (sICommonResponse != null) {
				sICommonResponse.onUserGuestCheck(haveFree, freeMax);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	
	public static void onGetApproachSetting(int result, String jsonStr){
		try
		{
		if (sICommonResponse != null) {
			// Parsing happens inside the null check. A missing _setting is reported as 0.
			int setting = new JSONObject(jsonStr).optInt("_setting");
			sICommonResponse.onSettingUpdated(result,setting);
		}}
		catch (JSONException e) {
			e.printStackTrace();
		}
	
	}
	
	public static void onGetGiftWeekRankShow(int result, String jsonStr){
		try
		{
		if (sICommonResponse != null) {
			int isShow = new JSONObject(jsonStr).optInt("_isShow");
			// Shares onPowerSettingSet with onSetGiftWeekRankShow, so get and set results reach
			// the handler through the same method.
			sICommonResponse.onPowerSettingSet(result,isShow);
		}}
		catch (JSONException e) {
			e.printStackTrace();
		}
	
	}
	
	public static void onGetMsgSetting(int seqId, String json) {
		
		try {
			int type = 0;
			LogUtil.d("onSetMsgSetting  ==   reslut=" + seqId + "== json = "
					+ json);
			// Forwards to onPointsUpdated, the same target as onSetMsgSetting. A missing
			// _remindSetting gives 0.
			type = new JSONObject(json).optInt("_remindSetting");
			sICommonResponse.onPointsUpdated(seqId, type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public static void onNotifyFocusUpd(int seqId, String json){
		if (sICommonResponse != null){
			// The json body is ignored. A focus change only asks the handler for a full refresh,
			// the same as a follower change.
			sICommonResponse.onFullRefresh();
		}
	}
	
	public static void onNotifyFollowerUpd(int seqId, String json){
		if (sICommonResponse != null){
			sICommonResponse.onFullRefresh();
		}
	}
	
	
	/**
	 * 用户新印记
	 * @param seqId
	 * @param json
	 * {vint _list@;//_id _token@的列表}
	 */
	public static void onNotifyNewLabelToken(int seqId, String json){
		try {
			JSONObject jsonObj = new JSONObject(json);
			// getJSONArray makes _list mandatory, and without it the handler is not called at all.
			// Missing _id or _token inside an entry become 0. Entries keep server order, e.g.
			// [{_id:3,_token:7}] gives one PowerItem(3, 7).
			JSONArray jsonArray = jsonObj.getJSONArray("_list");
			List<PowerItem> newLabelTokenList = new ArrayList<PowerItem>();
			for (int i=0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				int id = object.optInt("_id");
				int token = object.optInt("_token");
				PowerItem labelToken = new PowerItem(id, token);
				newLabelTokenList.add(labelToken);
			}
			sICommonResponse.onUserListReceived(seqId, newLabelTokenList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void onQueryChangeGender(int seqId, String json){
		if( sICommonResponse != null){
			// Only the sequence id is forwarded; the json body is not read.
			sICommonResponse.onSomethingSent(seqId);
		}
	}

	public static void onQueryInteractNotifySetting(int seqId, String json) {
		try {
			int type = 0;
			LogUtil.d("onQueryInteractNotifySetting  ==   reslut=" + seqId + "== json = "
					+ json);
			 type = new JSONObject(json).optInt("_setting");
			sICommonResponse.onInteractNotifySet(seqId, type);
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
	
	public static void onQueryPrivacy(int seqId, String json)
	{
		try{
			JSONObject object = new JSONObject(json);
			// _privacy is mandatory via getInt, while _peerID falls back to 0. A reply without
			// _privacy is therefore printed and skips the handler.
			int result = object.getInt("_privacy");
			int userID = object.optInt("_peerID");
			LogUtil.d("privacy_test onQueryPrivacy mPrivacyVale="+result);
			
			if( sICommonResponse != null){
				sICommonResponse.onMasterSettingChanged(seqId, result, userID);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public static void onQueryUserAllPower(int seqId, String json)
	{
		try{
			JSONObject jsonObject = new JSONObject(json);
			// getInt makes _power mandatory, and the whole power value is passed on as one int.
			int result = jsonObject.getInt("_power");
			if( sICommonResponse != null){
				sICommonResponse.onAllPowerQueried(seqId, result);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The power details are only parsed when seqId is 0; otherwise zeros are passed on.
	 * @param seqId
	 * @param json
	 */
	public static void onQueryUserPowerEx(int seqId, String json)
	{
		try{
			int powerType = 0;
			int result = seqId;
			boolean localPower = false;
			int id = 0;
			int cost = 0;
			int costValue = 0;
			// On a nonzero code json is never parsed, so an empty or invalid body cannot throw on
			// that path.
			if (result == 0) {
				JSONObject object = new JSONObject(json);
				// _resultInfo is read as a string and parsed as a separate JSON object.
				JSONObject resultJsonObject = new JSONObject(object.getString("_resultInfo"));
				powerType = resultJsonObject.getInt("power_type");
				// Any nonzero has_power counts as having the power, e.g. 2 gives true. power_type
				// and has_power are required; the other fields default to 0.
				localPower = resultJsonObject.getInt("has_power") != 0;
				id = resultJsonObject.optInt("id");
				cost = resultJsonObject.optInt("cost");
				costValue = resultJsonObject.optInt("costValue");
			}
			if( sICommonResponse != null){
				sICommonResponse.onPowerExQueried(seqId, powerType, localPower, id, cost, costValue);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * @param seqId
	 * @param json
	 * {
     *    cint _powerType@：返回的权限类型
     *    cbool _hasPower@：用户是否有相应的权限,false没权限，true有权限
     *}
	 */
	public static void onQueryUserPurePower(int seqId, String json)
	{
		try{
			JSONObject jsonObject = new JSONObject(json);
			int powerType = jsonObject.getInt("_powerType");
			// getBoolean accepts true/false or the strings "true"/"false". An integer such as 1
			// throws, and then the handler is skipped.
			boolean hasPower = jsonObject.getBoolean("_hasPower");
			if( sICommonResponse != null){
				sICommonResponse.onPurePowerQueried(seqId, powerType, hasPower);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @param seqId
	 * @param json
	 * 其中变长的协议列表字段名为_list，stru里字段名称和类型为：cstr _func@，cint _size@
	 */
	public static void onSendPackOverspeed(int seqId, String json) {
		try {
			JSONObject jsonObj = new JSONObject(json);
			
			List<NamedValue> pakSizeInfos = new ArrayList<NamedValue>();
			// A missing _list or _totalSize, or any entry missing _func or _size, throws and
			// prevents the handler call. seqId is not forwarded; the handler gets only the total
			// and the per-function sizes, in list order.
			JSONArray array = jsonObj.getJSONArray("_list");
			for (int i=0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				NamedValue info = new NamedValue();
				info.name = object.getString("_func");
				info.value = object.getInt("_size");
				pakSizeInfos.add(info);
			}
			int totalSize = jsonObj.getInt("_totalSize");
			sICommonResponse.onSendPackOverspeed(totalSize, pakSizeInfos);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void onSetApproachSetting(int result, String jsonStr){
		try
		{
		if (sICommonResponse != null) {
			// Parsed the same way as the get variant, but reported through onSettingSet instead of
			// onSettingUpdated.
			int setting = new JSONObject(jsonStr).optInt("_setting");
			sICommonResponse.onSettingSet(result,setting);
		}}
		catch (JSONException e) {
			e.printStackTrace();
		}
	
	}
	
	
	public static void onSetGiftWeekRankShow(int result, String jsonStr){
		try
		{
		if (sICommonResponse != null) {
			int isShow = new JSONObject(jsonStr).optInt("_isShow");
			sICommonResponse.onPowerSettingSet(result,isShow);
		}}
		catch (JSONException e) {
			e.printStackTrace();
		}
	
	}
	public static void onSetMsgSetting(int seqId, String json) {
		try {
			int type = 0;
			LogUtil.d("onSetMsgSetting  ==   reslut=" + seqId + "== json = "
					+ json);
			 // Same parse and same onPointsUpdated target as onGetMsgSetting, so the handler
			 // cannot tell a set reply from a get reply by method.
			 type = new JSONObject(json).optInt("_remindSetting");
			sICommonResponse.onPointsUpdated(seqId, type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	public static void onSetPrivacy(int seqId, String json)
	{
		try
		{
			JSONObject object = new JSONObject(json);
			// _privacy is mandatory; the handler receives the sequence id and the new privacy
			// value.
			int result = object.getInt("_privacy");
			LogUtil.d("privacy_test onSetPrivacy mPrivacyVale="+result);
			if( sICommonResponse != null){
				sICommonResponse.onPrivacyChanged(seqId, result);
			}
			
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
	}

	public static void	onUpdInteractNotifySetting(int seqId, String json) {
		// Only logs the code and body; no handler is notified.
		LogUtil.d("onUpdInteractNotifySetting  ==   reslut=" + seqId + "== json = "
				+ json);
	}

	public static void onAudioRecordError(int seqId, String json) {
	}
}

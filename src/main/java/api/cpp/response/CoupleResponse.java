/*
 * Decodes couple-related server replies and pushes, each made of an int code plus a JSON string,
 * and hands the decoded values to one static final CoupleEventListener. Structured payloads such
 * as ornaments, messages, warm values and reply results are mapped whole by the shared Gson
 * instance into model classes. Flat payloads are read field by field with org.json opt getters,
 * which give 0, 0L or an empty string when a key is missing. Each method is independent and
 * stateless. A body that fails to parse is printed and the listener is not called;
 * onUnlockCoupleHouse is the one method that reads no JSON.
 */
package api.cpp.response;

import app2.GsonHolder;
import couple.cphouse2.CheckCoupleMessageResult;
import couple.cphouse2.CpHouseGetCpValueResult;
import couple.cphouse2.CpHouseInfo;
import couple.cphouse2.CpHouseLeaveMsgNotify;
import couple.cphouse2.CpHouseLeaveMsgWrapper;
import couple.cphouse2.CpHouseOrnament;
import couple.cphouse2.CpHouseUsingOrnament;
import couple.cphouse2.CpHouseUsingOrnamentWrapper;
import couple.cphouse2.DealCoupleMessageResult;
import couple.cphouse2.MemoStat;
import couple.cphouse2.SendReplyResult;
import couple.cphouse2.WarmCoupleValueWrapper;
import couple.memo.CoupleCallbackHandler;
import couple.memo.CoupleEventListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoupleResponse {
	
	/**
	 * Final and assigned at class load, so the methods below call it without null checks.
	 */
	private static final CoupleEventListener sICoupleResponse = new CoupleCallbackHandler();

	
	public static void onApplyCouple(int seqId, String json)
	{
		try {
			
			int result = 0;
			int peerID = 0;
			// The sequence id doubles as the result code passed to the listener. A missing _peerID
			// becomes 0.
			result = seqId;
			peerID = (new JSONObject(json)).optInt("_peerID");
			sICoupleResponse.onApplyCouple(result,peerID);
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	public static void onBuyCoupleOrnament(int result, String json)
	{
		try{
			// Gson fills CpHouseUsingOrnament from the JSON fields. Malformed JSON throws and is
			// caught below, so the listener is skipped.
			CpHouseUsingOrnament wp = GsonHolder.INSTANCE.getGson().fromJson(json, CpHouseUsingOrnament.class);
			sICoupleResponse.onBuyCoupleOrnament(result, wp);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	public static void onCheckCoupleMessage(int result, String json)
	{
		try{
			// Any deserialization failure is printed, and no callback follows.
			CheckCoupleMessageResult wp = GsonHolder.INSTANCE.getGson().fromJson(json, CheckCoupleMessageResult.class);
			sICoupleResponse.onCheckCoupleMessage(result, wp);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void onClockCouple(int result, String json)
	{
		try{
			JSONObject object = new JSONObject(json);
			int canClock = object.optInt("_canClock");
			int addAccompany = object.optInt("_addAccompany");
			// _coupleID and _clockDT are read as long and the rest as int. Every field is
			// optional, so an empty object {} reports all zeros.
			long coupleID = object.optLong("_coupleID");
			int otherUserId = object.optInt("_otherUserID");
			long clockDt = object.optLong("_clockDT");
			int addCoupleValue = object.optInt("_addCoupleValue");
			sICoupleResponse.onClockCouple(result, canClock, addAccompany,coupleID, otherUserId, clockDt, addCoupleValue);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	public static void onDealCoupleApply(int result, String json)
	{
		try{
			JSONObject object = new JSONObject(json);
			int peerID = object.optInt("_peerID");
			// _opType is forwarded unchanged; a missing value becomes 0.
			int opType = object.optInt("_opType");
			sICoupleResponse.onDealCoupleApply(result, peerID,opType);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void onDealCoupleMessage(int result, String json)
	{
		try{
			DealCoupleMessageResult wp = GsonHolder.INSTANCE.getGson().fromJson(json, DealCoupleMessageResult.class);
			sICoupleResponse.onDealCoupleMessage(result, wp);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	public static void onDelCouple(int result, String json)
	{
		try{
			JSONObject object = new JSONObject(json);
			int peerID = object.optInt("_peerID");
			// _reason defaults to 0 when absent.
			int reason = object.optInt("_reason");
			sICoupleResponse.onDelCouple(result, peerID, reason);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}	

	public static void onGetCoupleShow(int result, String json)
	{
		try{
			// Only _opType is used from the body, and it is 0 if absent.
			JSONObject object = new JSONObject(json);
			int opType = object.optInt("_opType");
			sICoupleResponse.onGetCoupleShow(result, opType);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void onGetWarmCoupleValue(int result, String json)
	{
		try{
			// Maps into CpHouseGetCpValueResult, a different type from the WarmCoupleValueWrapper
			// used by onQueryWarmCoupleValue.
			CpHouseGetCpValueResult wv = GsonHolder.INSTANCE.getGson().fromJson(json, CpHouseGetCpValueResult.class);
			sICoupleResponse.onGetWarmCoupleValue(result, wv);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onNotifyApplyCouple(int seqId, String json)
	{
		try {
			int peerId = 0;
			int sendDt = 0;
			JSONObject jsonObj = new JSONObject(json);
			// For this push, seqId is passed through as is. _sendDT is read as an int here, not as
			// a long like _clockDT in onClockCouple.
			peerId = jsonObj.optInt("_peerID");
			sendDt = jsonObj.optInt("_sendDT");
			
			sICoupleResponse.onNotifyApplyCouple(seqId,peerId, sendDt);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	public static void onNotifyClockCouple(int seqId, String json)
	{
		try {
			JSONObject jsonObject = new JSONObject(json);
			int peerID = jsonObject.optInt("_peerID");
			int canClock = jsonObject.optInt("_canClock");
			int sendDt = jsonObject.optInt("_sendDT");
			
			// _otherUserID is passed last, after sendDt, to follow the listener's parameter order.
			int otherUserId = jsonObject.optInt("_otherUserID");
			sICoupleResponse.onNotifyClockCouple(seqId, peerID, canClock, sendDt,otherUserId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	public static void onNotifyCoupleMessage(int result, String json)
	{
		try{
			CpHouseLeaveMsgNotify wp = GsonHolder.INSTANCE.getGson().fromJson(json, CpHouseLeaveMsgNotify.class);
			sICoupleResponse.onNotifyCoupleMessage(result, wp);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	public static void onNotifyDealCoupleApply(int seqId, String json)
	{
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Push counterpart of onDealCoupleApply; it adds the send time as an int.
			int peerID = jsonObject.optInt("_peerID");
			int opType = jsonObject.optInt("_opType");
			int sendDt = jsonObject.optInt("_sendDT");
			
			sICoupleResponse.onNotifyDealCoupleApply(seqId,peerID,opType,sendDt);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void onNotifyDelCouple(int seqId, String json)
	{
		try {
			JSONObject jsonObject = new JSONObject(json);
			int peerID = jsonObject.optInt("_peerID");
			int sendDt = jsonObject.optInt("_sendDT");
			int reason = jsonObject.optInt("_reason");
		
			// The listener takes peerID, sendDt, reason in that order; keep this call in step with
			// its signature.
			sICoupleResponse.onNotifyDelCouple(seqId, peerID, sendDt, reason);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onNotifyPraiseCouple(int result, String json)
	{
		try{
			JSONObject object = new JSONObject(json);
			int praiseID = object.optInt("_praiseID");
			// optString gives an empty string rather than null when _praiseName is absent.
			String praiseName = object.optString("_praiseName");
			int sendDt = object.optInt("_sendDT");
			sICoupleResponse.onNotifyPraiseCouple(result, praiseID, praiseName, sendDt);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void onNotifySetCoupleBackground(int result, String json)
	{
		try{
			JSONObject object = new JSONObject(json);
			// _background defaults to an empty string, and peerID and sendDt default to 0.
			int peerID = object.optInt("_peerID");
			String background = object.optString("_background");
			int sendDt = object.optInt("_sendDT");

			sICoupleResponse.onNotifySetCoupleBackground(result, peerID, background, sendDt);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onNotifyTodayCoupleValue(int result, String json) {
		try {

			JSONObject object = new JSONObject(json);
			int todayValue = object.optInt("_todayValue");
			int chgValue = object.optInt("_chgValue");

			// The listener receives the two values without the result code.
			sICoupleResponse.onNotifyTodayCoupleValue(todayValue, chgValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onPraiseCouple(int result, String json) {
		try {
			JSONObject object = new JSONObject(json);
			// The couple id is read as a long; a missing _praiseCnt gives 0.
			long coupleID = object.optLong("_coupleID");
			int praiseCnt = object.optInt("_praiseCnt");
			sICoupleResponse.onPraiseCouple(result, coupleID, praiseCnt);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void onQueryCouple(int result, String json) {
		try {
			JSONObject object = new JSONObject(json);
			long coupleID = object.optLong("_coupleID");
			int isShow = object.optInt("_isShow");
			int isToTieTheKnot = object.optInt("_isToTieTheKnot");
			int beQueryID = object.optInt("_beQueryID");
			int peerID = object.optInt("_peerID");
			String backGround = object.optString("_backGround");
			int duration = object.optInt("_duration");
			int startDt = object.optInt("_startDT");
			int praiseCnt = object.optInt("_praiseCnt");
			int canPraise = object.optInt("_canPraise");
			int canClock = object.optInt("_canClock");
			int durationDay = object.optInt("_durationDay");
			String coupleName = object.optString("_coupleName");
			int fillAttendCnt = object.optInt("_fillAttendCnt");
			int coupleValue = object.optInt("_coupleValue");	

			int unlockState = object.optInt("_unlockState");
			int unlockGold = object.optInt("_unlockGold");
			// The constructor is positional and takes durationDay before startDt, which differs
			// from the order the fields are read above. A new field must be inserted at its
			// matching constructor position.
			CpHouseInfo cpHouseInfo = new CpHouseInfo(coupleID, isShow,
					isToTieTheKnot, beQueryID, peerID, backGround, duration,
					durationDay, startDt, praiseCnt, canPraise, canClock,
					coupleName, fillAttendCnt, coupleValue,unlockState,unlockGold);
			sICoupleResponse.onQueryCouple(result, cpHouseInfo);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	

	public static void onQueryCoupleAccompanyFrequency(int result, String json) {
		try {
			JSONObject object = new JSONObject(json);
			int firstUserID = object.optInt("_firstUserID");
			int secondUserID = object.optInt("_secondUserID");
			// Both user ids and the frequency default to 0 when absent, and they are passed in
			// read order.
			int frequencyValue = object.optInt("_frequencyValue");
			sICoupleResponse.onQueryCoupleAccompanyFrequency(result, firstUserID, secondUserID, frequencyValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	public static void onQueryCoupleCurOrnamentList(int result, String json) {
		try {
			// Gson maps the whole reply into the wrapper of currently used ornaments.
			CpHouseUsingOrnamentWrapper wp = GsonHolder.INSTANCE.getGson().fromJson(json, CpHouseUsingOrnamentWrapper.class);
			sICoupleResponse.onQueryCoupleCurOrnamentList(result, wp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void onQueryCoupleMessage(int result, String json)
	{
		try{
			CpHouseLeaveMsgWrapper wp = GsonHolder.INSTANCE.getGson().fromJson(json, CpHouseLeaveMsgWrapper.class);
			sICoupleResponse.onQueryCoupleMessage(result, wp);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void onQueryCoupleOrnamentList(int result, String json) {
		try {
			JSONObject object = new JSONObject(json);
			// getJSONArray makes _list mandatory, so a reply without it reaches no callback.
			// Missing fields inside an entry become 0, e.g. [{_ornamentID:5}] yields one
			// CpHouseOrnament(5, 0, 0, 0).
			JSONArray jArray = object.getJSONArray("_list");
			List<CpHouseOrnament> couples = new ArrayList<CpHouseOrnament>();
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject subObject = jArray.getJSONObject(i);
				int ornamentID = subObject.optInt("_ornamentID");
				int ornamentType = subObject.optInt("_ornamentType");
				int duration = subObject.optInt("_duration");
				int endDt = subObject.optInt("_endDT");
				couples.add(new CpHouseOrnament(ornamentID, ornamentType, duration, endDt));
			}
			sICoupleResponse.onQueryCoupleOrnamentList(result, couples);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void onQueryCoupleValueLimit(int result, String json) {
		try {
			JSONObject object = new JSONObject(json);
			long cpID = object.optLong("_cpID");
			int todayValue = object.optInt("_todayValue");
			// 4 is only the starting capacity; the list grows as needed.
			List<MemoStat> memoStats = new ArrayList<MemoStat>(4);
			// Unlike the ornament list, _list is optional here. An absent or empty list gives an
			// empty list, and entries that are not objects are skipped, so the listener is still
			// called with cpID and todayValue.
			JSONArray array = object.optJSONArray("_list");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject subObject = array.optJSONObject(i);
					if (subObject != null) {
						MemoStat cps = new MemoStat(subObject
								.optInt("_curCnt"), subObject
								.optInt("_limitCnt"), subObject
								.optInt("_limitType"));
						memoStats.add(cps);
					}
				}
			}
			sICoupleResponse.onQueryCoupleValueLimit(result, cpID, todayValue, memoStats);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void onQueryWarmCoupleValue(int result, String json)
	{
		try{
			// Warm values are mapped by Gson into WarmCoupleValueWrapper.
			WarmCoupleValueWrapper wv = GsonHolder.INSTANCE.getGson().fromJson(json, WarmCoupleValueWrapper.class);
			sICoupleResponse.onQueryWarmCoupleValue(result, wv);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	public static void onSendCoupleMessage(int result, String json)
	{
		try{
			// Gson maps the send reply into SendReplyResult; a parse failure skips the callback.
			SendReplyResult wp = GsonHolder.INSTANCE.getGson().fromJson(json, SendReplyResult.class);
			sICoupleResponse.onSendCoupleMessage(result, wp);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	public static void onSetCoupleBackground(int result, String json)
	{
		try{
			JSONObject object = new JSONObject(json);
			long coupleID = object.optLong("_coupleID");
			// An absent _background is sent as an empty string, and an absent coupleID as 0L.
			String background = object.optString("_background");
			sICoupleResponse.onSetCoupleBackground(result, coupleID, background);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onSetCoupleName(int seqId, String resultInfo) {
		try {
			JSONObject jsonObj = new JSONObject(resultInfo);
			// resultInfo is the JSON body. The listener gets the name before the couple id.
			String coupleName = jsonObj.optString("_coupleName");
			long coupleID = jsonObj.optLong("_coupleID");
			sICoupleResponse.onSetCoupleName(seqId, coupleName, coupleID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void onSetCoupleOrnament(int result, String json)
	{
		try{
			CpHouseUsingOrnament wp = GsonHolder.INSTANCE.getGson().fromJson(json, CpHouseUsingOrnament.class);
			sICoupleResponse.onSetCoupleOrnament(result, wp);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	public static void onSetCoupleShow(int result, String json)
	{
		try{
			JSONObject object = new JSONObject(json);
			int opType = object.optInt("_opType");
			sICoupleResponse.onSetCoupleShow(result, opType);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void onUnlockCoupleHouse(int result, String json)
	{
		// The JSON body is not read and there is no try block, so only the result code reaches the
		// listener.
		sICoupleResponse.onUnlockCoupleHouse( result);
	}
		
}

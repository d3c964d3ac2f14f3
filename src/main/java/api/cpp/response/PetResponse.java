/*
 * Receives pet-feature results as a result code plus a JSON string, and turns most of them into a
 * typed pet model passed to one shared PetCallback. Each handler parses the string with org.json's
 * opt getters, so a missing key, or one whose value can't be converted, yields 0, 0L or an empty
 * string instead of an exception. Most handlers then copy the values into a model and call the
 * matching callback method with the result code unchanged. A malformed string makes parsing throw
 * JSONException, which is caught and printed, so no callback fires for that message.
 * onQueryPetInfo builds its model through jsonToPetInfo, and most handlers log the raw input
 * before parsing.
 */
package api.cpp.response;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import common.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pet.PetCallback;
import app.pet.PetCallbackImpl;
import app.pet2.PetActionInfo;
import app.pet2.PetActivateInfo;
import app.pet2.PetAttributes;
import app.pet2.PetDetailInfo;
import app.pet2.PetExpInfo;
import app.pet2.PetFeedInfo;
import app.pet2.PetMemo;
import app.pet2.PetMessageInfo;
import app.pet2.PetNotice;
import app.pet2.PetSkillInfo;
import app.pet2.PetSlot;
import app.pet2.PetStatusInfo;
import app.pet2.PetSummary;
import app.pet2.PetUpgradeInfo;

public class PetResponse {

	/**
	 * Log tag for the debug line written at the start of most handlers.
	 */
	private static final String TAG = "PetResponse";
	
	/**
	 * Created once when the class loads and shared by every handler that dispatches, so all pet
	 * results reach this one PetCallbackImpl instance; assigning another callback here redirects
	 * all of them at once.
	 */
	private static PetCallback sPetResponse = new PetCallbackImpl();
	
	/**
	 * Copies a pet detail object into a PetDetailInfo field by field. Absent keys give 0 or an
	 * empty string rather than an exception, so this method does not throw. The only scaled value
	 * is the receive time. The two reply arrays become string lists that are empty, not null, when
	 * the array is missing.
	 */
	private static PetDetailInfo jsonToPetInfo(JSONObject jsonObject) {
		PetDetailInfo petDetailInfo = new PetDetailInfo();
		petDetailInfo.setPetId(jsonObject.optInt("_petID"));
		petDetailInfo.setPetType(jsonObject.optInt("_petType"));
		petDetailInfo.setShowId(jsonObject.optInt("_showID"));
		petDetailInfo.setOwnerId(jsonObject.optInt("_ownerID"));
		petDetailInfo.setPetGender(jsonObject.optInt("_petGender"));
		petDetailInfo.setPetName(jsonObject.optString("_petName"));
		petDetailInfo.setPetIntro(jsonObject.optString("_petIntro"));
		// seconds to milliseconds
		long receiveDT = jsonObject.optLong("_receiveDT") * 1000L;
		// For example, a "_receiveDT" of 90 is stored as 90000; an absent key stays 0.
		petDetailInfo.setReceiveTime(receiveDT);
		petDetailInfo.setGrade(jsonObject.optInt("_grade"));
		petDetailInfo.setGradeLevel(jsonObject.optInt("_gradeLevel"));
		// The current grade level is read as a string, while "_gradeLevel" on the line above is an
		// int.
		petDetailInfo.setCurGradeLevel(jsonObject.optString("_curGradeLevel"));
		petDetailInfo.setCurLevelMinGrade(jsonObject.optInt("_curLevelMinGrade"));
		petDetailInfo.setCurLevelMaxGrade(jsonObject.optInt("_curLevelMaxGrade"));
		petDetailInfo.setHitsCount(jsonObject.optInt("_hitsCnt"));
		petDetailInfo.setAllPraiseCount(jsonObject.optInt("_allPraiseCnt"));
		petDetailInfo.setReceiveGiftCount(jsonObject.optInt("_receiveGiftCnt"));
		petDetailInfo.setFeedGold(jsonObject.optInt("_feedGold"));
		petDetailInfo.setFeedVitality(jsonObject.optInt("_feedVitality"));
		petDetailInfo.setVitalityCur(jsonObject.optInt("_vitalityCur"));
		petDetailInfo.setVitalityMax(jsonObject.optInt("_vitalityMax"));
		petDetailInfo.setTripMinVitality(jsonObject.optInt("_tripMinVitality"));

		// Each reply entry is an object whose "content" text is collected in array order.
		JSONArray hitReplyList = jsonObject.optJSONArray("_hitReplyList");
		List<String> hitReplyStringList = new ArrayList<String>();
		// A missing "_hitReplyList", or a value that is not an array, leaves the list empty, and
		// the setter still receives a non-null list.
		if (hitReplyList != null) {
			for (int i = 0; i < hitReplyList.length(); i++) {
				JSONObject replyItem = hitReplyList.optJSONObject(i);
				// Entries that are not JSON objects are skipped, so [{"content":"hi"}, 5] yields
				// ["hi"]; an object without "content" adds an empty string.
				if (replyItem != null) {
					hitReplyStringList.add(replyItem.optString("content"));
				}
			}
		}
		petDetailInfo.setHitReplyList(hitReplyStringList);

		// Built under the same rules as the hit reply list above.
		JSONArray giftReplyList = jsonObject.optJSONArray("_giftReplyList");
		List<String> giftReplyStringList = new ArrayList<String>();
		if (giftReplyList != null) {
			for (int j = 0; j < giftReplyList.length(); j++) {
				JSONObject replyItem = giftReplyList.optJSONObject(j);
				if (replyItem != null) {
					giftReplyStringList.add(replyItem.optString("content"));
				}
			}
		}
		petDetailInfo.setGiftReplyList(giftReplyStringList);
		petDetailInfo.setOwnerId2(jsonObject.optInt("_ownerID2"));
		// The CP id is read as a long, unlike the int owner ids around it.
		petDetailInfo.setCpId(jsonObject.optLong("_cpID"));
		petDetailInfo.setOwnerType(jsonObject.optInt("_ownerType"));
		petDetailInfo.setHitGold(jsonObject.optInt("_hitGold"));
		return petDetailInfo;
	}

	/**
	 * 激活萌宠相关属性回调
	 */
	public static void onActivatePet(int retcode, String json) {
		LogUtil.d3(TAG, "onActivatePet result:" + retcode + " json:" + json);

		try {
			JSONObject jsonObject = new JSONObject(json);
			int petId = jsonObject.optInt("_petID");
			String _list = jsonObject.optString("_list");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reports the result of a beckon request as a PetAttributes. When result is 0 the state is
	 * forced to 1, whatever the JSON says; for any other result it comes from "_state". So result
	 * 0 with "_state" 3 gives state 1, and result 2 with "_state" 3 gives 3.
	 */
	public static void onBeckonPet(int result, String json) {
		LogUtil.d3(TAG, "onBeckonPet result:" + result + " json:" + json);

		try {
			JSONObject jsonObject = new JSONObject(json);
			PetAttributes petAttributes = new PetAttributes();
			petAttributes.setPetId(jsonObject.optInt("_petID"));
			petAttributes.setPetType(jsonObject.optInt("_petType"));
			int state;
			if(0 == result) {
				state = 1;
			} else {
				state = jsonObject.optInt("_state");
			}
			petAttributes.setState(state);
			petAttributes.setCurCount(jsonObject.optInt("_curCnt"));
			petAttributes.setTotalCount(jsonObject.optInt("_totalCnt"));
			petAttributes.setRoomPetId(jsonObject.optInt("_roomPetID"));
			petAttributes.setRoomId(jsonObject.optInt("_roomID"));
			sPetResponse.onBeckon(result, petAttributes);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理领养/赠送萌宠的回调
	 */
	public static void onDealPetAdoption(int retcode, String json) {
		LogUtil.d3(TAG, "onDealPetAdoption result:" + retcode + " json:" + json);

		try {
			JSONObject jsonObject = new JSONObject(json);
			PetSlot petSlot = new PetSlot();
			petSlot.setPetId(jsonObject.optInt("_petID"));
			petSlot.setPeerId(jsonObject.optInt("_peerID"));
			petSlot.setOpType(jsonObject.optInt("_opType"));
			// The slot carries only pet id, peer id and op type. The broadcast variant
			// onNotifyPetAdoption also fills the pet name, peer name and pet type.
			sPetResponse.onDealAdoption(retcode, petSlot);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 给萌宠喂食的回调
	 */
	public static void onFeedPet(int result, String json) {
		LogUtil.d3(TAG, "onFeedPet result:" + result + " json:" + json);

		try {
			JSONObject jsonObject = new JSONObject(json);
			int petId = jsonObject.optInt("_petID");
			int vitalityCur = jsonObject.optInt("_vitalityCur");
			int vitalityMax = jsonObject.optInt("_vitalityMax");
			PetFeedInfo petFeedInfo = new PetFeedInfo();
			petFeedInfo.setPetId(petId);
			petFeedInfo.setVitalityCur(vitalityCur);
			petFeedInfo.setVitalityMax(vitalityMax);
			sPetResponse.onFeed(result, petFeedInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 赠送萌宠的回调
	 */
	public static void onGivePet(int result, String json) {
		LogUtil.d3(TAG, "onGivePet result:" + result + " json:" + json);

		try {
			JSONObject jsonObject = new JSONObject(json);
			PetSummary petSummary = new PetSummary();
			petSummary.setPetId(jsonObject.optInt("_petID"));
			petSummary.setPetType(jsonObject.optInt("_petType"));
			petSummary.setPetName(jsonObject.optString("_petName"));
			petSummary.setGiveModule(jsonObject.optInt("_giveModule"));
			// The sender id comes from MasterManager.getMasterId() rather than from the JSON,
			// while the sender name still comes from "_userName".
			petSummary.setUserId(MasterManager.getMasterId());
			petSummary.setUserName(jsonObject.optString("_userName"));
			petSummary.setPeerId(jsonObject.optInt("_peerID"));
			petSummary.setPeerName(jsonObject.optString("_peerName"));
			sPetResponse.onGive(result, petSummary);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 赞美萌宠的回调
	 */
	public static void onHitPet(int result, String json) {
		LogUtil.d3(TAG, "onHitPet result:" + result + " json:" + json);

		try {
			JSONObject jsonObject = new JSONObject(json);
			int petId = jsonObject.optInt("_petID");
			// Only the pet id is passed on, as a plain argument next to the result code, with no
			// model object.
			sPetResponse.onHit(result, petId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 成员赞美萌宠的回调
	 */
	public static void onMemberHitPet(int result, String json) {
		LogUtil.d3(TAG, "onMemberHitPet result:" + result + " json:" + json);

		try {
			JSONObject jsonObject = new JSONObject(json);
			int userId = jsonObject.optInt("_userID");
			String userName = jsonObject.optString("_userName");
			int petId = jsonObject.optInt("_petID");
			String petName = jsonObject.optString("_petName");
			// The member's id and name and the pet's id and name go to the callback as separate
			// arguments, in that order.
			sPetResponse.onMemberHit(result, userId, userName, petId, petName);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 萌宠行为的回调
	 */
	public static void onMemberPetAction(int result, String json) {
		// Calls ChatRoomResponse.removeResponsIfNeed with this handler's name before parsing. That
		// call therefore happens even when the JSON is malformed and the callback never fires.
		// Unlike the other handlers, this one writes no log line.
		ChatRoomResponse.removeResponsIfNeed("onMemberPetAction");
		
		try {
			// The model is created before parsing, but it is handed on only if the string parses.
			PetActionInfo petActionInfo = new PetActionInfo();
			
			JSONObject jsonObject = new JSONObject(json);
			int petId = jsonObject.optInt("_petID");
			int petType = jsonObject.optInt("_petType");
			// The explicit "" fallback for names matches optString's own default, so an absent
			// name is an empty string either way.
			String petName = jsonObject.optString("_petName", "");
			int ownId = jsonObject.optInt("_ownerID");
			int grade = jsonObject.optInt("_petGrade");
			int gradeLevel = jsonObject.optInt("_petGradeLevel");
			String gradeName = jsonObject.optString("_petGradeName");
			int productId = jsonObject.optInt("_productID");
			int actorId = jsonObject.optInt("_giverID");
			String actorName = jsonObject.optString("_giveName", "");
			
			int duration = jsonObject.optInt("_duration");
			int action = jsonObject.optInt("_action");
			int reason = jsonObject.optInt("_reason");
			int ownerId2 = jsonObject.optInt("_ownerID2");
			int ownerType = jsonObject.optInt("_ownerType");
			// The couple id is read as a long from "_coupleID"; jsonToPetInfo reads "_cpID" for
			// its own model.
			long cpId = jsonObject.optLong("_coupleID");
			
			int productType = jsonObject.optInt("_productType");
			int itemId = jsonObject.optInt("_itemID");
			int itemSubId = jsonObject.optInt("_itemSubID");
		
			petActionInfo.setProductType(productType);
			petActionInfo.setItemId(itemId);
			petActionInfo.setItemSubId(itemSubId);
			
			petActionInfo.setPetId(petId);
			petActionInfo.setPetType(petType);
			petActionInfo.setPetName(petName);
			petActionInfo.setOwnerId(ownId);
			petActionInfo.setGrade(grade);
			petActionInfo.setGradeLevel(gradeLevel);
			petActionInfo.setGradeName(gradeName);
			petActionInfo.setProductId(productId);
			petActionInfo.setGiverName(actorName);
			petActionInfo.setGiverId(actorId);
			petActionInfo.setDuration(duration);
			petActionInfo.setAction(action);
			petActionInfo.setReason(reason);
			petActionInfo.setOwnerId2(ownerId2);
			petActionInfo.setOwnerType(ownerType);
			
			petActionInfo.setCoupleId(cpId);
			
			sPetResponse.onMemberAction(result, petActionInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 修改用户当前携带的萌宠 持续时间的回调
	 */
	public static void onMemberPetDurationChg(int result, String json) {
		LogUtil.d3(TAG, "onMemberPetDurationChg result:" + result + " json:" + json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Duration is passed on as the integer sent, with no unit conversion.
			int duration = jsonObject.optInt("_duration");
			String _content = jsonObject.optString("_content");
			int reason = jsonObject.optInt("_reason");
			PetMemo petMemo = new PetMemo();
			petMemo.setDuration(duration);
			petMemo.setContent(_content);
			petMemo.setReason(reason);
			// The memo carries only duration, content and reason; no pet id is read for this
			// change.
			sPetResponse.onMemberDurationChg(result, petMemo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 产生喂食宠物的广播回调
	 */
	public static void onNotifyFeedPet(int result, String json) {
		LogUtil.d3(TAG, "onNotifyFeedPet result:" + result + " json:" + json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			int petId = jsonObject.optInt("_petID");
			int peerId = jsonObject.optInt("_peerID");
			String peerName = jsonObject.optString("_peerName");
			// Feed time stays an int in the unit sent. Unlike the receive time in jsonToPetInfo,
			// it gets no seconds-to-milliseconds scaling.
			int feedTime = jsonObject.optInt("_feedDT");
			int ownerType = jsonObject.optInt("_ownerType");
			PetStatusInfo petStatusInfo = new PetStatusInfo();
			petStatusInfo.setPetId(petId);
			petStatusInfo.setPeerId(peerId);
			petStatusInfo.setPeerName(peerName);
			petStatusInfo.setFeedTime(feedTime);
			petStatusInfo.setOwnerType(ownerType);
			sPetResponse.onNotifyFeed(result, petStatusInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 产生激活萌宠的广播回调
	 */
	public static void onNotifyPetActivate(int result, String json) {
		LogUtil.d3(TAG, "onNotifyPetActivate result:" + result + " json:" + json);
		
		try {
			JSONObject jsonObject = new JSONObject(json);
			int petId = jsonObject.optInt("_petID");
			int petType = jsonObject.optInt("_petType");
			String _list = jsonObject.optString("_list");
			PetActivateInfo petActivateInfo = new PetActivateInfo();
			petActivateInfo.setPetId(petId);
			petActivateInfo.setPetType(petType);
			// The activation model carries only the pet id and type.
			sPetResponse.onNotifyActivate(result, petActivateInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 产生领养/赠送萌宠消息的广播回调
	 */
	public static void onNotifyPetAdoption(int result, String json) {
		LogUtil.d3(TAG, "onNotifyPetAdoption result:" + result + " json:" + json);

		try {
			JSONObject jsonObject = new JSONObject(json);
			PetSlot petSlot = new PetSlot();
			petSlot.setPetId(jsonObject.optInt("_petID"));
			petSlot.setPetName(jsonObject.optString("_petName"));
			petSlot.setPeerId(jsonObject.optInt("_peerID"));
			petSlot.setPeerName(jsonObject.optString("_peerName"));
			petSlot.setPetType(jsonObject.optInt("_petType"));
			sPetResponse.onNotifyAdoption(result, petSlot);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 产生萌宠送回消息的广播回调
	 */
	public static void onNotifyPetBack(int result, String json) {
		LogUtil.d3(TAG, "onNotifyPetBack result:" + result + " json:" + json);
		try {
			// Parsing is left to PetMessageInfo.fromJson. A JSONException it throws is caught
			// below, so no callback fires for that message.
			PetMessageInfo fromJson = PetMessageInfo.fromJson(json);
			sPetResponse.onNotifyBack(result, fromJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 施展占卜广播回调
	 */
	public static void onNotifyPetDivination(int result, String json) {
		LogUtil.d3(TAG, "onNotifyPetDivination result:" + result + " json:" + json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			int petId = jsonObject.optInt("_petID");
			// Divination broadcasts hand on only the pet id, as a plain int.
			sPetResponse.onNotifyDivination(result, petId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 产生萌宠升级消息的广播回调
	 */
	public static void onNotifyPetLevelUp(int result, String json) {
		LogUtil.d3(TAG, "onNotifyPetLevelUp result:" + result + " json:" + json);
		
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Level-up fields follow the same typing as jsonToPetInfo: the current grade level is
			// a string, while the grade level and the range bounds are ints.
			PetUpgradeInfo petUpgradeInfo = new PetUpgradeInfo();
			petUpgradeInfo.setPetId(jsonObject.optInt("_petID"));
			petUpgradeInfo.setPetType(jsonObject.optInt("_petType"));
			petUpgradeInfo.setCurGradeLevel(jsonObject.optString("_curGradeLevel"));
			petUpgradeInfo.setGradeLevel(jsonObject.optInt("_gradeLevel"));
			petUpgradeInfo.setCurLevelMaxGrade(jsonObject.optInt("_curLevelMaxGrade"));
			petUpgradeInfo.setCurLevelMinGrade(jsonObject.optInt("_curLevelMinGrade"));
			petUpgradeInfo.setContent(jsonObject.optString("_content"));
			petUpgradeInfo.setOwnerType(jsonObject.optInt("_ownerType"));
			sPetResponse.onNotifyLevelUp(result, petUpgradeInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 萌宠消息回调
	 */
	public static void onNotifyPetMsg(int result, String json) {
		LogUtil.d3(TAG, "onNotifyPetMsg result:" + result + " json:" + json);
		
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Sender, owner and agency ids, sender name, content and reason code are copied as
			// sent.
			PetSkillInfo petSkillInfo = new PetSkillInfo();
			petSkillInfo.setPetId(jsonObject.optInt("_petID"));
			petSkillInfo.setSendId(jsonObject.optInt("_sendID"));
			petSkillInfo.setSendName(jsonObject.optString("_sendName"));
			petSkillInfo.setContent(jsonObject.optString("_content"));
			petSkillInfo.setReason(jsonObject.optInt("_reason"));
			petSkillInfo.setOwnerId(jsonObject.optInt("_ownerID"));
			petSkillInfo.setAgencyId(jsonObject.optInt("_agencyID"));
			sPetResponse.onNotifyMsg(result, petSkillInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询萌宠招唤次数的回调
	 */
	public static void onQueryBeckonPetCnt(int result, String json) {
		LogUtil.d3(TAG, "onQueryBeckonPetCnt result:" + result + " json:" + json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			PetAttributes petAttributes = new PetAttributes();
			petAttributes.setPetId(jsonObject.optInt("_petID"));
			petAttributes.setPetType(jsonObject.optInt("_petType"));
			// Unlike onBeckonPet, the state here is always the "_state" value, whatever the result
			// code.
			petAttributes.setState(jsonObject.optInt("_state"));
			petAttributes.setCurCount(jsonObject.optInt("_curCnt"));
			petAttributes.setTotalCount(jsonObject.optInt("_totalCnt"));
			petAttributes.setRoomPetId(jsonObject.optInt("_roomPetID"));
			petAttributes.setGradeLevel(jsonObject.optInt("_gradeLevel"));
			// The cp-prefixed keys fill a second set of pet fields in the same object: id, type,
			// state, counts and grade level. Absent keys leave them 0.
			petAttributes.setCpPetId(jsonObject.optInt("_cpPetID"));
			petAttributes.setCpPetType(jsonObject.optInt("_cpPetType"));
			petAttributes.setCpPetState(jsonObject.optInt("_cpPetState"));
			petAttributes.setCpPetCurCount(jsonObject.optInt("_cpPetCurCnt"));
			petAttributes.setCpPetTotalCount(jsonObject.optInt("_cpPetTotalCnt"));
			petAttributes.setCpGradeLevel(jsonObject.optInt("_cpGradeLevel"));
			sPetResponse.onQueryBeckonCnt(result, petAttributes);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询萌宠属性信息回调
	 */
	public static void onQueryPetInfo(int result, String json) {
		LogUtil.d3(TAG, "onQueryPetInfo result:" + result + " json:" + json);
		
		try {
			JSONObject jsonObject = new JSONObject(json);
			// All field mapping, including the time scaling and the reply lists, happens in
			// jsonToPetInfo.
			PetDetailInfo petDetailInfo = jsonToPetInfo(jsonObject);
			sPetResponse.onQueryInfo(result, petDetailInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询萌宠状态的回调
	 */
	public static void onQueryPetState(int result, String json) {
		LogUtil.d3(TAG, "onQueryPetState result:" + result + " json:" + json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			
			// The peer id is read as a long here, while the other handlers read "_peerID" as an
			// int.
			long peerId = jsonObject.optLong("_peerID");
			int petId = jsonObject.optInt("_petID");
			int state = jsonObject.optInt("_state");
			int petType = jsonObject.optInt("_petType");
			int roomId = jsonObject.optInt("_roomID");
			
			String _list = jsonObject.optString("_list");
			
			PetExpInfo petExpObject = new PetExpInfo();
			petExpObject.setPetId(petId);
			petExpObject.setPeerId(peerId);
			petExpObject.setState(state);
			petExpObject.setPetType(petType);
			petExpObject.setRoomId(roomId);
			sPetResponse.onQueryState(result, petExpObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送萌宠消息的回调
	 */
	public static void onSendPetMsg(int result, String json) {
		LogUtil.d3(TAG, "onSendPetMsg result:" + result + " json:" + json);
		
		try {
			JSONObject jsonObject = new JSONObject(json);
			int petId = jsonObject.optInt("_petID");
			String content = jsonObject.optString("_content");
			
			// PetNotice takes the pet id and content through its constructor rather than setters;
			// missing content is passed as an empty string.
			PetNotice petNotice = new PetNotice(petId, content);
			sPetResponse.onSendMsg(result, petNotice);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Turns the JSON bodies of gift-related server responses into model objects and hands each one to
 * a single shared GiftCallback. The responses cover exchanges, backpack items, spread and grab
 * gifts, room and user gift counts, rankings, incoming gift notices and send results. Every
 * handler is static and takes a result code plus a JSON string. Some parse the body only when the
 * result is 0 and otherwise report zeros or empty lists. When parsing throws, the exception is
 * printed and that response's callback is skipped.
 */
package api.cpp.response;

import app2.JsonHelper;

import chatroom.core.model.RoomSeatGroup;
import chatroom.core.model.RoomSummary;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import common.config.UserSettings;

import gift.cache.GiftCallback;
import gift.cache.GiftCallbackImpl;
import gift.model.GiftCountEntry;
import gift.model.GiftItem2;
import gift.model.GiftLocker;
import gift.model.GiftRecord;
import gift.model.GiftSendItem;
import gift.model.GiftSource;
import gift.spreadgift.model.GiftItem;
import gift.spreadgift.model.GrabRecord;
import gift.spreadgift.model.SpreadGiftEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftResponse {
	/**
	 * The one callback every handler forwards to, created when the class loads. It is private and
	 * not reassigned in this class, so some handlers check it for null and others call it
	 * directly.
	 */
	private static GiftCallback sIGiftResponse = new GiftCallbackImpl();
	public static final int ERROR_OFF_SHOP = 1020038;
	/**
	 * Reads the body only when result is 0, so a failed exchange reports id 0 and count 0. For
	 * example, result 0 with {"_generateID":5,"_generateCount":3} calls onGiftCountChanged(0, 5,
	 * 3).
	 */
	public static void onExchangeGift(final int result,String respJson){
		try {
			int id = 0;
			int count = 0;
			if(result == 0){
				JSONObject json = new JSONObject(respJson);
				id = json.getInt("_generateID");
				count = json.getInt("_generateCount");
			}
			if(sIGiftResponse != null){
				sIGiftResponse.onGiftCountChanged(result, id, count);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Parses the body whatever the result is. A missing _list gives an empty list, and null array
	 * entries are skipped.
	 */
	public static void onGetGiftBackpackList(final int result,String respJson){
		try {
			JSONObject json = new JSONObject(respJson);
			JSONArray array = json.optJSONArray("_list");
			List<GiftLocker> bags = new ArrayList<>();
			if(array != null && array.length() > 0){
				for(int i=0;i<array.length();i++){
					JSONObject bagItem = array.optJSONObject(i);
					if(bagItem != null){
						// Each field is read with opt, so a missing key becomes 0 instead of
						// failing the whole list.
						GiftLocker item = new GiftLocker(bagItem.optLong("_backpackID"),bagItem.optInt("_productID"),bagItem.optInt("_productCnt"),bagItem.optInt("_leftDur"));
						bags.add(item);
					}
				}
			}
			sIGiftResponse.onBackpackLoaded(result, bags);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Every top-level key and every grab field is read with get, so any missing key throws. The
	 * broad catch then skips onSpreadGiftUpdated entirely.
	 */
	public static void onGetGrabGiftInfo(final int result,String respJson){
		try{
			SpreadGiftEntity spreadGiftEntity = new SpreadGiftEntity();
			JSONObject obj = new JSONObject(respJson);

			ArrayList<GrabRecord> grabList = new ArrayList<GrabRecord>();
			JSONArray grabArray = obj.getJSONArray("_list");
			int grabArrayLen = grabArray.length();
			// Each grab record carries its own nested "list" of gift id and count pairs, collected
			// into a fresh list per record.
			for (int i = 0; i < grabArrayLen; i++) {
				ArrayList<GiftItem> giftItemList = new ArrayList<GiftItem>();
				GrabRecord grabRecord = new GrabRecord();
				JSONObject json = grabArray.getJSONObject(i);
				JSONArray giftArry = json.getJSONArray("list");

				grabRecord.setUserId(json.getInt("user_id"));
				grabRecord.setGrabTime(JsonHelper.parseTime(json, "grab_dt"));
				grabRecord.setGiftId(json.getInt("gift_id"));
				grabRecord.setGiftNum(json.getInt("gift_num"));

				int giftArryLen = giftArry.length();
				for (int j = 0; j < giftArryLen; j++) {
					GiftItem giftItem = new GiftItem();
					JSONObject jsonObj = giftArry.getJSONObject(j);

					giftItem.setGiftId(jsonObj.getInt("gift_id"));
					giftItem.setGiftNum(jsonObj.getInt("gift_num"));

					giftItemList.add(giftItem);

				}
				grabRecord.setGiftItems(giftItemList);
				grabList.add(grabRecord);
			}
			
			// The spread's own gift list is not added to grabList. It is wrapped in a separate
			// GrabRecord that holds only gift items and is stored as the spread record.
			JSONArray spreadArray = obj.getJSONArray("_giftList");
			GrabRecord spreadRecord = new GrabRecord();
			
			ArrayList<GiftItem> spreadGiftItemList = new ArrayList<GiftItem>();
			int spreadArrayLen = spreadArray.length();
			for(int i=0;i<spreadArrayLen;i++){
				GiftItem spreadGiftItem = new GiftItem();
				JSONObject json = spreadArray.getJSONObject(i);
				spreadGiftItem.setGiftId(json.getInt("gift_id"));
				spreadGiftItem.setGiftNum(json.getInt("gift_num"));
				
				spreadGiftItemList.add(spreadGiftItem);
			}
			spreadRecord.setGiftItems(spreadGiftItemList);
			spreadGiftEntity.setGrabRecords(grabList);
			spreadGiftEntity.setSpreadRecord(spreadRecord);
			spreadGiftEntity.setSpreadUserId(obj.getInt("_spreadUserID"));
			spreadGiftEntity.setPostscript(obj.getString("_postscript"));
			spreadGiftEntity.setGiftId(obj.getInt("_giftID"));
			spreadGiftEntity.setPersonNum(obj.getInt("_personNum"));
			// The session id goes through the same JsonHelper.parseTime helper as grab_dt, not
			// through getInt.
			spreadGiftEntity.setGiftSessionId(JsonHelper.parseTime(obj,"_giftSessionID"));
			spreadGiftEntity.setGrabPersonNum(obj.getInt("_grabPersonNum"));
			spreadGiftEntity.setGiftTotalNum(obj.getInt("_giftTotalNum"));
			spreadGiftEntity.setGrabGiftNum(obj.getInt("_grabGiftNum"));
			spreadGiftEntity.setCurState(obj.getInt("_curState"));
			spreadGiftEntity.setDuration(obj.getInt("_duration"));
			spreadGiftEntity.setIsEnd(obj.getInt("_isEnd"));
			spreadGiftEntity.setBestUserId(obj.getInt("_bestUserID"));
			spreadGiftEntity.setPeerId(obj.getInt("_peerID"));
			spreadGiftEntity.setType(obj.getInt("_type"));
			
			sIGiftResponse.onSpreadGiftUpdated(result, spreadGiftEntity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only a result of 0 triggers parsing. Otherwise target stays 0 and an empty list is reported.
	 * Entries use the keys gift_id and gift_num, and the queried id comes from _beQueryedID.
	 */
	public static void onGetRoomGiftInfo(final int result,String respJson){
		try {
			List<GiftCountEntry> counts = new ArrayList<>();
			int target = 0;
			if(result == 0){
				JSONObject json = new JSONObject(respJson);
				target = json.getInt("_beQueryedID");
				JSONArray array = json.getJSONArray("_list");
				for(int i=0;i<array.length();i++){
					JSONObject item = array.getJSONObject(i);
					counts.add(new GiftCountEntry(item.getInt("gift_id"), item.getInt("gift_num")));
				}
			}
			if(sIGiftResponse != null){
				sIGiftResponse.onRoomGiftsLoaded(result, target, counts);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Parses whatever the result is, and every read uses opt, so a missing _peerID or _list yields
	 * target 0 and no groups.
	 */
	public static void onGetUserDolls(final int result, String respJson) {
		try {
			JSONObject json = new JSONObject(respJson);
			int target = json.optInt("_peerID");
			JSONArray array = json.optJSONArray("_list");
			List<RoomSeatGroup> roomSeatGroups = new ArrayList<>();
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject seriesItem = array.optJSONObject(i);
					if (seriesItem != null) {
						// Each series becomes a RoomSeatGroup keyed by _seriesID, and its _dolls
						// entries are appended to the group's own item list as RoomSummary(id,
						// count).
						RoomSeatGroup group = new RoomSeatGroup(seriesItem.optInt("_seriesID"));
						JSONArray dollArray = seriesItem.optJSONArray("_dolls");
						if(dollArray != null && dollArray.length()>0){
							for(int j=0;j<dollArray.length();j++){
								JSONObject item = dollArray.optJSONObject(j);
								group.getItems().add(new RoomSummary(item.optInt("_dollID"), item.optInt("_dollCnt")));
							}
						}
						// A series is added even when it has no dolls, so the caller can receive
						// empty groups.
						roomSeatGroups.add(group);
					}
				}
			}
			sIGiftResponse.onGiftListLoaded(result, target, roomSeatGroups);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds one GiftRecord per entry from giver and value, in the order the server sent them. A
	 * nonzero result reports an empty list.
	 */
	public static void onGetUserGiftRank(final int result,String respJson){
		try {
			List<GiftRecord> records = new ArrayList<>();
			if(result == 0){
				JSONObject json = new JSONObject(respJson);
				JSONArray array = json.getJSONArray("_list");
				for(int i=0;i<array.length();i++){
					JSONObject item = array.getJSONObject(i);
					records.add(new GiftRecord(item.getInt("giver"), item.getInt("value")));
				}
			}
			if(sIGiftResponse != null){
				sIGiftResponse.onGiftListUpdated(result, records);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fills a single GiftRecord. When the result is nonzero, the default-constructed record is
	 * passed unchanged.
	 */
	public static void onGetUserGiftRankDetail(final int result,String respJson){
		try {
			GiftRecord record = new GiftRecord();
			if(result == 0){
				JSONObject json = new JSONObject(respJson);
				record.setGiverId(json.getInt("_giverID"));
				record.setRewardPoint(json.getInt("_rewardPoint"));
				record.setRewardCharm(json.getInt("_rewardCharm"));
				JSONArray array = json.getJSONArray("_list");
				for(int i=0;i<array.length();i++){
					JSONObject item = array.getJSONObject(i);
					// Gift pairs here use the short keys gid and gcnt, not gift_id and gift_num.
					record.addGift(item.getInt("gid"), item.getInt("gcnt"));
				}
			}
			if(sIGiftResponse != null){
				sIGiftResponse.onGiftPushed(result, record);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Handles a pushed notice of a received gift. It parses whatever the result is, and the result
	 * is not passed to onGiftSaved. _giverID, _receiveDT, _giverName, _productID, _flag and _list
	 * are required, and the other fields default to 0.
	 */
	public static void onGiftNotifyID(final int result,String respJson){
		try {
			JSONObject json = new JSONObject(respJson);
			int giverId = json.getInt("_giverID");
			int receiverId = json.optInt("_receiveID");
			int time = json.getInt("_receiveDT");
			String giverName = json.getString("_giverName");
			int productId = json.getInt("_productID");
			int productType = json.optInt("_productType");
			int seriesId = json.optInt("_itemID");
			int itemId = json.optInt("_itemSubID");
			int flag = json.getInt("_flag");
			int count = json.optInt("_productCnt");
			// True only when _isChatroom is exactly 1. A missing key or any other value gives
			// false.
			boolean isChatroomGift = json.optInt("_isChatroom",0) == 1;
			GiftSendItem item = new GiftSendItem(giverId, giverName, time);
			item.setProductId(productId);
			item.setProductType(productType);
			// _itemID is stored through setItemId and _itemSubID through setItemSubId.
			item.setItemId(seriesId);
			item.setItemSubId(itemId);
			item.setFlag(flag);
			item.setProductCount(count);
			item.setReceiverId(receiverId);
			JSONArray array = json.getJSONArray("_list");
			for(int i=0;i<array.length();i++){
				JSONObject gift = array.getJSONObject(i);
				item.addGift(gift.getInt("gid"), gift.getInt("gcnt"));
			}
			int moduleId = json.optInt("_giveModule");
			item.setGiveModule(moduleId);
			// Picks the first GiftSource whose code equals moduleId and falls back to DEFAULT. A
			// missing _giveModule reads as 0, so it maps to whichever source has code 0, or to
			// DEFAULT if none does.
			GiftSource source = GiftSource.DEFAULT;
			for(GiftSource s:GiftSource.values()){
				if(moduleId == s.getCode()){
					source = s;
					break;
				}
			}
			if(sIGiftResponse != null){
				sIGiftResponse.onGiftSaved(item,source,isChatroomGift);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Parses whatever the result is, with every key optional, so missing values become 0. The
	 * updated backpack entry and a description of the sent gift are reported together. The sender
	 * is the current master and the time is 0.
	 */
	public static void onGiveBackpackGift(final int result,String respJson){
		try {
			JSONObject json = new JSONObject(respJson);
			GiftLocker item = new GiftLocker(json.optLong("_backpackID"),json.optInt("_productID"),json.optInt("_productCnt"),json.optInt("_leftDur"));
			int moduleId = json.optInt("_giveModule");
			int receiverId = json.optInt("_recverID");
			int productId = json.optInt("_productID");
			int price = json.optInt("_cost");
			int productType = json.optInt("_productType");
			int item_id = json.optInt("_itemID");
			int sub_id = json.optInt("_itemSubID");
			GiftSendItem gift = new GiftSendItem(
					MasterManager.getMasterId(),
					MasterManager.getMasterName(), 0);
			gift.setReceiverId(receiverId);
			gift.setProductId(productId);
			gift.setCost(price);
			gift.setGiveModule(moduleId);
			gift.setProductType(productType);
			gift.setItemId(item_id);
			gift.setItemSubId(sub_id);
			sIGiftResponse.onGiftGiveResult(result,moduleId, item,gift);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A failure still builds and reports a GiftSendItem. Its module is DEFAULT's code and every
	 * other field is 0. On success, _recverID, _productID and _cost are required, while the module
	 * and item fields are optional.
	 */
	public static void onGiveGift(final int result,String respJson){
		try {
			int moduleId = GiftSource.DEFAULT.getCode();
			int receiverId = 0;
			int productId = 0;
			int price = 0;
			int productType = 0;
			int item_id = 0;
			int sub_id = 0;
			if(result == 0){
				JSONObject json = new JSONObject(respJson);
				receiverId = json.getInt("_recverID");
				productId = json.getInt("_productID");
				price = json.getInt("_cost");
				moduleId = json.optInt("_giveModule");
				productType = json.optInt("_productType");
				item_id = json.optInt("_itemID");
				sub_id = json.optInt("_itemSubID");
			}
			GiftSendItem item = new GiftSendItem(
					MasterManager.getMasterId(),
					MasterManager.getMasterName(), 0);
			item.setReceiverId(receiverId);
			item.setProductId(productId);
			item.setCost(price);
			item.setGiveModule(moduleId);
			item.setProductType(productType);
			item.setItemId(item_id);
			item.setItemSubId(sub_id);
			if(sIGiftResponse != null){
				sIGiftResponse.onGiftSent(result, item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reports the result, the _seqID and the backpack entry to onGiveGiftFailed whatever the
	 * result value is. All keys are optional and default to 0.
	 */
	public static void onGiveMulBackpackGift(final int result,String respJson){
		try {
			JSONObject json = new JSONObject(respJson);
			GiftLocker item = new GiftLocker(json.optLong("_backpackID"),json.optInt("_productID"),json.optInt("_productCnt"),json.optInt("_leftDur"));
			int seq = json.optInt("_seqID");
			sIGiftResponse.onGiveGiftFailed(result,seq, item);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The body is ignored, and only the result code is forwarded.
	 */
	public static void onGiveMulUserGift(final int result,String respJson){
		sIGiftResponse.onGiftReset(result);
	}
	
	/**
	 * Parses the grab list the same way as onGetGrabGiftInfo. It builds no separate spread record
	 * and sets no best user, but it does read _spreadUserName. _giftID and _maxGrabGoldCost are
	 * optional here and default to 0, while the other keys are required.
	 */
	public static void onGrabGift(final int result,String respJson){
		try{
			SpreadGiftEntity spreadGiftEntity = new SpreadGiftEntity();
			JSONObject obj = new JSONObject(respJson);

			ArrayList<GrabRecord> grabList = new ArrayList<GrabRecord>();
			JSONArray grabArray = obj.getJSONArray("_list");
			int grabArrayLen = grabArray.length();
			for (int i = 0; i < grabArrayLen; i++) {
				ArrayList<GiftItem> giftItemList = new ArrayList<GiftItem>();
				GrabRecord grabRecord = new GrabRecord();
				JSONObject json = grabArray.getJSONObject(i);
				JSONArray giftArry = json.getJSONArray("list");

				grabRecord.setUserId(json.getInt("user_id"));
				grabRecord.setGrabTime(JsonHelper.parseTime(json, "grab_dt"));
				grabRecord.setGiftId(json.getInt("gift_id"));
				grabRecord.setGiftNum(json.getInt("gift_num"));

				int giftArryLen = giftArry.length();
				for (int j = 0; j < giftArryLen; j++) {
					GiftItem giftItem = new GiftItem();
					JSONObject jsonObj = giftArry.getJSONObject(j);

					giftItem.setGiftId(jsonObj.getInt("gift_id"));
					giftItem.setGiftNum(jsonObj.getInt("gift_num"));

					giftItemList.add(giftItem);

				}
				grabRecord.setGiftItems(giftItemList);
				grabList.add(grabRecord);
			}

			spreadGiftEntity.setGrabRecords(grabList);
			spreadGiftEntity.setSpreadUserId(obj.getInt("_spreadUserID"));
			spreadGiftEntity.setSpreadUserName(obj.getString("_spreadUserName"));
			spreadGiftEntity.setPostscript(obj.getString("_postscript"));
			spreadGiftEntity.setPersonNum(obj.getInt("_personNum"));
			spreadGiftEntity.setGiftSessionId(JsonHelper.parseTime(obj,"_giftSessionID"));
			spreadGiftEntity.setGrabPersonNum(obj.getInt("_grabPersonNum"));
			spreadGiftEntity.setGiftTotalNum(obj.getInt("_giftTotalNum"));
			spreadGiftEntity.setGrabGiftNum(obj.getInt("_grabGiftNum"));
			spreadGiftEntity.setCurState(obj.getInt("_curState"));
			spreadGiftEntity.setDuration(obj.getInt("_duration"));
			spreadGiftEntity.setIsEnd(obj.getInt("_isEnd"));
			spreadGiftEntity.setPeerId(obj.getInt("_peerID"));
			spreadGiftEntity.setType(obj.getInt("_type"));
			spreadGiftEntity.setGiftId(obj.optInt("_giftID"));
			
			int maxCost = obj.optInt("_maxGrabGoldCost");
			
			sIGiftResponse.onSpreadGiftResult(result, spreadGiftEntity,maxCost);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Rebuilds the backpack entry from optional fields, so missing values become 0, and forwards
	 * it with the result.
	 */
	public static void onNotifyBackpackGift(final int result,String respJson){
		try {
			JSONObject json = new JSONObject(respJson);
			GiftLocker item = new GiftLocker(json.optLong("_backpackID"),json.optInt("_productID"),json.optInt("_productCnt"),json.optInt("_leftDur"));
			json.optInt("_seqID");
			sIGiftResponse.onBackpackGiftUpdated(result,item);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Follows the same pattern as onGetRoomGiftInfo, but the queried id comes from _beQueryID and
	 * entries use gid and gcnt.
	 */
	public static void onQueryUserGift(final int result,String respJson){
		try {
			List<GiftCountEntry> count = new ArrayList<>();
			int target = 0;
			if(result == 0){
				JSONObject json = new JSONObject(respJson);
				target = json.getInt("_beQueryID");
				JSONArray array = json.getJSONArray("_list");
				for(int i=0;i<array.length();i++){
					JSONObject item = array.getJSONObject(i);
					count.add(new GiftCountEntry(item.getInt("gid"), item.getInt("gcnt")));
				}
			}
			if(sIGiftResponse != null){
				sIGiftResponse.onMasterGiftsLoaded(result, target, count);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each entry needs _giverID, _giverName, _productID and _receiveDT. One missing key aborts the
	 * whole list, and the callback is not called.
	 */
	public static void onQueryUserGiftWeekRank(final int result,String respJson){
		try {
			List<GiftItem2> records = new ArrayList<>();
			int target = 0;
			if(result == 0){
				JSONObject json = new JSONObject(respJson);
				target = json.getInt("_peerID");
				JSONArray array = json.getJSONArray("_list");
				for(int i=0;i<array.length();i++){
					JSONObject item = array.getJSONObject(i);
					records.add(new GiftItem2(item.getInt("_giverID"),item.getString("_giverName"),item.getInt("_productID"),item.getInt("_receiveDT")));
				}
			}
			if(sIGiftResponse != null){
				sIGiftResponse.onGiftRankUpdated(result, target, records);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the required _type and _peerID whatever the result is. A body without them throws and
	 * skips onGiftAlert.
	 */
	public static void onSpreadGift(final int result,String respJson){
		try {
			JSONObject json = new JSONObject(respJson);
			int dataType = json.getInt("_type");
			int targetId = json.getInt("_peerID");
			sIGiftResponse.onGiftAlert(result, dataType, targetId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * _cost, _productID and _exInfo are required and read before the result check. A failed
	 * response that lacks them therefore throws and skips the callback.
	 */
	public static void onTutorGiveRookieGift(final int result,String respJson){
		try {
			JSONObject json = new JSONObject(respJson);
			int price = json.getInt("_cost");
			int productId = json.getInt("_productID");
			int recverId = json.optInt("_recverID");
			String msg = json.getString("_exInfo");
			if(result == 0){
				// On success, records a per-receiver flag under a key made of the receiver id plus
				// "flower". For example, receiver 123 gives the key "123flower".
				UserSettings.setBooleanByKey(recverId + "flower", true);
			}
			// The sender id is 0 and the name is empty here, unlike the other send handlers, which
			// fill in the current master.
			GiftSendItem item = new GiftSendItem(0, "", 0);
			item.setCost(price);
			item.setProductId(productId);
			item.setReceiverId(recverId);
			item.setExInfo(msg);
			int moduleId = json.optInt("_giveModule");
			item.setGiveModule(moduleId);
			GiftSource source = GiftSource.DEFAULT;
			for(GiftSource s:GiftSource.values()){
				if(moduleId == s.getCode()){
					source = s;
					break;
				}
			}
			if(sIGiftResponse != null){
				// The result code is not passed on. Success can only be inferred from the flag
				// stored above.
				sIGiftResponse.onGiftIgnored(item, source);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}

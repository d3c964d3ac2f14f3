/*
 * Static handlers that hand sticker results to one shared FlightListener, an OrnamentResultHandler
 * created when the class loads. Three of them parse a JSON string with opt getters, so absent keys
 * read as 0, and forward the values with the result code unchanged. onGetStickerList passes an
 * already built list straight through. Malformed JSON is caught and printed, and the listener is
 * then not called.
 */
package api.cpp.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ornament.flight.FlightListener;
import ornament.flight.OrnamentResultHandler;
import ornament.shop.model.OrnamentRef;

public class StickerResponse {

	private static FlightListener sStickerResponse = new OrnamentResultHandler();
	
	/**
	 * 购买表情
	 */
	public static void onBuySticker(int result , String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			int peerId = jsonObject.optInt("_peerID");
			int stickerId = jsonObject.optInt("_stickerID");
			sStickerResponse.onGiftSent(result, peerId, stickerId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 表情列表更改排序
	 */
	public static void onChgStickerListOrder(int result , String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			// optJSONArray returns null when "_list" is absent, and the list is then left
			// empty. Each entry is also assumed to be an object.
			JSONArray array = jsonObject.optJSONArray("_list");
			List<OrnamentRef> list = new ArrayList<>();
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject stickerJson = array.optJSONObject(i);
				OrnamentRef sticker = new OrnamentRef();
				// Each entry's "sticker_id" becomes the item id, "state" the type and "left_Time"
				// the position, with the list kept in array order.
				sticker.setItemId(stickerJson.optInt("sticker_id"));
				sticker.setType(stickerJson.optInt("state"));
				sticker.setPosition(stickerJson.optInt("left_Time"));
				list.add(sticker);
			}
			sStickerResponse.onOwnedListLoaded(result, list);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 查询表情列表
	 */
	public static void onGetStickerList(int retCode , List<OrnamentRef> list) {
		// The list arrives already built and is forwarded as given.
		sStickerResponse.onReceivedListLoaded(retCode, list);
	}
	
	/**
	 * 佩戴、卸载表情
	 */
	public static void onSetSticker(int result , String json) {
		try {
			JSONObject jsonObj = new JSONObject(json);
			int opType = jsonObj.optInt("_opType");
			int stickerId = jsonObj.optInt("_stickerID");
			
			sStickerResponse.onWearChanged(result, opType, stickerId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}

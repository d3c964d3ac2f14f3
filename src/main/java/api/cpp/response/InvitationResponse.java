/*
 * Decodes invitation-related replies into listener calls on one static ResponseListener. Each
 * handler parses its JSON string, maps fields onto SlotId, SlotState, RewardItem or RankRecord
 * objects, and forwards them with the result code. A JSONException is printed and the listener is
 * not called.
 */
package api.cpp.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.accompany.RewardItem;
import app.accompany.model.RankRecord;
import app.accompany.model.SlotId;
import app.accompany.model.SlotState;
import app.invitation.ResponseHandler;
import app.invitation.ResponseListener;

public class InvitationResponse {

	/**
	 * Single listener that receives every decoded reply.
	 */
	private static ResponseListener sInvitationResponse = new ResponseHandler();

	public static void onDelInviteUser(int result, String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			int peerId = jsonObject.getInt("_peerID");
			sInvitationResponse.onContributionRemoved(result, peerId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each list entry's user_id is wrapped in a SlotId. The coin, count and peer fields are
	 * optional and default to 0.
	 */
	public static void onGetInviteList(int result, String jsonString) {
		try {
			List<SlotId> contributions = new ArrayList<SlotId>();

			JSONObject jsonObject = new JSONObject(jsonString);
			JSONArray jsonArray = jsonObject.getJSONArray("_list");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject o = jsonArray.getJSONObject(i);
				contributions.add(new SlotId(o.getInt("user_id")));
			}

			int fetchedCoin = jsonObject.optInt("_fetchedCoin");
			int unFetchedCoin = jsonObject.optInt("_unFetchedCoin");
			int maxCount = jsonObject.optInt("_maxCnt");
			int peerId = jsonObject.optInt("_peerID");

			sInvitationResponse.onContributionsUpdate(result, fetchedCoin, maxCount, peerId, unFetchedCoin, contributions);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void onGetInviteReward(int result, String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// Forwards _peerID and then _rewardCnt, in that order, after the result code.
			int fetchedCoin = jsonObject.getInt("_peerID");
			int unFetchedCoin = jsonObject.getInt("_rewardCnt");
			sInvitationResponse.onProgressUpdate(result, fetchedCoin, unFetchedCoin);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * _fetchedCoin becomes the state's total and _unFetchedCoin its count. In each reward,
	 * receive_dt is optional and stored as the item count, while reward_cnt, reason and remark are
	 * required.
	 */
	public static void onGetInviteUserInfo(int result, String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			SlotState state = new SlotState();
			state.setTotal(jsonObject.getInt("_fetchedCoin"));
			state.setCount(jsonObject.getInt("_unFetchedCoin"));
			int userId = jsonObject.optInt("_peerID");
			state.setSlotId(userId);
			JSONArray list = jsonObject.getJSONArray("_list");
			List<RewardItem> rewards = new ArrayList<RewardItem>();
			for (int i = 0; i < list.length(); i++) {
				RewardItem item = new RewardItem();
				JSONObject rewardJson = list.getJSONObject(i);
				item.setCount(rewardJson.optInt("receive_dt"));
				item.setCoins(rewardJson.getInt("reward_cnt"));
				item.setGiftId(rewardJson.getInt("reason"));
				item.setRemark(rewardJson.getInt("remark"));
				rewards.add(item);
			}
			state.setRewards(rewards);
			sInvitationResponse.onTaskUpdate(result, userId, state);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void onGetInviteUserRewardList(int result, String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			long lastTradeId = jsonObject.getLong("_lastTradeID");
			JSONArray jsonArray = jsonObject.getJSONArray("_list");
			List<RankRecord> records = new ArrayList<RankRecord>();
			for (int i = 0; i < jsonArray.length(); i++) {
				RankRecord record = new RankRecord();
				JSONObject rewardJson = jsonArray.getJSONObject(i);
				record.setRank(rewardJson.getInt("reward_cnt"));
				record.setConfigId(rewardJson.getInt("reason"));
				// Both timestamps are multiplied by 1000 before storing, so a receive_dt of 1500
				// is stored as 1500000.
				record.setExpireTime(rewardJson.getLong("receive_dt") * 1000);
				record.setRemark(rewardJson.getInt("remark"));
				record.setCreateTime(rewardJson.getLong("reward_dt") * 1000);
				records.add(record);
			}
			sInvitationResponse.onMissionListLoaded(result, lastTradeId, records);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both arguments are ignored; the notification only asks the listener to refresh.
	 */
	public static void onInviteNotifyID(int result, String jsonString) {
		sInvitationResponse.onRefresh();
	}

}

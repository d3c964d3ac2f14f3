/*
 * Holds one page of a room-list response (page number, counts, rooms and request keys) and
 * converts JSON room entries into Room models. parseRoomList is static and independent of the
 * instance fields, so callers parse the array and then store the result with setRooms.
 */
package app.room.json;

import android.text.TextUtils;

import chatroom.core.model.Room;
import chatroom.core.model.RoomTagModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomListPage{
	private int pageNo;
	private int flag;
	private long updateTime;
	private int totalCount;
	private List<Room> rooms;
	private int state;
	private int listType;
	private int userId;
	private int seqId;


	/**
	 * Always returns a new list: a null array gives an empty list, and entries that are not JSON
	 * objects are skipped. The opt* getters return 0 or an empty string for missing keys, so
	 * absent fields take defaults instead of throwing.
	 */
	public static List<Room> parseRoomList(JSONArray jsonArray) {
		List<Room> rooms = new ArrayList<>();
		if (jsonArray == null) {
			return rooms;
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.optJSONObject(i);
			if (jsonObject == null) {
				continue;
			}

			Room member = new Room();
			member.setId(jsonObject.optLong("_roomID"));
			// The owner id is the room id narrowed to int, so an id beyond the int range wraps to
			// a different value.
			member.setOwnerId((int) member.getId());
			// reserved id of the random room
			if (member.getId() == 2147000001L) {
				member.setRandomRoom(true);
			}
			member.setRoomType(jsonObject.optInt("_roomType"));
			member.setName(jsonObject.optString("_roomName"));
			member.setToken(jsonObject.optInt("_avatar"));
			member.setBackGroundUrl(jsonObject.optString("_backgroundUrl"));
			member.setBackGroundId(jsonObject.optInt("_backgroundID"));
			member.setState(jsonObject.optInt("_roomState"));
			member.setLimitType(jsonObject.optInt("_enterLimitType"));

			String province = jsonObject.optString("_masterProvince");
			String city = jsonObject.optString("_masterCity");
			// City wins over province; when both are empty or missing, no area is set and the Room
			// keeps its default.
			if (!TextUtils.isEmpty(city)) {
				member.setArea(city);
			} else if (!TextUtils.isEmpty(province)) {
				member.setArea(province);
			}
			member.setMasterClientVersion(jsonObject.optInt("_masterClientVersion"));
			member.setOwnerOnlineMinutes(jsonObject.optInt("_masterGrade"));
			member.setCategory(jsonObject.optInt("_tagValue"));

			int tagType = jsonObject.optInt("_tagType");
			String tagColour = jsonObject.optString("_tagColour");
			String tagName = jsonObject.optString("_tagName");
			String topic = jsonObject.optString("_topic");
			// Topic and the three tag fields are bundled into one RoomTagModel, built even when
			// all of them are empty.
			member.setRoomTagInfo(new RoomTagModel(topic, tagType, tagColour, tagName));

			member.setOnlineNum(jsonObject.optInt("_currUsers"));
			member.setCurrentSpeakerNum(jsonObject.optInt("_currSpeakers"));
			member.setNumMale(jsonObject.optInt("_maleUsers"));
			member.setNumFemale(jsonObject.optInt("_femaleUsers"));
			member.setLikeNum(jsonObject.optInt("_praiseNum"));
			member.setHeatNum(jsonObject.optInt("_heat"));
			member.setSubType(jsonObject.optInt("_powerLevel"));
			member.setMusicName(jsonObject.optString("_musicName"));
			member.setVideoType(jsonObject.optInt("_videoType"));
			// Only the exact value 1 turns graffiti on; 0, missing or any other number leaves it
			// off.
			member.setGraffiti(jsonObject.optInt("_graffiti")==1);

			int giftID = jsonObject.optInt("_praiseGiftID");
			// A positive gift id marks a flower room and stores the id; zero, negative or missing
			// clears the flag and leaves the gift id unset.
			if (giftID > 0) {
				member.setFlowerRoom(true);
				member.setGiftId(giftID);
			} else {
				member.setFlowerRoom(false);
			}
			member.setPraiseGiftCount(jsonObject.optInt("_praiseGiftCnt"));
			member.setPraiseOnceGiftCnt(jsonObject.optInt("_onceGiftCnt"));
			member.setRoomIcon(jsonObject.optInt("_roomIcon"));
			member.setEntryLevel(jsonObject.optInt("_praiseRank"));
			member.setSeatLimit(jsonObject.optInt("_wealthRank"));
			// Every parsed room is marked open, whatever its state field says.
			member.setOpen(true);

			rooms.add(member);

		}
		return rooms;
	}


	public int getPageNo() {
		return pageNo;
	}

	public int getFlag() {
		return flag;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public List<Room> getRooms() {
		return rooms;
	}

	public int getState() {
		return state;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void reserve(int roomId) {

	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setRooms(List<Room> rooms) {
		this.rooms = rooms;
	}

	public void setState(int state) {
		this.state = state;
	}

	/** The list type the page was requested for, which keys its request. */
	public int getListType() {
		return listType;
	}

	public void setListType(int listType) {
		this.listType = listType;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setSeqId(int seqId) {
		this.seqId = seqId;
	}
}

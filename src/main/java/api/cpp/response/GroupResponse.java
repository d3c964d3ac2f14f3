/*
 * Turns the result code and JSON string of each group reply or notification into typed values and
 * forwards them to one static GroupCallback. Each public handler parses its own payload with
 * org.json and then calls the matching callback method. Many handlers read fields only when result
 * is 0 and otherwise forward zeros, null or empty lists. Several payloads carry nested JSON as
 * strings, which are parsed a second time. When parsing throws, the exception is printed and the
 * callback is not invoked, so a malformed reply produces no callback at all.
 */
package api.cpp.response;

import group.manager.DefaultGroupCallback;
import group.manager.GroupCallback;
import group.model.GroupDetail;
import group.model.GroupInfo;
import group.model.PageRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import message.data.ParcelableMessageData;
import message.manager.MessageHelper;

import app2.JsonHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupResponse {
	/**
	 * Shared receiver for every handler below, created once when the class loads; most handlers
	 * check it for null before dispatching.
	 */
	private static GroupCallback sIGroupResponse = new DefaultGroupCallback();

	/**
	 * The dirty flag is set first and cleared only after the last field is read, so a
	 * JSONException part-way returns a partly filled object still marked dirty instead of
	 * throwing. Flag fields arrive as ints, and exactly 1 maps to true. The invite-confirm and
	 * send-state fields use optInt, so an absent key reads as 0 and gives false, while every other
	 * key is required.
	 */
	private static GroupInfo jsonToGroupInfo(JSONObject jsonObject) {
		GroupInfo g = new GroupInfo();
		g.setDirty(true);
		try {
			g.setUserId(jsonObject.getInt("_userID"));
			g.setGroupId(jsonObject.getInt("_groupID"));
			g.setMaxMemberCount(jsonObject.getInt("_maxMemberCnt"));
			g.setCurrentMemberCount(jsonObject.getInt("_curMemberCnt"));
			g.setCreateTime(JsonHelper.parseTime(jsonObject, "_createTime"));

			int isCreate = jsonObject.getInt("_isCreate");
			g.setCreate(isCreate == 1);
			int isMember = jsonObject.getInt("_isMember");
			g.setMember(isMember == 1);
			int disturb = jsonObject.getInt("_indisturbSet");
			g.setDisturbSet(disturb);
			g.setNickName(jsonObject.getString("_memberName"));
			g.setAvatarToken(jsonObject.getInt("_groupAvatar"));
			g.setCategoryId(jsonObject.getInt("_groupTag"));
			g.setName(jsonObject.getString("_groupName"));
			g.setArea(jsonObject.getString("_area"));
			g.setIntroduce(jsonObject.getString("_groupIntro"));
			g.setMaleCount(jsonObject.getInt("_maleCnt"));
			g.setFemaleCount(jsonObject.getInt("_femaleCnt"));
			g.setManager(jsonObject.optInt("_groupInviteConfirm") == 1);
			g.setLocked(jsonObject.optInt("_groupSendMsgState") == 1);
			g.setNotice(jsonObject.getString("_publicMsg"));

			List<Integer> managerList = new ArrayList<Integer>();
			// _managerList holds a JSON array encoded as a string, so it is parsed again; optInt
			// makes a member without user_id count as manager id 0.
			JSONArray a = new JSONArray(jsonObject.getString("_managerList"));
			for (int i = 0; i < a.length(); i++) {
				managerList.add(a.getJSONObject(i).optInt("user_id"));
			}
			g.setManagerList(managerList);
			g.setDirty(false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return g;
	}

	/**
	 * Forwards the result unchanged together with the new group id. Any Exception, not only a JSON
	 * one, is caught, so a null or malformed string just skips the callback.
	 */
	public static void onCreateGroup(int result, String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			int groupId = jsonObject.getInt("_groupID");
			if (sIGroupResponse != null) {
				sIGroupResponse.onCreateGroup(result, groupId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onDealGroupApply(int result, String jsonString) {
		try {
			int applyUserId = 0, dealResult = 0;
			String applyUserName = null;
			// Applicant details are parsed only for these two result codes; for any other result
			// the callback gets ids 0 and a null name, and jsonString is not touched.
			if (result == 0 || result == 1051004) {
				JSONObject jsonObject = new JSONObject(jsonString);
				applyUserId = jsonObject.getInt("_applyUserID");
				dealResult = jsonObject.getInt("_dealResult");
				applyUserName = jsonObject.getString("_applyUserName");
			}
			if (sIGroupResponse != null) {
				sIGroupResponse.onDealGroupApply(result, applyUserId, dealResult, applyUserName);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void onDealInviteJoinGroup(int result, String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			int groupId = jsonObject.getInt("_groupID");
			if (sIGroupResponse != null) {
				sIGroupResponse.onDealInviteJoinGroup(result, groupId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The payload is ignored and only the result code is forwarded.
	 */
	public static void onDismissGroup(int result, String jsonString) {
		if (sIGroupResponse != null) {
			sIGroupResponse.onDismissGroup(result);
		}
	}

	public static void onExitGroup(int result, String jsonString) {
		try {
			int groupId = 0;
			// The group id is read only on success; on failure 0 is forwarded.
			if (result == 0) {
				JSONObject jsonObject = new JSONObject(jsonString);
				groupId = jsonObject.getInt("_groupID");
			}
			if (sIGroupResponse != null) {
				sIGroupResponse.onExitGroup(result, groupId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one PageRange per pending applicant, storing the user id through setEnd. Each entry's
	 * remark is itself a JSON string with p and f keys. A missing key in any entry throws, so the
	 * whole list is dropped and no callback fires. For a nonzero result the callback receives an
	 * empty list.
	 */
	public static void onGetGroupApplyCacheList(int result, String jsonString) {
		List<PageRange> range = new ArrayList<PageRange>(0);
		try {
			if (result == 0) {
				JSONObject jsonObject = new JSONObject(jsonString);
				JSONArray jsonArray = jsonObject.getJSONArray("_list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject o = jsonArray.getJSONObject(i);
					int userId = o.getInt("user_id");
					long applyTime = JsonHelper.parseTime(o, "apply_dt");
					String userName = o.getString("user_name");
					JSONObject remark = new JSONObject(o.getString("remark"));
					String remarkP = remark.getString("p");
					String remarkF = remark.getString("f");
					PageRange r = new PageRange();
					r.setEnd(userId);
					r.setUserName(userName);
					r.setApplyTime(applyTime);
					r.setRemarkF(remarkF);
					r.setRemarkP(remarkP);
					range.add(r);
				}
			}
			if (sIGroupResponse != null) {
				sIGroupResponse.onGetGroupApplyCacheList(result, range);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses regardless of result. _isFinish is optional, so an absent key reads as 0 and means
	 * more history remains. A missing _list gives an empty list.
	 */
	public static void onGetGroupHistorySms(int result, String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			int groupId = jsonObject.getInt("_groupID");
			int finish = jsonObject.optInt("_isFinish");
			boolean isFinish = finish == 1;
			List<ParcelableMessageData> list = new ArrayList<ParcelableMessageData>();
			JSONArray jsonArray = jsonObject.optJSONArray("_list");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					ParcelableMessageData msg = MessageHelper.parseMessage(jsonArray.getJSONObject(i));
					if (msg != null) {
						// Each parsed message is tagged with the group id and given state 4;
						// messages MessageHelper could not parse (null) are skipped.
						msg.setFirstValue(groupId);
						msg.setState(4);
						list.add(msg);
					}
				}
			}
			if (sIGroupResponse != null) {
				sIGroupResponse.onGetGroupHistorySms(result, groupId, isFinish, list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts from an empty GroupInfo so a failed request still delivers a non-null object.
	 * jsonToGroupInfo catches its own JSON errors, so only an unparsable top-level string stops
	 * the callback.
	 */
	public static void onGetGroupInfo(int result, String jsonString) {
		try {
			GroupInfo groupInfo = new GroupInfo();
			if (result == 0) {
				JSONObject jsonObject = new JSONObject(jsonString);
				groupInfo = jsonToGroupInfo(jsonObject);
			}
			if (sIGroupResponse != null) {
				sIGroupResponse.onGetGroupInfo(result, groupInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the summary counters and one GroupDetail per group, but only when result is 0;
	 * otherwise all counters are 0 and the list is empty. len equals the number of array entries.
	 */
	public static void onGetGroupList(int result, String jsonString) {
		try {
			int newSmsCnt = 0;
			int applyCnt = 0;
			long maxSmsId = 0;
			int maxGroupCnt = 0;
			int len = 0;
			List<GroupDetail> groupList = new ArrayList<GroupDetail>(0);
			if (result == 0) {
				JSONObject jsonObject = new JSONObject(jsonString);
				newSmsCnt = jsonObject.getInt("_newSmsCnt");
				applyCnt = jsonObject.getInt("_applyCnt");
				maxSmsId = JsonHelper.parseTime(jsonObject, "_maxSmsID");
				maxGroupCnt = jsonObject.getInt("_maxGroupCnt");
				JSONArray jsonArray = jsonObject.getJSONArray("_list");
				len = jsonArray.length();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					GroupDetail detail = new GroupDetail();
					int g = json.getInt("group_id");
					int newCnt = json.getInt("new_sms_cnt");
					int maxId = json.getInt("max_sms_id");
					// GroupDetail's paging fields carry the group values:
					// {"group_id":7,"new_sms_cnt":3,"max_sms_id":120} becomes itemCount 7,
					// pageSize 3, pageIndex 120.
					detail.setItemCount(g);
					detail.setPageSize(newCnt);
					detail.setPageIndex(maxId);
					groupList.add(detail);
				}
			}
			if (sIGroupResponse != null) {
				sIGroupResponse.onGetGroupList(result, newSmsCnt, applyCnt, maxSmsId, maxGroupCnt, len, groupList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void onGetGroupMemberDistribute(int result, String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			GroupInfo group = new GroupInfo();
			group.setGroupId(jsonObject.getInt("_groupID"));
			// The value is discarded, but getInt still throws when _type is absent, which skips
			// the callback.
			jsonObject.getInt("_type");
			String jsonInfo = jsonObject.getString("_info");
			// _info is a nested JSON string; its yp value is stored as unreadCount and op as
			// sequence on an otherwise empty GroupInfo.
			JSONObject json = new JSONObject(jsonInfo);
			group.setUnreadCount(json.getInt("yp"));
			group.setSequence(json.getInt("op"));
			sIGroupResponse.onGetGroupMemberDistribute(result, group);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onGetGroupMemberName(int result, String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			int groupId = jsonObject.getInt("_groupID");
			String memberName = jsonObject.getString("_memberName");
			if (sIGroupResponse != null) {
				sIGroupResponse.onGetGroupMemberName(result, groupId, memberName);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same message parsing as the history handler, but without setting a state or a finish flag.
	 */
	public static void onGetGroupSmsCache(int result, String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			int groupId = jsonObject.getInt("_groupID");
			List<ParcelableMessageData> list = new ArrayList<ParcelableMessageData>();
			JSONArray jsonArray = jsonObject.optJSONArray("_list");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					ParcelableMessageData msg = MessageHelper.parseMessage(jsonArray.getJSONObject(i));
					if (msg != null) {
						msg.setFirstValue(groupId);
						list.add(msg);
					}
				}
			}
			sIGroupResponse.onGetGroupSmsCache(result, groupId, list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses applicants exactly as onGetGroupApplyCacheList does, but reports them through
	 * onGroupApplyList.
	 */
	public static void onGroupApplyID(int result, String jsonString) {
		List<PageRange> range = new ArrayList<PageRange>(0);
		try {
			if (result == 0) {
				JSONObject jsonObject = new JSONObject(jsonString);
				JSONArray jsonArray = jsonObject.getJSONArray("_list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject o = jsonArray.getJSONObject(i);
					int userId = o.getInt("user_id");
					long applyTime = JsonHelper.parseTime(o, "apply_dt");
					String userName = o.getString("user_name");
					JSONObject remark = new JSONObject(o.getString("remark"));
					String remarkP = remark.getString("p");
					String remarkF = remark.getString("f");
					PageRange r = new PageRange();
					r.setEnd(userId);
					r.setUserName(userName);
					r.setApplyTime(applyTime);
					r.setRemarkF(remarkF);
					r.setRemarkP(remarkP);
					range.add(r);
				}
			}

			if (sIGroupResponse != null) {
				sIGroupResponse.onGroupApplyList(result, range);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the group id and name are forwarded; the result code is not passed on.
	 */
	public static void onGroupDismissNotify(int result, String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			int groupId = jsonObject.getInt("_groupID");
			String groupName = jsonObject.getString("_groupName");
			if (sIGroupResponse != null) {
				sIGroupResponse.onGroupDismissNotify(groupId, groupName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards the group id and the raw operation type from the payload.
	 */
	public static void onGroupIndisturbSet(int result, String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			int groupId = jsonObject.getInt("_groupID");
			int opType = jsonObject.getInt("_opType");
			if (sIGroupResponse != null) {
				sIGroupResponse.onGroupIndisturbSet(result, groupId, opType);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * On a nonzero result the callback gets group and member id 0, an empty name and opType 2
	 * instead of parsed values.
	 */
	public static void onGroupMemberChg(int result, String jsonString) {
		try {
			int groupId = 0;
			int memberId = 0;
			String memberName = "";
			int opType = 2;
			if (result == 0) {
				JSONObject jsonObject = new JSONObject(jsonString);
				groupId = jsonObject.getInt("_groupID");
				memberId = jsonObject.getInt("_memberID");
				opType = jsonObject.getInt("_opType");
				memberName = jsonObject.getString("_memberName");
			}
			if (sIGroupResponse != null) {
				sIGroupResponse.onGroupMemberChg(result, groupId, memberId, memberName, opType);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses and tags messages like onRecvGroupSms; the result code is not forwarded.
	 */
	public static void onGroupPreloadSms(int result, String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			int groupId = jsonObject.getInt("_groupID");
			List<ParcelableMessageData> list = new ArrayList<ParcelableMessageData>();
			JSONArray jsonArray = jsonObject.optJSONArray("_list");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					ParcelableMessageData msg = MessageHelper.parseMessage(jsonArray.getJSONObject(i));
					if (msg != null) {
						msg.setFirstValue(groupId);
						list.add(msg);
					}
				}
			}
			if (sIGroupResponse != null) {
				sIGroupResponse.onGroupPreloadSms(groupId, list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onInviteJoinGroup(int result, String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			int groupId = jsonObject.getInt("_groupID");
			int userId = jsonObject.getInt("_userID");
			sIGroupResponse.onInviteJoinGroup(result, groupId, userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void onJoinGroup(int result, String jsonString) {
		try {
			int groupId = 0;
			if (result == 0) {
				JSONObject jsonObject = new JSONObject(jsonString);
				groupId = jsonObject.getInt("_groupID");
			}
			if (sIGroupResponse != null) {
				sIGroupResponse.onJoinGroup(result, groupId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both ids stay 0 unless result is 0; the callback receives the member id before the group id.
	 */
	public static void onKickOutGroupMember(int result, String jsonString) {
		try {
			int groupId = 0;
			int memberId = 0;
			if (result == 0) {
				JSONObject jsonObject = new JSONObject(jsonString);
				groupId = jsonObject.getInt("_groupID");
				memberId = jsonObject.getInt("_memberID");
			}
			if (sIGroupResponse != null) {
				sIGroupResponse.onKickOutGroupMember(result, memberId, groupId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void onNotifyGroupInvite(int result, String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			int groupId = jsonObject.getInt("_groupID");
			String groupName = jsonObject.getString("_groupName");
			int inviteUserId = jsonObject.getInt("_userID");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void onNotifyGroupManagerChg(int result, String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			int groupId = jsonObject.getInt("_groupID");
			int managerId = jsonObject.getInt("_managerID");
			int opType = jsonObject.getInt("_opType");
			sIGroupResponse.onNotifyGroupManagerChg(result, groupId, managerId, opType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both keys are optional and default to 0, so the callback gets the group id and true only
	 * when _sendMessageState is exactly 1.
	 */
	public static void onNotifyGroupSendMsgStateChg(int result, String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			int groupId = jsonObject.optInt("_groupID");
			int sendMessageState = jsonObject.optInt("_sendMessageState");
			if(sIGroupResponse != null) {
				sIGroupResponse.onNotifyGroupSendMsgStateChg(result, groupId, sendMessageState == 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each listed group becomes a GroupInfo holding only its id and marked dirty, so the receiver
	 * knows the other fields are unset.
	 */
	public static void onQueryUserGroupList(int result, String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			int userId = jsonObject.getInt("_beQueryID");
			JSONArray jsonArray = jsonObject.getJSONArray("_list");
			List<GroupInfo> list = new ArrayList<GroupInfo>();
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					GroupInfo groupInfo = new GroupInfo();
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					int groupId = jsonObj.getInt("group_id");
					groupInfo.setGroupId(groupId);
					groupInfo.setDirty(true);
					list.add(groupInfo);
				}
			}
			// Reverses the parsed order, so entries with group ids 1, 2, 3 arrive as 3, 2, 1.
			Collections.reverse(list);
			if (sIGroupResponse != null) {
				sIGroupResponse.onQueryUserGroupList(result, userId, list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same message parsing as the preload handler and forwards only the group id and
	 * messages, not the result.
	 */
	public static void onRecvGroupSms(int result, String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			int groupId = jsonObject.getInt("_groupID");
			List<ParcelableMessageData> list = new ArrayList<ParcelableMessageData>();
			JSONArray jsonArray = jsonObject.optJSONArray("_list");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					ParcelableMessageData msg = MessageHelper.parseMessage(jsonArray.getJSONObject(i));
					if (msg != null) {
						msg.setFirstValue(groupId);
						list.add(msg);
					}
				}
			}
			if (sIGroupResponse != null) {
				sIGroupResponse.onRecvGroupSms(groupId, list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The message id is read as a long through JsonHelper.parseTime, while the send time is read
	 * as a plain int.
	 */
	public static void onSendGroupSms(int result, String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			int groupId = jsonObject.getInt("_groupID");
			int seqId = jsonObject.getInt("_seqID");
			long smsId = JsonHelper.parseTime(jsonObject, "_smsID");
			int sendTime = jsonObject.getInt("_sendDT");
			if (sIGroupResponse != null) {
				sIGroupResponse.onSendGroupSms(result, groupId, seqId, smsId, sendTime);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * _groupSetting is a nested JSON string with short keys. gid, gic and gsms are optional and
	 * default to 0, while ga, gt, gn, gi and gpm are required.
	 */
	public static void onSetGroupInfo(int result, String jsonString) {
		try {
			JSONObject j = new JSONObject(jsonString);
			String groupSettingStr = j.getString("_groupSetting");
			JSONObject jsonObject = new JSONObject(groupSettingStr);
			int avatarToken = jsonObject.getInt("ga");
			int tag = jsonObject.getInt("gt");
			String name = jsonObject.getString("gn");
			String intro = jsonObject.getString("gi");
			int groupId = jsonObject.optInt("gid");
			int gic = jsonObject.optInt("gic");
			int sendMsgState = jsonObject.optInt("gsms");
			String notice = jsonObject.getString("gpm");
			if (sIGroupResponse != null) {
				sIGroupResponse.onSetGroupInfo(result, avatarToken, tag, gic, name, intro, sendMsgState, notice, groupId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void onSetGroupManager(int result, String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			int managerUserId = jsonObject.getInt("_managerID");
			int opType = jsonObject.getInt("_opType");
			sIGroupResponse.onSetGroupManager(result, managerUserId, opType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void onSetGroupMemberName(int result, String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			int groupId = jsonObject.getInt("_groupID");
			int userId = jsonObject.getInt("_memberID");
			String memberName = jsonObject.getString("_memberName");
			if (sIGroupResponse != null) {
				sIGroupResponse.onSetGroupMemberName(result, groupId, userId, memberName);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

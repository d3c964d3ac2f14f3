/*
 * Turns server replies for messaging into calls on one shared callback object. Each static handler
 * gets a result code and a JSON string, reads named fields with org.json, packs them into plain
 * values or data objects such as Message2, TaskProgress or RoundStats, and passes them to the
 * matching callback method. Parse errors are caught and printed. A few handlers still call the
 * callback with zero defaults after an error, while most skip it. Live and cached session messages
 * go through the same room filter, and the cache handler also ends a pending transaction keyed by
 * the master id.
 */
package api.cpp.response;

import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.DateUtil;

import common.log.LogUtil;
import common.util.NotificationHelper;

import app2.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import message.data.Message2;
import message.data.RecommendRoomInfo;
import message.data.RoomUriData;
import message.data.RoundStats;
import message.data.TaskItem;
import message.data.TaskProgress;
import message.manager.ChatMessageCallback;
import message.manager.MessageEventHandler;
import message.manager.MessageHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息相关
 */
public class MessageResponse {

    /**
     * Created once when the class loads and assigned nowhere else in this class, so every handler
     * reports to the same instance; it is not final, and only some handlers test it for null.
     */
    private static ChatMessageCallback sIMessageResponse = new MessageEventHandler();

    /**
     * Returns the same instance the handlers call, so code outside this class works with the
     * object these responses are reported to.
     */
    public static ChatMessageCallback getMessageResponse(){
        return sIMessageResponse;
    }


    /**
     * 检查消息的返回, 不做处理
     */
    public static void onCheckMsg( int result, String json ) {
    }

    /**
     * 发送短信的返回
     */
    public static void onSendMsg(int result, String json) {
        // The four values start at zero so the callback below still runs when parsing fails;
        // fields read before the failing one keep their values, e.g. a reply without "_leaveDT"
        // forwards the real seqID and msgID with leaveDt and recverID left at 0.
        int seqID = 0;
        long msgID = 0;
        int leaveDt = 0;
        int recverID = 0;
        try {
            JSONObject object = new JSONObject(json);
            seqID = object.getInt("_seqID");
            msgID = JsonHelper.parseTime(object, "_smsID");
            leaveDt = object.getInt("_leaveDT");
            // optInt yields 0 when "_recverID" is absent, so unlike the getInt reads above this
            // field never aborts the parse.
            recverID = object.optInt("_recverID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback runs for every result code, success or not.
        if (sIMessageResponse != null) {
            sIMessageResponse.onSceneScheduled(result, seqID, msgID, leaveDt, recverID);
        }
    }

    public static void onSendReadNotification(int result, String json) {
        int userID = 0;
        int smsSenderID = 0;
        int smsType = 0;
        long smsID = 0L;
        // Fields are only parsed on success; with a non-zero result the callback still fires,
        // carrying the code and all four values at zero.
        if (result == 0) {
            try {
                JSONObject object = new JSONObject(json);
                userID = object.getInt("_userID");
                smsSenderID = object.getInt("_smsSenderID");
                smsType = object.getInt("_seqID");
                smsID = JsonHelper.parseTime(object, "_smsID");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (sIMessageResponse != null) {
            sIMessageResponse.onSceneTimedEvent(result, userID, smsSenderID, smsType, smsID);
        }
    }


    /**
     * 接收短信的返回
     */
    public static void onRecvMsg(int result, String json) {
        // The result code is never read here; only the payload decides what happens, and any
        // exception drops the message after printing the trace.
        try {
            JSONObject jsonObject = new JSONObject(json);

            int msgType = jsonObject.getInt("_smsType");

            // Read before the switch, so a payload without "_senderID" is dropped whatever its
            // type, even though only type 12 uses the value.
            int senderId = jsonObject.getInt("_senderID");

            // Types not listed in either branch are ignored without any callback.
            switch (msgType) {
                // 需要解析为会话消息的短信类型
                case 0:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 13:
                case 14:
                case 101:
                case 102:
                    // Passes false as the second argument, whereas the cache handler passes true
                    // to the same parser.
                    Message2 message = MessageHelper.parseSessionMessage(jsonObject, false);
                    // The message is delivered unless all four hold: it carries RoomUriData, the
                    // user is in a room, its room type is 0 and its room id equals the current
                    // room's. Example: inside room 5, a type-0 message for room 5 is skipped,
                    // while one for room 6 or one of type 1 is delivered. isInRoom is tested
                    // first, so getCurrentRoom is only called while in a room.
                    RoomUriData roomUriData = message.findData(RoomUriData.class);

                    // 跳过当前所在房间的房间消息
                    if (roomUriData == null || !ChatRoomManager2.isInRoom() || roomUriData.getRoomType() != 0
                            || roomUriData.getRoomId() != ChatRoomManager2.getCurrentRoom().getRoomId()) {
                        sIMessageResponse.onSceneMessageReceived(message);
                    }
                    break;
                case 12:
                    // Type 12 does not go to the callback: the text and a "tid" read from the JSON
                    // string nested in "_exInfo" feed a notification instead. "_exInfo" is
                    // required and must itself parse as a JSON object, or nothing is shown.
                    String content = jsonObject.optString("_smsContent");
                    String exInfo = jsonObject.getString("_exInfo");
                    String tid = new JSONObject(exInfo).optString("tid");
                    NotificationHelper.showMomentNotification(content, senderId, tid);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拉取缓存消息的返回
     */
    public static void onGetMsgCache(int result, String json) {
        // Runs before the result check and before parsing, so the transaction ends on success,
        // failure and malformed input alike.
        TransactionManager.endTransaction("getMessageCache_" + MasterManager.getMasterId(), null);
        if (result == 0) {
            try {
                JSONObject object = new JSONObject(json);

                // 没有缓存消息
                if (object.getInt("_count") == 0) {
                    return;
                }

                // "_list" holds a JSON array encoded as a string, hence getString followed by a
                // second parse; a count of zero has already returned without reading it.
                JSONArray jsonArray = new JSONArray(object.getString("_list"));

                // Every cached entry in the list is parsed and delivered in order.
                for (int i = 0; i < jsonArray.length(); i++) {
                    // An exception on any entry stops the loop; entries before it have already
                    // been delivered and the rest are lost.
                    Message2 cacheMessage = MessageHelper.parseSessionMessage(jsonArray.getJSONObject(i), true);

                    // Same room filter as in onRecvMsg: type-0 entries for the room the user is
                    // currently in are not delivered.
                    RoomUriData roomUri = cacheMessage.findData(RoomUriData.class);

                    // 跳过当前所在房间的房间消息
                    if (roomUri == null || !ChatRoomManager2.isInRoom() || roomUri.getRoomType() != 0
                            || roomUri.getRoomId() != ChatRoomManager2.getCurrentRoom().getRoomId()) {
                        sIMessageResponse.onSceneMessageReceived(cacheMessage);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 设置会话状态的回调
     */
    public static void onSetChatscene(int result, String json) {
        try {
            // Logs the raw payload before parsing, so it is recorded even when the JSON is
            // malformed.
            LogUtil.d4("onSetChatscene json=" + json);

            JSONObject jsonObject = new JSONObject(json);

            // Every field uses optInt, so missing fields arrive as 0; only text that is not a JSON
            // object skips the callback, and because only JSONException is caught, other runtime
            // exceptions reach the caller.
            int peerId = jsonObject.optInt("_peerID");

            int chatsceneId = jsonObject.optInt("_chatsceneID");

            int reason = jsonObject.optInt("_reason");

            sIMessageResponse.onSceneRangeChanged(result, peerId, chatsceneId, reason);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 查询会话状态的回调
     */
    public static void onQueryChatscene(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            // As in onSetChatscene, absent fields become 0 and only unparseable JSON prevents the
            // callback.
            int peerId = jsonObject.optInt("_peerID");

            int chatsceneId = jsonObject.optInt("_chatsceneID");

            sIMessageResponse.onSceneUpdated(result, peerId, chatsceneId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用该接口返回的结果，服务器调用将自己会话状态的接口回调
     */
    public static void onNotifyChatsceneID(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            // All four fields use opt readers, so a reply missing any of them still reaches the
            // callback with the library defaults.
            String peerName = jsonObject.optString("_peerName");

            int peerId = jsonObject.optInt("_peerID");

            int chatsceneId = jsonObject.optInt("_chatsceneID");

            int reason = jsonObject.optInt("_reason");

            sIMessageResponse.onSceneNamedEvent(result, peerName, peerId, chatsceneId, reason);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置会话动作的回调
     */
    public static void onChatsceneAction(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            int peerId = jsonObject.optInt("_peerID");

            // Same pattern: defaults for absent fields, callback skipped only on malformed JSON.
            int actionId = jsonObject.optInt("_actionID");

            int module = jsonObject.optInt("_module");

            sIMessageResponse.onSceneFlagChanged(result, peerId, actionId, module);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 调用该接口返回的结果，服务器调用将动作的接口回调
     */
    public static void onNotifyChatsceneAction(int result, String json) {
        try {
            LogUtil.d4("onNotifyChatsceneAction json=" + json);

            JSONObject jsonObject = new JSONObject(json);

            int module = jsonObject.optInt("_module");

            int sendDt = jsonObject.optInt("_sendDT");

            int peerId = jsonObject.optInt("_peerID");

            int actionId = jsonObject.optInt("_actionID");

            // The send time is passed second, ahead of module, following the callback's parameter
            // order rather than the order the fields were read.
            sIMessageResponse.onSceneActionChanged(result, sendDt, module, peerId, actionId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 撮人的管理员通知你撮人的信息
     */
    public static void onNotifyTutorTaskStart(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            // Payload fields land in differently named TaskProgress properties: "_step" as level,
            // "_rookieID" as rank, "_footers" as image URL, "_exInfo" as link and "_shard" as
            // status; consumers must read them back from those properties.
            int step = jsonObject.optInt("_step");

            int taskId = jsonObject.optInt("_rookieID");

            String title = jsonObject.optString("_title", "");

            String imgUrl = jsonObject.optString("_footers", "");

            String link = jsonObject.optString("_exInfo", "");

            int needGold = jsonObject.optInt("_shard");

            // The only required field: without a "_list" array getJSONArray throws and no callback
            // is made, though every other field has a default.
            JSONArray tasks = jsonObject.getJSONArray("_list");

            TaskProgress taskProgress = new TaskProgress();
            taskProgress.setLevel(step);
            taskProgress.setRank(taskId);
            taskProgress.setTitle(title);
            taskProgress.setImageUrl(imgUrl);
            taskProgress.setLink(link);
            taskProgress.setStatus(needGold);

            List<TaskItem> items = new ArrayList<>();
            for (int i = 0; i < tasks.length(); i++) {
                JSONObject task = tasks.getJSONObject(i);

                TaskItem item = new TaskItem();

                // Opt readers let a partial task entry become an item with default values instead
                // of stopping the loop; an entry that is not an object still throws.
                item.setTaskId(task.optInt("task_id"));
                item.setContent(task.optString("content"));
                item.setRewardContent(task.optString("reward_content"));
                items.add(item);
            }
            taskProgress.setTasks(items);

            sIMessageResponse.onSceneClosed(result, taskProgress);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 撮人的学员接单里程碑
     */
    public static void onNotifyTutorStep(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            // "_tutorID" and "_rookieID" are required; the other fields default, so only these two
            // can stop the callback.
            int tutorId = jsonObject.getInt("_tutorID");

            int rookieId = jsonObject.getInt("_rookieID");

            int step = jsonObject.optInt("_step");

            int level = jsonObject.optInt("_state");

            int talkSec = jsonObject.optInt("_sendDT");

            String platformName = jsonObject.optString("_content", "");

            String imgUrl = jsonObject.optString("_exInfo", "");

            TaskProgress taskProgress = new TaskProgress();
            // Mapping onto TaskProgress: tutor id as score, rookie id as rank, "_state" as coins,
            // "_step" as level, "_exInfo" as link, "_content" as description and "_sendDT" as
            // total.
            taskProgress.setScore(tutorId);
            taskProgress.setRank(rookieId);
            taskProgress.setCoins(level);
            taskProgress.setLevel(step);
            taskProgress.setLink(imgUrl);
            taskProgress.setDescription(platformName);
            taskProgress.setTotal(talkSec);

            sIMessageResponse.onSceneDataLoaded(result, taskProgress);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 撮人的管理员通知你撮人完成的信息
     */
    public static void onNotifyTutorTaskEnd(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            int step = jsonObject.optInt("_step");

            int taskId = jsonObject.optInt("_taskID");

            String title = jsonObject.optString("_content", "");

            int exp = jsonObject.optInt("_gold");

            int coin = jsonObject.optInt("_shard");

            TaskProgress taskProgress = new TaskProgress();
            taskProgress.setLevel(step);
            taskProgress.noOp(taskId);
            taskProgress.setDescription(title);
            // total comes from DateUtil.getNowTime() at parse time, not from the payload; "_gold"
            // goes to done and "_shard" to status.
            taskProgress.setTotal(DateUtil.getNowTime());
            taskProgress.setDone(exp);
            taskProgress.setStatus(coin);

            sIMessageResponse.onSceneDetailLoaded(result, taskProgress);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 接单后，通知撮人已经撮人的信息
     */
    public static void onNotifyRookieTaskStart(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            int tutorId = jsonObject.optInt("_tutorID");

            String title = jsonObject.optString("_content", "");

            String desc = jsonObject.optString("_footers", "");

            TaskProgress progress = new TaskProgress();
            progress.setScore(tutorId);
            // As in onNotifyTutorTaskEnd, total is set from DateUtil.getNowTime() rather than from
            // any payload field.
            progress.setTotal(DateUtil.getNowTime());
            progress.setDescription(title);
            progress.setImageUrl(desc);

            sIMessageResponse.onSceneOpened(result, progress);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 撮人的活跃管理员放弃你
     */
    public static void onNotifyTutorGiveUp(int result, String json) {
        try {
            LogUtil.d4("onNotifyTutorGiveUp json=" + json);

            JSONObject jsonObject = new JSONObject(json);

            // Both "_rookieID" and "_sendDT" are required; either one missing skips the callback.
            int rookieId = jsonObject.getInt("_rookieID");

            int timeStamp = jsonObject.getInt("_sendDT");

            sIMessageResponse.onSceneItemChanged(result, rookieId, timeStamp);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拉取撮人的小管家列表和接单状态
     */
    public static void onGetRecomRoomList(int result, String json) {
        try {
            LogUtil.d4("onGetRecomRoomList json=" + json);

            JSONObject jsonObject = new JSONObject(json);

            int selfId = jsonObject.getInt("_userID");

            // "_count" is forwarded as sent and is not checked against the number of entries
            // actually parsed from "_list".
            int count = jsonObject.getInt("_count");

            // This single value is copied into every RecommendRoomInfo as room priority and is
            // also passed to the callback on its own.
            int roomPriority = jsonObject.optInt("_type");

            String list = jsonObject.getString("_list");

            List<RecommendRoomInfo> roomList = new ArrayList<>();

            JSONArray jsonArray = new JSONArray(list);
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject object = jsonArray.getJSONObject(i);

                int userId = object.getInt("_userID");

                int sex = object.getInt("_gender");

                // "_roomState" is stored as the room type. Each entry requires "_userID",
                // "_gender" and "_roomState"; one bad entry discards the whole list and the
                // callback.
                int state = object.getInt("_roomState");

                RecommendRoomInfo roomInfo = new RecommendRoomInfo();
                roomInfo.setUserId(userId);
                roomInfo.setGender(sex);
                roomInfo.setRoomType(state);
                roomInfo.setRoomPriority(roomPriority);
                roomList.add(roomInfo);
            }

            sIMessageResponse.onSceneListReceived(result, roomPriority, selfId, count, roomList);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 撮人的管理员确定管辖人员关系
     */
    public static void onAddAccompanyInvite(int result, String json) {
        // The zero default lets the callback run even when the reply cannot be parsed, reporting
        // rookie id 0 with the original result.
        int rookieId = 0;
        try {
            JSONObject object = new JSONObject(json);
            rookieId = object.getInt("_rookieID");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (sIMessageResponse != null) {
            sIMessageResponse.onSceneStateChanged(result, rookieId);
        }
    }

    /**
     * 向撮人得管理员要求撮人
     */
    public static void onDealAccompanyInvite(int result, String json) {
        try {
            LogUtil.d4("onDealAccompanyInvite json=" + json);

            JSONObject jsonObject = new JSONObject(json);

            // Both fields are required; a missing one skips the callback.
            int tutorId = jsonObject.getInt("_tutorID");

            int operateType = jsonObject.getInt("_opType");

            sIMessageResponse.onSceneRemoved(result, tutorId, operateType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 不再撮学员
     */
    public static void onGiveUpRookie(int result, String json) {
        try {
            LogUtil.d4("onGiveUpRookie json=" + json);

            JSONObject jsonObject = new JSONObject(json);

            int rookieId = jsonObject.getInt("_rookieID");

            sIMessageResponse.onSceneCountChanged(result, rookieId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询该账号问好数的剩余数
     */
    public static void onQuerySayHelloCnt(int result, String json) {
        // Logged outside the try, so every reply is recorded even if parsing fails.
        LogUtil.d4("onQuerySayHelloCnt json=" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);

            // Parsed before the result check, so a failed reply without "_surplusCount" only
            // prints a trace; on success the count is posted through MessageProxy under a fixed
            // message code.
            int surplusCount = jsonObject.getInt("_surplusCount");

            if (result == 0) {
                MessageProxy.sendMessage(40070029, surplusCount);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 对撮人进行问好的操作，让服务器将该条通知发给对方
     */
    public static void onSayHello(int result, String json) {
        LogUtil.d4("onSayHello json=" + json);
        // The payload is only logged; the callback receives just the result code.
        sIMessageResponse.onSceneReset(result);
    }

    public static void onNotifyCardPraise(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            // All three fields are required; "_praiseID" fills the callback's recommendId
            // argument.
            int recommendId = jsonObject.getInt("_praiseID");

            String praiseName = jsonObject.getString("_praiseName");

            int praiseDt = jsonObject.getInt("_praiseDT");

            sIMessageResponse.onSceneTextChanged(result, recommendId, praiseName, praiseDt);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通话记录通知
     */
    public static void onCallRecordNotify(int result, String json) {
        try {
            // The record is created before parsing but handed on only after all five required
            // fields are read; any missing field means no callback.
            RoundStats callRecord = new RoundStats();

            JSONObject jsonObject = new JSONObject(json);

            int callerId = jsonObject.getInt("_callerID");

            int calleeId = jsonObject.getInt("_calleeID");

            int recordState = jsonObject.getInt("_recordState");

            int talkDuration = jsonObject.getInt("_talkDur");

            int callDt = jsonObject.getInt("_callDT");

            callRecord.setRecordState(recordState);
            callRecord.setCalleeId(calleeId);
            callRecord.setCallerId(callerId);
            callRecord.setCallDt(callDt);
            callRecord.setTalkDuration(talkDuration);

            sIMessageResponse.onCallRecordReceived(callRecord);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新已接收的最大消息ID
     */
    public static void onUpdMaxRecvMsgID(int result, String json) {
        try {
            // A single try catching Exception covers parsing and the callback, so a failure in
            // either is printed and not rethrown.
            long maxMsgId = JsonHelper.parseTime(new JSONObject(json), "_maxMsgID");
            if (sIMessageResponse != null) {
                sIMessageResponse.onMaxRecvMsgIdUpdated(maxMsgId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Parses JSON reply strings for task, rookie-guide, invite, medal and notify-state requests into
 * model objects and forwards each result to one shared TaskListener. Every static handler takes a
 * result code and a JSON text, builds values from underscore-prefixed top-level keys and, for
 * lists, from the snake_case keys of each item, then calls one listener method. Handlers differ on
 * failure: most print the stack trace and skip the callback, while onGetGuideRookieList,
 * onQuerySpecialTaskInfo and onQuerySpecialTaskList still call the listener with partial or zero
 * data. The medal handlers parse only when the result code is 0 and otherwise deliver empty or
 * default objects.
 */
package api.cpp.response;

import cn.velmeria.common.support.transmgr.TransactionManager;

import common.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import task.manage.TaskListener;
import task.manage.TaskResponseHandler;
import task.model.TaskStatus;
import task.model2.RookieCoinInfo;
import task.model2.RookieNotifyState;
import task.model2.RookieProgress;
import task.model2.RookieUser;
import task.model2.TaskProgress;

public class TaskResponse {
    /**
     * Single listener shared by every handler; all parsed results reach the rest of the app only
     * through this instance.
     */
    public static final TaskListener sITaskResponse = new TaskResponseHandler();

    public static void onFetchGuideRookieTask(int resultCode, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            List<Integer> ids = new ArrayList<>();

            // getJSONArray throws when "_list" is absent, which lands in the catch and skips
            // onIdsUpdated entirely.
            JSONArray jsonArray = jsonObject.getJSONArray("_list");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
                    // Each list item must be an object with an integer "uid"; one bad item aborts
                    // the whole update.
                    int uid = jsonObjectItem.getInt("uid");
                    ids.add(uid);
                }
            }
            sITaskResponse.onIdsUpdated(resultCode, ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onFetchRookie(int resultCode, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optInt and optString give 0 and an empty string for missing keys, so a sparse reply
            // still yields a RookieUser instead of an exception.
            int uid = jsonObject.optInt("_rookieID");
            String nickname = jsonObject.optString("_rookieName");
            int rookieGender = jsonObject.optInt("_rookieGender");

            RookieUser rookieUser = new RookieUser(uid, nickname, rookieGender);
            sITaskResponse.onRookieSelected(resultCode, rookieUser);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onGetGuideRookieList(int resultCode, String data) {
        // The list is created outside the try so the catch below can still deliver whatever ids
        // were added before a parse error.
        List<Integer> ids = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            // "_list" is read as a string and parsed again as JSON text, so the array is expected
            // nested inside a string value.
            JSONArray jsonArray = new JSONArray(jsonObject.getString("_list"));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
                int id = jsonObjectItem.getInt("user_id");
                ids.add(id);
            }
            sITaskResponse.onClaimedIdsUpdated(resultCode, ids);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the listener still gets a callback, with the ids gathered so far; for
            // example, if the third item lacks "user_id", the first two ids are sent.
            sITaskResponse.onClaimedIdsUpdated(resultCode, ids);
        }
    }

    public static void onGetInviteList(int resultCode, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            ArrayList<RookieCoinInfo> coinInfoArrayList = new ArrayList<>();
            JSONArray jsonArray = jsonObject.getJSONArray("_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is handed to RookieCoinInfo.fromJson as text, so the item format is
                // defined there rather than here.
                coinInfoArrayList.add(RookieCoinInfo.fromJson(jsonArray.getString(i)));
            }
            // Read after the list, so a list parse failure skips the callback even when
            // "_totalFetchedCoin" is present; a missing total becomes 0.
            int totalAmount = jsonObject.optInt("_totalFetchedCoin");
            sITaskResponse.onTaskListUpdated(resultCode, totalAmount, coinInfoArrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onGetInviteReward(int resultCode, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Both keys are required; a missing one throws and no onTaskProgress call is made.
            int uid = jsonObject.getInt("_beInvitedID");
            int amount = jsonObject.getInt("_rewardCoinCount");
            sITaskResponse.onTaskProgress(resultCode, uid, amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onGetRookieList(int resultCode, String data) {
        try {
            ArrayList<RookieProgress> progresses = new ArrayList<>();

            JSONObject jsonObject = new JSONObject(data);
            int isInviteRookie = jsonObject.optInt("_isInviteRookie");
            // optJSONArray returns null when "_list" is missing, and in that case
            // onRankListUpdated is never called.
            JSONArray jsonArray = jsonObject.optJSONArray("_list");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject temp = jsonArray.optJSONObject(i);
                    int id = temp.optInt("user_id");
                    // Missing per-item fields default to 0 through the opt getters, so incomplete
                    // items are kept rather than dropped.
                    int time = temp.optInt("step");
                    long createTime = temp.optLong("start_dt");
                    long leftTime = temp.optLong("left_dur");

                    RookieProgress rookieProgress = new RookieProgress(id, time, createTime, leftTime);
                    progresses.add(rookieProgress);
                }
                // Called only inside the null check, so a reply without "_list" produces no
                // callback even if "_isInviteRookie" is set.
                sITaskResponse.onRankListUpdated(resultCode, isInviteRookie, progresses);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onGetTaskReward(int resultCode, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int taskId = jsonObject.getInt("_taskID");
            int taskType = jsonObject.getInt("_taskType");
            int rewardAmount = jsonObject.getInt("_rewardCoinCount");

            // All three keys are required; the reward is forwarded as the last argument alongside
            // the task id and type.
            sITaskResponse.onTaskTimeUpdated(resultCode, taskId, taskType, rewardAmount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onNotifyHonorChg(int resultCode, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int honorId = jsonObject.getInt("_honorType");
            int level = jsonObject.getInt("_honorLevel");
            // Forwards the honor type and level read from "_honorType" and "_honorLevel"; any
            // missing key skips the callback.
            sITaskResponse.onTaskCountChanged(resultCode, honorId, level);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onNotifyMedalReceive(int resultCode, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int toUid = jsonObject.getInt("_receiveMedalID");
            int medalType = jsonObject.getInt("_displayMedalID");

            // The "_receiveMedalID" value goes out as the target uid and "_displayMedalID" as the
            // medal type.
            sITaskResponse.onTaskCompleted(resultCode, toUid, medalType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onQueryMedalInfo(int resultCode, String data) {
        try {
            TaskProgress taskProgress = new TaskProgress();
            // JSON is parsed only on success; for a non-zero code the listener still receives an
            // empty TaskProgress.
            if (resultCode == 0) {
                JSONObject jsonObject = new JSONObject(data);
                // The reply fields map onto setters as they stand: "_medalID" to level, "_status"
                // to count, "_curCnt" to reward and "_updDT" to total.
                taskProgress.setLevel(jsonObject.getInt("_medalID"));
                taskProgress.setCount(jsonObject.getInt("_status"));
                taskProgress.setReward(jsonObject.getInt("_curCnt"));
                taskProgress.setTotal(jsonObject.getInt("_updDT"));
            }
            sITaskResponse.onApprenticeStateUpdated(resultCode, taskProgress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onQueryMedalList(int resultCode, String data) {
        try {
            // Defaults sent when the result code is non-zero: type 0, pageNo 0 and an empty list.
            int type = 0;
            int pageNo = 0;
            List<TaskProgress> taskProgressList = new ArrayList<>();

            if (resultCode == 0) {
                JSONObject jsonObject = new JSONObject(data);
                // "_beQueryID" is forwarded in the pageNo slot and "_orderType" as the type given
                // to each item and to the listener.
                pageNo = jsonObject.getInt("_beQueryID");
                type = jsonObject.getInt("_orderType");
                JSONArray jsonArray = new JSONArray(jsonObject.getString("_list"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    TaskProgress taskProgress = new TaskProgress();
                    taskProgress.setLevel(jsonObject1.getInt("medal_id"));
                    taskProgress.setCount(jsonObject1.getInt("status"));
                    taskProgress.setReward(jsonObject1.getInt("cur_cnt"));
                    taskProgress.setTotal(jsonObject1.getInt("upd_dt"));
                    // Each item gets notifyChanged with the list-wide order type before its
                    // "order" value is stored as bonus.
                    taskProgress.notifyChanged(type);
                    taskProgress.setBonus(jsonObject1.getInt("order"));
                    taskProgressList.add(taskProgress);
                }
            }
            sITaskResponse.onApprenticeListUpdated(resultCode, pageNo, type, taskProgressList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onQueryRookieNotifyState(int resultCode, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int state = jsonObject.optInt("_state");
            int restDur = jsonObject.optInt("_restNotifyDur");

            // Missing "_state" or "_restNotifyDur" become 0, so a bare "{}" still yields
            // RookieNotifyState(0, 0).
            sITaskResponse.onSettingsStateChanged(resultCode, new RookieNotifyState(state, restDur));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onQuerySpecialTaskInfo(int resultCode, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int taskId = jsonObject.getInt("_taskID");
            int taskType = jsonObject.getInt("_taskType");

            // "_taskInfo" holds a nested JSON text whose short keys are read with opt getters, so
            // missing ones become 0.
            JSONObject jsonObjectDtl = new JSONObject(jsonObject.getString("_taskInfo"));
            int tn = jsonObjectDtl.optInt("tn");
            int cn = jsonObjectDtl.optInt("cn");
            int lt = jsonObjectDtl.optInt("lt");
            int lft = jsonObjectDtl.optInt("lft");
            int ts = jsonObjectDtl.optInt("ts");

            // Argument order differs from read order: taskType goes before taskId, and ts before
            // lft, so keep this order in step with the listener signature.
            sITaskResponse.onTaskRewardUpdated(resultCode, taskType, taskId, tn, cn, lt, ts, lft);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure still notifies, with every value 0, so callers always get exactly one
            // callback.
            sITaskResponse.onTaskRewardUpdated(resultCode, 0, 0, 0, 0, 0, 0, 0);
        }
    }

    public static void onQuerySpecialTaskList(int resultCode, String data) {
        // The transaction is ended before parsing, so it closes even when the reply fails to
        // parse.
        TransactionManager.endTransaction("querySpecialTaskList", null);
        List<TaskStatus> taskStatusList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = new JSONArray(jsonObject.getString("_list"));

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                int taskId = item.getInt("task_id");
                int taskType = item.getInt("task_type");
                int curCnt = item.getInt("cur_cnt");
                int totalCnt = item.getInt("total_cnt");

                // This reply carries no state or remaining time, so the status is built with 0 and
                // 0L and only the counts are filled in.
                TaskStatus taskStatus = new TaskStatus(taskId, taskType, 0, 0L);
                taskStatus.setTotalCount(totalCnt);
                taskStatus.setCurrentCount(curCnt);

                taskStatusList.add(taskStatus);
            }

            sITaskResponse.onTaskStatusListUpdated(resultCode, taskStatusList);

        } catch (Exception e) {
            e.printStackTrace();
            // As in the success path the listener always fires; on failure it gets the statuses
            // parsed before the error.
            sITaskResponse.onTaskStatusListUpdated(resultCode, taskStatusList);
        }
    }


    public static void onQueryUserTaskList(int resultCode, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            List<TaskStatus> taskStatuses = new ArrayList<>();
            JSONArray jsonArray = jsonObject.getJSONArray("_list");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object element = jsonArray.get(i);
                    JSONObject temp = (JSONObject) element;
                    int taskId = temp.getInt("task_id");
                    int taskType = temp.getInt("task_type");
                    int taskState = temp.getInt("task_status");
                    int leftTime = temp.getInt("left_time");
                    // Items whose status is 2 are written to the log as raw JSON before being
                    // added like any other.
                    if (taskState == 2)
                        LogUtil.e3(temp.toString());
                    TaskStatus taskStatus = new TaskStatus(taskId, taskType, taskState, leftTime);
                    // Stamps the receive time in whole seconds; for example 1700000000123 ms
                    // becomes 1700000000.
                    taskStatus.setUpdateDt(System.currentTimeMillis() / 1000L);
                    taskStatuses.add(taskStatus);
                }
            }
            // An empty "_list" array still triggers the callback with an empty list.
            sITaskResponse.onStatusListUpdated(resultCode, taskStatuses);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onReceiveMedal(int resultCode, String data) {
        try {
            TaskProgress taskProgress = new TaskProgress();
            if (resultCode == 0) {
                JSONObject jsonObject = new JSONObject(data);
                taskProgress.setLevel(jsonObject.getInt("_medalID"));
                taskProgress.setCount(jsonObject.getInt("_status"));
                taskProgress.setReward(jsonObject.getInt("_curCnt"));
                taskProgress.setTotal(jsonObject.getInt("_updDT"));
            }

            sITaskResponse.onApprenticeAdded(resultCode, taskProgress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onRookieNotify(int resultCode, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int uid = jsonObject.optInt("_rookieID");
            String nickname = jsonObject.optString("_rookieName");
            int rookieGender = jsonObject.optInt("_rookieGender");

            RookieUser rookieUser = new RookieUser(uid, nickname, rookieGender);
            // Unlike onFetchRookie, this push path passes no result code to the listener.
            sITaskResponse.onRookieChanged(rookieUser);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSetMedalListOrder(int resultCode, String data) {
        try {
            int type = 0;
            List<TaskProgress> taskProgressList = new ArrayList<>();

            if (resultCode == 0) {
                JSONObject jsonObject = new JSONObject(data);
                // Only the order type and each item's "medal_id" and "order" are read; other
                // TaskProgress fields stay at their defaults.
                type = jsonObject.getInt("_orderType");
                JSONArray jsonArray = new JSONArray(jsonObject.getString("_list"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    TaskProgress taskProgress = new TaskProgress();
                    taskProgress.setLevel(jsonObject1.getInt("medal_id"));
                    taskProgress.setBonus(jsonObject1.getInt("order"));
                    taskProgressList.add(taskProgress);
                }
            }
            sITaskResponse.onApprenticeStateListUpdated(resultCode, type, taskProgressList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSetRookieNotifyState(int resultCode, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int state = jsonObject.optInt("_state");
            int restDur = jsonObject.optInt("_restNotifyDur");

            // Same parsing as onQueryRookieNotifyState, but routed to onNotifyStateChanged for the
            // result of a set request.
            sITaskResponse.onNotifyStateChanged(resultCode, new RookieNotifyState(state, restDur));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onUserTaskStateChg(int resultCode, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int taskId = jsonObject.getInt("_taskID");
            int taskType = jsonObject.getInt("_taskType");
            int taskState = jsonObject.getInt("_taskStatus");
            int leftTime = jsonObject.getInt("_leftTime");
            TaskStatus taskStatus = new TaskStatus(taskId, taskType, taskState, leftTime);
            // Uses the same seconds timestamp as onQueryUserTaskList, so single-item pushes and
            // full list queries set updateDt the same way.
            taskStatus.setUpdateDt(System.currentTimeMillis() / 1000L);
            sITaskResponse.onTaskStatusUpdated(taskStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

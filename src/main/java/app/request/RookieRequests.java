/*
 * Sends commands for rookie guidance, tasks, medals and notifications through PpcpClient. List
 * inputs such as user ids, tasks and medals are turned into a JSONArray of small objects under
 * "_list", while scalar arguments map straight to keys. Setting and resetting medal order both use
 * the setMedalListOrder command and differ only in the order values they send.
 */
package app.request;

import booter.ppcp.PpcpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import task.model.TaskBase;
import task.model2.MedalInfo;

/**
 * 贵人相关
 */

public class RookieRequests {

    /**
     * 废除新手提醒弹出的通知
     */
    public static void discardRookieNotification() {
        PpcpClient.requestWithParams("discardRookieNotification", null);
    }

    /**
     * 根据userID集合获取客户端当前需要绑定的任务信息
     */
    public static void fetchGuideRookieTask(List<Integer> userIds) {
        JSONArray jsonArray = new JSONArray();
        // The try wraps the whole loop, so a JSONException stops the array at the ids already
        // added, and the partial list is still sent.
        try {
            for (Integer id : userIds) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("user_id", id);
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("_list", jsonArray);
        // An empty id list sends an empty array rather than skipping the request.
        PpcpClient.requestWithParams("fetchGuideRookieTask", map);
    }

    /**
     * 获取一位新手
     *
     * @param specifiedUserId 指定贵人ID
     */
    public static void fetchRookie(int openType, int specifiedUserId, int mentorSex, String tag) {
        Map<String, Object> map = new HashMap<>();
        // openType is sent as "_gender", mentorSex is sent as "_rookieGender", and the tag string
        // is sent as "_guardID".
        map.put("_gender", openType);
        map.put("_specifiedRookieID", specifiedUserId);
        map.put("_rookieGender", mentorSex);
        map.put("_guardID", tag);
        PpcpClient.requestWithParams("fetchRookie", map);
    }

    /**
     * 获取辅导者新手的互绑任务列表
     */
    public static void getGuideRookieList() {
        PpcpClient.requestWithParams("getGuideRookieList", null);
    }

    /**
     * 获取一页新手列表
     */
    public static void getRookieList() {
        // This sends an empty map, while getGuideRookieList sends null.
        PpcpClient.requestWithParams("getRookieList", new HashMap<String, Object>());
    }

    /**
     * 领取目标奖励
     */
    public static void getTaskReward(int taskType, int taskId) {
        Map<String, Object> map = new HashMap<>();
        // Task id and type are sent as a pair, and the same pairing is used in
        // querySpecialTaskInfo and querySpecialTaskList.
        map.put("_taskID", taskId);
        map.put("_taskType", taskType);
        PpcpClient.requestWithParams("getTaskReward", map);
    }

    /**
     * 查询勋章信息
     */
    public static void queryMedalInfo(int medalId) {
        Map<String, Object> map = new HashMap<>();
        map.put("_medalID", medalId);
        PpcpClient.requestWithParams("queryMedalInfo", map);
    }

    /**
     * 查询当前一组中的所有勋章，成就的情况
     */
    public static void queryMedalList(int medalId, int beQueryId) {
        Map<String, Object> map = new HashMap<>();
        // The medal id is sent as "_lastMedalID", so the server can use it as the point to list
        // from, for the user given by beQueryId.
        map.put("_lastMedalID", medalId);
        map.put("_beQueryID", beQueryId);
        PpcpClient.requestWithParams("queryMedalList", map);
    }

    /**
     * 查询新手通知状态
     */
    public static void queryRookieNotifyState() {
        PpcpClient.requestWithParams("queryRookieNotifyState", null);
    }

    /**
     * 查询目标完成度
     */
    public static void querySpecialTaskInfo(int taskType, int taskId) {
        Map<String, Object> map = new HashMap<>();
        map.put("_taskType", taskType);
        map.put("_taskID", taskId);
        PpcpClient.requestWithParams("querySpecialTaskInfo", map);
    }

    /**
     * 根据一组任务查询多条用户的任务完成进度
     */
    public static void querySpecialTaskList(List<TaskBase> list) {
        JSONArray jsonArray = new JSONArray();
        try {
            // Each task becomes {"task_id", "task_type"}, one entry per task in list order. A
            // failure ends the list early but the request is still sent.
            for (TaskBase task : list) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("task_id", task.getTaskId());
                jsonObject.put("task_type", task.getTaskType());
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("_list", jsonArray);
        PpcpClient.requestWithParams("querySpecialTaskList", map);
    }

    /**
     * 查询用户的全部任务
     */
    public static void queryUserTaskList() {
        PpcpClient.requestWithParams("queryUserTaskList", null);
    }

    /**
     * 领取勋章
     */
    public static void receiveMedal(int medalId) {
        Map<String, Object> map = new HashMap<>();
        map.put("_medalID", medalId);
        PpcpClient.requestWithParams("receiveMedal", map);
    }

    /**
     * 修改勋章排序，顺序从1开始
     */
    public static void setMedalListOrder(int orderType, List<MedalInfo> medalList) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < medalList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                // The per-medal value comes from getState and is sent as "medal_id".
                int id = medalList.get(i).getState();
                jsonObject.put("medal_id", id);
                // Orders start at 1 from list position, so three medals get orders 1, 2 and 3 in
                // the order the caller passes them.
                jsonObject.put("order", i + 1);
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("_orderType", orderType);
        map.put("_list", jsonArray);
        PpcpClient.requestWithParams("setMedalListOrder", map);
    }

    /**
     * 重置勋章排序
     */
    public static void resetMedalListOrder(int orderType, List<MedalInfo> medalList) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < medalList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                int id = medalList.get(i).getState();
                jsonObject.put("medal_id", id);
                // Every medal gets order 0, which sets it apart from the 1-based values sent by
                // setMedalListOrder.
                jsonObject.put("order", 0);
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("_orderType", orderType);
        map.put("_list", jsonArray);
        // Reset reuses the setMedalListOrder command, so the server tells the two cases apart by
        // the order values alone.
        PpcpClient.requestWithParams("setMedalListOrder", map);
    }

    /**
     * 设置关注,屏蔽贵人通知
     */
    public static void setRookieNotifyState(int state, int gender) {
        Map<String, Object> map = new HashMap<>();
        // One state value is sent for the given gender, so setting both genders takes two calls.
        map.put("_state", state);
        map.put("_gender", gender);
        PpcpClient.requestWithParams("setRookieNotifyState", map);
    }

}

/*
 * Turns server replies for withu commands into model objects and passes them to one static
 * handler. Each public static method takes a result code and a JSON string, reads its fields with
 * org.json, and calls the matching method on sIWithuResponse. A JSONException is printed and ends
 * the method without any callback. The handler stores successful list data in WithuManager or
 * BlackListManager and posts the outcome through MessageProxy.sendMessage under a numeric id.
 */
package cn.velmeria.withu.manager;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.withu.model.AccompanyInfo;
import cn.velmeria.withu.model.BlackListInfo;
import cn.velmeria.withu.model.WithuCard;
import cn.velmeria.withu.model.WithuInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 遇见响应集合
 */
public class WithuResponse {

    /**
     * The handler is a single anonymous instance in a private static field, and only the parsers
     * below call into it.
     */
    private static IWithuResponse sIWithuResponse = new IWithuResponse() {
        @Override
        public void onGetForwardAccompanyList(int result, List<WithuInfo> list) {
            //保存关注遇见列表
            if (result == 0) {
                // The list is merged into WithuManager before the message is posted, so the store
                // is already updated when the message goes out. The message is posted whatever
                // result carries.
                WithuManager.setWithuForwardList(list);
            }
            //发送通知
            MessageProxy.sendMessage(40030018,
                    result, list);
        }

        // New-entry lists are only posted and never stored. The version argument carries the
        // _beQueryID read from the reply.
        @Override
        public void onQueryNewAccompanyList(int result, int version, List<WithuInfo> list) {
            //发送通知
            MessageProxy.sendMessage(40030020,
                    result, version, list);
        }

        @Override
        public void onGetAccompanyInfo(int result, WithuCard card) {
            //发送通知
            MessageProxy.sendMessage(40030019,
                    result, card);
        }

        @Override
        public void onGetAccompanyFrequency(int result, int peerID, int frequency, int defeatNum) {
            // A failed frequency reply is dropped here with no message, unlike the other
            // callbacks.
            if (result == 0) {
                // Dividing by 60f and rounding up counts any remainder as one more whole unit. For
                // example, 0 gives 0, 61 gives 2 and 120 gives 2.
                int duration = (int) Math.ceil(frequency / 60f);
                AccompanyInfo info = new AccompanyInfo(peerID, duration, defeatNum);
                MessageProxy.sendMessage(40030017, peerID, info);
            }

        }

        @Override
        public void onGetAccompanyFrequencyList(int result, List<WithuInfo> list) {
            //保存关注遇见列表
            if (result == 0) {
                // Frequency-list data goes into the same WithuManager store and is posted under
                // the same message id as the forward list.
                WithuManager.setWithuForwardList(list);
            }
            //发送通知
            MessageProxy.sendMessage(40030018,
                    result, list);
        }

        @Override
        public void onSetAccompanyBlackList(int result, int peerId) {
            // The message is posted whatever result carries, together with the peer id parsed from
            // the reply.
            MessageProxy.sendMessage(40030029, result, peerId);
        }

        @Override
        public void onGetAccompanyBlackList(int result, BlackListInfo info) {
            if (result == 0) {
                // Whether this page is appended or replaces the stored blacklist depends on
                // BlackListManager's load-more flag at the time the reply arrives.
                BlackListManager.setWithuBlackList(info.getBlackList());
            }
            //发送通知
            MessageProxy.sendMessage(40030031, result, info);
        }
    };

    public interface IWithuResponse {
        void onGetForwardAccompanyList(int result, List<WithuInfo> list);

        void onQueryNewAccompanyList(int result, int version, List<WithuInfo> list);

        void onGetAccompanyInfo(int result, WithuCard card);

        void onGetAccompanyFrequency(int result, int peerID, int frequency, int defeatNum);

        void onGetAccompanyFrequencyList(int result, List<WithuInfo> frequency);

        void onSetAccompanyBlackList(int result, int peerID);

        void onGetAccompanyBlackList(int result, BlackListInfo info);
    }

    /**
     * 设置遇见黑名单列表回调
     */
    public static void onSetAccompanyBlackList(int result, String json) {
        try {
            //解析json字符串
            JSONObject jsonObject = new JSONObject(json);
            // getInt throws for a key that is missing or can't be read as a number, so such a
            // reply produces no callback.
            int peerID = jsonObject.getInt("_peerID");
            int opType = jsonObject.getInt("_opType");
            //回调接口
            if (sIWithuResponse != null) {
                sIWithuResponse.onSetAccompanyBlackList(result, peerID);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取遇见黑名单列表回调
     */
    public static void onGetAccompanyBlackList(int result, String json) {
        // A failed result is ignored completely, with no parse, no store update and no message.
        if (result == 0) {
            try {
                //解析json字符串
                JSONObject jsonObject = new JSONObject(json);
                int userID = jsonObject.getInt("_userID");
                int lastPeerID = jsonObject.getInt("_lastUserID");
                List<WithuInfo> blackList = new ArrayList<>();
                JSONArray array = jsonObject.getJSONArray("_list");
                for (int j = 0; j < array.length(); j++) {
                    WithuInfo blackListInfo = new WithuInfo();
                    // Only user_id is read from each element, so the blacklist entries carry
                    // nothing else.
                    blackListInfo.setUserId(array.getJSONObject(j).getInt("user_id"));
                    blackList.add(blackListInfo);
                }
                BlackListInfo info = new BlackListInfo();
                info.setUserId(userID);
                // The cursor read from _lastUserID is kept on the info object. The page request
                // sends its cursor under this same key.
                info.setLatedtUserId(lastPeerID);
                info.setBlackList(blackList);
                if (sIWithuResponse != null) {
                    sIWithuResponse.onGetAccompanyBlackList(result, info);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取关注遇见列表回调
     */
    public static void onGetForwardAccompanyList(int result, String json) {
        if (result == 0) {
            try {
                List<WithuInfo> forwardList = new ArrayList<>();
                // _list is required, and a reply without it only reaches the catch block.
                JSONArray jsonArray = new JSONObject(json).getJSONArray("_list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    WithuInfo info = new WithuInfo();
                    info.setUserId(jsonArray.getJSONObject(i).getInt("user_id"));
                    // Forward entries read their duration from the key duration, while new-entry
                    // replies use the shorter key dur.
                    info.setDuration(jsonArray.getJSONObject(i).getInt("duration"));
                    forwardList.add(info);
                }
                if (sIWithuResponse != null) {
                    sIWithuResponse.onGetForwardAccompanyList(result, forwardList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询新增遇见用户列表
     */
    public static void onQueryNewAccompanyList(int result, String json) {
        if (result == 0) {
            try {
                List<WithuInfo> newList = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(json);
                int beQueryID = jsonObject.getInt("_beQueryID");
                JSONArray jsonArray = jsonObject.getJSONArray("_list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    WithuInfo info = new WithuInfo();
                    info.setUserId(jsonArray.getJSONObject(i).getInt("user_id"));
                    info.setDuration(jsonArray.getJSONObject(i).getInt("dur"));
                    newList.add(info);
                }
                if (sIWithuResponse != null) {
                    sIWithuResponse.onQueryNewAccompanyList(result, beQueryID, newList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取遇见名片回调
     */
    public static void onGetAccompanyInfo(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int accompanyID = jsonObject.getInt("_accompanyID");
            // The card is built from _accompanyID before the result check, so even a failed reply
            // needs that key. Only a successful reply reaches the handler.
            WithuCard card = new WithuCard(accompanyID);
            if (result == 0) {
                card.setAccompanyID(jsonObject.getInt("_accompanyID"));
                // Every field is read with getInt, so one missing field discards the whole card
                // with no callback.
                card.setMeetDT(jsonObject.getInt("_meetDT"));
                card.setMeetAddr(jsonObject.getInt("_meetAddr"));
                card.setAccompanyDur(jsonObject.getInt("_accompanyDur"));
                card.setRoomTimes(jsonObject.getInt("_roomTimes"));
                card.setSmsTimes(jsonObject.getInt("_smsTimes"));
                card.setBeFocusedTimes(jsonObject.getInt("_beFocusedTimes"));
                card.setCallDur(jsonObject.getInt("_callDur"));
                card.setFrequencyValue(jsonObject.getInt("_frequencyValue"));
                card.setLastInteractDT(jsonObject.getInt("_lastInteractDT"));
                card.setDefeatNum(jsonObject.getInt("_defeatNum"));
                card.setCurDT(jsonObject.getInt("_curDT"));
                if (sIWithuResponse != null) {
                    sIWithuResponse.onGetAccompanyInfo(result, card);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取遇见时间回调
     */
    public static void onGetAccompanyFrequency(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt returns 0 for an absent or unreadable key, so missing fields are passed on as
            // zeros. Only JSON text that can't be parsed throws here.
            int peerID = jsonObject.optInt("_peerID");
            int frequency = jsonObject.optInt("_frequencyValue");
            int defeatNum = jsonObject.optInt("_defeatNum");
            if (sIWithuResponse != null) {
                sIWithuResponse.onGetAccompanyFrequency(result, peerID, frequency, defeatNum);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 获取遇见频率列表
     */
    public static void onGetAccompanyFrequencyList(int result, String json) {
        if (result == 0) {
            try {
                JSONArray jsonArray = new JSONObject(json).getJSONArray("_list");
                List<WithuInfo> frequencyList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    WithuInfo info = new WithuInfo();
                    // This reply uses the short keys uid and fv, and fv is stored through
                    // setAccompany rather than setDuration.
                    info.setUserId(jsonArray.getJSONObject(i).getInt("uid"));
                    info.setAccompany(jsonArray.getJSONObject(i).getInt("fv"));
                    frequencyList.add(info);
                }
                if (sIWithuResponse != null) {
                    sIWithuResponse.onGetAccompanyFrequencyList(result, frequencyList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}

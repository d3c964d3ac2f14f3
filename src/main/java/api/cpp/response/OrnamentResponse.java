/*
 * Turns ornament server replies into calls on one final FlightCallback. Single-item replies read
 * "_ornamentID" and "_ornamentType" with optInt, so missing fields arrive as 0 and the callback
 * still runs. List replies build an OrnamentEntry for each "_list" entry and hand the list on as
 * ShopItemInfo. Only malformed JSON skips the callback. The onGetOrnamentList overload that takes
 * a ready list forwards it unchanged, so both list paths end at onListLoaded.
 */
package api.cpp.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ornament.flight.FlightCallback;
import ornament.flight.OrnamentEventHandler;
import ornament.shop.model.ShopItemInfo;
import ornament.item.OrnamentEntry;

/**
 * 座驾相关
 */
public class OrnamentResponse {

    /**
     * final, so every handler reports to this one instance for as long as the class is loaded.
     */
    private static final FlightCallback sOrnamentResponse = new OrnamentEventHandler();

    /**
     * 座驾展示
     */
    public static void onSetOrnament(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Absent fields become 0 and the callback is still invoked with them.
            int ornamentId = jsonObject.optInt("_ornamentID");
            int ornamentType = jsonObject.optInt("_ornamentType");
            sOrnamentResponse.onGiftReceived(result, ornamentId, ornamentType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询用户当前的座驾
     */
    public static void onQueryCurOrnament(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int userId = jsonObject.optInt("_peerID");
            // optJSONArray returns null when "_list" is absent; the list is then left empty.
            JSONArray ornamentArr = jsonObject.optJSONArray("_list");
            List<ShopItemInfo> ornamentList = new ArrayList<>();
            for (int i = 0; ornamentArr != null && i < ornamentArr.length(); i++) {
                int ornamentId = ornamentArr.getJSONObject(i).optInt("_ornamentID");
                int ornamentType = ornamentArr.getJSONObject(i).optInt("_ornamentType");
                // Entries here carry only id and type; the three long arguments are fixed at 0L
                // because this reply carries no time fields.
                ShopItemInfo oneInfo = new OrnamentEntry(ornamentId, ornamentType, 0L, 0L, 0L);
                ornamentList.add(oneInfo);
            }
            sOrnamentResponse.onWardrobeLoaded(result, userId, ornamentList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 服务器推送最新当前座驾
     */
    public static void onNotifyCurOrnamentChg(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Same defaulting as onSetOrnament, forwarded to onUseResult.
            int ornamentId = jsonObject.optInt("_ornamentID");
            int ornamentType = jsonObject.optInt("_ornamentType");
            sOrnamentResponse.onUseResult(result, ornamentId, ornamentType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 查看座驾信息
     */
    public static void onGetOrnamentInfo(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Same defaulting, forwarded to onEventNotified.
            int ornamentId = jsonObject.optInt("_ornamentID");
            int ornamentType = jsonObject.optInt("_ornamentType");
            sOrnamentResponse.onEventNotified(result, ornamentId, ornamentType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 购买座驾
     */
    public static void onBuyOrnament(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int ornamentId = jsonObject.optInt("_ornamentID");
            int ornamentType = jsonObject.optInt("_ornamentType");
            // Pay type and the remaining value also default to 0, so even a reply with no fields
            // produces a callback.
            int payType = jsonObject.optInt("_payType");
            int buyNum = jsonObject.optInt("_peerID");
            sOrnamentResponse.onOrnamentEvent(result, ornamentId, ornamentType, payType, buyNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拉取用户的座驾列表
     */
    public static void onGetOrnamentList(int result, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing "_list" yields an empty list that is still passed to onListLoaded.
            JSONArray ornamentArr = jsonObject.optJSONArray("_list");
            List<ShopItemInfo> ornamentList = new ArrayList<>();
            for (int i = 0; ornamentArr != null && i < ornamentArr.length(); i++) {
                JSONObject ornament = ornamentArr.getJSONObject(i);
                int ornamentId = ornament.optInt("_ornamentID");
                int ornamentType = ornament.optInt("_ornamentType");
                long endDt = ornament.optLong("_endDT");
                long startDt = ornament.optLong("_startDT");
                long duration = ornament.optLong("_duration");
                int star = ornament.optInt("_getType");
                // The last argument is "_duration" divided by 86400 as a float and rounded up:
                // 86400 gives 1, 90000 gives 2 (about 1.04 rounded up), and 0 gives 0. Float
                // division keeps the fraction that ceil needs; integer division would truncate it.
                OrnamentEntry oneInfo = new OrnamentEntry(ornamentId, ornamentType, endDt, startDt, (long) Math.ceil(duration / 86400f));
                // "_getType" is stored as the level value after construction.
                oneInfo.setLevelValue(star);
                ornamentList.add(oneInfo);
            }
            sOrnamentResponse.onListLoaded(result, ornamentList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 拉取用户的座驾列表(这里data为List<ShopItemInfo>回调返回的对象)
     */
    public static void onGetOrnamentList(int result, List<ShopItemInfo> data) {
        // No parsing happens here; the given list, or null, is forwarded as is.
        sOrnamentResponse.onListLoaded(result, data);
    }
}

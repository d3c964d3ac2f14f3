/*
 * Fetches configuration lists from the server with blocking HTTP GETs and turns them into model
 * lists. Each request method starts from CommonWebApi.buildBaseParams, adds an op_type and a
 * task_id of 1, and sends the JSON URL-encoded as the json query parameter. It then parses the
 * reply into a fresh list held by a ValueHolder. The holder is marked valid as soon as the reply's
 * code is 0, and the catch-all handler sets it back to invalid if any step throws, so callers
 * should check validity before trusting the list. buildLevelIconUrl only assembles a CDN path and
 * makes no request.
 */
package app.webapi;

import cn.velmeria.lmkit.network.http.Http;

import common.ServerUrls;
import common.log.LogUtil;

import common.model2.IdNamePair;
import common.model2.ItemListModel;
import common.model2.OfficialChatItem;
import common.model2.UserStats;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigApi {

    public static ValueHolder<List<UserStats>> getCoinsDiscountConfigs() {
        List<UserStats> coinsDiscountConfig = new ArrayList<>();
        // The holder wraps the same list that the loop below fills through getValue, so an empty
        // list comes back whenever code is not 0 or the request fails early.
        ValueHolder<List<UserStats>> result = new ValueHolder<>(coinsDiscountConfig);
        try {
            JSONObject json = CommonWebApi.buildBaseParams();
            json.put("op_type", 1147);
            json.put("task_id", 1);

            // The request goes to the blog client URL itself, with the JSON as its only query
            // parameter; an encoding or fetch failure lands in the catch and marks the holder
            // invalid.
            String urlStr = ServerUrls.getBlogClientUrl() + "?json=" + URLEncoder.encode(json.toString(), "UTF-8");
            String resJson = Http.getString(urlStr);
            LogUtil.d4("getCoinsDiscountConfigTable res = " + resJson);
            JSONObject jsonObject = new JSONObject(resJson);
            if (jsonObject.getInt("code") == 0) {
                // Validity is set before parsing; if an entry later fails, the catch sets it back
                // to false, while the entries already added stay in the list.
                result.setValid(true);

                // org.json's getJSONArray throws when list is absent instead of returning null, so
                // a missing list ends in the catch rather than as a valid empty result.
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // These counts arrive as strings and go through Integer.parseInt; a
                        // non-numeric value throws NumberFormatException and invalidates the whole
                        // result.
                        int coins = Integer.parseInt(jsonArray.getJSONObject(i).getString("gold_price"));
                        int discount = Integer.parseInt(jsonArray.getJSONObject(i).getString("gold_value"));
                        int firstChargePlus = Integer.parseInt(jsonArray.getJSONObject(i).getString("is_first"));
                        // Times are parsed in the device's default time zone and turned from
                        // milliseconds into seconds. For example, a begin_dt ten seconds after the
                        // epoch in that zone gives 10000 ms and so 10. The int cast holds values
                        // up to 2147483647 seconds.
                        int beginTime = (int) (sdf.parse(jsonArray.getJSONObject(i).getString("begin_dt")).getTime() / 1000);
                        int endTime = (int) (sdf.parse(jsonArray.getJSONObject(i).getString("end_dt")).getTime() / 1000);
                        UserStats item = new UserStats(coins, discount, firstChargePlus, beginTime, endTime);
                        result.getValue().add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setValid(false);
        }
        return result;
    }
    public static ValueHolder<List<ItemListModel>> getSearchHotWords() {
        List<ItemListModel> tagList = new ArrayList<>();
        ValueHolder<List<ItemListModel>> result = new ValueHolder<>(tagList);
        try {
            JSONObject json = CommonWebApi.buildBaseParams();
            json.put("op_type", 1103);
            json.put("task_id", 1);
            // Unlike the blog client calls, this one appends a fixed path to the ws URL.
            String urlStr = ServerUrls.getWsUrl() + "/config/get_search_hot_words?json=" + URLEncoder.encode(json.toString(), "UTF-8");

            String resJson = Http.getString(urlStr);
            JSONObject jsonObject = new JSONObject(resJson);
            if (jsonObject.getInt("code") == 0) {
                result.setValid(true);
                // Each hot_words entry becomes one item named by key_word, with the words from its
                // word_list collected in order.
                JSONArray jsonArray = jsonObject.getJSONArray("hot_words");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ItemListModel item = new ItemListModel();
                        item.setName(jsonArray.getJSONObject(i).getString("key_word"));
                        JSONArray jsonLabelItemArray = jsonArray.getJSONObject(i).getJSONArray("word_list");
                        List<String> tags = new ArrayList<>();
                        for (int j = 0; j < jsonLabelItemArray.length(); j++) {
                            tags.add(jsonLabelItemArray.getJSONObject(j).getString("word"));
                            // setList receives the same list object on every pass, so the item
                            // ends up holding every word; this call is reached only when word_list
                            // has at least one entry.
                            item.setList(tags);
                        }
                        result.getValue().add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setValid(false);
        }
        return result;
    }

    public static String buildLevelIconUrl(String key, int level) {
        // key is joined as given, with no URL encoding. For example, key "vip" and level 3 give
        // the CDN base followed by /level/1/vip/3/android/xxhdpi.
        return ServerUrls.getWdsCdnUrl() + "/level/1/" + key + "/" + level + "/android/xxhdpi";
    }

    public static ValueHolder<List<OfficialChatItem>> getOfficialChatMenus() {
        List<OfficialChatItem> officialChatList = new ArrayList<>();
        ValueHolder<List<OfficialChatItem>> result = new ValueHolder<>(officialChatList);
        try {
            JSONObject json = CommonWebApi.buildBaseParams();
            json.put("op_type", 1148);
            json.put("task_id", 1);
            // menu_type goes out as the string "0", while the menu_type of each entry in the reply
            // is read as an int.
            json.put("menu_type", "0");
            String urlStr = ServerUrls.getWsUrl() + "/config/get_torvedor_menu_cfg_list?json=" + URLEncoder.encode(json.toString(), "UTF-8");
            LogUtil.d4(" OfficialChatMenu url " + urlStr);
            String resJson = Http.getString(urlStr);
            LogUtil.d4(" OfficialChatMenu result " + resJson);
            JSONObject jsonObject = new JSONObject(resJson);
            if (jsonObject.getInt("code") == 0) {
                result.setValid(true);
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        int type = object.getInt("menu_type");
                        String title = object.getString("menu_name");
                        // menu_json is kept as a raw string and handed unparsed to
                        // OfficialChatItem.
                        String actionString = object.getString("menu_json");
                        OfficialChatItem chatItem = new OfficialChatItem(title, type, actionString);
                        result.getValue().add(chatItem);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setValid(false);
        }
        return result;
    }

    public static ValueHolder<List<IdNamePair>> getTradeReasonConfigs() {
        List<IdNamePair> idNamePairs = new ArrayList<>();
        ValueHolder<List<IdNamePair>> result = new ValueHolder<>(idNamePairs);
        try {
            JSONObject json = CommonWebApi.buildBaseParams();
            json.put("op_type", 1054);
            json.put("task_id", 1);
            json.put("key", 0);
            String urlStr = ServerUrls.getBlogClientUrl() + "?json=" + URLEncoder.encode(json.toString(), "utf-8");
            // The log shows the unencoded JSON, while the request uses the encoded URL built
            // above.
            LogUtil.info("A/jdoe", ServerUrls.getBlogClientUrl() + "?json=" + json);
            String resJson = Http.getString(urlStr);
            LogUtil.info("A/jdoe", "getTradeReasonConfigTable: " + resJson);
            JSONObject jsonObject = new JSONObject(resJson);
            if (jsonObject.getInt("code") == 0) {
                result.setValid(true);
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // Entries that parseTradeReason cannot read come back null and are
                        // skipped, so the list may be shorter than the reply's array.
                        IdNamePair idNamePair = parseTradeReason(jsonObject1);
                        if (idNamePair != null) {
                            result.getValue().add(idNamePair);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setValid(false);
        }
        return result;
    }

    /**
     * Reads one trade reason entry into an IdNamePair. A missing reason defaults to 0 and a
     * missing event_name to the empty string, so {"event_name":"x"} gives (0, "x"). A reason that
     * is present but not an int makes getInt throw, and the method then returns null.
     */
    private static IdNamePair parseTradeReason(JSONObject ob) {
        if (ob == null) {
            return null;
        }

        int id = 0;
        String name = "";
        IdNamePair result = null;
        try {
            if (ob.has("reason")) {
                id = ob.getInt("reason");
            }
            if (ob.has("event_name")) {
                name = ob.getString("event_name");
            }
            result = new IdNamePair(id, name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}

/*
 * Message payload holding a list of items, each with an id, a name and an alt type, stored as a
 * JSON array of objects with keys "ai", "an" and "alttype". It uses MessageData code 3.
 */
package message.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.log.LogUtil;

public class AltData extends MessageData {
    private List<AltItem> items = new ArrayList<>();

    public AltData() {
        super(3);
    }

    @Override
    public String buildJson() {
        try {
            JSONArray jsonArray = new JSONArray();
            // A null name drops the "an" key, which parseJson then fails to read for that element.
            for (AltItem item : items) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ai", item.id);
                jsonObject.put("an", item.name);
                jsonObject.put("alttype", item.altType);
                jsonArray.put(jsonObject);
            }
            return jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error("Message.Data: Build AltData Error", false);
        }
        return "";
    }

    @Override
    public void parseJson(String json) {
        try {
            // Parsed items are appended to the current list, so parsing twice, or after addItem,
            // keeps the earlier items too.
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                AltItem item = new AltItem();
                // "ai" and "an" are required: a missing one throws, ending the loop, and items
                // added before that element stay in the list.
                item.id = jsonObject.getInt("ai");
                item.name = jsonObject.getString("an");
                // "alttype" is optional; when it is absent the item keeps 0.
                if (jsonObject.has("alttype")) {
                    item.altType = jsonObject.getInt("alttype");
                }
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error("Message.Data: Parse AltData Error", false);
        }
    }

    public void addItem(AltItem item) {
        items.add(item);
    }

    public List<AltItem> getItems() {
        return items;
    }

    public static class AltItem {
        public String name;
        public int id;
        public int altType;
    }

    public List<AltItem> getAltItems() {
        return getItems();
    }
}

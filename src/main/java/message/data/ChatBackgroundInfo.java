/*
 * Reads chat background entries from a server JSON array into id and name pairs; setType accepts
 * the background type but does not store it.
 */
package message.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatBackgroundInfo {
    private int id;
    private String name;

    /**
     * A null array gives an empty list. A missing cfg_id or background_name falls back to 0 or an
     * empty string through optInt and optString.
     */
    public static List<ChatBackgroundInfo> parseList(JSONArray data) {
        List<ChatBackgroundInfo> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        for (int i = 0; i < data.length(); i++) {
           JSONObject jsonObject = data.optJSONObject(i);
           ChatBackgroundInfo info = new ChatBackgroundInfo();
           info.setId(jsonObject.optInt("cfg_id"));
           info.setName(jsonObject.optString("background_name"));
           info.setType(jsonObject.optInt("background_type"));
           result.add(info);
        }
        return result;

    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public void setType(int type) {
        // 背景类型不保存
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }
}

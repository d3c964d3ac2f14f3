/*
 * Holds an emoji pack entry parsed from list JSON; only the id and the name are kept. fromJson
 * returns null when emoticon_id is missing, and the name is "" unless emoticon_name is present.
 */
package message.cache;

import org.json.JSONException;
import org.json.JSONObject;

public class Emoticon {

    private int emoticonId;//贴图id
    private String name;

    public Emoticon(int emoticonId, String name) {
        this.emoticonId = emoticonId;
        this.name = name;
    }

    public static Emoticon fromJson(JSONObject jsonObject) {
        Emoticon emoticon = null;
        try {
            if (jsonObject.has("emoticon_id")) {
                emoticon = new Emoticon(jsonObject.getInt("emoticon_id"), "");
                if (jsonObject.has("emoticon_price")) {
                    emoticon.setPrice(jsonObject.getString("emoticon_price"));
                }
                if (jsonObject.has("emoticon_name")) {
                    emoticon.setName(jsonObject.getString("emoticon_name"));
                }
                if (jsonObject.has("picture_name")) {
                    emoticon.setPictureName(jsonObject.getString("picture_name"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return emoticon;
    }

    public int getEmoticonId() {
        return emoticonId;
    }

    public void setPrice(String emoticon_price) {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPictureName(String pictureName) {
    }
}

/*
 * Message data of type 34 carrying a user id and a topic id, written to and read from the JSON
 * keys uid and tid. The setters return this, so they can be chained.
 */
package message.data;

import common.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态推送消息体
 *
 */
public class MomentPushData extends MessageData{

    private int userId;

    private String topicId;

    public MomentPushData() {
        super(34);
    }

    @Override
    public String buildJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", userId);
            // A null topicId leaves the tid key out, since JSONObject.put drops null values.
            jsonObject.put("tid", topicId);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: Build MomentPushData Error", false);
            return "";
        }
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getInt and getString throw on a missing or wrong-typed key. A missing uid therefore
            // leaves both fields unchanged, while a missing tid keeps the new userId and the old
            // topicId.
            userId = jsonObject.getInt("uid");
            topicId = jsonObject.getString("tid");

        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: parse MomentPushData Error", false);
        }
    }

    public String getTopicId() {
        return topicId;
    }

    public int getUserId() {
        return userId;
    }

    public MomentPushData setTopicId(String topicId) {
        this.topicId = topicId;
        return this;
    }

    public MomentPushData setUserId(int userId) {
        this.userId = userId;
        return this;
    }
}

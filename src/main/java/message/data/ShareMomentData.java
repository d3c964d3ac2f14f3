/*
 * Holds a shared moment's user id, topic id, image, type and text, and moves them through a JSON
 * object keyed uid, tid, i, t and c. Its setters return this, so a sender can chain them before
 * calling buildJson.
 */
package message.data;

import org.json.JSONException;
import org.json.JSONObject;

import common.log.LogUtil;

public class ShareMomentData extends MessageData {
    private int userId;

    private String topicId;
    private String image;

    private int type;

    private String content;

    public ShareMomentData() {
        // Passes the fixed value 23 to MessageData's constructor.
        super(23);
    }

    @Override
    public String buildJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", userId);
            jsonObject.put("tid", topicId);
            jsonObject.put("i", image);
            jsonObject.put("t", type);
            jsonObject.put("c", content);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: Build ShareMomentData Error", false);
        }

        // Reached only when building failed; the empty string marks the failure.
        return "";
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Every key is required and read in this order. The first missing or mistyped one
            // throws, the catch logs it, and fields after it keep their old values.
            this.userId = jsonObject.getInt("uid");
            this.topicId = jsonObject.getString("tid");
            this.image = jsonObject.getString("i");
            this.type = jsonObject.getInt("t");
            this.content = jsonObject.getString("c");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: parse ShareMomentData Error", false);
        }
    }


    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getTopicId() {
        return topicId;
    }

    /**
     * Returns the type field under this name; the chaining setter for it is setType.
     */
    public int getType2() {
        return type;
    }

    public int getUserId() {
        return userId;
    }


    public ShareMomentData setContent(String mContent) {
        this.content = mContent;
        return this;
    }

    public ShareMomentData setImage(String mImage) {
        this.image = mImage;
        return this;
    }

    public ShareMomentData setTopicId(String mTopicId) {
        this.topicId = mTopicId;
        return this;
    }

    public ShareMomentData setType(int mType) {
        this.type = mType;
        return this;
    }

    public ShareMomentData setUserId(int mUserId) {
        this.userId = mUserId;
        return this;
    }

}

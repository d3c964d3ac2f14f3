/*
 * Message payload of a group id, item id and state, stored under "gi", "ii" and "st", with
 * MessageData code 6.
 */
package message.data;

import org.json.JSONException;
import org.json.JSONObject;

import common.log.LogUtil;

public class GroupUriData extends MessageData {
    private int groupId;
    private int itemId;
    private int state;

    public GroupUriData() {
        super(6);
    }

    @Override
    public String buildJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Every field is an int, so all three keys are always written, 0 included.
            jsonObject.put("gi", groupId);
            jsonObject.put("ii", itemId);
            jsonObject.put("st", state);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error("Message.Data: Build GroupUriData Error", false);
        }
        return "";
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // All three keys are required and read in order, so a missing key stops parsing there.
            // For {"gi":5,"st":1}, groupId becomes 5, while itemId and state keep their old
            // values. Malformed JSON leaves all three untouched.
            groupId = jsonObject.getInt("gi");
            itemId = jsonObject.getInt("ii");
            state = jsonObject.getInt("st");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error("Message.Data: parse GroupUriData Error", false);
        }
    }

    public int getGroupId() {
        return groupId;
    }

    public int getItemId() {
        return itemId;
    }

    public int getState() {
        return state;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setState(int state) {
        this.state = state;
    }
}

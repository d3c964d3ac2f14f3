/*
 * Describes a room: its id, owner name, PCMS address and port, room type, and a cache flag.
 * buildJson and parseJson exchange the first five under "rid", "ron", "pi", "pp" and "rt".
 * cacheMsg is kept only in the object and shows only in toString.
 */
package message.data;

import org.json.JSONException;
import org.json.JSONObject;

import app.CollectionUtils;
import app2.JsonHelper;
import common.log.LogUtil;

public class RoomUriData extends MessageData {
    private int roomId;
    //房间主人的名字
    private String roomOwnerName;
    //PCMS地址
    private long pcmsAddr;
    //PCMS端口号
    private int pcmsPort;
    //语音房类型
    private int roomType;
    //接入时缓存消息
    private boolean cacheMsg;

    public int getRoomId() {
        return roomId;
    }

    public String getRoomOwnerName() {
        return CollectionUtils.nullToEmpty(roomOwnerName);
    }

    public int getRoomType() {
        return roomType;
    }

    public RoomUriData() {
        super(5);
    }

    @Override
    public String buildJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("rid", roomId);
            // Writes the getter's result rather than the raw field.
            json.put("ron", getRoomOwnerName());
            json.put("pi", pcmsAddr);
            json.put("pp", pcmsPort);
            json.put("rt", roomType);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: Build RoomUriData Error", false);
        }
        return "";
    }

    @Override
    public void parseJson(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            // rid, ron and pp are required, while rt falls back to 0 through optInt. A missing
            // required key stops parsing at that line and leaves it and the later fields
            // unchanged. For example, without "pp", rid, ron and pi update but the port and room
            // type do not.
            roomId = json.getInt("rid");
            roomOwnerName = json.getString("ron");
            // The address is a long, read through JsonHelper.parseTime instead of getLong.
            pcmsAddr = JsonHelper.parseTime(json, "pi");
            pcmsPort = json.getInt("pp");
            roomType = json.optInt("rt");

        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: parse RoomUriData Error", false);
        }
    }

    public void setCacheMsg(boolean cacheMsg) {
        this.cacheMsg = cacheMsg;
    }

    public void setPcmsAddr(long pcmsAddr) {
        this.pcmsAddr = pcmsAddr;
    }

    public void setPcmsPort(int pcmsPort) {
        this.pcmsPort = pcmsPort;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomOwnerName(String roomOwnerName) {
        this.roomOwnerName = roomOwnerName;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    @Override
    public String toString() {
        // Prints the raw roomOwnerName field rather than getRoomOwnerName, and includes cacheMsg,
        // which the JSON omits.
        return "RoomUriData{"
                + "mRoomId=" + roomId
                + ", mRoomOwnerName='" + roomOwnerName + '\''
                + ", mPcmsAddr=" + pcmsAddr
                + ", mPcmsPort=" + pcmsPort
                + ", mRoomType=" + roomType
                + ", mIsCacaheMsg=" + cacheMsg
                + '}';
    }

    /** The room is named after its owner. */
    public void setRoomName(String roomName) {
        setRoomOwnerName(roomName);
    }
}

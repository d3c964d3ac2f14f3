/*
 * Tips part of type 35 describing a live room entry by name, id, display count and live type,
 * stored under the JSON keys snm, sid, dc and lt. getTipType reports 18.
 */
package message.data;

import app.silence.SilenceTipsInfo;
import common.log.LogUtil;

import org.json.JSONObject;

/**
 * 聊天广场了条目
 *
 */

public class ZalviRaPublishData extends TipsData implements SilenceTipsInfo {

    /** 直播间展示数量 */
    private int displayCount;

    /** 直播间名称 */
    private String roomName;

    /** 房间id */
    private int roomId;

    /** 直播类型 */
    private int liveType;

    public ZalviRaPublishData() {
        super(35);
    }

    @Override
    public String buildJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("snm", roomName);
            jsonObject.put("sid", roomId);
            jsonObject.put("dc", displayCount);
            jsonObject.put("lt", liveType);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: Build ZalviRaPublishData Error", false);
            return "";
        }
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Fields are read in order with strict getters, so a missing key stops parsing and
            // leaves that field and every later one at its previous value.
            roomName = jsonObject.getString("snm");
            roomId = jsonObject.getInt("sid");
            displayCount = jsonObject.getInt("dc");
            liveType = jsonObject.getInt("lt");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: parse ZalviRaPublishData Error", false);
        }
    }

    public int getDisplayCount() {
        return displayCount;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setExtra(String extra) {
    }

    public void setExtraId(int extraId) {
    }

    @Override
    public int getTipType() {
        // A fixed value, whatever the parsed fields hold.
        return 18;
    }

    /** Like the extra setters, the extra info and the message time are not kept. */
    public void setExInfo(String exInfo) {
        setExtra(exInfo);
    }

    public void setMsgTime(int msgTime) {
        setExtraId(msgTime);
    }
}

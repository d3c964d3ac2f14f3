/*
 * Carries a tip of type 8 about a muted user. It is serialized as the base tip JSON plus the mute
 * type under i, the name under n and the remaining time under sr, and parseJson reads those keys
 * back.
 */
package app.silence;

import app.CollectionUtils;

import common.log.LogUtil;

import message.data.TipsData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户禁言操作通知
 */

public class SilenceUserTipsData extends TipsData {

    private int silenceType;
    private int silenceRemain; //禁言剩余时间
    private String nickname;
    private int userId; //被禁言的用户

    public SilenceUserTipsData() {
        setTipType(8);
    }

    @Override
    public String buildJson() {
        JSONObject json;
        String msg = super.buildJson();
        try {
            json = new JSONObject(msg);
            json.put("i", silenceType);
            json.put("n", getUserName());
            json.put("sr", silenceRemain);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e("Message.Data: Build SilenceUserTipsData Error", false);
        }
        // An empty string is returned when the base JSON cannot be extended.
        return "";
    }

    @Override
    public void parseJson(String msg) {
        super.parseJson(msg);
        JSONObject json;
        try {
            json = new JSONObject(msg);
            // Keys are read in order, and getInt and getString throw on a missing key, so a
            // missing n leaves sr at its earlier value.
            silenceType = json.getInt("i");
            nickname = json.getString("n");
            silenceRemain = json.getInt("sr");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e("Message.Data: parse SilenceUserTipsData Error", false);
        }
    }

    public String getUserName() {
        return CollectionUtils.nullToEmpty(nickname);
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setType(int type) {
        this.silenceType = type;
    }

    public void setMutedUserName(String mutedUserName) {
        nickname = mutedUserName;
        // The display content is set together with the name.
        setContent(mutedUserName + " 已被管理员禁言");
    }
}

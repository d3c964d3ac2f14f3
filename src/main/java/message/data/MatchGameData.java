package message.data;

import org.json.JSONException;
import org.json.JSONObject;

import common.log.LogUtil;

/**
 * 组局信息
 */
public class MatchGameData extends MessageData {
    /**
     * Type code 33. userId has a setter and is serialized under "uid", but it has no getter.
     */
    private int userId;
    private String userName;
    private int playerId;
    private String playerName;

    public MatchGameData() {
        super(33);
    }

    @Override
    public String buildJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", userId);
            // With org.json, a null name removes that key, and parseJson then reads it back as
            // null.
            jsonObject.put("unm", userName);
            jsonObject.put("pid", playerId);
            jsonObject.put("pnm", playerName);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error("Message.Data: Build MatchGame Error", false);
        }
        return "";
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // All keys but "unm" are required. A missing one stops parsing at that point, and the
            // fields that follow keep their old values.
            userId = jsonObject.getInt("uid");
            userName = jsonObject.optString("unm", null);
            playerId = jsonObject.getInt("pid");
            playerName = jsonObject.getString("pnm");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error("Message.Data: parse MatchGame Error", false);
        }
    }

    public int getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getUserName() {
        return userName;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /** The game is between the user (attacker) and the player (target). */
    public String getAttackerName() {
        return getUserName();
    }

    public String getTargetName() {
        return getPlayerName();
    }

    public int getPetId() {
        return getPlayerId();
    }
}

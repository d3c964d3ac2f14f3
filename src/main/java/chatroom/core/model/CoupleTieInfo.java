/*
 * Carries one couple-tie record read from JSON: two peer ids and names, a room, a duration, a
 * state, a follower and a join type. parseFields copies each value from an underscore-prefixed
 * key, and the remaining methods are read-only views. Several of them name the same field: peer 1
 * is returned as the from user, and peer 2 as the to, target and receiver user.
 */
package chatroom.core.model;

import common.model.JsonBackedModel;

import org.json.JSONObject;

public class CoupleTieInfo extends JsonBackedModel {
    private int peerId1;                // 伴侣Id1
    private String peerName1;           // 伴侣名字1
    private int peerId2;                // 伴侣Id2
    private String peerName2;           // 伴侣名字2

    private int duration;
    private int roomId;                 // 房间ID
    private int followerUserId;

    private int state;                  // 状态
    private int joinType;

    public CoupleTieInfo() {
    }

    @Override
    protected void parseFields(JSONObject json) {
        // optInt and optString return 0 and an empty string for absent keys, so a missing peer
        // leaves id 0 and an empty name instead of failing.
        peerId1 = json.optInt("_peerID1");
        peerName1 = json.optString("_peerName1");
        peerId2 = json.optInt("_peerID2");
        peerName2 = json.optString("_peerName2");

        duration = json.optInt("_duration");
        roomId = json.optInt("_roomID");
        state = json.optInt("_state");
        followerUserId = json.optInt("_followerUserID");
        joinType = json.optInt("_joinType");
    }

    public int getDuration() {
        return duration;
    }

    public int getFollowerUserId() {
        return followerUserId;
    }

    public int getJoinType() {
        return joinType;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getState() {
        return state;
    }

    public int getPeerId1() {
        return peerId1;
    }

    public int getPeerId2() {
        return peerId2;
    }

    public String getPeerName1() {
        return peerName1;
    }

    public String getPeerName2() {
        return peerName2;
    }

    /**
     * Delegates to isSuccess from JsonBackedModel, so the result reflects the result code the base
     * model holds, not the parsed fields.
     */
    public boolean isValid() {
        return isSuccess();
    }

    /**
     * The first peer starts a transfer or invite and the second one receives it.
     */
    public int getFromUserId() {
        return peerId1;
    }

    public int getToUserId() {
        return peerId2;
    }

    public int getTargetUserId() {
        return peerId2;
    }

    public boolean isReceiver(int userId) {
        return userId == peerId2;
    }

    public int getInviteInfo() {
        return joinType;
    }

    /**
     * True for either peer. Because absent ids parse as 0, isPeer(0) is true whenever a peer key
     * was missing.
     */
    public boolean isPeer(int userId) {
        return userId == peerId1 || userId == peerId2;
    }

    public CoupleTieInfo(int result, String data) {
        super(result, data);
    }
}

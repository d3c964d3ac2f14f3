/*
 * Builds a couple value record from a JSONObject through fromJson, keeping the couple value, peer
 * id and user id in int fields.
 */
package couple.cphouse2;

import org.json.JSONObject;

public class CoupleValueRecord {
    private int cpValue;
    private int peerId;
    private int userId;

    /**
     * optLong and optInt return 0 for absent or non-numeric keys, so a missing field yields 0
     * rather than an exception.
     */
    public static CoupleValueRecord fromJson(JSONObject jsonObject) {
        CoupleValueRecord couple = new CoupleValueRecord();
        couple.setCpId(jsonObject.optLong("cpId"));
        couple.setCpValue(jsonObject.optInt("cpValue"));
        couple.setInsertDT(jsonObject.optInt("insertDT"));
        couple.setPeerId(jsonObject.optInt("peerId"));
        couple.setUserId(jsonObject.optInt("userId"));
        return couple;
    }

    public int getCpValue() {
        return cpValue;
    }

    public int getPeerId() {
        return peerId;
    }

    public int getUserId() {
        return userId;
    }

    public void setCpValue(int cpValue) {
        this.cpValue = cpValue;
    }

    public void setPeerId(int peerId) {
        this.peerId = peerId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCpId(long cpId) {

    }

    public void setInsertDT(int insertDT) {

    }
}

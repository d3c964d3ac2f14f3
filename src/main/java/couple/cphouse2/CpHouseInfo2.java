/*
 * Builds a record holding a user id and an insert date string from a JSONObject via fromJson.
 */
package couple.cphouse2;

import org.json.JSONObject;

public class CpHouseInfo2 {
    private int userId;
    private String insertDT;

    public static CpHouseInfo2 fromJson(JSONObject jsonObject) {
        CpHouseInfo2 couple = new CpHouseInfo2();
        couple.setCpId(jsonObject.optLong("cpId"));
        couple.setUserId(jsonObject.optInt("userId"));
        // optString returns an empty string rather than null when insertDT is absent, and optInt
        // gives 0 for a missing userId.
        couple.setInsertDT(jsonObject.optString("insertDT"));
        return couple;
    }

    public String getInsertDT() {
        return insertDT;
    }

    public int getUserId() {
        return userId;
    }

    public void setInsertDT(String insertDT) {
        this.insertDT = insertDT;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCpId(long cpId) {

    }
}

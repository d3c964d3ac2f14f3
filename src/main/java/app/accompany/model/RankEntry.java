/*
 * Ranking row holding a user id, an order and a rank value, filled from a JSON object.
 */
package app.accompany.model;

import org.json.JSONObject;

public class RankEntry {

    private int userId;
    private int orderId;
    private int rankValue;


    /**
     * optInt yields 0 for any key that is missing or not numeric, so a partial or empty object
     * still builds an entry, with the affected fields set to zero and no error raised.
     */
    public static RankEntry fromJson(JSONObject result) {
        int userId = result.optInt("user_id");
        int orderId = result.optInt("order_id");
        int rankValue = result.optInt("rank_value");

        RankEntry item = new RankEntry();
        item.setUserId(userId);
        item.setOrderId(orderId);
        item.setRankValue(rankValue);
        return item;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getRankValue() {
        return rankValue;
    }

    public int getUserId() {
        return userId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setIndex(int index) {
    }

    public void setRankValue(int rankValue) {
        this.rankValue = rankValue;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}

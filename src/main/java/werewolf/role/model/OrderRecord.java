/*
 * Order entry read from JSON by fromJson; type starts at 0 and is the only field that can change
 * afterwards.
 */
package werewolf.role.model;

import org.json.JSONObject;

public class OrderRecord {
    private int orderId;
    private int rankValue;
    private int star;
    private int type;
    private int userId;

    public OrderRecord(int orderId, int userId, int rankValue, int star) {
        this.orderId = orderId;
        this.userId = userId;
        this.type = 0;
        this.rankValue = rankValue;
        this.star = star;
    }

    public int getOrderId() {
        return this.orderId;
    }

    public int getRankValue() {
        return this.rankValue;
    }

    public int getStar() {
        return this.star;
    }

    public int getType() {
        return this.type;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * optInt gives 0 for a missing key, so a partial object still yields a record instead of
     * failing; type is set after construction because the constructor fixes it at 0.
     */
    public static OrderRecord fromJson(JSONObject json) {
        int orderId = json.optInt("order_id");
        int userId = json.optInt("user_id");
        int rankValue = json.optInt("rank_value");
        int type = json.optInt("type");
        int star = json.optInt("star");
        OrderRecord record = new OrderRecord(orderId, userId, rankValue, star);
        record.setType(type);
        return record;
    }
}

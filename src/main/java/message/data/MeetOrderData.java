/*
 * Carries one order id as a message body, built with 46 for MessageData and written under the JSON
 * key order.
 */
package message.data;

import common.log.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

public final class MeetOrderData extends MessageData {
    private int orderId;

    public MeetOrderData() {
        // The default order id is 0.
        this(0);
    }

    public MeetOrderData(int orderId) {
        super(46);
        this.orderId = orderId;
    }

    @Override
    public String buildJson() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("order", orderId);
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error("Message.Data: Build MeetOrderData Error", false);
            return "";
        }
    }

    @Override
    public void parseJson(String json) {
        try {
            // optInt gives 0 for a missing or non-numeric order, so only text that is not valid
            // JSON reaches the catch.
            orderId = new JSONObject(json).optInt("order");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.error("Message.Data: parse MeetOrderData Error", false);
        }
    }

    public final int getOrderId() {
        return orderId;
    }
}

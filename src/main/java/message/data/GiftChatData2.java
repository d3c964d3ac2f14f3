/*
 * Carries one gift chat message's giver, receiver, product and item fields, and turns them into
 * and out of a compact JSON string with short keys. buildJson and parseJson use the same eight
 * keys, so a value written by one is read back by the other. The getters and setters only expose
 * the fields between those two steps. Both JSON methods catch any Exception, log it and carry on,
 * so neither throws to the caller.
 */
package message.data;

import org.json.JSONObject;

import common.log.LogUtil;

public class GiftChatData2 extends MessageData {

    private int giverId;
    private String giverName;

    private int receiverId;
    private String receiverName;

    private int productId;
    private int productType;

    private int itemId;
    private int itemSubId;


    public GiftChatData2() {
        // Every instance made here passes the fixed value 26 to MessageData's constructor.
        super(26);
    }

    @Override
    public String buildJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ggid", giverId);
            jsonObject.put("ggn", giverName);
            jsonObject.put("grid", receiverId);
            jsonObject.put("grn", receiverName);

            jsonObject.put("pid", productId);
            jsonObject.put("pt", productType);

            jsonObject.put("iid", itemId);
            jsonObject.put("isid", itemSubId);

            // On any failure the catch below logs and the method falls through to return an empty
            // string, so callers must treat "" as a failed build.
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: Build GiftChatData Error", false);
        }

        return "";
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // ggid, grid and pid are read with getInt and must be present as numbers. The other
            // five use opt calls, so a missing name comes back as "" and a missing number as 0. A
            // failed getInt stops the parse there: fields already set keep their new values and
            // the rest keep their old ones.
            this.giverId = jsonObject.getInt("ggid");
            this.giverName = jsonObject.optString("ggn");
            this.receiverId = jsonObject.getInt("grid");
            this.receiverName = jsonObject.optString("grn");

            this.productId = jsonObject.getInt("pid");
            this.productType = jsonObject.optInt("pt");

            this.itemId = jsonObject.optInt("iid");
            this.itemSubId = jsonObject.optInt("isid");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: parse GiftGrabData Error", false);
        }
    }

    public int getGiverId() {
        return giverId;
    }

    public String getGiverName() {
        return giverName;
    }

    public int getItemId() {
        return itemId;
    }

    public int getItemSubId() {
        return itemSubId;
    }

    public int getProductId() {
        return productId;
    }

    public int getProductType() {
        return productType;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public void setGiverId(int giverId) {
        this.giverId = giverId;
    }

    public void setGiverName(String giverName) {
        this.giverName = giverName;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemSubId(int itemSubId) {
        this.itemSubId = itemSubId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return "GiftChatData{" +
                "mGiverId=" + giverId +
                ", mGiverName='" + giverName + '\'' +
                ", mReceiverId=" + receiverId +
                ", mReceiveName='" + receiverName + '\'' +
                ", mProductId=" + productId +
                '}';
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }
}

/*
 * Holds the giver, the receiver (also called the grabber), a status and a gift id for one gift
 * grab message, and writes them to and reads them from a short-keyed JSON string. The grab setters
 * at the end only forward to the receiver and status setters, so both names change the same
 * fields. Errors in either JSON direction are logged and swallowed rather than thrown.
 */
package message.data;

import org.json.JSONObject;

import common.log.LogUtil;

public class GiftGrabData extends MessageData {

    private int giverId;
    private String giverName;

    private int receiverId;
    private String receiverName;

    private int status;

    private int giftId;

    public GiftGrabData() {
        // Passes the fixed value 18 to MessageData's constructor; both other constructors pass the
        // same value.
        super(18);
    }

    @Override
    public String buildJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ggid", giverId);
            jsonObject.put("ggn", giverName);
            // The receiver goes under "gri" here, while GiftChatData2 uses "grid", so the two
            // classes' JSON is not interchangeable.
            jsonObject.put("gri", receiverId);
            jsonObject.put("grn", receiverName);
            jsonObject.put("s", status);
            jsonObject.put("gid", giftId);

            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: Build GiftGrabData Error", false);
        }

        return "";
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            this.giverId = jsonObject.getInt("ggid");
            // Names are read with getString, so unlike GiftChatData2 a missing name stops the
            // parse. Only gid is optional, and it becomes 0 when absent. Fields read before the
            // failing key keep their new values.
            this.giverName = jsonObject.getString("ggn");
            this.receiverId = jsonObject.getInt("gri");
            this.receiverName = jsonObject.getString("grn");
            this.status = jsonObject.getInt("s");
            this.giftId = jsonObject.optInt("gid");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: parse GiftGrabData Error", false);
        }
    }

    public int getGiftId() {
        return giftId;
    }

    public int getGiverId() {
        return giverId;
    }

    public String getGiverName() {
        return giverName;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public int getStatus() {
        return status;
    }

    public void setGiverId(int giverId) {
        this.giverId = giverId;
    }

    public void setGiverName(String giverName) {
        this.giverName = giverName;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Leaves giftId at 0, the same value parseJson gives when gid is absent.
     */
    public GiftGrabData(int giverId, String giverName, int receiverId, String receiverName, int status) {
        super(18);
        this.giverId = giverId;
        this.giverName = giverName;
        this.receiverId = receiverId;
        this.receiverName = receiverName;
        this.status = status;
    }

    public GiftGrabData(int giverId, String giverName, int receiverId, String receiverName, int status, int giftId) {
        super(18);
        this.giverId = giverId;
        this.giverName = giverName;
        this.receiverId = receiverId;
        this.receiverName = receiverName;
        this.status = status;
        this.giftId = giftId;
    }

    /**
     * Grabber id and receiver id are one field; this only calls setReceiverId.
     */
    public void setGrabberId(int grabberId) {
        setReceiverId(grabberId);
    }

    public void setGrabberName(String grabberName) {
        setReceiverName(grabberName);
    }

    public void setGrabStatus(int status) {
        setStatus(status);
    }
}

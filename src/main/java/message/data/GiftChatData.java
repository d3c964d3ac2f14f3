/*
 * Describes a gift sent to a receiver, with the pack it came from, as a seven-key JSON object
 * built by buildJson and read by parseJson. Getters cover every field except packType, which has
 * only a setter and otherwise moves only through JSON. The two alias getters at the end forward to
 * the gift name and the pack id.
 */
package message.data;

import org.json.JSONObject;

import common.log.LogUtil;

public class GiftChatData  extends MessageData{
    public GiftChatData() {
        super(38);
    }

    private int giftId; //礼物id
    private  String giftName; //礼物 名称
    private int receiverId; //接受者id
    private  String receiverName; //接收者名字
    private int packId;
    private int packType; //礼物包类型
    private String packName; //礼物包名

    @Override
    public String buildJson() {
        // Any string field that is null has its key left out, because JSONObject.put with a null
        // value removes the mapping instead of storing null.
        JSONObject object = new JSONObject();
        try {
            object.put("gid",giftId);
            object.put("gn",giftName);
            object.put("rid",receiverId);
            object.put("rn",receiverName);
            object.put("pid",packId);
            object.put("pt", packType);
            object.put("pn", packName);
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: Build GiftChatData Error", false);
            return "";
        }
    }

    @Override
    public void parseJson(String dataStr) {
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(dataStr);
            // Fields are read in order, and getInt/getString throw on a missing key, so a failure
            // partway keeps the values already assigned and leaves the rest unchanged. For
            // example, without "pid", gid, gn, rid and rn update but pid, pt and pn do not. "gn"
            // and "rn" are optional and become "" when absent.
            giftId = jsonObject.getInt("gid");
            giftName = jsonObject.optString("gn");
            receiverId = jsonObject.getInt("rid");
            receiverName = jsonObject.optString("rn");
            packId = jsonObject.getInt("pid");
            packType = jsonObject.getInt("pt");
            packName = jsonObject.getString("pn");
        }
        catch(Exception e){
            e.printStackTrace();
            LogUtil.d2("Message.Data: parse GiftGrabData Error", false);
    }
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getPackId() {
        return packId;
    }

    public String getPackName() {
        return packName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public int getReceiverId() {
        return receiverId;
    };

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setPackId(int packId) {
        this.packId = packId;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setPackType(int packType) {
        this.packType = packType;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    /** The gift is shown with its name. */
    public String getGiverName() {
        return getGiftName();
    }

    /** A pet gift's pet is its pack. */
    public int getPetId() {
        return getPackId();
    }
}

/*
 * Holds one gift notification: giver, receiver, the product and item given, its coin, point and
 * charm values, and a set of room and display settings. Part of these map to a short-keyed JSON
 * string. Only the fields that buildJson writes travel through JSON; count, the receiver list, the
 * boolean flags, tag and sourceId live only in memory and are set through setters. copy makes a
 * new instance from a further subset of fields. The alias methods at the end read and write the
 * same fields under other names, and getTotalMoney is the only derived value.
 */
package message.data;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import common.log.LogUtil;
import gift.model.GiftUser;

public class GiftNotifyData extends MessageData {

    private int giverId;
    private String giverName;

    private int receiverId;
    private String receiverName;

    /**
     * Stored as an int and written under "rt". getSeq returns it, so two notifies with the same
     * value share a seq.
     */
    private int receiveTime;
    private int magicType;

    private int notifyFlag;
    private int productId;
    private int productType;
    private int itemId;
    private int itemSubId;

    private int productCoin;
    private int productPoint;
    private int productCharm;

    /**
     * Kept by reference: setGifts stores the caller's list itself, so later changes to that list
     * show here. copy does not carry it over.
     */
    private List<GiftUser> gifts;
    /**
     * Not serialized; getTotalMoney treats any value below 1 as 1.
     */
    private int count;
    private boolean anonymous; //是否匿名
    private boolean silent; //是否静默
    private boolean muted; //是否禁音
    private int gender;
    private boolean broadcast;
    private int tag;
    private int roomId;
    /**
     * Package-private, unlike the other fields, so classes in message.data can read it directly.
     * copy carries it over, but it is never written to JSON.
     */
    int sourceId;
    private int payType;
    private boolean isCombo;
    /**
     * Starts at 1, but parseJson overwrites it with 0 when "gt" is absent. copy leaves the new
     * instance at this default of 1.
     */
    private int giftType = 1;
    private int giftProductId;

    /**
     * Passes the fixed value 16 to MessageData's constructor.
     */
    public GiftNotifyData() {
        super(16);
    }


    public int getProductId() {
        return productId;
    }

    public int getProductPoint() {
        return productPoint;
    }

    public int getProductType() {
        return productType;
    }

    public int getReceiveTime() {
        return receiveTime;
    }

    public boolean isCombo() {
        return isCombo;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public boolean isSilent() {
        return silent;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public int getRoomId() {
        return roomId;
    }


    public void setCount(int mCount) {
        this.count = mCount;
    }

    public void setGifts(List<GiftUser> mGifts) {
        this.gifts = mGifts;
    }

    public void setGender(int mGender) {
        this.gender = mGender;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setGiverId(int mGiverId) {
        this.giverId = mGiverId;
    }

    public void setMuted(boolean mute) {
        this.muted = mute;
    }

    public void setGiverName(String mGiverName) {
        this.giverName = mGiverName;
    }

    public void setAnonymous(boolean mAnonymous) {
        this.anonymous = mAnonymous;
    }

    public void setBroadcast(boolean mBroadcast) {
        this.broadcast = mBroadcast;
    }

    public void setItemId(int mItemId) {
        this.itemId = mItemId;
    }

    public void setItemSubId(int mItemSubId) {
        this.itemSubId = mItemSubId;
    }

    public void setTag(int mTag) {
        this.tag = mTag;
    }

    public void setMagicType(int mMagicType) {
        this.magicType = mMagicType;
    }

    public void setSourceId(int mSourceId) {
        this.sourceId = mSourceId;
    }

    public void setNotifyFlag(int mNotifyFlag) {
        this.notifyFlag = mNotifyFlag;
    }

    public void setGiftProductId(int mGiftProductId) {
        this.giftProductId = mGiftProductId;
    }

    public void setPayType(int mPayType) {
        this.payType = mPayType;
    }

    public void setProductCharm(int mProductCharm) {
        this.productCharm = mProductCharm;
    }

    public void setProductCoin(int mProductCoin) {
        this.productCoin = mProductCoin;
    }

    public void setProductId(int mProductId) {
        this.productId = mProductId;
    }

    public void setProductPoint(int mProductPoint) {
        this.productPoint = mProductPoint;
    }

    public void setProductType(int mProductType) {
        this.productType = mProductType;
    }

    public void setReceiveTime(int mReceiveTime) {
        this.receiveTime = mReceiveTime;
    }

    public void setCombo(boolean combo) {
        isCombo = combo;
    }

    /**
     * Copies fifteen fields through their setters. magicType, roomId, payType, giftProductId, tag,
     * count, the receiver list and all the boolean flags are not copied and stay at their
     * defaults, and giftType stays 1. A field added to the class must be added here too if copies
     * need it.
     */
    public GiftNotifyData copy() {
        GiftNotifyData copyData = new GiftNotifyData();
        copyData.setGiverId(this.giverId);
        copyData.setGiverName(this.giverName);
        copyData.setReceiverId(this.receiverId);
        copyData.setReceiverName(this.receiverName);
        copyData.setReceiveTime(this.receiveTime);
        copyData.setProductId(this.productId);
        copyData.setProductType(this.productType);
        copyData.setItemId(this.itemId);
        copyData.setItemSubId(this.itemSubId);
        copyData.setProductCoin(this.productCoin);
        copyData.setProductPoint(this.productPoint);
        copyData.setProductCharm(this.productCharm);
        copyData.setNotifyFlag(this.notifyFlag);
        copyData.setGender(this.gender);
        copyData.setSourceId(this.sourceId);
        return copyData;
    }


    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public int getCount() {
        return count;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    public List<GiftUser> getGifts() {
        return gifts;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getGender() {
        return gender;
    }

    public int getGiftType() {
        return giftType;
    }

    public int getGiverId() {
        return giverId;
    }

    public boolean isMuted() {
        return muted;
    }

    public String getGiverName() {
        return giverName;
    }

    public boolean isBroadcast() {
        return broadcast;
    }

    public int getItemId() {
        return itemId;
    }

    public int getItemSubId() {
        return itemSubId;
    }

    public int getTag() {
        return tag;
    }

    public int getMagicType() {
        return magicType;
    }

    public int getSourceId() {
        return sourceId;
    }

    public int getGiftProductId() {
        return giftProductId;
    }

    public int getPayType() {
        return payType;
    }

    public int getProductCharm() {
        return productCharm;
    }

    public int getProductCoin() {
        return productCoin;
    }

    @Override
    public String buildJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gid", giverId);
            jsonObject.put("gn", giverName);
            jsonObject.put("rid", receiverId);
            jsonObject.put("rn", receiverName);

            jsonObject.put("rt", receiveTime);
            jsonObject.put("mt", magicType);
            jsonObject.put("nf", notifyFlag);

            jsonObject.put("pid", productId);
            // productType goes under "pdt"; the key "pt" is used for payType below.
            jsonObject.put("pdt", productType);
            jsonObject.put("iid", itemId);
            jsonObject.put("isid", itemSubId);

            jsonObject.put("pcoin", productCoin);
            jsonObject.put("ppoint", productPoint);
            jsonObject.put("pcharm", productCharm);

            jsonObject.put("gender", gender);
            jsonObject.put("roomid", roomId);

            jsonObject.put("pt", payType);
            jsonObject.put("gt", giftType);

            jsonObject.put("pid", giftProductId);

            // Only a JSONException is caught here; on one, the method logs and returns an empty
            // string.
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: Build GiftNotifyData Error", false);
        }

        return "";
    }


    @Override
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Every key through pcharm is read with getInt or getString and must be present, in
            // this order. A missing one throws, leaving the earlier fields set and the later ones,
            // including the optional tail, unchanged. The optional tail uses optInt, giving 0 for
            // a missing key.
            this.giverId = jsonObject.getInt("gid");
            this.giverName = jsonObject.getString("gn");
            this.receiverId = jsonObject.getInt("rid");
            this.receiverName = jsonObject.getString("rn");

            this.receiveTime = jsonObject.getInt("rt");

            this.magicType = jsonObject.getInt("mt");
            this.notifyFlag = jsonObject.getInt("nf");
            this.productId = jsonObject.getInt("pid");
            this.productType = jsonObject.getInt("pdt");
            this.itemId = jsonObject.getInt("iid");
            this.itemSubId = jsonObject.getInt("isid");

            this.productCoin = jsonObject.getInt("pcoin");
            this.productPoint = jsonObject.getInt("ppoint");
            this.productCharm = jsonObject.getInt("pcharm");
            this.gender = jsonObject.optInt("gender");

            this.roomId = jsonObject.optInt("roomid");

            this.payType = jsonObject.optInt("pt");
            this.giftType = jsonObject.optInt("gt");
            this.giftProductId = jsonObject.optInt("pid");

        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: parse GiftNotifyData Error", false);
        }
    }


    @Override
    public String toString() {
        // Lists only the JSON-backed fields up to gender; roomId, payType, giftType and all
        // in-memory fields are left out.
        return "GiftNotifyData{" +
                "mGiverId=" + giverId +
                ", mGiverName='" + giverName + '\'' +
                ", mReceiverId=" + receiverId +
                ", mReceiveName='" + receiverName + '\'' +
                ", mReceiveDT=" + receiveTime +
                ", mMagicType=" + magicType +
                ", mNotifyFlag=" + notifyFlag +
                ", mProductId=" + productId +
                ", mProductType=" + productType +
                ", mItemId=" + itemId +
                ", mItemSubId=" + itemSubId +
                ", mProductCoin=" + productCoin +
                ", mProductPoint=" + productPoint +
                ", mProductCharm=" + productCharm +
                ", mGender=" + gender +
                '}';
    }

    // ---- the names the room and the zalvira responses use for the fields above ----

    /** Whoever grabbed the gift receives it. */
    public void setGrabberId(int grabberId) {
        setReceiverId(grabberId);
    }

    public void setGrabberName(String grabberName) {
        setReceiverName(grabberName);
    }

    /**
     * setCoin, setPoint and setCharm write the same fields as setProductCoin, setProductPoint and
     * setProductCharm, so the product values and these names always agree.
     */
    public void setCoin(int coin) {
        setProductCoin(coin);
    }

    public void setPoint(int point) {
        setProductPoint(point);
    }

    public void setCharm(int charm) {
        setProductCharm(charm);
    }

    /**
     * Level and PK rank share the tag field: setLevel writes it, and getPkRank and getTag read it
     * back.
     */
    public void setLevel(int level) {
        setTag(level);
    }

    /**
     * Gift id here is the product id, not giftProductId.
     */
    public int getGiftId() {
        return getProductId();
    }

    /** Each notify is told apart by the time it came. */
    public int getSeq() {
        return getReceiveTime();
    }

    /**
     * The user of a notify is its giver, not its receiver.
     */
    public int getUserId() {
        return getGiverId();
    }

    /**
     * Returns notifyFlag, the value carried under "nf" in JSON.
     */
    public int getNotifyType() {
        return notifyFlag;
    }

    /** A pet gift's pet is its item. */
    public int getPetId() {
        return getItemId();
    }

    /**
     * getReceivers and setReceivers use the same list as getGifts and setGifts, so either pair
     * sees the other's changes.
     */
    public List<GiftUser> getReceivers() {
        return getGifts();
    }

    public void setReceivers(List<GiftUser> receivers) {
        setGifts(receivers);
    }

    /** 1 when the gift is given to several receivers at once (its magic type). */
    public int getSceneType() {
        return getMagicType();
    }

    /** The points the gift adds to a room PK, and the level it reaches. */
    public int getPkScore() {
        return getProductPoint();
    }

    public int getPkRank() {
        return getTag();
    }

    /** How many were given. */
    public int getVolume() {
        return getCount();
    }

    /**
     * Multiplies the single product coin value by count, counting a count of 0 or less as 1. Coin
     * 10 with count 0 gives 10; with count 3 it gives 30.
     */
    public int getTotalMoney() {
        return getProductCoin() * Math.max(1, getCount());
    }
}

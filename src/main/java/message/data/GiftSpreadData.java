/*
 * Describes one spread of gifts: its id, the gift, the one who spreads it, a text payload, a
 * number and a kind, written to and read from a short-keyed JSON string. rank, spreadCount and the
 * finished flag never enter JSON and are set only in memory. finished moves one way, from false to
 * true, through finish or setSpreadState. The alias block at the end maps other names onto these
 * fields, so setGiverId, getOwnerId and getUserId all touch giftGrabId.
 */
package message.data;

import org.json.JSONObject;

import app2.JsonHelper;
import common.log.LogUtil;

public class GiftSpreadData extends MessageData {

    private long spreadId;

    private int giftId;
    private int giftGrabId;
    private String giftGrabName;
    private String payload;
    private int giftNumber;
    private int rank;
    /**
     * Starts false, with no way back once set; getState and isGrabbed both read it.
     */
    private boolean finished = false;
    /**
     * Defaults to 1, and neither JSON method writes or reads it.
     */
    private int spreadCount = 1;
    private int spreadType;

    public GiftSpreadData() {
        super(17);
    }

    public void setSpreadType(int spreadType) {
        this.spreadType = spreadType;
    }

    @Override
    public String buildJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gsi", spreadId);

            jsonObject.put("gid", giftId);
            jsonObject.put("ggid", giftGrabId);
            jsonObject.put("p", payload);
            jsonObject.put("ggn", giftGrabName);
            jsonObject.put("gn", giftNumber);

            // The kind is written under "_spreadType" and read back with optInt, so JSON without
            // it parses with kind 0.
            jsonObject.put("_spreadType", spreadType);

            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: Build GiftSpreadData Error", false);
        }

        return "";
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The id is read through JsonHelper.parseTime rather than getLong. Every remaining key
            // except _spreadType must be present, and a missing one ends the parse with the
            // earlier fields already set.
            this.spreadId = JsonHelper.parseTime(jsonObject, "gsi");

            this.giftId = jsonObject.getInt("gid");
            this.giftGrabId = jsonObject.getInt("ggid");
            this.payload = jsonObject.getString("p");
            this.giftGrabName = jsonObject.getString("ggn");
            this.giftNumber = jsonObject.getInt("gn");

            this.spreadType = jsonObject.optInt("_spreadType");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: parse GiftSpreadData Error", false);
        }
    }

    public int getGiftGrabId() {
        return giftGrabId;
    }

    public String getGiftGrabName() {
        return giftGrabName;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getGiftNumber() {
        return giftNumber;
    }

    public long getSpreadId() {
        return spreadId;
    }

    public int getRank() {
        return rank;
    }

    public String getPayload() {
        return payload;
    }

    public int getSpreadCount() {
        return spreadCount;
    }

    public int getSpreadType() {
        return spreadType;
    }

    public void finish() {
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setGiftGrabId(int giftGrabId) {
        this.giftGrabId = giftGrabId;
    }

    public void setGiftGrabName(String giftGrabName) {
        this.giftGrabName = giftGrabName;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftNumber(int giftNumber) {
        this.giftNumber = giftNumber;
    }

    public void setSpreadId(long spreadId) {
        this.spreadId = spreadId;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setSpreadCount(int spreadCount) {
        this.spreadCount = spreadCount;
    }

    /**
     * Sets everything except spreadType, which stays 0, spreadCount, which stays 1, and finished,
     * which stays false.
     */
    public GiftSpreadData(long spreadId, int giftId, int giftGrabId,
                          String giftGrabName, String payload, int giftNumber, int rank) {
        super(17);
        this.spreadId = spreadId;

        this.giftId = giftId;
        this.giftGrabId = giftGrabId;
        this.giftGrabName = giftGrabName;
        this.payload = payload;
        this.giftNumber = giftNumber;

        this.rank = rank;
    }

    // ---- the names the room and the zalvira responses use ----

    public void setGiftCount(int count) {
        setGiftNumber(count);
    }

    public int getGiftCount() {
        return getGiftNumber();
    }

    /** The one who spreads the gift. */
    public void setGiverId(int giverId) {
        setGiftGrabId(giverId);
    }

    public void setGiverName(String giverName) {
        setGiftGrabName(giverName);
    }

    public int getOwnerId() {
        return getGiftGrabId();
    }

    public int getUserId() {
        return getGiftGrabId();
    }

    public String getUserName() {
        return getGiftGrabName();
    }

    public void setSpreadGiftId(long spreadId) {
        setSpreadId(spreadId);
    }

    /** The words that go with the gift. */
    public void setContent(String content) {
        setPayload(content);
    }

    public String getPostscript() {
        return getPayload();
    }

    /** 3 when every gift has been grabbed. */
    public int getState() {
        // Maps the flag to a state number: finished gives 3, anything else 0. No other state value
        // is ever returned.
        return isFinished() ? 3 : 0;
    }

    public int getGrabState() {
        return getState();
    }

    /**
     * Only 3 has an effect, and it marks the spread finished. Any other value, including 0, leaves
     * the flag as it was, so a finished spread cannot be reset here.
     */
    public void setSpreadState(int state) {
        if (state == 3) {
            finish();
        }
    }

    public boolean isGrabbed() {
        return isFinished();
    }

    /**
     * Device type and spread type are the same field, written under "_spreadType".
     */
    public void setDeviceType(int deviceType) {
        setSpreadType(deviceType);
    }
}

/*
 * Carries one pet message (pet, reason, send time, giving module and peer) and converts it to and
 * from a JSON object with underscore-prefixed keys. toJson and fromJson use the same eight keys,
 * so a round trip keeps every value, except that a null name comes back as empty text.
 */
package app.pet2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PetMessageInfo {
    private int petId;
    private String petName;
    private int reason;
    private int petType;
    private long sendTime;
    private int giveModule;
    private int peerId;
    private String peerName;

    /**
     * Reads every value through its getter, so null names are written as empty strings rather than
     * left out. Passing a null instance throws a NullPointerException.
     */
    public static String toJson(PetMessageInfo instance) {
        Map<String, Object> map = new HashMap<>();
        map.put("_petID", instance.getPetId());
        map.put("_petType", instance.getPetType());
        map.put("_petName", instance.getPetName());
        map.put("_reason", instance.getReason());
        map.put("_sendDT", instance.getSendTime());
        map.put("_giveModule", instance.getGiveModule());
        map.put("_peerID", instance.getPeerId());
        map.put("_peerName", instance.getPeerName());

        return new JSONObject(map).toString();
    }

    /**
     * Null or empty input returns null without parsing, and text that is not a JSON object throws
     * JSONException. Absent keys fall back to 0 for numbers and empty text for names, so
     * {"_petID":5} yields pet id 5 with every other number 0 and both names empty.
     */
    public static PetMessageInfo fromJson(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) return null;
        JSONObject obj = new JSONObject(json);
        PetMessageInfo msg = new PetMessageInfo();
        msg.setPetId(obj.optInt("_petID"));
        msg.setPetType(obj.optInt("_petType"));
        msg.setPetName(obj.optString("_petName"));
        msg.setReason(obj.optInt("_reason"));
        msg.setSendTime(obj.optLong("_sendDT"));
        msg.setGiveModule(obj.optInt("_giveModule"));
        msg.setPeerId(obj.optInt("_peerID"));
        msg.setPeerName(obj.optString("_peerName"));
        return msg;
    }

    public int getGiveModule() {
        return giveModule;
    }

    public long getSendTime() {
        return sendTime;
    }

    public int getPeerId() {
        return peerId;
    }

    /**
     * Null names read as empty text, which keeps null values out of toJson's output.
     */
    public String getPeerName() {
        return peerName == null ? "" : peerName;
    }

    public int getPetId() {
        return petId;
    }

    public String getPetName() {
        return petName == null ? "" : petName;
    }

    public int getReason() {
        return reason;
    }

    public int getPetType() {
        return petType;
    }

    public void setGiveModule(int giveModule) {
        this.giveModule = giveModule;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setPeerId(int peerId) {
        this.peerId = peerId;
    }

    public void setPeerName(String peerName) {
        this.peerName = peerName;
    }

    public void setPetId(int petId) {
        this.petId = petId;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setPetType(int petType) {
        this.petType = petType;
    }
}

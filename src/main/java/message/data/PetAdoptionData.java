/*
 * Carries a pet's id and name plus its owner's id and type, serialized as JSON keys "pid", "pn",
 * "oid" and "ot". Each field has a getter and a setter.
 */
package message.data;

import org.json.JSONException;
import org.json.JSONObject;

import common.log.LogUtil;

public class PetAdoptionData extends MessageData {

    public PetAdoptionData() {
        super(37);
    }

    // 宠物ID
    private int petId;

    // 宠物名称
    private String petName;

    public int getOwnerType() {
        return ownerType;
    }

    // 主人ID
    private int ownerId;

    private int ownerType;


    @Override
    public String buildJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("pid", petId);
            json.put("pn", petName);
            json.put("oid", ownerId);
            json.put("ot", ownerType);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: Build PetAdoptionData Error", false);
        }
        // If put fails, callers get "{}", an empty JSON object, rather than the empty string other
        // classes here return.
        return "{}";
    }
    @Override
    public void parseJson(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            // Every key is required. The first missing one throws and leaves that field and the
            // later ones unchanged. For example, without "oid", petId and petName update but
            // ownerId and ownerType keep their old values.
            petId = json.getInt("pid");
            petName = json.getString("pn");
            ownerId = json.getInt("oid");
            ownerType = json.getInt("ot");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d2("Message.Data: parse PetAdoptionData Error", false);
        }
    }

    public int getOwnerId() {
        return ownerId;
    }

    public int getPetId() {
        return petId;
    }

    public String getPetName() {
        return petName;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setPetId(int petId) {
        this.petId = petId;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }



}

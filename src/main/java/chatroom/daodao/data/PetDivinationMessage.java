/*
 * Carries four pet-related integers as message data of kind 40 and round-trips them through a
 * small JSON object. buildJson writes them under the keys pid, pt, pl and sid, and parseJson reads
 * the same keys back into the fields. Both methods catch any exception, log it and carry on
 * instead of throwing, so callers never see a JSON failure. The setters fill the fields before
 * building.
 */
package chatroom.daodao.data;

import org.json.JSONObject;

import common.log.LogUtil;
import message.data.MessageData;

public class PetDivinationMessage extends MessageData {
    private int petId;
    private int petLevel;
    private int petType;
    private int skillId;

    public PetDivinationMessage() {
        super(40);
    }

    @Override
    public String buildJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            // For example, pet 7 of type 2 at level 3 with skill 11 gives an object with pid 7, pt
            // 2, pl 3 and sid 11.
            jsonObject.put("pid", getPetId());
            jsonObject.put("pt", getPetType());
            jsonObject.put("pl", getPetLevel());
            jsonObject.put("sid", getSkillId());
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("Message.Data: Build PetDivinationData Error", false);
            // On any failure the caller gets an empty string instead of an exception.
            return "";
        }
    }

    @Override
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getInt throws on a missing or non-numeric key. Fields read before that key keep
            // their new values and the rest keep their old ones; a missing pl, for example,
            // updates petId and petType only.
            petId = jsonObject.getInt("pid");
            petType = jsonObject.getInt("pt");
            petLevel = jsonObject.getInt("pl");
            skillId = jsonObject.getInt("sid");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("Message.Data: parse PetDivinationData Error", false);
        }
    }

    public int getPetId() {
        return petId;
    }

    public int getPetLevel() {
        return petLevel;
    }

    public int getPetType() {
        return petType;
    }

    public int getSkillId() {
        return skillId;
    }

    public void setPetId(int petId) {
        this.petId = petId;
    }

    public void setPetLevel(int petLevel) {
        this.petLevel = petLevel;
    }

    public void setPetType(int petType) {
        this.petType = petType;
    }

    public void setSkillId(int skillId) {
        this.skillId = skillId;
    }
}

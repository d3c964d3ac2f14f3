/*
 * Holds a skill's id, name, damage and cooldown, with empty cast, tap and hit hooks. It also holds
 * message values from responses: agency, content, owner, pet, reason and sender. Three extra
 * getters expose the sender, owner and reason under message names, reading the same fields as
 * getSendId, getOwnerId and getReason.
 */
package app.pet2;

public class PetSkillInfo {
    private int skillId;
    private String skillName;
    private int damage;
    private int cooldown;

    public int getCooldown() {
        return cooldown;
    }

    public String getSkillName() {
        return skillName;
    }

    public int getDamage() {
        return damage;
    }

    public int getSkillId() {
        return skillId;
    }

    public void setCooldown(int cooldown) {
        this.cooldown = cooldown;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }

    /**
     * onCast, onSkillTap and onHit have empty bodies and change no field; the damage passed to
     * onHit is not stored in the damage field.
     */
    public void onCast(int skillId) {
    }

    public void setSkillId(int skillId) {
        this.skillId = skillId;
    }

    public void onSkillTap(String name) {
    }

    public void onHit(int damage) {
    }

    // ---- values the responses fill in ----

    private int agencyId;

    public void setAgencyId(int agencyId) {
        this.agencyId = agencyId;
    }

    public int getAgencyId() {
        return agencyId;
    }

    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    private int ownerId;

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public int getOwnerId() {
        return ownerId;
    }

    private int petId;

    public void setPetId(int petId) {
        this.petId = petId;
    }

    public int getPetId() {
        return petId;
    }

    private int reason;

    public void setReason(int reason) {
        this.reason = reason;
    }

    public int getReason() {
        return reason;
    }

    private int sendId;

    public void setSendId(int sendId) {
        this.sendId = sendId;
    }

    public int getSendId() {
        return sendId;
    }

    private String sendName;

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendName() {
        return sendName;
    }

    /** Who sent the pet message. */
    public int getFromUserId() {
        // getFromUserId and getSendId return the same field, so setSendId changes both.
        return sendId;
    }

    /** The pet's owner, who the message is to. */
    public int getToUserId() {
        return ownerId;
    }

    /** The kind of pet message (3 text from the sender, 4 text to the owner, else a tip). */
    public int getType() {
        // Shares storage with getReason, and setReason is its only writer.
        return reason;
    }
}

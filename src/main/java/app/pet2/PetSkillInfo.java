package app.pet2;

/**
 * Skill data plus empty tap, cast and hit hooks.
 */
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
     * This hook and onSkillTap and onHit are empty and change no field.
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
}

/*
 * Skill that is neither enabled nor active; createSkill falls back to it for any tag without a
 * case.
 */
package werewolf.skill;

import werewolf.role.impl.BaseRole;

public class PassiveSkill extends Skill {
    public PassiveSkill(BaseRole player) {
        super(player);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isActive() {
        return false;
    }
}

/*
 * Skill that is always active but never enabled; createSkill builds it for tag 103.
 */
package werewolf.skill;

import werewolf.role.impl.BaseRole;

public class StealIdentitySkill extends Skill {
    StealIdentitySkill(BaseRole player) {
        super(player);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isActive() {
        return true;
    }
}

/*
 * Skill that is always enabled but keeps Skill's default of never being active.
 */
package werewolf.skill;

import werewolf.role.impl.BaseRole;

public class ForcedSkill extends Skill {
    public ForcedSkill(BaseRole player) {
        super(player);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}

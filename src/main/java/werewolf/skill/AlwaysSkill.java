/*
 * Skill that reports itself both enabled and active, whatever its player or counter state may be.
 */
package werewolf.skill;

import werewolf.role.impl.BaseRole;

public class AlwaysSkill extends Skill {
    public AlwaysSkill(BaseRole player) {
        super(player);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isActive() {
        return true;
    }
}

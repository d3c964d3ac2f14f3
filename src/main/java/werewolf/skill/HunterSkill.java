/*
 * Night skill that never reports enabled, although NightSkill makes it active.
 */
package werewolf.skill;

import werewolf.role.impl.BaseRole;

public class HunterSkill extends NightSkill {
    HunterSkill(BaseRole player) {
        super(player);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}

/*
 * Night skill that never reports enabled; createSkill builds it for tag 8.
 */
package werewolf.skill;

import werewolf.role.impl.BaseRole;

public class SheriffElectSkill extends NightSkill {
    SheriffElectSkill(BaseRole player) {
        super(player);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}

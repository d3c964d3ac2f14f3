/*
 * Night skill that never reports enabled; createSkill builds it for tag 10.
 */
package werewolf.skill;

import werewolf.role.impl.BaseRole;

public class SheriffVoteSkill extends NightSkill {
    SheriffVoteSkill(BaseRole player) {
        super(player);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}

/*
 * Night skill that never reports enabled; createSkill builds it for tag 5.
 */
package werewolf.skill;

import werewolf.role.impl.BaseRole;

public class VoteSkill extends NightSkill {
    VoteSkill(BaseRole player) {
        super(player);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}

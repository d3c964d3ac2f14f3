/*
 * Night skill enabled only once its counter's count reaches 3 and its player is a candidate.
 */
package werewolf.skill;

import werewolf.role.impl.BaseRole;

public class BadgeSkill extends NightSkill {
    BadgeSkill(BaseRole player) {
        super(player);
    }

    @Override
    public boolean isEnabled() {
        return getCounter().getCount() >= 3 && getPlayer().isCandidate();
    }
}

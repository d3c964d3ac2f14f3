/*
 * Day skill that is always enabled and adds nothing beyond DaySkill's flag and active state.
 */
package werewolf.skill;

import werewolf.role.impl.BaseRole;

public class SeerSkill extends DaySkill {
    SeerSkill(BaseRole player) {
        super(player);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}

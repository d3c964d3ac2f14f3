/*
 * Day skill that is always enabled; activity and the counter flag come from DaySkill.
 */
package werewolf.skill;

import werewolf.role.impl.BaseRole;

public class GuardSkill extends DaySkill {
    GuardSkill(BaseRole player) {
        super(player);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}

/*
 * Base for skills that set their counter's flagged state to true when built and always report
 * active.
 */
package werewolf.skill;

import werewolf.role.impl.BaseRole;

public abstract class DaySkill extends Skill {
    public DaySkill(BaseRole player) {
        super(player);
        getCounter().setFlagged(true);
    }

    @Override
    public boolean isActive() {
        return true;
    }
}

/*
 * Base for skills that set their counter's flagged state to false when built and always report
 * active.
 */
package werewolf.skill;

import werewolf.role.impl.BaseRole;

public abstract class NightSkill extends Skill {
    public NightSkill(BaseRole player) {
        super(player);
        getCounter().setFlagged(false);
    }

    @Override
    public boolean isActive() {
        return true;
    }
}

/*
 * Day skill that is enabled only when it has a player whose role type is not 1, whose seat is not
 * 0 and who is finished.
 */
package werewolf.skill;

import werewolf.role.impl.BaseRole;

public class WerewolfSkill extends DaySkill {
    WerewolfSkill(BaseRole player) {
        super(player);
    }

    @Override
    public boolean isEnabled() {
        return getPlayer() != null
                && getPlayer().getRoleType() != 1
                && getPlayer().getSeat() != 0
                && getPlayer().isFinished();
    }
}

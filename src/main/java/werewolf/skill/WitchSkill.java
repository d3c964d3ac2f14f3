/*
 * Day skill enabled when its player's seat is nonzero and the player is finished; it reads the
 * player without a null check.
 */
package werewolf.skill;

import werewolf.role.impl.BaseRole;

public class WitchSkill extends DaySkill {
    WitchSkill(BaseRole player) {
        super(player);
    }

    @Override
    public boolean isEnabled() {
        return getPlayer().getSeat() != 0 && getPlayer().isFinished();
    }
}

/*
 * Night skill that is never enabled, and whose constructor sets the skill flag to true.
 */
package werewolf.skill;

import werewolf.role.impl.BaseRole;

public class SpeechSkill extends NightSkill {
    public SpeechSkill(BaseRole player) {
        super(player);
        setFlag(true);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}

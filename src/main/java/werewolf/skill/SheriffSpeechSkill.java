/*
 * Night skill that never reports enabled; createSkill builds it for tag 9.
 */
package werewolf.skill;

import werewolf.role.impl.BaseRole;

public class SheriffSpeechSkill extends NightSkill {
    public SheriffSpeechSkill(BaseRole player) {
        super(player);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}

/*
 * Step that does nothing when executed; the factory returns it only for type 104.
 */
package werewolf.night;

import werewolf.game.GameController;
import werewolf.judge.JudgeManager;
import werewolf.role.impl.BaseRole;

class NoOpAction implements NightStep{

    @Override
    public void execute(GameController controller, JudgeManager judge, BaseRole myPlayer) {
        // Do nothing
    }
}

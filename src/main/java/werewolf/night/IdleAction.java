/*
 * Step that does nothing; the factory returns it for types 0, 4, 9 and 103 and for any type it
 * does not list.
 */
package werewolf.night;

import werewolf.game.GameController;
import werewolf.judge.JudgeManager;
import werewolf.role.impl.BaseRole;

class IdleAction implements NightStep{


    @Override
    public void execute(GameController controller, JudgeManager judge, BaseRole myRole) {
        // Do nothing
    }
}

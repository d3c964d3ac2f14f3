/*
 * Night step that plays music 7 only when the stage counter is above 1: a count of 2 plays it,
 * while 1 or 0 stays silent.
 */
package werewolf.night;

import werewolf.game.GameController;
import werewolf.judge.JudgeManager;
import werewolf.judge.WerewolfManager;
import werewolf.role.impl.BaseRole;

class PlayerCountCheck implements NightStep{

    @Override
    public void execute(GameController controller, JudgeManager judge, BaseRole myRole) {
        if(controller.getStage().getCounter().getCount() > 1){
            WerewolfManager.playMusic(7);
        }
    }
}

/*
 * Night step that adds music 3 through enqueueMusic and then shows the seer-open-eyes tip; it does
 * not read the role, so every player sees the same tip.
 */
package werewolf.night;

import app.AppState;
import cn.velmeria.pengpeng.R;
import werewolf.game.GameController;
import werewolf.judge.JudgeManager;
import werewolf.judge.WerewolfManager;
import werewolf.role.impl.BaseRole;

class SeerOpenEyes implements NightStep{


    @Override
    public void execute(GameController controller, JudgeManager judge, BaseRole myRole) {
        WerewolfManager.enqueueMusic(3);
        judge.showNotifyTips(AppState.getApplication().getString(R.string.werewolf_seer_open_eyes));
    }
}

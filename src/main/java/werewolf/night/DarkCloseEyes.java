/*
 * Night step that shows the dark-and-close-eyes tip through the judge and plays music 1 at once
 * through playMusic, while several other steps use enqueueMusic.
 */
package werewolf.night;

import app.AppState;
import cn.velmeria.pengpeng.R;
import werewolf.game.GameController;
import werewolf.judge.JudgeManager;
import werewolf.judge.WerewolfManager;
import werewolf.role.impl.BaseRole;

class DarkCloseEyes implements NightStep {

    @Override
    public void execute(GameController controller, JudgeManager judge, BaseRole myRole) {
        judge.showNotifyTips(AppState.getApplication().getString(R.string.werewolf_get_dark_and_close_eyes));
        WerewolfManager.playMusic(1);
    }
}

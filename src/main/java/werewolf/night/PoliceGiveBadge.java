/*
 * Night step that only shows the give-badge tip through the judge, with no toast, judge message or
 * sound.
 */
package werewolf.night;

import app.AppState;
import cn.velmeria.pengpeng.R;
import werewolf.game.GameController;
import werewolf.judge.JudgeManager;
import werewolf.role.impl.BaseRole;

class PoliceGiveBadge implements NightStep{

    @Override
    public void execute(GameController controller, JudgeManager judge, BaseRole myRole) {
        judge.showNotifyTips(AppState.getApplication().getString(R.string.werewolf_police_give_badge));
    }
}

/*
 * Night step that announces the police contest vote by sending one fetched string to a toast, the
 * notify tip and the judge message; it plays no sound.
 */
package werewolf.night;

import app.AppState;
import cn.velmeria.pengpeng.R;
import common.toast.ToastUtil;
import werewolf.game.GameController;
import werewolf.judge.JudgeManager;
import werewolf.role.impl.BaseRole;

class PoliceContestVote implements NightStep{

    @Override
    public void execute(GameController controller, JudgeManager judge, BaseRole myRole) {
        String tips = AppState.getApplication().getString(R.string.werewolf_start_police_contest_vote);
        ToastUtil.showToast(tips);
        judge.showNotifyTips(tips);
        judge.showJudgeMessage(tips);
    }
}

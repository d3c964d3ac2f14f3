/*
 * Night step that opens the police contest. One string goes to a toast, the judge message and the
 * notify tip, and then music 7 and music 18 are enqueued in that order.
 */
package werewolf.night;

import app.AppState;
import cn.velmeria.pengpeng.R;
import common.toast.ToastUtil;
import werewolf.game.GameController;
import werewolf.judge.JudgeManager;
import werewolf.judge.WerewolfManager;
import werewolf.role.impl.BaseRole;

class StartPoliceContest implements NightStep{

    @Override
    public void execute(GameController controller, JudgeManager judge, BaseRole myRole) {
        String tips = AppState.getApplication().getString(R.string.werewolf_start_police_contesting);
        ToastUtil.showToast(tips);
        judge.showJudgeMessage(tips);
        judge.showNotifyTips(tips);
        WerewolfManager.enqueueMusic(7);
        WerewolfManager.enqueueMusic(18);
    }
}

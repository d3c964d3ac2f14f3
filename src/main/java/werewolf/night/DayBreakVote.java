/*
 * Night step that announces the daybreak vote. The same string resource goes to the judge message,
 * the notify tip and a toast, and music 10 is played through playMusic.
 */
package werewolf.night;

import app.AppState;
import cn.velmeria.pengpeng.R;
import common.toast.ToastUtil;
import werewolf.game.GameController;
import werewolf.judge.JudgeManager;
import werewolf.judge.WerewolfManager;
import werewolf.role.impl.BaseRole;

class DayBreakVote implements NightStep{

    @Override
    public void execute(GameController controller, JudgeManager judge, BaseRole myRole) {
        judge.showJudgeMessage(AppState.getApplication().getString(R.string.werewolf_day_breaks_vote_for_kill));
        String msg = AppState.getApplication().getString(R.string.werewolf_day_breaks_vote_for_kill);
        judge.showNotifyTips(msg);
        ToastUtil.showToast(msg);
        WerewolfManager.playMusic(10);

    }
}

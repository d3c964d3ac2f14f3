/*
 * Night step for the guardian. The notify tip and the toast use two different strings, the toast
 * being the one that asks to guard. Music 17 is added through enqueueMusic rather than playMusic.
 */
package werewolf.night;

import app.AppState;
import cn.velmeria.pengpeng.R;
import common.toast.ToastUtil;
import werewolf.game.GameController;
import werewolf.judge.JudgeManager;
import werewolf.judge.WerewolfManager;
import werewolf.role.impl.BaseRole;

class GuardianOpenEyes implements NightStep{

    @Override
    public void execute(GameController controller, JudgeManager judge, BaseRole myRole) {
        judge.showNotifyTips(AppState.getApplication().getString(R.string.werewolf_guardian_open_eyes));
        ToastUtil.showToast(R.string.werewolf_guardian_open_eyes_to_guard);
        WerewolfManager.enqueueMusic(17);
    }
}

/*
 * Night step that picks its tip and queued music by the local player's role type. Type 1 sees the
 * wolves-open-eyes tip with music 4, and every other type sees the wolves-killing tip with music
 * 2. The tip is then shown as a toast and as a notify tip.
 */
package werewolf.night;

import app.AppState;
import cn.velmeria.pengpeng.R;
import common.toast.ToastUtil;
import werewolf.game.GameController;
import werewolf.judge.JudgeManager;
import werewolf.judge.WerewolfManager;
import werewolf.role.impl.BaseRole;

class WolvesAction implements NightStep{

    @Override
    public void execute(GameController controller, JudgeManager judge, BaseRole player) {

        String tips;
        // As in WitchAction, the role is read without a null check, so a player must be passed.
        if(player.getRoleType() == 1){
            tips = AppState.getApplication().getString(R.string.werewolf_wolves_open_eyes);
            WerewolfManager.enqueueMusic(4);
        }else{
            tips = AppState.getApplication().getString(R.string.werewolf_wolves_killing);
            WerewolfManager.enqueueMusic(2);
        }

        ToastUtil.showToast(tips);
        judge.showNotifyTips(tips);
    }
}

/*
 * Night step whose tip and sound depend on the local player's role type. Type 4 gets the
 * witch-open-eyes tip with music 15, and any other type gets the poisoning tip with music 5. Both
 * paths then show the tip as a notify tip and as a toast.
 */
package werewolf.night;

import app.AppState;
import cn.velmeria.pengpeng.R;
import common.toast.ToastUtil;
import werewolf.game.GameController;
import werewolf.judge.JudgeManager;
import werewolf.judge.WerewolfManager;
import werewolf.role.impl.BaseRole;

class WitchAction implements NightStep{


    @Override
    public void execute(GameController controller, JudgeManager judge, BaseRole player) {
        String tips;
        // The role type is read without a null check, so callers must pass a player.
        if(player.getRoleType() == 4){
            WerewolfManager.playMusic(15);
            tips = AppState.getApplication().getString(R.string.werewolf_witch_open_eyes);
        }else{
            WerewolfManager.playMusic(5);
            tips = AppState.getApplication().getString(R.string.werewolf_witch_poisoning);
        }
        judge.showNotifyTips(tips);
        ToastUtil.showToast(tips);
    }
}

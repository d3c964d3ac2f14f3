/*
 * Werewolf role, type 1, owning operation 1. A transition out of state 1 is sent only while
 * finished, auto-skip sends 1 unless the base already sent operation 10, and the werewolf phase
 * shows middle action 1 to the local player when finished.
 */
package werewolf.role.impl;

import app.request.WerewolfApi;

import common.log.LogUtil;

import java.util.List;

import werewolf.judge.WerewolfManager;
import werewolf.role.model.OperationTip;
import werewolf.text.GameTexts;

public class WerewolfRole extends BaseRole {
    public WerewolfRole(int seat) {
        super(seat, 1);
    }

    @Override // werewolf.role.impl.BaseRole
    public void onStateChanged(int newState, int oldState) {
        // Other old states fall through to BaseRole, which handles 6, 8, 9, 10 and stop-speak.
        if (oldState == 1) {
            LogUtil.trace("werewolf", GameTexts.describePlayer(this) + " -> " + GameTexts.operationName(oldState) + " -> " + newState);
            if (isFinished()) {
                WerewolfApi.werewolfGameOperate(1, newState);
                return;
            }
            return;
        }
        super.onStateChanged(newState, oldState);
    }

    @Override // werewolf.role.impl.BaseRole
    public boolean checkAutoSkip() {
        boolean performed = super.checkAutoSkip();
        if (!performed) {
            WerewolfApi.werewolfGameOperate(1, 0);
            return true;
        }
        return false;
    }

    @Override // werewolf.role.impl.BaseRole
    public void onWerewolfAction(List<OperationTip> actionTips) {
        super.onWerewolfAction(actionTips);
        if (isLocalPlayer() && isFinished()) {
            WerewolfManager.getCurrentGame().updateMiddleActionType(1, 0);
        }
    }
}

/*
 * Guardian role, type 6, that owns operation 7: it forwards transitions out of state 7, shows
 * middle action 1 when the local player gets a tip of type 7, and sends 7 as its auto-skip.
 */
package werewolf.role.impl;

import app.request.WerewolfApi;

import common.log.LogUtil;

import java.util.List;

import werewolf.judge.WerewolfManager;
import werewolf.role.model.OperationTip;
import werewolf.text.GameTexts;

class GuardianRole extends TypedRole {
    GuardianRole(int seat) {
        super(seat, 6);
    }

    @Override // werewolf.role.impl.BaseRole
    public void onStateChanged(int newState, int oldState) {
        // Transitions out of 7 never reach BaseRole; they are sent only while finished.
        if (oldState == 7) {
            LogUtil.trace("werewolf", GameTexts.describePlayer(this) + " -> " + GameTexts.operationName(oldState) + " -> " + newState);
            if (isFinished()) {
                WerewolfApi.werewolfGameOperate(7, newState);
                return;
            }
            return;
        }
        super.onStateChanged(newState, oldState);
    }

    @Override // werewolf.role.impl.BaseRole
    public void onGuardAction(List<OperationTip> actionTips) {
        super.onGuardAction(actionTips);
        // Needs a non-null list; an empty list, or a first tip of another type, leaves the UI
        // unchanged.
        if (isLocalPlayer() && actionTips.size() > 0 && actionTips.get(0).getType() == 7) {
            WerewolfManager.getCurrentGame().updateMiddleActionType(1, 0);
        }
    }

    @Override // werewolf.role.impl.BaseRole
    public boolean checkAutoSkip() {
        // Returns true after sending 7 when the base returned false, and false when the base
        // already sent operation 10.
        boolean performed = super.checkAutoSkip();
        if (!performed) {
            WerewolfApi.werewolfGameOperate(7, 0);
            return true;
        }
        return false;
    }
}

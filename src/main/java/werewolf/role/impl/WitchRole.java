/*
 * Witch role, type 4, owning operations 3 and 4. Transitions out of state 3 or 4 are sent under
 * their own number only while finished and never reach BaseRole; auto-skip sends 4 unless the base
 * already sent operation 10. resetUi first clears the slots through BaseRole and then restores a
 * middle action chosen by the role state's count.
 */
package werewolf.role.impl;

import app.request.WerewolfApi;

import common.log.LogUtil;

import java.util.List;

import werewolf.judge.WerewolfManager;
import werewolf.role.model.OperationTip;
import werewolf.text.GameTexts;

class WitchRole extends TypedRole {
    WitchRole(int seat) {
        super(seat, 4);
    }

    @Override // werewolf.role.impl.BaseRole
    public void resetUi() {
        super.resetUi();
        if (isFinished()) {
            // Example: finished with count 3 gives middle action 3, count 4 gives 4, any other
            // count leaves the slot cleared. This runs for any seat, not only the local player.
            if (getCount() == 3) {
                WerewolfManager.getCurrentGame().updateMiddleActionType(3, 0);
            } else if (getCount() == 4) {
                WerewolfManager.getCurrentGame().updateMiddleActionType(4, 0);
            }
        }
    }

    @Override // werewolf.role.impl.BaseRole
    public void onStateChanged(int newState, int oldState) {
        if (oldState == 4) {
            LogUtil.trace("werewolf", GameTexts.describePlayer(this) + " -> " + GameTexts.operationName(oldState) + " -> " + newState);
            if (isFinished()) {
                WerewolfApi.werewolfGameOperate(4, newState);
                return;
            }
            return;
        }
        if (oldState == 3) {
            LogUtil.trace("werewolf", GameTexts.describePlayer(this) + " -> " + GameTexts.operationName(oldState) + " -> " + newState);
            if (isFinished()) {
                WerewolfApi.werewolfGameOperate(3, newState);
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
            WerewolfApi.werewolfGameOperate(4, 0);
            return true;
        }
        return false;
    }

    @Override // werewolf.role.impl.BaseRole
    public void onWitchAction(List<OperationTip> actionTips) {
        super.onWitchAction(actionTips);
        // The witch phase shows middle action 1 only when the local player's roleState is
        // finished.
        if (isLocalPlayer() && isFinished()) {
            WerewolfManager.getCurrentGame().updateMiddleActionType(1, 0);
        }
    }
}

/*
 * Seer role, type 3, owning operation 2: transitions out of state 2 are sent only while finished,
 * auto-skip sends 2 unless the base already sent operation 10, and any non-empty seer tip list
 * shows middle action 1 for the local player. Its onPhaseStart clears the middle slot a second
 * time, and does so for every seat, not only the local one.
 */
package werewolf.role.impl;

import android.util.SparseArray;

import app.request.WerewolfApi;

import common.log.LogUtil;

import java.util.List;

import werewolf.judge.WerewolfManager;
import werewolf.role.model.OperationTip;
import werewolf.text.GameTexts;

class SeerRole extends TypedRole {

    SeerRole(int seat) {
        super(seat, 3);
        new SparseArray<>();
    }

    @Override // werewolf.role.impl.BaseRole
    public void onStateChanged(int newState, int oldState) {
        // Transitions out of 2 never reach BaseRole.
        if (oldState == 2) {
            LogUtil.trace("werewolf", GameTexts.describePlayer(this) + " -> " + GameTexts.operationName(oldState) + " -> " + newState);
            if (isFinished()) {
                WerewolfApi.werewolfGameOperate(2, newState);
                return;
            }
            return;
        }
        super.onStateChanged(newState, oldState);
    }

    @Override // werewolf.role.impl.BaseRole
    public boolean checkAutoSkip() {
        // Sends operation 2 when the base did not skip, and returns true in that case.
        boolean performed = super.checkAutoSkip();
        if (!performed) {
            WerewolfApi.werewolfGameOperate(2, 0);
            return true;
        }
        return false;
    }

    @Override // werewolf.role.impl.BaseRole
    public void onSeerAction(List<OperationTip> actionTips) {
        super.onSeerAction(actionTips);
        // Unlike the other roles it accepts a null list and does not inspect the tip type.
        if (isLocalPlayer() && actionTips != null && actionTips.size() > 0) {
            WerewolfManager.getCurrentGame().updateMiddleActionType(1, 0);
        }
    }

    @Override // werewolf.role.impl.BaseRole
    public void onPhaseStart(int eventType, List<OperationTip> recs) {
        // Runs after the base reset, so the middle slot is cleared even for a seat that is not the
        // local player.
        super.onPhaseStart(eventType, recs);
        WerewolfManager.getCurrentGame().updateMiddleActionType(0, 0);
    }
}

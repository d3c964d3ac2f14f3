/*
 * Hunter role, type 5, owning operation 5. Unlike the other roles it sends its operation only
 * while isDead is true, both when leaving state 5 and on auto-skip, and its hunter phase shows
 * middle action 1 when the local player's first tip has type 5.
 */
package werewolf.role.impl;

import app.request.WerewolfApi;

import common.log.LogUtil;

import java.util.List;

import werewolf.judge.WerewolfManager;
import werewolf.role.model.OperationTip;
import werewolf.text.GameTexts;

public class HunterRole extends TypedRole {
    HunterRole(int seat) {
        super(seat, 5);
    }

    @Override // werewolf.role.impl.BaseRole
    public void onStateChanged(int newState, int oldState) {
        // Transitions out of 5 never reach BaseRole, even when nothing is sent.
        if (oldState == 5) {
            LogUtil.trace("werewolf", GameTexts.describePlayer(this) + " -> " + GameTexts.operationName(oldState) + " -> " + newState);
            if (isDead()) {
                WerewolfApi.werewolfGameOperate(5, newState);
                return;
            }
            return;
        }
        super.onStateChanged(newState, oldState);
    }

    @Override // werewolf.role.impl.BaseRole
    public boolean checkAutoSkip() {
        boolean performed = super.checkAutoSkip();
        // Example: the base returns false and isDead is false, so nothing more is sent and the
        // result is false.
        if (!performed && isDead()) {
            WerewolfApi.werewolfGameOperate(5, 0);
            return true;
        }
        return false;
    }

    @Override // werewolf.role.impl.BaseRole
    public void onHunterAction(List<OperationTip> actionTips) {
        super.onHunterAction(actionTips);
        // Needs a non-null list; only the first tip's type is checked.
        if (isLocalPlayer() && actionTips.size() > 0 && actionTips.get(0).getType() == 5) {
            WerewolfManager.getCurrentGame().updateMiddleActionType(1, 0);
        }
    }
}

/*
 * Routes one user-info result to a target, choosing the calls by the callback interfaces the
 * target implements. The target is held only weakly, so once it is collected, results are dropped.
 */
package common.model;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.base.model.UserInfoCallback;

import java.lang.ref.WeakReference;

public class UserInfoDispatcher implements UserInfoCallback {

    private final WeakReference<? extends UserIdProvider> target;

    public UserInfoDispatcher(UserIdProvider target) {
        this.target = new WeakReference<>(target);
    }

    @Override
    public void onQueryUserInfo(UserCard userCard, UserHonor userHonor) {
        // Read once into a local so the target cannot vanish between the checks below.
        UserIdProvider ref = target.get();
        if (ref == null) return;
        // The combined callback gets both values as they arrive, nulls included, with no id check.
        if (ref instanceof UserCardHonorCallback) {
            ((UserCardHonorCallback) ref).onGetUserInfo(userCard, userHonor);
        }

        // Honor and card callbacks fire only for a non-null value whose user id equals the
        // target's. A target implementing several interfaces gets each call in turn: combined
        // first, then honor, then card.
        if (userHonor != null && (ref instanceof UserHonorCallback)
                && ref.getUserID() == userHonor.getUserId()) {
            ((UserHonorCallback) ref).onGetUserHonor(userHonor);
        }

        if (userCard != null && (ref instanceof UserCardCallback)
                && ref.getUserID() == userCard.getUserId()) {
            ((UserCardCallback) ref).onGetUserCard(userCard);
        }

    }
}

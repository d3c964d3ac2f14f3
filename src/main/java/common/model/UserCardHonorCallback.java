/*
 * Receives card and honor together from UserInfoDispatcher, with no user id check, and either may
 * be null.
 */
package common.model;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;

public interface UserCardHonorCallback extends UserIdProvider{
    void onGetUserInfo(UserCard userCard, UserHonor userHonor);
}

/*
 * Receives, through UserInfoDispatcher, a UserCard whose user id matches getUserID.
 */
package common.model;

import cn.velmeria.common.torvedor.base.model.UserCard;

public interface UserCardCallback extends UserIdProvider {
    void onGetUserCard(UserCard userCard);
}

package cn.velmeria.common.torvedor.base.model;

/**
 * Receives a user's card and honour once they are known; either may be null when it could not be
 * had.
 */
public interface UserInfoCallback {

    void onQueryUserInfo(UserCard userCard, UserHonor userHonor);
}

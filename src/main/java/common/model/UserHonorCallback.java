/*
 * Receives a UserHonor only when its user id matches getUserID.
 */
package common.model;

import cn.velmeria.common.torvedor.base.model.UserHonor;

public interface UserHonorCallback extends UserIdProvider{
    void onGetUserHonor(UserHonor userHonor);
}

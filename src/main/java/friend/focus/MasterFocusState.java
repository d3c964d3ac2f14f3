/*
 * Pages the master's follower list: refresh asks from the stored status, reset sets it to 0 and
 * asks from the start.
 */
package friend.focus;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import app.request.UserCardApi;

public class MasterFocusState extends FocusState {

    @Override
    public void refresh() {
        UserCardApi.getFollowerList(getStatus(), MasterManager.getMasterId());
    }

    @Override
    public void reset() {
        setStatus(0);
        UserCardApi.getFollowerList(0, MasterManager.getMasterId());
    }
}

/*
 * Slot backed by a SlotState created with its SlotId's id, so copyFrom accepts only models
 * carrying that same id. start, stop and refresh each send one InviteRequests call for the slot
 * id. bind copies server state in and then queries the user card, while updateValue and settle
 * change only the local state.
 */
package app.accompany;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.base.model.UserInfoCallback;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.accompany.model.SlotId;
import app.accompany.model.SlotState;

import app.request.InviteRequests;

import common.ui.FriendUiHelper;

public class SlotImpl implements AccompanySlot {

    private SlotId key;
    private SlotState info;

    public SlotImpl(SlotId key) {
        this.key = key;
        info = new SlotState(key.getSlotId());

    }

    @Override
    public void start() {
        InviteRequests.getInviteUserInfo(key.getSlotId());
    }

    @Override
    public void stop() {
        InviteRequests.deleteInviteUser(info.getSlotId());
    }

    @Override
    public SlotState getInfo() {
        return info;
    }

    @Override
    public void refresh() {
        InviteRequests.getInviteReward(info.getSlotId());
    }

    /**
     * Orders by count descending, with null state last; counts 5 and 2 compare as -1, so the slot
     * with 5 sorts first.
     */
    @Override
    public int compareTo(AccompanySlot o) {
        if (getInfo() == null && o.getInfo() != null) return 1;
        if (getInfo() != null && o.getInfo() == null) return -1;
        if (getInfo() == null && o.getInfo() == null) return 0;
        return Integer.compare(o.getInfo().getCount(), getInfo().getCount());
    }

    @Override
    public void updateValue(int granualValue) {
        if (info != null) {
            info.setLevel(granualValue);
            MessageProxy.sendMessage(40400001, info.getSlotId());
        }
    }

    /**
     * Moves the given value into total and clears count; SlotManager.settleAll passes the current
     * count, so count 4 and total 10 become count 0 and total 14.
     */
    @Override
    public void settle(int value) {
        if (info.getRewards() != null) {
            for (RewardItem item : info.getRewards()) {
                // Each reward's count holds its receive_dt, so it is marked received now, in
                // seconds.
                item.setCount((int) (System.currentTimeMillis() / 1000));
            }
        }
        info.setTotal(value + info.getTotal());
        info.setCount(0);
    }

    @Override
    public void bind(SlotState model) {
        // Copies only when the model's id matches this slot's id; the user-card query sends the
        // same message again when it answers.
        info.copyFrom(model);
        FriendUiHelper.queryUserCard(key.getSlotId(), new UserInfoCallback() {
            @Override
            public void onQueryUserInfo(UserCard userCard, UserHonor userHonor) {
                MessageProxy.sendMessage(40400001, key.getSlotId());
            }
        }, 0);
    }
}

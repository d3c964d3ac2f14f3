package invitation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.accompany.AccompanySlot;
import app.accompany.model.SlotState;

import cn.velmeria.pengpeng.databinding.ItemInvitationBinding;
import cn.velmeria.pengpeng.databinding.ItemInvitationNullBinding;

import common.avatar.AvatarLoader;
import common.util.UserCardManager;

import invitation.ui.MissionUI;

import java.util.ArrayList;
import java.util.List;

/**
 * The master's apprentice slots on the invitation screen: one cell per slot with the apprentice's
 * avatar and name, the accompany value, the gold waiting to be gained (with its gain button) and
 * the slot's reward missions, whose full record opens on a tap. A slot with no state yet shows the empty cell.
 */
public class InvitationGridAdapter extends BaseAdapter {

    private static final int TYPE_SLOT = 0;
    private static final int TYPE_EMPTY = 1;

    private final Context context;
    private final List<AccompanySlot> items = new ArrayList<>();

    public InvitationGridAdapter(Context context) {
        this.context = context;
    }

    /** Copies the list; the adapter keeps its own, so later changes of the source don't show. */
    public void setItems(List<AccompanySlot> slots) {
        items.clear();
        if (slots != null) {
            items.addAll(slots);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AccompanySlot getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        AccompanySlot slot = getItem(position);
        return slot == null || slot.getInfo() == null ? TYPE_EMPTY : TYPE_SLOT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (getItemViewType(position) == TYPE_EMPTY) {
            return convertView != null ? convertView
                    : ItemInvitationNullBinding.inflate(inflater, parent, false).getRoot();
        }
        ItemInvitationBinding binding;
        if (convertView == null || !(convertView.getTag() instanceof ItemInvitationBinding)) {
            binding = ItemInvitationBinding.inflate(inflater, parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (ItemInvitationBinding) convertView.getTag();
        }
        AccompanySlot slot = getItem(position);
        SlotState info = slot.getInfo();
        int userId = info.getSlotId();
        AvatarLoader.loadAvatar(userId, binding.avatarInvitationItem, null);
        binding.textInvitationItemName.setText(UserCardManager.getUserName2(userId));
        binding.textInvitationItemAccompany.setText(String.valueOf(info.getLevel()));
        binding.textInvitationItemGold.setText(String.valueOf(info.getCount()));
        // Gold waiting in the slot is gained through the reward request; the answer refreshes the cell.
        boolean canGain = info.getCount() > 0;
        binding.btnInvitationGain.setEnabled(canGain);
        binding.btnInvitationGain.setOnClickListener(canGain ? v -> slot.refresh() : null);
        binding.missionList.setMissions(info.getRewards());
        binding.missionList.setOnClickListener(v -> MissionUI.startActivity(context, userId));
        return binding.getRoot();
    }
}

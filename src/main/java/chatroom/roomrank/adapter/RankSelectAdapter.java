/*
 * Binds contribution rank rows and runs an edit mode in which rows can be selected. Outside edit
 * mode, a click opens a chat for pet users and a friend home page for others. Inside edit mode, a
 * click toggles the item's selection and broadcasts whether any item is still selected. The
 * broadcast id depends on rankType: 0 and 1 each have their own message, and any other value sends
 * nothing. setEditMode clears every selection and broadcasts false, so listeners start each mode
 * with nothing selected.
 */
package chatroom.roomrank.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.image.WebImageFacade;
import app.pet.ChatActions;
import app.pet.MessageHelper;
import app.pet.PetResManager;

import chatroom.roomrank.model.RoomContributionInfo;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.model.UserInfoDispatcher;
import common.ui.FriendUiHelper;
import common.ui.RankListAdapter;

import friend.FriendHomeUI;

import java.util.List;

public class RankSelectAdapter extends RankListAdapter<RoomContributionInfo> {

    private final int rankType;

    public RankSelectAdapter(Context context, List<RoomContributionInfo> items, int rankType) {
        super(context, items);
        this.rankType = rankType;
    }

    @Override
    protected void bindItem(RankViewHolder holder, RoomContributionInfo item, int position) {
        // Positions 0 to 2 get their own background and badge. Other positions reset both, so a
        // recycled row does not keep a top-three medal.
        switch (position) {
            case 0:
                holder.avatarBackground.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_renlalia_rank_avatar_one)); break;
            case 1:
                holder.avatarBackground.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_renlalia_rank_avatar_two)); break;
            case 2:
                holder.avatarBackground.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_renlalia_rank_avatar_three)); break;
            default:
                holder.avatarBackground.setBackgroundColor(Color.TRANSPARENT);
                break;
        }
        switch (position) {
            case 0:
                holder.avatarDecoration.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_renlalia_rank_one)); break;
            case 1:
                holder.avatarDecoration.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_renlalia_rank_two)); break;
            case 2:
                holder.avatarDecoration.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_renlalia_rank_three)); break;
            default:
                holder.avatarDecoration.setImageDrawable(null);
                break;
        }

        // An order id of 0 leaves the rank text unchanged.
        if (item.getOrderId() != 0) {
            holder.rankText.setText(String.valueOf(item.getOrderId()));
        }

        setCountText(holder.valueText, item.getRankValue());
        holder.valueText.setTextColor(getRankColor(item));

        // Pet users get their name and avatar from PetResManager, with the profile views hidden.
        // Other users get a remote user info query, with holder.userId set first.
        if (MessageHelper.isPetUser(item.getUserId())) {
            PetResManager.showPetName(item.getUserId(), holder.userNameText, holder.avatarView);
            holder.userNameText.setVisibility(View.VISIBLE);
            holder.genderAgeText.setVisibility(View.GONE);
            holder.wealthImage.setVisibility(View.GONE);
            holder.charmImage.setVisibility(View.GONE);
            holder.locationText.setVisibility(View.GONE);
            holder.gradeImage.setVisibility(View.GONE);
        } else {
            WebImageFacade.getEmptyDisplayCompanion().displayAvatar(item.getUserId(), holder.avatarView);
            holder.userId = item.getUserId();
            FriendUiHelper.queryUserInfoRemote(item.getUserId(), new UserInfoDispatcher(holder));
        }

        // The check box shows only in edit mode, and its enabled state mirrors whether the item is
        // selected.
        holder.checkBoxText.setVisibility(selectable ? View.VISIBLE : View.GONE);
        if (selectable) {
            holder.checkBoxText.setEnabled(item.isSelected());
        }

        // A new listener is set on each bind, capturing this row's item and holder.
        holder.itemView.setOnClickListener((View v) -> onItemClick(item, holder, v));
    }


    private void onItemClick(RoomContributionInfo item, RankListAdapter.RankViewHolder holder, View v) {
        if (selectable) {
            item.setSelected(!item.isSelected());
            holder.checkBoxText.setEnabled(item.isSelected());

            // Stops at the first selected item; for example, deselecting the only selected row
            // leaves none selected and sends false.
            int count = getCount();
            boolean hasSelected = false;
            for (int i = 0; i < count; i++) {
                RoomContributionInfo contribution = getItems().get(i);
                if (contribution.isSelected()) {
                    hasSelected = true;
                    break;
                }
            }
            switch (rankType) {
                case 0:
                    MessageProxy.sendMessage(40160023, hasSelected);
                    break;
                case 1:
                    MessageProxy.sendMessage(40160024, hasSelected);
                    break;
            }
            return;
        }

        // Pet users open a chat. Others open the friend home page in a new task, with the
        // context's class name passed as the source.
        if (MessageHelper.isPetUser(item.getUserId())) {
            ChatActions.startChat(getContext(), item.getUserId(), -1, 1003);
        } else {
            FriendHomeUI.openFriendHomeFrom(getContext(), item.getUserId(), 23, Intent.FLAG_ACTIVITY_NEW_TASK, getContext().getClass().getSimpleName());

        }
    }

    public boolean isEditMode() {
        return selectable;
    }

    /**
     * Turning edit mode on or off both clear every selection. The false broadcast and the redraw
     * then bring the check boxes in line.
     */
    public void setEditMode(boolean selectable) {
        this.selectable = selectable;

        int count = getCount();
        for (int i = 0; i < count; i++) {
            RoomContributionInfo contribution = getItems().get(i);
            contribution.setSelected(false);
        }

        switch (rankType) {
            case 0:
                MessageProxy.sendMessage(40160023, false);
                break;
            case 1:
                MessageProxy.sendMessage(40160024, false);
                break;
        }

        notifyDataSetChanged();
    }
}

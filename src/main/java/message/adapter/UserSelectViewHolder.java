/*
 * Holds one row of a user-selection list built from an ItemLimitTaskBinding, and exposes its
 * avatar, checkbox, state icon and name views to the adapter. The holder is also a
 * UserCardCallback. The adapter stores the row's user id with setUserId, and onGetUserCard later
 * fills the name from the delivered card. setUserId should run before the card arrives, because
 * getUserID and the empty-name fallback both read the stored id.
 */
package message.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.databinding.ItemLimitTaskBinding;

import common.model.UserCardCallback;
import common.ui.FriendUiHelper;

import app.AppState;

import image.view.CircleWebImageProxyView;

public final class UserSelectViewHolder extends RecyclerView.ViewHolder implements UserCardCallback {
    private final ItemLimitTaskBinding binding;
    private final CircleWebImageProxyView avatarView;
    private final CheckBox selectBox;
    private final ImageView stateView;
    private final TextView nameView;
    /**
     * Stays 0 until setUserId is called, and a reused holder keeps the previous row's id until it
     * is set again.
     */
    private int userId;

    public UserSelectViewHolder(@NonNull ItemLimitTaskBinding itemBinding) {
        super(itemBinding.getRoot());
        binding = itemBinding;
        avatarView = binding.textUserAvatar;
        nameView = binding.textUsername;
        selectBox = binding.iconFriendSelect;
        stateView = binding.iconFriendState;
    }

    public CircleWebImageProxyView getAvatarView() {
        return avatarView;
    }

    public CheckBox getSelectBox() {
        return selectBox;
    }

    public ImageView getStateView() {
        return stateView;
    }

    public TextView getNameView() {
        return nameView;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Returns the same field as getUserId, so the callback side and the adapter side see one id.
     */
    @Override
    public int getUserID() {
        return userId;
    }

    /**
     * Makes the name view visible. If the card's name is null or empty, the name view shows the
     * stored user id as text. Otherwise it shows the name, and FriendUiHelper then applies
     * ellipsizing and gender styling. The card must not be null, since getUserName is called on it
     * unconditionally.
     */
    @Override
    public void onGetUserCard(UserCard userCard) {
        nameView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(userCard.getUserName())) {
            nameView.setText(String.valueOf(userId));
        } else {
            nameView.setText(userCard.getUserName());
            FriendUiHelper.setEllipsizedName(nameView, userCard.getUserId(), userCard, AppState.getApplication(), 180.0F);
            FriendUiHelper.setRecommendGender(nameView, userCard.getGenderType());
        }
    }
}

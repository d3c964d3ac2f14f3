/*
 * Shows a RecyclerView list of users given by id, each row with avatar, name, gender, age and
 * area. Binding shows the avatar at once, hides the text fields and asks for the user's card with
 * the holder as callback. When the card arrives, onGetUserCard fills in those fields and makes
 * them visible. Clicks on a row's item layout are passed to the OnItemClickListener together with
 * the adapter position.
 */
package moment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.image.WebImageFacade;

import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.FriendUiHelper;

import friend.focus.FriendManager;

import image.view.WebImageProxyView;

import java.util.List;

public class PowerUserAdapter extends RecyclerView.Adapter<PowerUserAdapter.PowerUserViewHolder> {
    private Context context;
    private List<Integer> userIds;
    private OnItemClickListener listener;

    /**
     * userIds is used as given: getItemCount and binding read it directly.
     */
    public PowerUserAdapter(Context context, List<Integer> userIds) {
        this.context = context;
        this.userIds = userIds;
    }


    /**
     * The text fields are hidden first so a recycled holder does not show the previous user's
     * details while the new card is pending. userId is set before the query because getUserID
     * reports it.
     */
    @Override
    public void onBindViewHolder(PowerUserViewHolder holder, int position) {
        holder.hideExtraInfo();
        holder.userId = userIds.get(position);
        WebImageFacade.getEmptyDisplayCompanion().display(holder.userId, holder.avatarView);
        FriendUiHelper.queryUserCard(holder.userId,
                new UserInfoDispatcher(holder),
                2);
    }


    @Override
    public PowerUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_comment_power_user, null, false);
        // The current listener is copied into each new holder, so setListener affects only holders
        // created after the call.
        return new PowerUserViewHolder(contentView, listener);
    }

    @Override
    public int getItemCount() {
        return userIds.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    static class PowerUserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, UserCardCallback {

        WebImageProxyView avatarView;
        TextView nameView;
        TextView locationView;
        TextView genderAgeView;
        OnItemClickListener listener;
        View itemLayout;
        int userId;

        public PowerUserViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            avatarView = itemView.findViewById(R.id.icon_avatar);
            nameView = itemView.findViewById(R.id.text_nickname);
            itemLayout = itemView.findViewById(R.id.layout_item);
            genderAgeView = itemView.findViewById(R.id.my_gender_and_age);
            locationView = itemView.findViewById(R.id.my_torvedor_location);
            itemLayout.setOnClickListener(this);
        }

        /**
         * The name comes from FriendManager's display name for the card's user, not from the
         * card's own name field. Gender type 1 selects the male icon with blue text, and any other
         * value selects the female icon with pink text. Ages of 1 or less are shown as 1, so an
         * age of 0 shows "1".
         */
        private void bindUserInfo(UserCard card) {
            String displayName = FriendManager.getDisplayName(card.getUserId());
            setNameText(nameView, displayName);
            Drawable drawable = AppState.getApplication().getResources().getDrawable(card.getGenderType() == 1 ? R.drawable.friend_gender_male : R.drawable.friend_gender_female);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
            // set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            int color = card.getGenderType() == 1 ? 0xFF00ACEE : 0xFFFF9BD1;
            genderAgeView.setTextColor(color);
            genderAgeView.setCompoundDrawables(drawable, null, null, null);
            int age = DateUtil.birthdayToAge(card.getBirthday());
            if (age <= 1) {
                age = 1;
            }
            genderAgeView.setText(age + "");
            genderAgeView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
            // When the area is empty, the location view stays hidden.
            if (TextUtils.isEmpty(card.getArea())) {
                locationView.setVisibility(View.GONE);
            } else {
                locationView.setVisibility(View.VISIBLE);
                locationView.setText(card.getArea());
            }
        }

        /**
         * Emoji are converted first, and then the text is ellipsized to a width of 180.
         */
        private void setNameText(TextView view, String name) {
            CharSequence showName = ParseIOSEmoji.getContainFaceString(AppState.getApplication(), name, ParseIOSEmoji.EmojiType.SMALL);
            ViewHelper.setEllipsize(view, showName, 180.0F);
        }

        public void hideExtraInfo() {
            locationView.setVisibility(View.GONE);
            nameView.setVisibility(View.GONE);
            genderAgeView.setVisibility(View.GONE);
        }

        /**
         * Reports the holder's current adapter position, which can be RecyclerView.NO_POSITION
         * during a layout change.
         */
        @Override
        public void onClick(View v) {
            listener.onItemClick(v, getAdapterPosition());
        }

        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            bindUserInfo(userCard);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}

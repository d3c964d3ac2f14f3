/*
 * Shows a list of friends to invite as a couple, with a single tips row placed before the first
 * friend. addFriends appends rows to one item list and clear empties it. onBindViewHolder picks
 * the content by item type and hides the parts of the shared row layout that do not apply. Friend
 * rows load the avatar at once and query the user card; the view holder is the callback and fills
 * nickname, gender, age, area and online state. Taps on the invite button go to the listener set
 * through setOnInviteListener.
 */
package couple.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.ItemCoupleInviteBinding;

import app.AppContextHolder;
import app.image.WebImageFacade;

import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.FriendUiHelper;

import friend.adapter.FriendSelectorAdapter;
import friend.focus.FriendManager;

import java.util.ArrayList;
import java.util.List;

public class CoupleInviteAdapter extends RecyclerView.Adapter<CoupleInviteAdapter.InviteViewHolder> {

    private Context context;

    private List<FriendSelectorAdapter.FriendItem> items;

    /**
     * True once the tips row is in the list; it keeps addFriends from adding a second one and is
     * reset by clear.
     */
    private boolean hasTips = false;

    public CoupleInviteAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    private void addTipsItem() {
        hasTips = true;
        FriendSelectorAdapter.FriendItem item = new FriendSelectorAdapter.FriendItem();
        item.type = 2;
        item.styledText = new SpannableStringBuilder(context.getString(R.string.cp_invite_tips));
        items.add(item);
    }

    private void addFriendItem(Friend friend, String page) {
        FriendSelectorAdapter.FriendItem item = new FriendSelectorAdapter.FriendItem();
        item.type = 1;
        item.user = friend;
        // The mark type comes from comparing the page string with two string resources: the first
        // match gives 2, the second 1, any other page 0. page must not be null.
        if (page.equals(context.getString(R.string.circle_cp_string))) {
            item.markType = 2;
        } else if (page.equals(context.getString(R.string.circle_xing_icon))) {
            item.markType = 1;
        } else {
            item.markType = 0;
        }
        items.add(item);
    }

    public void addFriends(List<Friend> friends, String page) {
        // A null or empty list changes nothing, so no tips row appears without friends. The first
        // non-empty call puts the tips row ahead of its friends, and later calls append only
        // friends. Callers notify the adapter themselves.
        if (friends == null || friends.isEmpty()) {
            return;
        }
        if (!hasTips) {
            addTipsItem();
        }
        for (Friend friend : friends) {
            addFriendItem(friend, page);
        }
    }

    public void clear() {
        items.clear();
        // Resetting the flag makes the next addFriends add the tips row again.
        hasTips = false;
    }

    @Override
    public void onBindViewHolder(InviteViewHolder holder, int position) {
        FriendSelectorAdapter.FriendItem item = items.get(position);
        // Type 0 rows show only the alpha text and type 2 rows only the tips, with a link movement
        // method so links in the styled text respond to taps; any other type is a friend row.
        if (item.type == 0) {
            holder.binding.layoutItem.setVisibility(View.GONE);
            holder.binding.tvTips.setVisibility(View.GONE);
            holder.binding.alpha.setVisibility(View.VISIBLE);
            holder.binding.alpha.setText(item.text);
        } else if (item.type == 2) {
            holder.binding.tvTips.setVisibility(View.VISIBLE);
            holder.binding.layoutItem.setVisibility(View.GONE);
            holder.binding.alpha.setVisibility(View.GONE);
            holder.binding.tvTips.setText(item.styledText);
            holder.binding.tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // reset restores the visibility a tips or alpha row may have left on this recycled
            // holder and clears the old nickname before the new card arrives.
            holder.reset();
            WebImageFacade.getEmptyDisplayCompanion().loadAvatar(item.user.getUserId(), holder.binding.iconAvatar, "xxs");
            // Stored before the card query so getUserID and the fallback in onGetUserCard use this
            // row's user.
            holder.userId = item.user.getUserId();
            FriendUiHelper.queryUserCard(item.user.getUserId(), new UserInfoDispatcher(holder), 2);
            holder.binding.tvInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps do nothing; the captured item makes the tap
                    // invite the user bound at binding time.
                    if (listener != null) {
                        listener.onInvite(item.user.getUserId());
                    }
                }
            });
        }
    }

    @Override
    public InviteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_couple_invite, parent, false);
        return new InviteViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        return 0;
    }

    static class InviteViewHolder extends RecyclerView.ViewHolder implements UserCardCallback {

        private ItemCoupleInviteBinding binding;

        public int userId;

        public InviteViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        /**
         * Gender type 1 selects the male icon and blue text; any other value selects the female
         * icon and pink text. The drawable needs bounds from its minimum size before
         * setCompoundDrawables can draw it. An age of 1 or less is shown as 1, an empty area hides
         * the location view, and a network type of 0 hides the online icon.
         */
        private void bindUserInfo(InviteViewHolder existingHolder, UserCard card) {
            setNickname(existingHolder.binding.textNickname, FriendManager.getDisplayName(card.getUserId()));

            Drawable drawable = AppContextHolder.getContext().getResources().getDrawable(card.getGenderType() == 1 ? R.drawable.friend_gender_male : R.drawable.friend_gender_female);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            int textColor = card.getGenderType() == 1 ? 0xFF00ACEE : 0xFFFF9BD1;
            existingHolder.binding.myGenderAndAge.setTextColor(textColor);
            existingHolder.binding.myGenderAndAge.setCompoundDrawables(drawable, null, null, null);
            int age = DateUtil.birthdayToAge(card.getBirthday());
            existingHolder.binding.myGenderAndAge.setText(age <= 1 ? "1" : age + "");
            if (TextUtils.isEmpty(card.getArea())) {
                existingHolder.binding.myTorvedorLocation.setVisibility(View.GONE);
            } else {
                existingHolder.binding.myTorvedorLocation.setVisibility(View.VISIBLE);
                existingHolder.binding.myTorvedorLocation.setText(card.getArea());
            }
            if(card.getNetworkType() == 0){
                existingHolder.binding.ivOnline.setVisibility(View.GONE);
            }else {
                existingHolder.binding.ivOnline.setVisibility(View.VISIBLE);
            }
        }

        private void setNickname(TextView textNickname, String displayName) {
            ViewHelper.setEllipsize(textNickname, ParseIOSEmoji.getContainFaceString(AppContextHolder.getContext(), displayName, ParseIOSEmoji.EmojiType.SMALL), 180);
        }

        private void showUserId(InviteViewHolder holder, int userId) {
            holder.binding.textNickname.setText(String.valueOf(userId));
        }

        public void reset() {
            binding.textNickname.setText("");
            binding.alpha.setVisibility(View.GONE);
            binding.tvTips.setVisibility(View.GONE);
            binding.layoutItem.setVisibility(View.VISIBLE);
        }

        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard card) {
            // A card with an empty user name shows the numeric user id as the nickname and leaves
            // the other fields untouched.
            if (TextUtils.isEmpty(card.getUserName())) {
                showUserId(this, userId);
            } else {
                bindUserInfo(this, card);
            }
        }
    }

    public void setOnInviteListener(InviteClickListener listener) {
        this.listener = listener;
    }

    private InviteClickListener listener;

    public interface InviteClickListener {

        void onInvite(int userId);
    }
}

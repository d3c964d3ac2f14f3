/*
 * Binds user search results into ListView rows and opens a user's home page when a row is tapped.
 * Each getView binds name, avatar, gender and age, area and signature, then an optional label for
 * exact searches, then the avatar rings. Users with a positive rank get pulsing avatar animations
 * and a tap target on the outer ring that joins a room built from that rank. Because rows are
 * recycled, each bind first resets the scale and cancels the animators the holder kept from its
 * last user.
 */
package search.adapter;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.TextView;

import chatroom.core.model.JoinRoom;
import chatroom.core.room.RoomJoinHelper;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;

import friend.FriendHomeUI;

import image.view.CircleWebImageProxyView;

import java.util.ArrayList;

import search.SearchUI;
import search.model.SearchRequest;

import renlalia.model.RenlaliaUser;

import app.image.WebImageFacade;

public class UserSearchAdapter extends BaseListAdapter<RenlaliaUser> implements AdapterView.OnItemClickListener, DataChangeListener {

    /**
     * Set by setSearch. It supplies the keyword for name highlighting and, when the search is
     * exact, the label shown on each row.
     */
    private SearchRequest search;

    public UserSearchAdapter(Context context) {
        super(context, new ArrayList<>());
    }

    /**
     * The argument is not read; every row is redrawn.
     */
    @Override
    public <T> void onDataChanged(T data) {
        notifyDataSetChanged();
    }

    public String getKeyword() {
        if (search == null || search.getKeyword() == null)
            return "";
        return search.getKeyword();
    }

    @Override
    public View getView(final RenlaliaUser user, int position, View convertView, ViewGroup parent) {

        UserViewHolder holder;

        if (convertView == null) {
            // The holder is created once per new row and kept in the tag, so recycled rows reuse
            // its view lookups.
            convertView = getLayoutInflater().inflate(R.layout.item_search_user_list, null);
            holder = new UserViewHolder(convertView);

            convertView.setTag(holder);

        } else {
            holder = (UserViewHolder) convertView.getTag();
        }

        //绑定用户信息
        bindUserInfo(user, holder);

        //绑定用户标签
        bindKeywordLabel(holder);

        //绑定头像
        bindAvatarAndActions(holder, user);

        return convertView;
    }

    public void setSearch(SearchRequest search) {
        this.search = search;
    }

    private void bindUserInfo(RenlaliaUser user, UserViewHolder holder) {

        // A null user leaves these views as an earlier bind set them.
        if (user != null) {
            WebImageFacade.getEmptyDisplayCompanion().displayAvatar(user.getUserId(), holder.avatar);

            String friendName = FriendUiHelper.getNameString(user.getUserId(), null);
            // When the friend-name lookup returns exactly "", the user's own name is used. Any
            // other returned value takes its place.
            String name = "".equals(friendName) ? user.getUserName() : friendName;
            // Occurrences of the keyword in the name are coloured, and emoji codes are turned into
            // small emoji spans.
            SpannableStringBuilder nameChars = ParseIOSEmoji.getContainFaceColorString(getContext(), name, getKeyword(), ParseIOSEmoji.EmojiType.SMALL);
            ViewHelper.setEllipsize(holder.nameText, nameChars, 200f);

            // An empty or non-numeric birthday is passed on as 0.
            FriendUiHelper.setFriendGender(holder.sexAndAgeText, user.getGender(), user.getBirthdayNumber());

            if (TextUtils.isEmpty(user.getArea())) {
                holder.locationText.setVisibility(View.GONE);
            } else {
                holder.locationText.setVisibility(View.VISIBLE);
                holder.locationText.setText(user.getArea());
            }

            SpannableStringBuilder signText = ParseIOSEmoji.getContainFaceString(getContext(), user.getSignature(), ParseIOSEmoji.EmojiType.SMALL);
            // The signature is hidden with INVISIBLE rather than GONE, so its space stays reserved
            // whether or not the user has one.
            if (TextUtils.isEmpty(signText)) {
                holder.signatureText.setVisibility(View.INVISIBLE);
            } else {
                holder.signatureText.setVisibility(View.VISIBLE);
                ViewHelper.setEllipsize(holder.signatureText, signText, 226.7f);
            }
        }
    }

    //绑定关键字标签
    private void bindKeywordLabel(UserViewHolder holder) {
        // Copied to a local so every read below uses one request object.
        SearchRequest search = this.search;
        // A null request or a non-exact search hides the label, which also clears a label left on
        // a recycled row.
        if (search != null && search.isExact()) {
            holder.labelText.setVisibility(View.VISIBLE);
            holder.labelText.setText(search.getLabel());
            // The label's background is cast to GradientDrawable, so the layout must give this
            // view that kind of drawable or binding throws ClassCastException. The 0.5 dp stroke
            // uses the same value as the text colour.
            holder.labelText.setTextColor(search.getCount());
            ((GradientDrawable) holder.labelText.getBackground()).setStroke(ViewHelper.dp2px(getContext(), .5f), search.getCount());
        } else
            holder.labelText.setVisibility(View.GONE);
    }

    //绑定头像和逻辑
    private void bindAvatarAndActions(UserViewHolder holder, RenlaliaUser user) {
        // The scale is reset and old animators are cancelled first. Without this, a recycled row
        // could keep scaling from a previous ranked user.
        holder.avatar.setScaleX(1);
        holder.avatar.setScaleY(1);
        if (holder.avatarAnimator != null)
            holder.avatarAnimator.cancel();
        if (holder.outerAnimator != null)
            holder.outerAnimator.cancel();
        holder.avatarInside.setVisibility(user.getRank() > 0 ? View.VISIBLE : View.GONE);
        holder.avatarOutside.setVisibility(user.getRank() > 0 ? View.VISIBLE : View.GONE);

        // Example: rank 5 shows both rings, scales the avatar between 1 and 0.76 and scales the
        // outer ring between 1 and 1.2. Rank 0 hides the rings and starts no animation.
        if (user.getRank() > 0) {
            holder.avatarAnimator = createPulseAnimator(holder.avatar, .76f);
            holder.outerAnimator = createPulseAnimator(holder.avatarOutside, 1.2f);
            holder.avatarAnimator.start();
            holder.outerAnimator.start();
        }
        // The listener is replaced on every bind so it captures this row's current user, and taps
        // do nothing when rank is 0 or less. The context is cast to Activity, so the adapter must
        // be created with an Activity.
        holder.avatarOutside.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (user.getRank() > 0) {
                    JoinRoom joinRoom = new JoinRoom(user.getRank(), 41, user.getUserId(), user.getUserName());
                    RoomJoinHelper.joinRoomChecked((Activity) getContext(), joinRoom);
                }
            }
        });
    }

    //创建放大卷回动画
    private ObjectAnimator createPulseAnimator(View view, float scale) {
        // Posted so the pivot is set from the view's measured size after layout, which places it
        // at the view's center.
        view.post(() -> {
            view.setPivotX(view.getWidth() / 2f);
            view.setPivotY(view.getHeight() / 2f);
        });
        // Each cycle goes from 1 to the target scale over 700 ms at a constant rate, then
        // reverses, repeating until cancelled.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1, scale), PropertyValuesHolder.ofFloat("scaleY", 1, scale));
        objectAnimator.setDuration(700);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        return objectAnimator;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is read through the list's own adapter, and a null item is ignored.
        RenlaliaUser user = (RenlaliaUser) parent.getAdapter().getItem(position);
        if (user != null) {
            FriendHomeUI.openFriendHomeFrom(getContext(), user.getUserId(), 16, 2, SearchUI.class.getSimpleName());
        }
    }

    /**
     * Holds the row's views and the two animators now running on it, so the next bind can cancel
     * them.
     */
    private static class UserViewHolder {
        private CircleWebImageProxyView avatar;
        private TextView nameText;
        private TextView labelText;
        private TextView locationText;
        private TextView sexAndAgeText;
        private TextView signatureText;
        private View avatarOutside, avatarInside;
        private ObjectAnimator outerAnimator, avatarAnimator;

        public UserViewHolder(View v) {
            avatar = v.findViewById(R.id.user_avatar);
            nameText = v.findViewById(R.id.user_name);
            labelText = v.findViewById(R.id.user_label);
            locationText = v.findViewById(R.id.user_location);
            sexAndAgeText = v.findViewById(R.id.user_sex_and_age);
            signatureText = v.findViewById(R.id.user_signature);
            avatarOutside = v.findViewById(R.id.moment_avatar_outside);
            avatarInside = v.findViewById(R.id.moment_avatar_inside);
        }
    }
}

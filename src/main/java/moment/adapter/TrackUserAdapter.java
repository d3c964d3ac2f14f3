/*
 * Backs the list of viewers of a moment, one row per ViewerInfo. bindUser shows the avatar and
 * view time at once, hides the location, clears the name and hides gender/age, then queries the
 * user card asynchronously. The row's TrackUserViewHolder is kept in the view tag and is the
 * callback that fills in the name and gender/age when the card arrives. The holder's userId is set
 * before the query and is what getUserID reports.
 */
package moment.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.image.WebImageFacade;

import app.AppState;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;

import friend.focus.FriendManager;

import image.view.WebImageProxyView;

import java.util.List;

import moment.data.MomentHelper;
import moment.model.ViewerInfo;

/**
 * 动态浏览者列表的适配器
 */
public class TrackUserAdapter extends BaseListAdapter<ViewerInfo> {
    public TrackUserAdapter(Context context, List<ViewerInfo> list) {
        super(context, list);
    }

    private void bindUser(TrackUserViewHolder holder, ViewerInfo viewer) {
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(viewer.getUserId(), holder.avatarView);
        holder.lastLoginText.setText(MomentHelper.formatTimeSeconds(getContext(), viewer.getViewDt(), false));
        // Location is never shown in this list. Name and gender/age are reset so a recycled row
        // shows nothing from its previous viewer until the card callback runs.
        holder.locationText.setVisibility(View.GONE);
        holder.userId = viewer.getUserId();
        holder.nameText.setText("");
        holder.genderAgeText.setVisibility(View.GONE);
        FriendUiHelper.queryUserCard(viewer.getUserId(), new UserInfoDispatcher(holder), 2);
    }

    @Override
    public View getView(ViewerInfo viewer, int position, View view, ViewGroup viewGroup) {
        TrackUserViewHolder holder;
        if (view == null) {
            view = getLayoutInflater().inflate(R.layout.item_track_user, null);
            holder = new TrackUserViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (TrackUserViewHolder) view.getTag();
        }
        bindUser(holder, viewer);
        return view;
    }

    private static class TrackUserViewHolder implements UserCardCallback {
        WebImageProxyView avatarView;
        TextView lastLoginText;
        int userId;

        private TextView nameText;
        private TextView genderAgeText;
        private TextView locationText;

        public TrackUserViewHolder(View view) {
            avatarView = view.findViewById(R.id.friend_avatar);
            lastLoginText = view.findViewById(R.id.friend_last_login_time);
            nameText = view.findViewById(R.id.friend_name);
            genderAgeText = view.findViewById(R.id.friend_gender_and_age);
            locationText = view.findViewById(R.id.friend_location);
        }

        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            // The name is looked up by the card's own user id. When it is empty, the holder's
            // numeric userId is shown instead, so user 10086 appears as "10086".
            String userName = FriendManager.getDisplayName(userCard.getUserId());
            if (TextUtils.isEmpty(userName)) {
                userName = String.valueOf(userId);
                nameText.setText(userName);
            } else {
                // Emoji spans are built at small size, and the text is set through
                // ViewHelper.setEllipsize with the argument 150f.
                SpannableStringBuilder builder = ParseIOSEmoji.getContainFaceString(AppState.getApplication(),
                        userName, ParseIOSEmoji.EmojiType.SMALL);
                ViewHelper.setEllipsize(nameText, builder, 150f);
            }
            FriendUiHelper.setFriendGender(genderAgeText, userCard.getGenderType(), userCard.getBirthday());
            // Gender/age is shown for every card that arrives, whatever its card type.
            genderAgeText.setVisibility(View.VISIBLE);
        }
    }

}

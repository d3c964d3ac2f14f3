/*
 * Backs a list of RewardInfo2 entries, one row per user, showing the avatar and formatted commit
 * time straight away. The name and gender/age lines are filled in later from an asynchronous
 * user-card query. Each row's CommentViewHolder lives in the view's tag and also serves as the
 * UserCardCallback for that query, reporting the user id it was last bound to. Clicking a row
 * opens that user's home page.
 */
package moment.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.image.WebImageFacade;

import app.AppState;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;

import friend.FriendHomeUI;
import friend.focus.FriendManager;

import image.view.WebImageProxyView;

import java.util.List;

import moment.data.MomentHelper;
import moment.model.RewardInfo2;

/**
 * 动态用户列表的适配器
 */
public class MomentCommentAdapter extends BaseListAdapter<RewardInfo2> implements AdapterView.OnItemClickListener {
    public MomentCommentAdapter(Context context, List<RewardInfo2> data) {
        super(context, data);
    }

    @Override
    public View getView(RewardInfo2 comment, int position, View view, ViewGroup viewGroup) {
        CommentViewHolder holder;
        if (view == null) {
            view = getLayoutInflater().inflate(R.layout.item_moment_commend, null);
            holder = new CommentViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CommentViewHolder) view.getTag();
        }
        // Hidden first so that a recycled row does not show the previous user's name and
        // gender/age before this user's card arrives; onGetUserCard makes them visible again.
        holder.hideUserInfo();
        // Assigned before the query because the holder reports this field through getUserID when
        // the card comes back.
        holder.userId = comment.getUserId();
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(comment.getUserId(), holder.avatarView);
        holder.commitTimeText.setText(MomentHelper.formatTime(getContext(), comment.getCommitDt(), false, false));
        FriendUiHelper.queryUserCard(comment.getUserId(), new UserInfoDispatcher(holder), 2);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only RewardInfo2 items open a profile; any other item returned by the list's adapter is
        // ignored.
        if(adapterView.getAdapter().getItem(position) instanceof RewardInfo2) {
            RewardInfo2 comment = (RewardInfo2)adapterView.getAdapter().getItem(position);
            // The adapter's context must be an Activity, because it is cast here for the launch.
            FriendHomeUI.openFriendHomeFrom((Activity) getContext(), comment.getUserId(), 23,
                    12, getContext().getClass().getSimpleName());
        }
    }

    private static class CommentViewHolder implements UserCardCallback {
        private WebImageProxyView avatarView;
        private TextView userNameText;
        private TextView commitTimeText;
        private TextView genderAgeText;

        /**
         * User id of the entry this holder was last bound to, read back through getUserID.
         */
        int userId;

        public CommentViewHolder(View view) {
            avatarView = view.findViewById(R.id.avatar);
            userNameText = view.findViewById(R.id.user_name);
            commitTimeText = view.findViewById(R.id.commit_dt);
            genderAgeText = view.findViewById(R.id.gender_and_age);
        }

        public void hideUserInfo() {
            userNameText.setVisibility(View.GONE);
            genderAgeText.setVisibility(View.GONE);
        }

        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            // Card type 2 keeps both lines hidden. Any other type shows them, preferring the
            // friend name from FriendManager and falling back to the card's user name when that is
            // empty, with emoji rendered at small size.
            if (userCard.getCardType() != 2) {
                userNameText.setVisibility(View.VISIBLE);
                genderAgeText.setVisibility(View.VISIBLE);
                String name = FriendManager.getFriendName(userId);
                if (TextUtils.isEmpty(name)) {
                    name = userCard.getUserName();
                }
                userNameText.setText(ParseIOSEmoji.getContainFaceString(AppState.getApplication(),
                        name, ParseIOSEmoji.EmojiType.SMALL));
                FriendUiHelper.setFriendGender(genderAgeText, userCard.getGenderType(), userCard.getBirthday());
            } else {
                userNameText.setVisibility(View.GONE);
                genderAgeText.setVisibility(View.GONE);
            }
        }
    }
}

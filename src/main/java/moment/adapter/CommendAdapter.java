/*
 * Lists the users attached to a moment, one row each with an avatar, a formatted commit time, and
 * a name and gender/age line that is filled in later from an asynchronously queried user card.
 * getView binds what is known at once and stores the user id on the row's holder. It then hands
 * the holder to FriendUiHelper.queryUserCard through a UserInfoDispatcher, and the holder's
 * onGetUserCard shows the name lines or keeps them hidden. Tapping a row opens that user's home
 * page, so the adapter must also be registered as the list's item click listener.
 */
package moment.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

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
import moment.model.MomentUser;

import app.AppContextHolder;
import app.image.WebImageFacade;

public class CommendAdapter extends BaseListAdapter<MomentUser> implements AdapterView.OnItemClickListener {

    /**
     * The holder is reused across rows and userId is rewritten on every bind, so getUserID reports
     * the user now shown rather than the one the row was created for.
     */
    private static class CommendViewHolder implements UserCardCallback {
        private WebImageProxyView avatarView;
        private TextView nameView;
        private TextView commitTimeView;
        private TextView genderAgeView;
        int userId;

        public CommendViewHolder(View rootView) {
            avatarView = rootView.findViewById(R.id.avatar);
            nameView = rootView.findViewById(R.id.user_name);
            commitTimeView = rootView.findViewById(R.id.commit_dt);
            genderAgeView = rootView.findViewById(R.id.gender_and_age);
        }

        /**
         * Called at the start of each bind so a recycled row never shows the previous user's name
         * and gender while the new card is pending.
         */
        public void hideInfo() {
            nameView.setVisibility(View.GONE);
            genderAgeView.setVisibility(View.GONE);
        }

        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            // Cards of type 2 keep both lines hidden. Every other type reveals them, preferring
            // the friend name kept by FriendManager and falling back to the card's own user name
            // when that is empty or null.
            if (userCard.getCardType() != 2) {
                nameView.setVisibility(View.VISIBLE);
                genderAgeView.setVisibility(View.VISIBLE);

                String friendName = FriendManager.getFriendName(userId);
                if (TextUtils.isEmpty(friendName)) {
                    friendName = userCard.getUserName();
                }

                nameView.setText(ParseIOSEmoji.getContainFaceString(AppContextHolder.getApplication(), friendName, ParseIOSEmoji.EmojiType.SMALL));
                FriendUiHelper.setFriendGender(genderAgeView, userCard.getGenderType(), userCard.getBirthday());
            } else {
                nameView.setVisibility(View.GONE);
                genderAgeView.setVisibility(View.GONE);
            }
        }
    }

    public CommendAdapter(Context context, List<MomentUser> userInfos) {
        super(context, userInfos);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(MomentUser entity, int position, View convertView, ViewGroup parent) {

        CommendViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_moment_commend, null);
            holder = new CommendViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommendViewHolder) convertView.getTag();
        }
        // hideInfo runs before the id changes, so the row stays blank until onGetUserCard arrives
        // for the new user.
        holder.hideInfo();
        holder.userId = entity.getUserId();

        WebImageFacade.getEmptyDisplayCompanion().loadAvatarWithSize(entity.getUserId(),
                holder.avatarView, "xxs");

        holder.commitTimeView.setText(MomentHelper.formatTime(getContext(),
                entity.getCommitDT(), false, false));
        FriendUiHelper.queryUserCard(entity.getUserId(), new UserInfoDispatcher(holder), 2);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items that are not MomentUser are ignored. The cast of the context to Activity below
        // requires the adapter to have been built with an Activity.
        if (parent.getAdapter().getItem(position) instanceof MomentUser) {
            MomentUser item = (MomentUser) parent.getAdapter().getItem(position);
            FriendHomeUI.openFriendHomeFrom((Activity) getContext(), item.getUserId(),
                    23, 12,
                    getContext().getClass().getSimpleName());
        }
    }
}

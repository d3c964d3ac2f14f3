/*
 * Renders one row per visitor in two stages. getView reuses a row or inflates one, then
 * bindVisitor fills what is known locally: the avatar, the id or nickname, the visit time and an
 * optional duration. It also hides every badge and detail view. The row's holder is then handed in
 * a UserInfoDispatcher to FriendUiHelper.queryUserInfo, and its onGetUserCard and onGetUserHonor
 * callbacks later fill in the name, location, gender/age and badges. showDetails is adapter-wide
 * state that is copied into each holder at bind time, while visitType is fixed at construction.
 */
package profile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import chatroom.core.room.ChatRoomHelper;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.pengpeng.R;

import app.AppState;

import app.image.WebImageFacade;

import common.model.UserCardCallback;
import common.model.UserHonorCallback;
import common.model.UserInfoDispatcher;
import common.time.TimeFormatter;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;

import image.view.WebImageProxyView;

import java.util.List;

import profile.model.VisitorInfo;

public class VisitorListAdapter extends BaseListAdapter<VisitorInfo> {

    private boolean showDetails = false;
    /**
     * Only the value 1 shows the duration column; every other value hides it on every row.
     */
    private int visitType;

    public VisitorListAdapter(Context context, int visitType, List<VisitorInfo> data) {
        super(context, data);
        this.visitType = visitType;
    }

    /**
     * Only rows bound after this call see the new value, because rows already on screen keep the
     * copy stored in their holder.
     */
    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }

    @Override
    public View getView(VisitorInfo visitor, int position, View convertView, ViewGroup parent) {
        VisitorViewHolder holder = null;
        // A null convertView means there is no recycled row, so a new row and holder are made and
        // the holder is stored as the tag. A recycled row gets its holder back from the tag, so
        // the findViewById lookups run once per row.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_visitor, null);
            holder = new VisitorViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VisitorViewHolder) convertView.getTag();
        }
        bindVisitor(holder, visitor);
        return convertView;
    }

    private void bindVisitor(VisitorViewHolder holder, VisitorInfo ci) {
        WebImageFacade.getEmptyDisplayCompanion().loadUserAvatar(ci.getPeerId(), holder.avatarView);
        // Stored before the query below, because getUserID returns this id for the row's current
        // user.
        holder.userId = ci.getPeerId();
        // Copied per row so the callbacks, which may arrive after the adapter flag has changed,
        // use the value that was in effect at bind time.
        holder.hideDetails = showDetails;
        // Without details, the name slot gets the numeric id as a placeholder until onGetUserCard
        // replaces it, and the date slot gets the formatted visit time. With details, only the
        // date slot is set, to the nickname, and a recycled row keeps its old name text until the
        // card arrives.
        if (!showDetails) {
            holder.nameView.setText(String.valueOf(ci.getPeerId()));
            holder.visitDateView.setText(TimeFormatter.getFullFormatter().format(ci.getVisitDt()));
        } else {
            holder.visitDateView.setText(ci.getNickname());
        }
        // Every badge, location and gender/age view is hidden on each bind so a recycled row never
        // shows the previous user's data; the callbacks turn back on only what the new user has.
        holder.superAccountIcon.setVisibility(View.GONE);
        holder.nobleIcon.setVisibility(View.GONE);
        holder.onlineIcon.setVisibility(View.GONE);
        holder.wealthIcon.setVisibility(View.GONE);
        holder.charmIcon.setVisibility(View.GONE);

        holder.locationView.setVisibility(View.GONE);
        holder.genderAgeView.setVisibility(View.GONE);

        // 类型 1 才显示时长
        if (visitType == 1) {
            holder.durationView.setVisibility(View.VISIBLE);
            // The visit count, not a time span, is what gets passed to formatElapsed for the
            // duration text.
            holder.durationView.setText(ChatRoomHelper.formatElapsed(ci.getVisitCount()));
        } else {
            holder.durationView.setVisibility(View.GONE);
        }

        // The holder itself is the callback target, so each bind of a recycled holder starts a
        // fresh query for the user id set above.
        FriendUiHelper.queryUserInfo(holder.userId,
                new UserInfoDispatcher(holder));
    }

    /**
     * Caches the row's views and receives the user card and honor results for the row's user;
     * hideDetails mirrors the adapter flag at bind time.
     */
    private static class VisitorViewHolder implements UserCardCallback, UserHonorCallback {
        int userId;
        boolean hideDetails = false;
        WebImageProxyView avatarView;
        TextView nameView;
        ImageView onlineIcon;
        ImageView wealthIcon;
        ImageView charmIcon;
        TextView genderAgeView;
        WebImageProxyView superAccountIcon;
        WebImageProxyView nobleIcon;
        TextView locationView;
        TextView visitDateView;
        TextView durationView;

        public VisitorViewHolder(View convertView) {
            avatarView = convertView.findViewById(R.id.avatar);
            nameView = convertView.findViewById(R.id.friend_name);
            onlineIcon = convertView.findViewById(R.id.friend_last_online);
            wealthIcon = convertView.findViewById(R.id.friend_last_wealth);
            charmIcon = convertView.findViewById(R.id.friend_last_charm);
            genderAgeView = convertView.findViewById(R.id.friend_gender_and_age);
            superAccountIcon = convertView.findViewById(R.id.friend_user_super_account_icon);
            nobleIcon = convertView.findViewById(R.id.nobleIcon);
            locationView = convertView.findViewById(R.id.friend_location);
            visitDateView = convertView.findViewById(R.id.visit_date);
            durationView = convertView.findViewById(R.id.duration);
        }


        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            // Location and gender/age are filled only when the bind-time flag is false; a null or
            // empty area hides the location view again.
            if (!hideDetails) {
                if (TextUtils.isEmpty(userCard.getArea())) {
                    locationView.setVisibility(View.GONE);
                } else {
                    locationView.setVisibility(View.VISIBLE);
                    locationView.setText(userCard.getArea());
                }
                FriendUiHelper.setFriendGender(genderAgeView, userCard.getGenderType(), userCard.getBirthday());
            }
            // Always runs, replacing the numeric placeholder or a recycled row's old name with the
            // name from the card.
            FriendUiHelper.setNameText(nameView, userCard.getUserId(), userCard, AppState.getApplication());
        }

        @Override
        public void onGetUserHonor(UserHonor honor) {
            FriendUiHelper.setBadgeIcon(onlineIcon, honor.getOnlineMinutes());
            FriendUiHelper.loadLevelIcon(wealthIcon, honor.getWealth());
            FriendUiHelper.loadAvatar(charmIcon, honor.getCharm(), honor.getGender());

            // Visibility is derived from whether each loader left a drawable on its icon, not from
            // the honor values themselves.
            onlineIcon.setVisibility(onlineIcon.getDrawable() != null ? View.VISIBLE : View.GONE);
            wealthIcon.setVisibility(wealthIcon.getDrawable() != null ? View.VISIBLE : View.GONE);
            charmIcon.setVisibility(charmIcon.getDrawable() != null ? View.VISIBLE : View.GONE);

            // loadBadge decides the noble icon's visibility. The super account icon is changed
            // only when the noble icon ended up GONE, so a shown noble badge takes precedence and
            // the super account icon then stays GONE from bind.
            FriendUiHelper.loadBadge(nobleIcon, honor.getNoble());


            if (nobleIcon.getVisibility() == View.GONE) {
                // A nonzero superAccount value shows the super account drawable; zero makes the
                // icon INVISIBLE, which keeps its layout space, unlike the GONE set at bind.
                if (honor.getSuperAccount() != 0) {
                    WebImageFacade.getImageDisplayHelperFromCompanion().display(R.drawable.icon_user_super_account_avatar, superAccountIcon);
                    superAccountIcon.setVisibility(View.VISIBLE);
                } else {
                    superAccountIcon.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

}

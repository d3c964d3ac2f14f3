/*
 * Backs a rank list with rows from item_renlalia_rank. A RankViewHolder is made for each newly
 * inflated row and stored as the row's tag, so recycled rows reuse it. getView hands the holder,
 * item and position to the subclass's bindItem. The holder also receives user data: hideInfo
 * blanks the user fields, onGetUserCard restores name, gender/age and location, and onGetUserHonor
 * shows each badge image only if it ends up with a drawable.
 */
package renlalia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.AppState;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.pengpeng.R;

import common.model.UserCardCallback;
import common.model.UserHonorCallback;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;

import image.view.WebImageProxyView;

/**
 * A rank list: one item_renlalia_rank row per entry, bound by the subclass (bindItem); the row's
 * name, gender, place and badges fill in when the user's card and honor arrive (the holder is the
 * callback, keyed by the user id it shows).
 */
public abstract class BaseRankListAdapter<T> extends BaseListAdapter<T> {

    public BaseRankListAdapter(Context context, List<T> list) {
        super(context, list);
    }

    /** Shows a rank value (count) in view, in the subclass's format. */
    protected abstract void setCountText(TextView view, int count);

    /**
     * Called for every row, new or recycled; a recycled holder may still show the previous item's
     * values, so everything that varies per row has to be set here.
     */
    protected abstract void bindItem(RankViewHolder holder, T item, int position);

    @Override
    public View getView(T item, int position, View convertView, ViewGroup parent) {
        RankViewHolder holder;
        // A null convertView means no row is available for reuse, so the layout is inflated and
        // its holder attached as the tag; otherwise the tag is read back, which relies on every
        // convertView having been created in this branch.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_renlalia_rank, parent, false);
            holder = new RankViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RankViewHolder) convertView.getTag();
        }
        bindItem(holder, item, position);
        return convertView;
    }

    public static class RankViewHolder implements UserCardCallback, UserHonorCallback {

        public final View itemView;
        public final TextView rankText;
        public final WebImageProxyView avatarView;
        public final TextView nameText;
        public final TextView genderAgeText;
        public final TextView locationText;
        public final ImageView gradeImage;
        public final ImageView wealthImage;
        public final ImageView charmImage;
        /** The rank value. */
        public final TextView valueText;
        /** The label under the value, such as what the value counts. */
        public final TextView valueNumText;
        public final WebImageProxyView nobleIconView;
        /**
         * Mutable because a recycled holder shows a different user over time; getUserID returns
         * whatever value it holds when asked.
         */
        public int userId;

        RankViewHolder(View itemView) {
            this.itemView = itemView;
            rankText = itemView.findViewById(R.id.rank);
            avatarView = itemView.findViewById(R.id.avatar);
            nameText = itemView.findViewById(R.id.user_name);
            genderAgeText = itemView.findViewById(R.id.gender_and_age);
            locationText = itemView.findViewById(R.id.location);
            gradeImage = itemView.findViewById(R.id.grade_image);
            wealthImage = itemView.findViewById(R.id.wealth_image);
            charmImage = itemView.findViewById(R.id.charm_image);
            valueText = itemView.findViewById(R.id.tv_value_v38);
            valueNumText = itemView.findViewById(R.id.value_num);
            nobleIconView = itemView.findViewById(R.id.nobleIcon);
        }

        /** Hides what the last user's card and honor showed, until this row's user's arrive. */
        public void hideInfo() {
            // INVISIBLE keeps the name's space in the layout, while the other fields collapse with
            // GONE.
            nameText.setVisibility(View.INVISIBLE);
            genderAgeText.setVisibility(View.GONE);
            locationText.setVisibility(View.GONE);
            gradeImage.setVisibility(View.GONE);
            wealthImage.setVisibility(View.GONE);
            charmImage.setVisibility(View.GONE);
        }

        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            nameText.setVisibility(View.VISIBLE);
            // The name is taken from the card itself and passed to setEllipsizedName together with
            // a 128.0F value.
            FriendUiHelper.setEllipsizedName(nameText, userCard.getUserId(), userCard, AppState.getApplication(), 128.0F);
            genderAgeText.setVisibility(View.VISIBLE);
            FriendUiHelper.setFriendGender(genderAgeText, userCard.getGenderType(), userCard.getBirthday());
            // TextUtils.isEmpty is true for null as well, so a missing or empty area hides the
            // location row instead of showing a blank line.
            if (TextUtils.isEmpty(userCard.getArea())) {
                locationText.setVisibility(View.GONE);
            } else {
                locationText.setText(userCard.getArea());
                locationText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onGetUserHonor(UserHonor userHonor) {
            FriendUiHelper.setBadgeIcon(gradeImage, userHonor.getOnlineMinutes());
            FriendUiHelper.loadLevelIcon(wealthImage, userHonor.getWealth());
            FriendUiHelper.loadAvatar(charmImage, userHonor.getCharm(), userHonor.getGender());
            // An image still without a drawable at this point stays GONE, so badges that show
            // nothing take no space.
            gradeImage.setVisibility(gradeImage.getDrawable() != null ? View.VISIBLE : View.GONE);
            wealthImage.setVisibility(wealthImage.getDrawable() != null ? View.VISIBLE : View.GONE);
            charmImage.setVisibility(charmImage.getDrawable() != null ? View.VISIBLE : View.GONE);
        }
    }
}

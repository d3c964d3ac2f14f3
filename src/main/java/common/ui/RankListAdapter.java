/*
 * List adapter base for rank rows. getView inflates one row layout, keeps a RankViewHolder in the
 * view's tag and reuses it for recycled rows, then hands binding to the subclass's bindItem. The
 * holder implements UserCardCallback and UserHonorCallback: it reports its userId, and it fills
 * the name, gender and age, location and honor icons when the card or honor arrives. setCountText
 * and getRankColor are shared formatting helpers for subclasses.
 */
package common.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.model.UserCardCallback;
import common.model.UserHonorCallback;

import app.AppState;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import java.util.List;

public abstract class RankListAdapter<T> extends BaseListAdapter<T> {
    /**
     * Set to false by the only constructor and passed to every holder as its starting selectable
     * value.
     */
    protected final boolean showRank;
    protected boolean selectable = false;

    public RankListAdapter(Context context, List<T> items) {
        super(context, items);
        showRank = false;
    }

    protected int getRankColor(T item) {
        // Default colour for every item; subclasses can override it per item.
        return getResources().getColor(R.color.rank_room_gold);
    }


    protected void setCountText(TextView countText, int count) {
        // Counts below 10000 are shown as they are; larger ones are divided by 10000 and formatted
        // to one decimal with a unit suffix, so 9999 shows 9999 and 12345 shows 1.2 plus the
        // suffix. String.format uses the default locale, so the decimal separator can vary.
        String text = String.valueOf(count);
        if (count >= 10000) {
            text = String.format("%.1f万", (float) count / 10000);
        }
        countText.setText(text);
    }


    @Override
    public View getView(T item, int position, View view, ViewGroup parent) {
        RankViewHolder holder;
        // A new row gets its holder stored as the tag; a recycled row reuses the holder from its
        // tag, so bindItem must set every field it relies on.
        if (view == null) {
            // Inflated without a parent, so layout parameters declared on the layout's root are
            // ignored.
            view = getLayoutInflater().inflate(R.layout.item_renlalia_rank, null);
            holder = new RankViewHolder(view, showRank);
            view.setTag(holder);
        } else {
            holder = (RankViewHolder) view.getTag();
        }

        bindItem(holder, item, position);

        return view;
    }

    /**
     * Fills the holder for the item; called for every row shown, new or recycled.
     */
    protected abstract void bindItem(RankViewHolder viewHolder, T item, int position);

    public static class RankViewHolder implements UserCardCallback, UserHonorCallback {
        /**
         * Returned by getUserID, so whoever binds the row must set it to the user that the card
         * and honor callbacks are for.
         */
        public int userId;
        public View itemView;
        public TextView rankText;
        public CircleWebImageProxyView avatarView;
        public TextView userNameText;
        public WebImageProxyView nobleIconView;
        public ImageView gradeImage;
        public ImageView wealthImage;
        public ImageView charmImage;
        public TextView genderAgeText;
        public TextView locationText;
        public TextView valueText;
        public TextView valueNumText;
        public TextView checkBoxText;
        public View avatarBackground;
        public RecyclingImageView avatarDecoration;
        public boolean selectable;

        RankViewHolder(View itemView, boolean showRank) {
            this.itemView = itemView;
            rankText = itemView.findViewById(R.id.rank);
            avatarView = itemView.findViewById(R.id.avatar);
            userNameText = itemView.findViewById(R.id.user_name);
            nobleIconView = itemView.findViewById(R.id.nobleIcon);
            gradeImage = itemView.findViewById(R.id.grade_image);
            wealthImage = itemView.findViewById(R.id.wealth_image);
            charmImage = itemView.findViewById(R.id.charm_image);
            genderAgeText = itemView.findViewById(R.id.gender_and_age);
            locationText = itemView.findViewById(R.id.location);
            valueText = itemView.findViewById(R.id.value_num);

            ImageView ivGender = itemView.findViewById(R.id.iv_gender_v38);
            LinearLayout llGenderAndAge = itemView.findViewById(R.id.ll_gender_and_age_v38);
            TextView tvAge = itemView.findViewById(R.id.tv_age_v38);
            valueNumText = itemView.findViewById(R.id.tv_value_v38);
            checkBoxText = itemView.findViewById(R.id.tv_renlalia_rank_check_box);
            avatarBackground = itemView.findViewById(R.id.avatar_bg);
            avatarDecoration = itemView.findViewById(R.id.avatar_decoration);
            // Starts from the adapter's showRank; onGetUserHonor loads the noble badge only while
            // this is true.
            this.selectable = showRank;
        }

        /**
         * Hides the info views; onGetUserCard and onGetUserHonor set them visible again when data
         * arrives.
         */
        public void hideInfo() {
            genderAgeText.setVisibility(View.GONE);
            userNameText.setVisibility(View.GONE);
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
            genderAgeText.setVisibility(View.VISIBLE);
            userNameText.setVisibility(View.VISIBLE);
            FriendUiHelper.setEllipsizedName(userNameText, userCard.getUserId(), userCard, AppState.getApplication(), 128.0f);
            FriendUiHelper.setFriendGender(genderAgeText, userCard.getGenderType(), userCard.getBirthday());
            // An empty area hides the location line instead of showing blank text.
            if (TextUtils.isEmpty(userCard.getArea())) {
                locationText.setVisibility(View.GONE);
            } else {
                locationText.setText(userCard.getArea());
                locationText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onGetUserHonor(UserHonor honor) {
            FriendUiHelper.setBadgeIcon(gradeImage, honor.getOnlineMinutes());
            FriendUiHelper.loadLevelIcon(wealthImage, honor.getWealth());
            FriendUiHelper.loadAvatar(charmImage, honor.getCharm(), honor.getGender());
            // Each icon is visible only if its image has a drawable right after the load call.
            gradeImage.setVisibility(gradeImage.getDrawable() != null ? View.VISIBLE : View.GONE);
            wealthImage.setVisibility(wealthImage.getDrawable() != null ? View.VISIBLE : View.GONE);
            charmImage.setVisibility(charmImage.getDrawable() != null ? View.VISIBLE : View.GONE);

            if (selectable) {
                FriendUiHelper.loadBadge(nobleIconView, honor.getNoble());
            }
        }
    }
}

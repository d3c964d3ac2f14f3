/*
 * Fills gift ranking rows in a list, casting each item to GiftRankList.GiftRankItem. bindItem
 * writes the gift count, avatar and flower count, sets the click that opens the user's home page,
 * and asks for the user's info with the row's holder as the callback. The holder implements both
 * the user card and user honor callbacks. It reports the user id set during binding, and when
 * results arrive it fills in the name, gender and age, location, and badge icons.
 */
package profile.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.pengpeng.R;

import app.AppState;

import common.model.UserCardCallback;
import common.model.UserHonorCallback;
import common.model.UserInfoDispatcher;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;

import friend.FriendHomeUI;

import image.view.WebImageProxyView;

import app.image.WebImageFacade;

import java.util.List;

import profile.model.GiftRankList;

/**
 * The type parameter is not checked: getView casts every item to GiftRankItem, so a list of any
 * other type throws ClassCastException.
 */
public class RankAdapter<T> extends BaseListAdapter<T> {

    public RankAdapter(Context context, List<T> list) {
        super(context, list);
    }

    private void openFriendHome(GiftRankList.GiftRankItem item, View view){
        // Opens the ranked user's home page and passes the host context's simple class name as the
        // source.
        FriendHomeUI.openFriendHomeWith(getContext(), item.getUserId(), 23, 2,
                getContext().getClass().getSimpleName(), 423);
    }

    protected void bindItem(RankViewHolder holder, GiftRankList.GiftRankItem item){

        // The rank column shows the item's gift count, not its place in the list.
        holder.rankText.setText(String.valueOf(item.getGiftCount()));
        holder.rankText.setTextColor(getResources().getColor(R.color.rank_color));
        WebImageFacade.getInstance().loadSizedAvatar(item.getUserId(), holder.avatarView, "xxs");
        // The user id must be set before the query, because the dispatcher reads it back through
        // getUserID.
        holder.userId = item.getUserId();
        FriendUiHelper.queryUserInfo(item.getUserId(), new UserInfoDispatcher(holder));
        setZanCount(holder.valueText, item.getFlowerCount());
        holder.itemView.setOnClickListener(v -> openFriendHome(item,v));
    }

    protected void setZanCount(TextView textView, int zanCount) {
        // The flower count is turned into a string and put into the zan_number format, so 5 fills
        // the placeholder with "5".
        String text = String.format(getContext().getString(R.string.zan_number), String.valueOf(zanCount));
        textView.setTextColor(getResources().getColor(R.color.rank_color));
        textView.setText(text);
    }

    @Override
    public View getView(T item, int position, View convertView, ViewGroup parent) {
        RankViewHolder viewHolder;
        if(convertView == null){
            // The row is inflated without a parent and its holder is attached as the tag, so
            // recycled rows skip the view lookups.
            convertView = getLayoutInflater().inflate(R.layout.item_renlalia_rank, null);
            viewHolder = new RankViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (RankViewHolder) convertView.getTag();
        }

        bindItem(viewHolder, (GiftRankList.GiftRankItem) item);
        return convertView;
    }

    /**
     * A plain holder cached in the row tag that also serves as the target for the async user card
     * and honor results.
     */
    protected static class RankViewHolder implements UserCardCallback, UserHonorCallback{

        public View itemView;
        public TextView rankText;
        public WebImageProxyView avatarView;
        public TextView nameText;
        public ImageView gradeImage;
        public ImageView wealthImage;
        public ImageView charmImage;
        public TextView genderAgeText;
        public TextView valueText;
        public TextView locationText;
        private int userId;
        private LinearLayout genderAgeLayout;
        private ImageView genderImage;
        private TextView ageText;

        RankViewHolder(View itemView){
            this.itemView = itemView;
            rankText = itemView.findViewById(R.id.rank);
            avatarView = itemView.findViewById(R.id.avatar);
            nameText = itemView.findViewById(R.id.user_name);
            gradeImage = itemView.findViewById(R.id.grade_image);
            wealthImage = itemView.findViewById(R.id.wealth_image);
            charmImage = itemView.findViewById(R.id.charm_image);
            genderAgeText = itemView.findViewById(R.id.gender_and_age);
            locationText = itemView.findViewById(R.id.location);
            valueText = itemView.findViewById(R.id.value_num);
            genderAgeLayout = itemView.findViewById(R.id.ll_gender_and_age_v38);
            genderImage = itemView.findViewById(R.id.iv_gender_v38);
            ageText = itemView.findViewById(R.id.tv_age_v38);
        }

        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            // Everything is made visible first, so a recycled row hidden for an earlier user shows
            // again before the checks below.
            genderAgeText.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.VISIBLE);
            locationText.setVisibility(View.VISIBLE);
            FriendUiHelper.setEllipsizedName(nameText, userCard.getUserId(), userCard, AppState.getApplication(), 128.0F);
            FriendUiHelper.setFriendGender(genderAgeText, userCard.getGenderType(), userCard.getBirthday());
            if (TextUtils.isEmpty(userCard.getArea())){
                locationText.setVisibility(View.GONE);
            }else {
                locationText.setText(userCard.getArea());
                locationText.setVisibility(View.VISIBLE);
            }
//              增加年龄性别背景
            genderAgeText.setVisibility(View.GONE);
            // The plain gender text set above is hidden in favour of this layout with an icon and
            // an age.
            genderAgeLayout.setVisibility(View.VISIBLE);
            FriendUiHelper.setGenderAndAge(userCard.getGenderType(), userCard.getBirthday(),
                    genderAgeLayout, genderImage, ageText);
            ageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

            locationText.setTextColor(AppState.getApplication().getResources().getColor(R.color.rank_location));
            locationText.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            Drawable drawable = AppState.getApplication().getResources().getDrawable(R.drawable.rank_location);
            // Bounds are set here because setCompoundDrawables uses the drawable's current bounds
            // and would otherwise draw nothing.
            drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            locationText.setCompoundDrawables(drawable,null,null,null);
        }

        @Override
        public void onGetUserHonor(UserHonor userHonor) {
            FriendUiHelper.setBadgeIcon(gradeImage, userHonor.getOnlineMinutes());
            FriendUiHelper.loadLevelIcon(wealthImage, userHonor.getWealth());
            FriendUiHelper.loadAvatar(charmImage, userHonor.getCharm(), userHonor.getGender());
            // Each icon shows only if its loader left a drawable in the view by this point, and
            // stays hidden otherwise.
            gradeImage.setVisibility(gradeImage.getDrawable() != null ? View.VISIBLE : View.GONE);
            wealthImage.setVisibility(wealthImage.getDrawable() != null ? View.VISIBLE : View.GONE);
            charmImage.setVisibility(charmImage.getDrawable() != null ? View.VISIBLE : View.GONE);
        }
    }
}

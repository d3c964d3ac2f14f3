/*
 * Renders the gift-giving ranking, each row showing the rank, the giver's avatar and name, the
 * coins given and, for the top three, a special avatar frame. A GiftRecord's getCount() is used as
 * the giver's user id and getTotal() as the coins. Known entries from MockPropertyConfig use a
 * local icon and recommended ids use PetResManager. Any other user is filled in later: the row's
 * holder is handed to FriendUiHelper.queryUserInfo and receives the card and honor callbacks
 * itself, showing name, gender and age, location and level icons when they arrive.
 */
package gift.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import app.pet.ChatActions;
import app.pet.MessageHelper;
import app.pet.PetResManager;

import common.model2.MockProperty;
import common.config2.MockPropertyConfig;
import common.model.UserCardCallback;
import common.model.UserHonorCallback;
import common.model.UserInfoDispatcher;
import common.base.ConfigTableManager;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;

import app.AppState;

import friend.FriendHomeUI;

import gift.image.GiftImages;
import gift.model.GiftRecord;

import image.view.CircleWebImageProxyView;

import app.image.WebImageFacade;

import java.util.ArrayList;

import shop.coin.ShopCacheUtil;

public class GiftRankAdapter extends BaseListAdapter<GiftRecord> {
    /**
     * Null when the table is unavailable; every record then follows the non-table branches.
     */
    private MockPropertyConfig userService = ConfigTableManager.INSTANCE.getTable(MockPropertyConfig.class);

    public GiftRankAdapter(Context context) {
        super(context, new ArrayList<>());
    }

    @Override
    public View getView(GiftRecord itemData, int position, View convertView, ViewGroup parent) {
        if (itemData == null) {
            return null;
        }

        GiftRankViewHolder viewHolder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_gift_ranking, null);

            viewHolder = new GiftRankViewHolder();
            viewHolder.rankNumberView = convertView.findViewById(R.id.gift_ranking_number);
            viewHolder.avatarView = convertView.findViewById(R.id.icon_avatar);
            viewHolder.nicknameView = convertView.findViewById(R.id.text_nickname);
            viewHolder.genderAgeView = convertView.findViewById(R.id.my_gender_and_age);
            viewHolder.locationView = convertView.findViewById(R.id.tv_location);
            viewHolder.costBeansView = convertView.findViewById(R.id.text_cost_beans);
            viewHolder.avatarBgView = convertView.findViewById(R.id.avatar_bg);
            viewHolder.avatarDecorationView = convertView.findViewById(R.id.avatar_decoration);

            viewHolder.gradeImageView = convertView.findViewById(R.id.grade_image);
            viewHolder.wealthImageView = convertView.findViewById(R.id.wealth_image);
            viewHolder.charmImageView = convertView.findViewById(R.id.charm_image);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GiftRankViewHolder) convertView.getTag();
        }
        // Every optional view is hidden at the start of each bind, so a recycled row shows nothing
        // of the previous user until its own data is set or arrives.
        viewHolder.hideHonorIcons();

        bindRankNumber(position, viewHolder);
        // Recorded before any branch, because onGetUserCard builds the name from it and getUserID
        // reports it as the user this row is bound to.
        viewHolder.userId = itemData.getCount();

        MockProperty mockPropertyUser = userService == null ? null : userService.findProperty(itemData.getCount());
        if (mockPropertyUser != null) {
            viewHolder.nicknameView.setText(mockPropertyUser.getName());
            viewHolder.nicknameView.setVisibility(View.VISIBLE);

            int drawableId = ViewHelper.getDrawableIdWithName(getContext(), mockPropertyUser.getIconName());
            WebImageFacade.getImageDisplayHelperFromCompanion().showRoundedImage(GiftImages.loadRoundedResourceBitmap(drawableId), viewHolder.avatarView);

            // Table entries are not clickable; clearing the listener also drops one left by a
            // recycled row.
            viewHolder.avatarView.setOnClickListener(null);
        } else {
            viewHolder.avatarView.setTag(itemData);
            // The handler captures this row's record, and a later rebind replaces it with a
            // handler for the new record.
            viewHolder.avatarView.setOnClickListener(v -> onAvatarClick(itemData, v));

            if (MessageHelper.isRecommended(itemData.getCount())) {
                // INVISIBLE keeps the gender-and-age space in the layout, unlike the GONE used in
                // the other branch.
                viewHolder.genderAgeView.setVisibility(View.INVISIBLE);
                PetResManager.showPetName(itemData.getCount(), viewHolder.nicknameView, viewHolder.avatarView);
                viewHolder.nicknameView.setVisibility(View.VISIBLE);
            } else {
                // 数据未初始化前隐藏控件
                viewHolder.userId = itemData.getCount();
                // Name and gender stay hidden until onGetUserCard makes them visible; the holder
                // itself, wrapped in UserInfoDispatcher, is the receiver for both card and honor
                // results.
                viewHolder.nicknameView.setVisibility(View.GONE);
                viewHolder.genderAgeView.setVisibility(View.GONE);
                // 查询用户数据
                FriendUiHelper.queryUserInfo(itemData.getCount(), new UserInfoDispatcher(viewHolder));
                WebImageFacade.getEmptyDisplayCompanion().showAvatar(itemData.getCount(), viewHolder.avatarView);
            }
        }

        // The total is formatted with digit grouping by ShopCacheUtil before it goes into the
        // gift_rank_coin string.
        viewHolder.costBeansView.setText(getContext().getString(R.string.gift_rank_coin, String.valueOf(ShopCacheUtil.formatGrouped(itemData.getTotal()))));

        // 根据排名顺序修改头像框为默认数据
        switch (position) {
            case 0:
                // 排名第一
                viewHolder.avatarBgView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_renlalia_rank_avatar_one));
                viewHolder.avatarDecorationView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_renlalia_rank_one));
                break;
            case 1:
                // 排名第二
                viewHolder.avatarBgView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_renlalia_rank_avatar_two));
                viewHolder.avatarDecorationView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_renlalia_rank_two));
                break;
            case 2:
                // 排名第三
                viewHolder.avatarBgView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_renlalia_rank_avatar_three));
                viewHolder.avatarDecorationView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_renlalia_rank_three));
                break;
            default:
                // Rows from position 3 onward clear the frame and decoration, so a recycled
                // top-three view loses its medal.
                viewHolder.avatarBgView.setBackgroundColor(0);
                viewHolder.avatarDecorationView.setImageDrawable(null);
                break;
        }
        return convertView;
    }

    private void onAvatarClick(GiftRecord itemData, View v) {
        // Recommended ids open a chat and all others open the user's home page; the numeric
        // arguments are fixed values passed through unchanged.
        if (MessageHelper.isRecommended(itemData.getCount())) {
            // 打开私聊对话框
            ChatActions.openChat(getContext(), itemData.getCount(), -1, 1003);
        } else {
            // 打开用户资料
            FriendHomeUI.openFriendHomeFrom(getContext(), itemData.getCount(), 11, 2, getContext().getClass().getSimpleName());
        }
    }

    /**
     * 绑定排名数字
     */
    private void bindRankNumber(final int position, GiftRankViewHolder holder) {
        // 仅显示数字
        holder.rankNumberView.setText(String.valueOf(position + 1));
        // Clears any background, leaving the rank as plain text; position 0 shows 1 and position 9
        // shows 10.
        holder.rankNumberView.setBackgroundDrawable(null);
    }

    /**
     * Each row's holder is also the callback for that row's user data, so results land directly on
     * that row's views.
     */
    private static class GiftRankViewHolder implements UserHonorCallback, UserCardCallback {
        /**
         * 赠送排名数字
         */
        public TextView rankNumberView;
        /**
         * 头像
         */
        public CircleWebImageProxyView avatarView;
        /**
         * 昵称
         */
        public TextView nicknameView;
        /**
         * 年龄
         */
        public TextView genderAgeView;
        /**
         * 城市
         */
        public TextView locationView;
        /**
         * 赠送的金币数
         */
        public TextView costBeansView;
        /**
         * 等级图标
         */
        public ImageView gradeImageView;
        /**
         * 财富等级图标
         */
        public ImageView wealthImageView;
        /**
         * 魅力等级图标
         */
        public ImageView charmImageView;

        /**
         * 头像背景图
         */
        public View avatarBgView;
        /**
         * 头像装饰图片
         */
        public RecyclingImageView avatarDecorationView;

        /**
         * The user id this holder is bound to, set in getView on each bind.
         */
        int userId;

        /**
         * Also hides name and gender, which the bind branches or onGetUserCard show again.
         */
        public void hideHonorIcons() {
            gradeImageView.setVisibility(View.GONE);
            wealthImageView.setVisibility(View.GONE);
            charmImageView.setVisibility(View.GONE);
            locationView.setVisibility(View.GONE);
            nicknameView.setVisibility(View.GONE);
            genderAgeView.setVisibility(View.GONE);
        }

        /**
         * Reports the bound user id to the callback interfaces.
         */
        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard card) {
            // The name comes from FriendUiHelper.getNameString for the bound id and this card,
            // with emoji text turned into small emoji spans.
            SpannableStringBuilder nameString = ParseIOSEmoji.getContainFaceString(AppState.getApplication(), FriendUiHelper.getNameString(userId, card), ParseIOSEmoji.EmojiType.SMALL);
            nicknameView.setText(nameString);
            FriendUiHelper.setFriendGender(genderAgeView, card.getGenderType(), card.getBirthday());

            nicknameView.setVisibility(View.VISIBLE);
            genderAgeView.setVisibility(View.VISIBLE);
            // Location shows only for a non-empty area; an empty one hides it again.
            if (TextUtils.isEmpty(card.getArea())) {
                locationView.setVisibility(View.GONE);
            } else {
                locationView.setText(card.getArea());
                locationView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The three icons are loaded first, and each is shown only if the load left it with a
         * drawable, so a level with no icon stays hidden.
         */
        @Override
        public void onGetUserHonor(UserHonor honor) {
            // 设置用户等级
            FriendUiHelper.setBadgeIcon(gradeImageView, honor.getOnlineMinutes());
            // 设置财富等级
            FriendUiHelper.loadLevelIcon(wealthImageView, honor.getWealth());
            // 设置魅力等级
            FriendUiHelper.loadAvatar(charmImageView, honor.getCharm(), honor.getGender());

            // 根据数据决定展示or隐藏
            gradeImageView.setVisibility(gradeImageView.getDrawable() != null ? View.VISIBLE : View.GONE);
            wealthImageView.setVisibility(wealthImageView.getDrawable() != null ? View.VISIBLE : View.GONE);
            charmImageView.setVisibility(charmImageView.getDrawable() != null ? View.VISIBLE : View.GONE);
        }
    }
}

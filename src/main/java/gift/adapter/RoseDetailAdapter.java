/*
 * Fills a list of gift detail records, reusing each row's view holder through the view tag.
 * getView clears the holder and sets the gift image, count, date text and default visibility. It
 * then switches on the record's unit count to pick a binder for the avatar, nickname and reward
 * text, and ends with applyGiveModule, which may label the gift's source. The sender id comes from
 * getSendCount: ids of 1000000 and above get a remote avatar that opens chat or the user's home
 * page through onClick, while lower ids are looked up in the local sendIcons list.
 */
package gift.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.config2.TradeReasonConfig;
import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.model2.MockProperty;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;

import app.AppState;
import app.image.WebImageFacade;
import app.pet.ChatActions;
import app.pet.MessageHelper;
import app.pet.PetResManager;

import friend.FriendHomeUI;

import gift.image.GiftImages;
import gift.model.GiftItem;
import gift.model.GiftSource;

import image.view.WebImageProxyView;

import java.util.List;

//我的礼物详情
public class RoseDetailAdapter extends BaseListAdapter<GiftItem> implements View.OnClickListener {

    /**
     * Turns a record's unit count into the text shown in the nickname view.
     */
    private TradeReasonConfig reasonConfig;
    /**
     * Local sender entries whose icons are drawables looked up by name. findSenderById locks on
     * this list while scanning it.
     */
    private List<MockProperty> sendIcons;
    /**
     * Only type 1 shows the gift source label in applyGiveModule.
     */
    private int type;

    public RoseDetailAdapter(Context context, int type, List<GiftItem> list, List<MockProperty> sendIcons, TradeReasonConfig tradeReasonConfig) {
        super(context, list);
        this.sendIcons = sendIcons;
        reasonConfig = tradeReasonConfig;
        this.type = type;
    }

    /**
     * Also serves as the callback for user card queries. getUserID reports the sender id set on
     * the holder, and onGetUserCard writes the resolved name into the nickname view.
     */
    private static class RoseDetailViewHolder implements UserCardCallback {
        WebImageProxyView avatarView;
        TextView nicknameView;
        RecyclingImageView roseImageView;
        TextView valueChangeView;
        TextView datetimeView;
        TextView roseCountView;
        TextView giveModuleView;//转赠模块
        /**
         * Set by the returnable-gift binders before a query, and reset to 0 by clearViews on each
         * reuse.
         */
        public int userId;

        public RoseDetailViewHolder(View convertView) {
            avatarView = convertView.findViewById(R.id.icon_avatar);
            nicknameView = convertView.findViewById(R.id.text_nickname);
            roseImageView = convertView.findViewById(R.id.rose_imageview);
            roseCountView = convertView.findViewById(R.id.rose_count);
            valueChangeView = convertView.findViewById(R.id.value_change);
            datetimeView = convertView.findViewById(R.id.datetime);
            giveModuleView = convertView.findViewById(R.id.give_module);
        }

        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            // The name comes from FriendUiHelper for this holder's user id and is converted to
            // small emoji spans before display.
            SpannableStringBuilder builder = ParseIOSEmoji.getContainFaceString(AppState.getApplication(), FriendUiHelper.getNameString(userId, userCard), ParseIOSEmoji.EmojiType.SMALL);
            nicknameView.setText(builder);
        }
    }

    /**
     * At or above 1000000, the sender gets a clickable remote avatar, the reason text as nickname,
     * and star-coin-style reward text. Lower ids fall back to bindSenderAvatar, which shows no
     * reward text.
     */
    private void bindAvatarCoinValue(RoseDetailViewHolder holder, GiftItem item) {
        if (item.getSendCount() >= 1000000) {
            WebImageFacade.getEmptyDisplayCompanion().display(item.getSendCount(), holder.avatarView);
            holder.avatarView.setOnClickListener(this);
            holder.avatarView.setTag(item.getSendCount());
            holder.nicknameView.setText(reasonConfig.getReason(item.getUnitCount()));
            showRewardText(holder, item, true);
        } else {
            bindSenderAvatar(holder, item);
        }
    }

    /**
     * Same as the coin variant, except the reward text shows red-bean and charm values instead of
     * star coins.
     */
    private void bindAvatarRewardValue(RoseDetailViewHolder holder, GiftItem item) {
        if (item.getSendCount() >= 1000000) {
            WebImageFacade.getEmptyDisplayCompanion().display(item.getSendCount(), holder.avatarView);
            holder.avatarView.setOnClickListener(this);
            holder.avatarView.setTag(item.getSendCount());
            holder.nicknameView.setText(reasonConfig.getReason(item.getUnitCount()));
            showRewardText(holder, item, false);
        } else {
            bindSenderAvatar(holder, item);
        }
    }

    /**
     * A matching local entry wins: its drawable is shown and the avatar gets no click handling.
     * Without one, only ids of 1000000 and above get a remote avatar and a click listener. Lower
     * ids leave the avatar image as the earlier binding of this row left it.
     */
    private void bindSenderAvatar(RoseDetailViewHolder holder, GiftItem item) {
        holder.nicknameView.setText(reasonConfig.getReason(item.getUnitCount()));
        MockProperty mockProperty = findSenderById(item.getSendCount());//先找本地是否有对应的头像
        if (mockProperty != null) {
            int resId = ViewHelper.getDrawableIdWithName(getContext(), mockProperty.getIconName());
            WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(resId, holder.avatarView);
        } else if(item.getSendCount() >= 1000000){
            WebImageFacade.getEmptyDisplayCompanion().display(item.getSendCount(), holder.avatarView);
            holder.avatarView.setOnClickListener(this);
            holder.avatarView.setTag(item.getSendCount());
        }
    }

    /**
     * Same flow as bindAvatarCoinValue, with star-coin-style reward text for high ids.
     */
    private void bindAvatarCoinLabel(RoseDetailViewHolder holder, GiftItem item) {
        if (item.getSendCount() >= 1000000) {
            WebImageFacade.getEmptyDisplayCompanion().display(item.getSendCount(), holder.avatarView);
            holder.avatarView.setOnClickListener(this);
            holder.avatarView.setTag(item.getSendCount());
            holder.nicknameView.setText(reasonConfig.getReason(item.getUnitCount()));
            showRewardText(holder, item, true);
        } else {
            bindSenderAvatar(holder, item);
        }
    }

    /**
     * transfer module
     */
    private void applyGiveModule(RoseDetailViewHolder holder, GiftItem item) {
        // Resets the label and re-enables the avatar first, since a reused row may hold a previous
        // record's state. For type 1, the record's duration field is then compared with GiftSource
        // codes, and a matching source shows its label. Other types and unmatched codes leave the
        // label hidden.
        holder.giveModuleView.setVisibility(View.GONE);
        holder.avatarView.setEnabled(true);
        if (type == 1) {
            if (item.getDuration() == GiftSource.FROM_PET.getCode()) {
                holder.giveModuleView.setText(R.string.gift_from_pet);
                holder.giveModuleView.setVisibility(View.VISIBLE);
            } else if (item.getDuration() == GiftSource.FROM_THUMB_UP_FLOWER.getCode()) {
                holder.giveModuleView.setText(R.string.gift_from_thumb_up_flower);
                holder.giveModuleView.setVisibility(View.VISIBLE);
            } else if (item.getDuration() == GiftSource.FROM_RECOMMEND_PEOPLE.getCode() ||
                    item.getDuration() == GiftSource.FROM_RECOMMEND_PEOPLE_RETURN.getCode()) {
                holder.giveModuleView.setText(R.string.gift_from_recommend_for_rookie);
                holder.giveModuleView.setVisibility(View.VISIBLE);
            } else if (item.getDuration() == GiftSource.FROM_CHAT_APPRENTICE.getCode() ||
                    item.getDuration() == GiftSource.FROM_TUTOR.getCode()) {
                holder.giveModuleView.setText(R.string.gift_from_apprentice);
                holder.giveModuleView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Same flow as bindAvatarRewardValue: for high ids, a remote avatar, the reason text, and
     * red-bean and charm reward text.
     */
    private void bindAvatarRewardLabel(RoseDetailViewHolder holder, GiftItem item) {
        if (item.getSendCount() >= 1000000) {
            WebImageFacade.getEmptyDisplayCompanion().display(item.getSendCount(), holder.avatarView);
            holder.avatarView.setOnClickListener(this);
            holder.avatarView.setTag(item.getSendCount());
            holder.nicknameView.setText(reasonConfig.getReason(item.getUnitCount()));
            showRewardText(holder, item, false);
        } else {
            bindSenderAvatar(holder, item);
        }
    }

    /**
     * For high ids, a friend's name and avatar come from PetResManager together with the return
     * text. Other users get a remote avatar, an async user card query whose callback sets the
     * nickname, and red-bean and charm reward text. In both cases the avatar is tagged and
     * clickable.
     */
    private void bindReturnableGift(RoseDetailViewHolder holder, GiftItem item) {
        holder.userId = item.getSendCount(); //请求的回调id
        if (item.getSendCount() >= 1000000) { //系统头像不弹资料卡
            if (MessageHelper.isFriend(item.getSendCount())) {
                String name = AppState.getApplication().getString(R.string.gift_give_return);
                PetResManager.showFormattedPetName(item.getSendCount(), name, holder.nicknameView, holder.avatarView);
            } else {
                WebImageFacade.getEmptyDisplayCompanion().display(item.getSendCount(), holder.avatarView);
                FriendUiHelper.queryUserCard(holder.userId, new UserInfoDispatcher(holder), 2);
                showRewardText(holder, item, false);
            }
            holder.avatarView.setTag(item.getSendCount());
            holder.avatarView.setOnClickListener(this);
        } else {
            bindSenderAvatar(holder, item);
        }
    }

    /**
     * Like bindReturnableGift, except friends get the plain pet name and non-friends get
     * star-coin-style reward text.
     */
    private void bindReturnableGiftCoin(RoseDetailViewHolder holder, GiftItem item) {
        holder.userId = item.getSendCount();//请求的回调id
        if (item.getSendCount() >= 1000000) {//系统头像不弹资料卡
            if (MessageHelper.isFriend(item.getSendCount())) {
                PetResManager.showPetName(item.getSendCount(), holder.nicknameView, holder.avatarView);
            } else {
                WebImageFacade.getEmptyDisplayCompanion().display(item.getSendCount(), holder.avatarView);
                FriendUiHelper.queryUserCard(holder.userId, new UserInfoDispatcher(holder), 2);
                showRewardText(holder, item, true);
            }
            holder.avatarView.setTag(item.getSendCount());
            holder.avatarView.setOnClickListener(this);
        } else {
            bindSenderAvatar(holder, item);
        }
    }

    /**
     * Hides the label and returns when price, total and gift value are all zero. The first part is
     * the locker label if the item is selected, or else the star-coin price when bl is true and
     * the price is positive. Red-bean and charm parts follow only when bl is false, each in its
     * own color and separated by commas. For example, with bl false, total 5 and gift value 10,
     * the text is the red-bean part, a comma, then the charm part. If no part qualifies, the label
     * stays hidden with empty text.
     */
    private void showRewardText(RoseDetailViewHolder holder, GiftItem item, boolean bl) {
        int total = item.getPrice();
        if (total == 0 && item.getTotal() == 0 && item.getGiftValue() == 0) {
            holder.valueChangeView.setVisibility(View.GONE);
            return;
        }


        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (item.isSelected()) {
            SpannableStringBuilder iBuilder = new SpannableStringBuilder(getString(R.string.gift_locker));
            iBuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.coin_color)), 0, iBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(iBuilder);
        } else if (item.getPrice() > 0 && bl) {//星币
            SpannableStringBuilder iBuilder = new SpannableStringBuilder(String.valueOf(item.getPrice()) + getString(R.string.common_coin));
            iBuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.coin_color)), 0, iBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(iBuilder);
        }

        if (item.getTotal() > 0 && !bl) {//红豆
            if (builder.length() > 0) {
                builder.append(",");
            }

            SpannableStringBuilder iBuilder = new SpannableStringBuilder(getContext().getString(R.string.gift_rank_reward_point_1, item.getTotal()));
            iBuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.gift_red)), 0, iBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(iBuilder);
        }

        if (item.getGiftValue() > 0 && !bl) {//魅力值
            if (builder.length() > 0) {
                builder.append(",");
            }

            SpannableStringBuilder iBuilder = new SpannableStringBuilder(getContext().getString(R.string.gift_rank_reward_charm_1, item.getGiftValue()));
            iBuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.gift_purple)), 0, iBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(iBuilder);
        }

        if (builder.length() > 0) {
            holder.valueChangeView.setVisibility(View.VISIBLE);
        }
        holder.valueChangeView.setText(builder);
    }

    /**
     * Returns the first entry whose user id equals the given id, or null. The emptiness check runs
     * outside the lock, but the scan holds the list's monitor, so code that locks on the same list
     * cannot change it mid-iteration.
     */
    private MockProperty findSenderById(int cardId) {
        if (!sendIcons.isEmpty()) {
            synchronized (sendIcons) {
                for (MockProperty mockProperty : sendIcons) {
                    if (mockProperty.getUserId() == cardId) {
                        return mockProperty;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reused rows keep the previous record's text and user id, so these are wiped before binding.
     * The avatar image is not cleared here.
     */
    private void clearViews(RoseDetailViewHolder holder) {
        holder.valueChangeView.setText("");
        holder.datetimeView.setText("");
        holder.roseCountView.setText("");
        holder.nicknameView.setText("");
        holder.userId = 0;
    }

    @Override
    public View getView(GiftItem item, int position, View convertView, ViewGroup parent) {
        final RoseDetailViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent. The holder is stored as the view's tag so later calls can
            // reuse it.
            convertView = getLayoutInflater().inflate(R.layout.item_rose_detail, null);
            viewHolder = new RoseDetailViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RoseDetailViewHolder) convertView.getTag();
        }

        clearViews(viewHolder);

        //显示送出的鲜花图片
        GiftImages.showGiftImage(item.getComboCount(), viewHolder.roseImageView);
        //显示送出的鲜花数量
        viewHolder.roseCountView.setText(String.format("X%d", item.getCharm()));

        //显示所有操作的日期时间
        viewHolder.datetimeView.setText(item.getImageUrl().substring(5));
        // Visibility, click listener and tag are reset here because only some binders set them.
        // Without this, a reused row could show stale reward text or open the previous sender.
        viewHolder.valueChangeView.setVisibility(View.GONE);
        viewHolder.avatarView.setOnClickListener(null);
        viewHolder.avatarView.setTag(null);
        // The unit count selects the binder. Codes 501 and 521 are returnable gifts, while 506/507
        // and 523/524 use avatar binders with red-bean or star-coin reward text. Codes 502–505 and
        // 508 show red-bean and charm text, and 522 shows star-coin text, before the sender
        // avatar. Any other code binds only the sender avatar.
        switch (item.getUnitCount()) {
            case 501:
                bindReturnableGift(viewHolder, item);
                break;
            case 502:
            case 503:
            case 504:
            case 505:
            case 508:
                // Reward text is shown here for every sender id, unlike the avatar binders, which
                // show it only for high ids.
                showRewardText(viewHolder, item, false);
                bindSenderAvatar(viewHolder, item);
                break;
            case 506:
                bindAvatarRewardLabel(viewHolder, item);
                break;
            case 507:
                bindAvatarRewardValue(viewHolder, item);
                break;
            case 521:
                bindReturnableGiftCoin(viewHolder, item);
                break;
            case 522:
                showRewardText(viewHolder, item, true);
                bindSenderAvatar(viewHolder, item);
                break;
            case 523:
                bindAvatarCoinLabel(viewHolder, item);
                break;
            case 524:
                bindAvatarCoinValue(viewHolder, item);
                break;
            default:
                bindSenderAvatar(viewHolder, item);
                break;
        }

        // Runs after the switch so its reset of the source label and the avatar's enabled state
        // applies to every record type.
        applyGiveModule(viewHolder, item);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only the avatar view is handled. Its tag holds the sender id, which every binder sets
        // together with this listener.
        switch (v.getId()) {
            case R.id.icon_avatar:
                int userId = (Integer) v.getTag();
                // Friends go straight to chat. Anyone else opens their home page in a new task,
                // with the context's class name passed along.
                if (MessageHelper.isFriend(userId)) {
                    ChatActions.startChat(getContext(), userId, -1, 1003);
                    return;
                }
                FriendHomeUI.openFriendHomeFrom(getContext(), userId, 23, Intent.FLAG_ACTIVITY_NEW_TASK, getContext().getClass().getSimpleName());
                break;
        }
    }
}

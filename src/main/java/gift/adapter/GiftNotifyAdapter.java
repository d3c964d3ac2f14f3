/*
 * Lists received gifts, each row showing who gave it, when, which gift and how many, plus a label
 * for where the gift came from. getView first resolves the giver from getGiftId(). A
 * MockPropertyConfig entry with a name wins, then a recommended id handled by PetResManager, and
 * otherwise the user card name with a web avatar. It then picks the gift picture from either the
 * first GiftCountEntry or the price, and finally maps getSendCount() to a GiftSource label.
 * Per-row image ids kept in the holder let recycled views skip reloading an unchanged picture.
 */
package gift.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import app.pet.ChatActions;
import app.pet.MessageHelper;
import app.pet.PetResManager;

import common.model2.MockProperty;
import common.config2.MockPropertyConfig;
import common.base.ConfigTableManager;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;
import common.util.UserCardManager;

import app.AppState;

import friend.FriendHomeUI;

import gift.image.GiftImages;
import gift.model.GiftCountEntry;
import gift.model.GiftSendItem;
import gift.model.GiftSource;

import image.view.WebImageProxyView;

import app.image.WebImageFacade;

import java.util.ArrayList;
import java.util.Date;

public class GiftNotifyAdapter extends BaseListAdapter<GiftSendItem> {
    /**
     * May be null when the table is not available; getView then sends every giver through the
     * non-table branch.
     */
    private MockPropertyConfig userService = ConfigTableManager.INSTANCE.getTable(MockPropertyConfig.class);

    public GiftNotifyAdapter(Context context) {
        super(context, new ArrayList<>());

        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(true);
        builder.showImageOnFail(R.drawable.default_avatar_failed);
        builder.showImageOnLoading(R.drawable.default_avatar_failed);
        builder.build();
    }

    @SuppressLint("DefaultLocale")
    @Override
    public View getView(GiftSendItem item, int position, View convertView, ViewGroup parent) {
        GiftNotifyViewHolder holder;

        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_recently_gift, null);

            holder = new GiftNotifyViewHolder();
            holder.avatarView = convertView.findViewById(R.id.icon_avatar);
            holder.nicknameView = convertView.findViewById(R.id.text_nickname);
            holder.roseCountView = convertView.findViewById(R.id.rose_number);
            holder.roseIconView = convertView.findViewById(R.id.rose_imageview);
            holder.datetimeView = convertView.findViewById(R.id.datetime);
            holder.giveModuleView = convertView.findViewById(R.id.give_module);

            convertView.setTag(holder);
        } else {
            holder = (GiftNotifyViewHolder) convertView.getTag();
        }

        // Cleared first so a branch that does not set the text itself cannot leave the previous
        // row's giver name in a recycled view.
        holder.nicknameView.setText("");

        // Givers found in this table show a local drawable and have no click listener; any listener
        // from a recycled row is removed.
        MockProperty mockPropertyUser = userService == null ? null : userService.findProperty(item.getGiftId());
        if (mockPropertyUser != null && !TextUtils.isEmpty(mockPropertyUser.getName())) {
            holder.nicknameView.setText(mockPropertyUser.getName() + getString(R.string.gift_anim_info_give));

            // The icon is found by resource name among the local drawables rather than loaded from
            // the web.
            int drawableId = ViewHelper.getDrawableIdWithName(getContext(), mockPropertyUser.getIconName());
            WebImageFacade.getImageDisplayHelperFromCompanion().showImage(drawableId, holder.avatarView);
            holder.avatarView.setOnClickListener(null);
        } else {
            if (MessageHelper.isRecommended(item.getGiftId())) {
                String text = AppState.getApplication().getString(R.string.gift_give_return);
                PetResManager.showFormattedPetName(item.getGiftId(), text, holder.nicknameView, holder.avatarView);
            } else {
                SpannableStringBuilder giverName = ParseIOSEmoji.getContainFaceString(getContext(), FriendUiHelper.resolveName(item.getGiftId(), UserCardManager.getOrCreateCard(item.getGiftId()), item.getGiftName()), ParseIOSEmoji.EmojiType.SMALL);
                holder.nicknameView.setText(giverName + getString(R.string.gift_anim_info_give));
                WebImageFacade.getEmptyDisplayCompanion().showAvatar(item.getGiftId(), holder.avatarView);
            }

            // The listener checks isRecommended again at click time: recommended ids open a chat
            // and all others open the giver's home page, each with fixed numeric arguments.
            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MessageHelper.isRecommended(item.getGiftId())) {
                        ChatActions.openChat(getContext(), item.getGiftId(), -1, 1003);
                    } else {
                        FriendHomeUI.openFriendHomeFrom(getContext(), item.getGiftId(), 13, 2, getContext().getClass().getSimpleName());
                    }
                }
            });
        }

        // The timestamp is in seconds; the long literal keeps the product in long arithmetic, so
        // 90 becomes 90000 ms and large values cannot overflow int.
        Date date = new Date(item.getTimestamp() * 1000L);
        holder.datetimeView.setText(DateUtil.parseString(date, "MM-dd HH:mm"));
        // A zero price with at least one entry shows that first entry's gift and count; any other
        // case shows the flower picture for the price with the multiplier.
        if (item.getPrice() == 0 && item.getItems().isEmpty() == false) {
            GiftCountEntry single = item.getItems().get(0);

            if (holder.lastSingleGiftId != single.getId()) {
                GiftImages.showGiftImageWithOptions(single.getId(), holder.roseIconView, GiftImages.getGiftOptions(single.getId()));
            }
            holder.roseCountView.setText(String.format("X%d", single.getCount()));
            // Zeroing the other branch's id forces a reload when a view switches branch. A view
            // that shows price 3, then single gift 7, then price 3 again reloads the flower,
            // because lastGiftId was reset to 0.
            holder.lastGiftId = 0;
            holder.lastSingleGiftId = single.getId();
        } else {
            // Skips the flower load when this recycled view already shows the same price's
            // picture.
            if (holder.lastGiftId != item.getPrice()) {
                GiftImages.showFlowerImageWithOptions(item.getPrice(), holder.roseIconView, GiftImages.getFlowerOptionsFor(item.getPrice()));
            }

            holder.roseCountView.setText(String.format("X%d", item.getMultiplier()));

            holder.lastGiftId = item.getPrice();
            holder.lastSingleGiftId = 0;
        }

        // 标记礼物来源
        if (item.getSendCount() == GiftSource.FROM_PET.getCode()) {
            holder.giveModuleView.setText(R.string.gift_from_pet);
            holder.giveModuleView.setVisibility(View.VISIBLE);
        } else if (item.getSendCount() == GiftSource.FROM_THUMB_UP_FLOWER.getCode()) {
            holder.giveModuleView.setText(R.string.gift_from_thumb_up_flower);
            holder.giveModuleView.setVisibility(View.VISIBLE);
        } else if (item.getSendCount() == GiftSource.FROM_RECOMMEND_PEOPLE.getCode() || item.getSendCount() == GiftSource.FROM_RECOMMEND_PEOPLE_RETURN.getCode()) {
            // Two source codes share the rookie-recommendation label, and the next branch likewise
            // maps two codes to the apprentice label.
            holder.giveModuleView.setText(R.string.gift_from_recommend_for_rookie);
            holder.giveModuleView.setVisibility(View.VISIBLE);
        } else if (item.getSendCount() == GiftSource.FROM_CHAT_APPRENTICE.getCode() || item.getSendCount() == GiftSource.FROM_TUTOR.getCode()) {
            holder.giveModuleView.setText(R.string.gift_from_apprentice);
            holder.giveModuleView.setVisibility(View.VISIBLE);
        } else {
            // Any other code hides the label, which also clears one left by a recycled row.
            holder.giveModuleView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class GiftNotifyViewHolder {
        public WebImageProxyView avatarView;
        public TextView nicknameView;
        public TextView roseCountView;
        public RecyclingImageView roseIconView;
        public TextView datetimeView;
        public TextView giveModuleView;

        /**
         * Image keys last loaded into roseIconView: lastGiftId holds a price and lastSingleGiftId
         * a gift id, with 0 marking the branch not used by the last bind.
         */
        int lastGiftId;
        int lastSingleGiftId;
    }
}

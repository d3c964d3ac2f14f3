/*
 * Renders one gift bulletin row with a fixed height of 56 dp: the giver's avatar and shortened
 * name, a message naming the receiver and the gift, and either a pet icon or a gift icon. In the
 * DeliveryActionListener flow it never refuses a bulletin, and shouldAccept fills the views and
 * always returns true. Names come from the friend list first and then from UserCardManager. A user
 * card query starts when both are empty.
 */
package valbevo.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import chatroom.core.model.GiftMessageBulletin;
import chatroom.core.widget.DeliveryActionListener;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.util.UserCardManager;

import friend.focus.FriendManager;

import gift.cache.GiftCache;
import gift.image.GiftImages;
import gift.model.GiftRankMember;

import app.pet.MessageHelper;

import app.request.UserCardApi;

import image.view.WebImageProxyView;

import java.util.Objects;

import app.image.WebImageFacade;

public class GiftMessageAnimLayout extends LinearLayout implements DeliveryActionListener {
    private WebImageProxyView avatarView;
    private TextView giverView;
    private TextView contentView;
    private RecyclingImageView giftIconView;
    private WebImageProxyView petIconView;

    public GiftMessageAnimLayout(Context context) {
        this(context, null);
    }

    public GiftMessageAnimLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftMessageAnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_draw_guess_gift_message_anim, this);
        // Children may draw outside this layout's bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ViewHelper.dp2px(context, 56)));

        avatarView = (WebImageProxyView) ViewHelper.findView(this, R.id.draw_guess_gift_message_avatar);
        giverView = (TextView) ViewHelper.findView(this, R.id.draw_guess_gift_message_giver);
        contentView = (TextView) ViewHelper.findView(this, R.id.draw_guess_gift_message_content);
        giftIconView = (RecyclingImageView) ViewHelper.findView(this, R.id.draw_guess_gift_message_gift_icon);
        petIconView = (WebImageProxyView) ViewHelper.findView(this,R.id.draw_guess_gift_message_pet_icon);
    }

    @Override
    public boolean shouldRefuse(GiftMessageBulletin data) {
        return false;
    }

    @Override
    public boolean shouldAccept(GiftMessageBulletin giftMessage) {
        int setFromId = giftMessage.getSendFromId();

        int setToId = giftMessage.getSendToId();

        // Reload the avatar only when a different message is bound
        if (!Objects.equals(giftMessage, avatarView.getTag())) {
            WebImageFacade.getEmptyDisplayCompanion().displayAvatar(setFromId, avatarView);
        }
        // The tag is written after the comparison, so the next call compares against this
        // bulletin.
        avatarView.setTag(giftMessage);

        String giverName = FriendManager.getFriendName(setFromId);

        // When both lookups are empty, a card query is started and this render shows an empty
        // giver name.
        if (TextUtils.isEmpty(giverName)) {
            giverName = UserCardManager.getUserName2(setFromId);

            if (TextUtils.isEmpty(giverName)) {
                UserCardApi.queryUserCard(setFromId, 0);
            }
        }

        // Names longer than 7 characters are cut to 7 plus "...", so a 10-character name shows its
        // first 7 characters. The receiver below is cut at 4.
        if (giverName != null && giverName.length() > 7) {
            giverName = giverName.substring(0, 7) + "...";
        }
        giverView.setText(giverName);

        String takerName = FriendManager.getFriendName(setToId);
        if (TextUtils.isEmpty(takerName)) {
            takerName = UserCardManager.getUserName2(setToId);

            if (TextUtils.isEmpty(takerName)) {
                UserCardApi.queryUserCard(setToId, 0);
                // From here on takerName is never null, which the span end below relies on.
                takerName = "";
            }
        }
        if (takerName != null && takerName.length() > 4) {
            takerName = takerName.substring(0, 4) + "...";
        }

        // A gift missing from the cache leaves the gift name empty; the message is still shown.
        GiftRankMember gift = GiftCache.getGift(giftMessage.getProductId());

        String giftName = gift == null ? "" : gift.getUserName();

        String strMsg = getResources().getString(R.string.draw_guess_gift_message, takerName, giftName);
        SpannableStringBuilder ssb = new SpannableStringBuilder(strMsg);
        // Colours the receiver name, which the string resource is assumed to place starting at
        // index 2.
        ssb.setSpan(new ForegroundColorSpan(0xFF328FCA), 2, takerName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentView.setText(ssb);

        // Each branch sets both icon views because the row is rebound for later bulletins and must
        // not keep the other icon visible.
        if (MessageHelper.isPet(giftMessage.getProductId())) {
            giftIconView.setVisibility(GONE);
            petIconView.setVisibility(VISIBLE);
            WebImageFacade.getUserDisplayCompanion().displayPetImage(giftMessage.getProductId(), petIconView);
        } else {
            petIconView.setVisibility(GONE);
            giftIconView.setVisibility(VISIBLE);
            GiftImages.showFlowerImage(giftMessage.getProductId(), giftIconView);
        }
        return true;
    }
}

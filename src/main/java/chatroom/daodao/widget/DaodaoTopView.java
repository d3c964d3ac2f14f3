/*
 * Shows a top banner in one of three forms, a gift notice, a spread gift notice or an all-room
 * message, each inflated lazily from its own ViewStub. Every show method given usable data first
 * hides the other two forms, so after such a call at most one form is visible. This view is the
 * inflate listener of all three stubs, and onInflate is the only place the child view fields are
 * assigned, so those fields stay null until their stub is inflated; the hide methods check for
 * that. Hiding the all-room message also clears the room callback in RoomUiManager, which
 * therefore happens whenever a gift or spread notice is shown.
 */
package chatroom.daodao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import chatroom.core.model.AllRoomMsg;
import chatroom.core.room.RoomUiManager;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.FriendUiHelper;
import common.util.UserCardManager;

import friend.FriendHomeUI;

import gift.image.GiftImages;

import image.view.WebImageProxyView;

import message.data.GiftNotifyData;
import message.data.GiftSpreadData;
import message.data.Message2;

import app.AppContextHolder;
import app.image.WebImageFacade;
import app.pet.ChatActions;
import app.pet.MessageHelper;
import app.pet.PetResManager;

import gift.redenvelop.util.RedEnvelopeUtil;

public class DaodaoTopView extends LinearLayout implements ViewStub.OnInflateListener {

    /**
     * Views of the spread gift notice; null until the spread stub is inflated.
     */
    private ViewGroup spreadGiftLayout;
    private WebImageProxyView spreadSenderAvatar;
    private RecyclingImageView spreadFlowerIcon;
    private TextView spreadSenderName;
    private TextView spreadSuffixText;
    private TextView spreadSendText;

    /**
     * Views of the gift notice; null until the gift stub is inflated.
     */
    private ViewGroup giftLayout;
    private WebImageProxyView giftSenderAvatar;
    private RecyclingImageView giftFlowerIcon;
    private TextView giftSenderName;
    private WebImageProxyView giftReceiverAvatar;
    private TextView giftSuffixText;

    /**
     * Views of the all-room message; null until its stub is inflated.
     */
    private ViewGroup allRoomMsgLayout;
    private WebImageProxyView allRoomAvatar;
    private TextView allRoomText;

    public DaodaoTopView(Context context) {
        super(context);
        initViews();
    }

    public DaodaoTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Hands the stub to ViewHelper for inflation; when inflation happens, onInflate fills the
     * fields for that stub, and callers use those fields on the very next lines.
     */
    private void inflateStub(int stubRes) {
        ViewStub stub = findViewById(stubRes);
        ViewHelper.inflateViewStubIfNeed(stub);
    }

    /**
     * Inflates the fixed layout into this view, then registers this view as inflate listener on
     * all three stubs; the listener must be in place before any show method inflates a stub, or
     * the field assignments in onInflate would never run.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_daodao_top, this);
        ((ViewStub) findViewById(R.id.stub_daodao_top_gift)).setOnInflateListener(this);
        ((ViewStub) findViewById(R.id.stub_daodao_top_spread)).setOnInflateListener(this);
        ((ViewStub) findViewById(R.id.stub_daodao_top_all_room_msg)).setOnInflateListener(this);
    }

    /**
     * Opens the friend home of the message's user id; the all-room text and avatar each call their
     * own helper, and both helpers make this same call.
     */
    private void openFriendHomeFromAllRoomText(AllRoomMsg notify, View view) {
        FriendHomeUI.openFriendHomeFrom(getContext(), notify.getUserId(), 0, 4, getContext().getClass().getSimpleName());
    }

    private void openFriendHomeFromAllRoomAvatar(AllRoomMsg notify, View view) {
        FriendHomeUI.openFriendHomeFrom(getContext(), notify.getUserId(), 0, 4, getContext().getClass().getSimpleName());
    }

    /**
     * Opens the friend home for the spread data's grab id, from either the sender name or the
     * sender avatar.
     */
    private void openFriendHomeFromSpreadName(GiftSpreadData data, View view) {
        FriendHomeUI.openFriendHomeFrom(getContext(), data.getGiftGrabId(), 0, 4, getContext().getClass().getSimpleName());
    }

    private void openFriendHomeFromSpreadAvatar(GiftSpreadData data, View view) {
        FriendHomeUI.openFriendHomeFrom(getContext(), data.getGiftGrabId(), 0, 4, getContext().getClass().getSimpleName());
    }

    /**
     * Clears the room callback even when the layout was never inflated, so this runs on every gift
     * or spread show as well as on a null all-room message.
     */
    public void hideAllRoomMsg() {
        if (allRoomMsgLayout != null) {
            allRoomMsgLayout.setVisibility(GONE);
        }
        RoomUiManager.clearRoomCallback();
    }

    public void hideGift() {
        if (giftLayout != null) {
            giftLayout.setVisibility(GONE);
        }
    }

    public void hideSpread() {
        if (spreadGiftLayout != null) {
            spreadGiftLayout.setVisibility(GONE);
        }
    }

    /**
     * A null message only hides this form and leaves the other two as they were.
     */
    public void showAllRoomMsg(AllRoomMsg data) {
        if (data == null) {
            hideAllRoomMsg();
            return;
        }
        hideSpread();
        hideGift();
        inflateStub(R.id.stub_daodao_top_all_room_msg);
        allRoomMsgLayout.setVisibility(VISIBLE);

        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(data.getUserId(), allRoomAvatar, "xxs");
        String name = FriendUiHelper.resolveName(data.getUserId(), UserCardManager.getOrCreateCard(data.getUserId()), data.getExtraInfo());
        allRoomText.setText(UserCardManager.abbreviateName(name));
        // Click listeners are set again on each show so they capture the current message, and a
        // click opens the user of the most recently shown message.
        allRoomText.setOnClickListener(view -> openFriendHomeFromAllRoomText(data, view));
        allRoomAvatar.setOnClickListener(view -> openFriendHomeFromAllRoomAvatar(data, view));
    }

    /**
     * Null data only hides the gift form; otherwise the giver and the receiver each get an avatar
     * and a click target chosen by MessageHelper.isPet.
     */
    public void showGift(GiftNotifyData data) {
        if (data == null) {
            hideGift();
        } else {
            hideSpread();
            hideAllRoomMsg();
            inflateStub(R.id.stub_daodao_top_gift);
            giftLayout.setVisibility(VISIBLE);

            giftSenderName.setText(UserCardManager.abbreviateName(data.getGiverName()));

            giftSenderAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pet ids open a chat through ChatActions; all other ids open the friend home.
                    if (MessageHelper.isPet(data.getGiverId())) {
                        ChatActions.openChat(getContext(), data.getGiverId(), -1, 1003);
                    } else {
                        FriendHomeUI.openFriendHomeFrom(getContext(), data.getGiverId(), 0, 4, getContext().getClass().getSimpleName());
                    }
                }
            });

            giftReceiverAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MessageHelper.isPet(data.getReceiverId())) {
                        ChatActions.openChat(getContext(), data.getReceiverId(), -1, 1003);
                    } else {
                        FriendHomeUI.openFriendHomeFrom(getContext(), data.getReceiverId(), 0, 4, getContext().getClass().getSimpleName());
                    }
                }
            });
            // The count is appended after an X, so a count of 3 reads X3.
            giftSuffixText.setText("X" + data.getCount());

            // Pet avatars go through the user display companion with no extra argument; other ids
            // use the empty companion with the extra xxs argument.
            if (MessageHelper.isPet(data.getGiverId())) {
                WebImageFacade.getUserDisplayCompanion().displayAvatar(data.getGiverId(), giftSenderAvatar);
            } else {
                WebImageFacade.getEmptyDisplayCompanion().displayAvatar(data.getGiverId(), giftSenderAvatar, "xxs");
            }

            if (MessageHelper.isPet(data.getReceiverId())) {
                WebImageFacade.getUserDisplayCompanion().displayAvatar(data.getReceiverId(), giftReceiverAvatar);
            } else {
                WebImageFacade.getEmptyDisplayCompanion().displayAvatar(data.getReceiverId(), giftReceiverAvatar, "xxs");
            }

            // Gift type 2 shows a pet image looked up by gift product id; every other type shows a
            // flower image looked up by product id.
            if (data.getGiftType() == 2) {
                PetResManager.displayPetAvatar(data.getGiftProductId(), giftFlowerIcon);
            } else {
                GiftImages.showFlowerImage(data.getProductId(), giftFlowerIcon);
            }
        }
    }

    /**
     * Assigns the child views of whichever stub was inflated; lookups search this view's whole
     * tree by id rather than the inflated root passed in, and an unmatched stub id changes
     * nothing.
     */
    @Override
    public void onInflate(ViewStub stub, View inflated) {
        switch (stub.getId()) {
            case R.id.stub_daodao_top_gift:
                giftLayout = findViewById(R.id.daodao_best_gift_layout);
                giftSenderAvatar = findViewById(R.id.daodao_best_gift_sender_avatar);
                giftFlowerIcon = findViewById(R.id.daodao_best_gift_notify_flower);
                giftSenderName = findViewById(R.id.daodao_best_gift_notify_sender);
                giftReceiverAvatar = findViewById(R.id.daodao_best_gift_receiver_avatar);
                giftSuffixText = findViewById(R.id.daodao_best_gift_notify_suffix);
                break;
            case R.id.stub_daodao_top_spread:
                spreadGiftLayout = findViewById(R.id.daodao_best_spread_gift_layout);
                spreadSenderAvatar = findViewById(R.id.daodao_best_spread_gift_sender_avatar);
                spreadFlowerIcon = findViewById(R.id.daodao_best_spread_gift_notify_flower);
                spreadSenderName = findViewById(R.id.daodao_best_spread_gift_notify_sender);
                spreadSuffixText = findViewById(R.id.daodao_best_spread_gift_notify_suffix);
                spreadSendText = findViewById(R.id.daodao_best_spread_gift_notify_send);
                break;
            case R.id.stub_daodao_top_all_room_msg:
                allRoomMsgLayout = findViewById(R.id.daodao_best_all_room_msg_layout);
                allRoomAvatar = findViewById(R.id.imageAvatar);
                allRoomText = findViewById(R.id.textMessage);
                break;
        }
    }

    public void showSpread(Message2 message) {
        // Hides the spread form and returns when the message is null or carries no GiftSpreadData,
        // leaving the other two forms untouched.
        if (message == null) {
            hideSpread();
            return;
        }
        GiftSpreadData data = message.findData(GiftSpreadData.class);
        if (data == null) {
            hideSpread();
            return;
        }

        hideGift();
        hideAllRoomMsg();
        inflateStub(R.id.stub_daodao_top_spread);
        spreadGiftLayout.setVisibility(VISIBLE);
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(data.getGiftGrabId(), spreadSenderAvatar, "xxs");
        // The shown name is resolved for the grab id, with the grab name from the data passed
        // alongside the user card, then shortened.
        String name = FriendUiHelper.resolveName(data.getGiftGrabId(), UserCardManager.getOrCreateCard(data.getGiftGrabId()), data.getGiftGrabName());
        spreadSenderName.setText(UserCardManager.abbreviateName(name));

        // The red envelope check comes first, so a red envelope gift never reaches the 2001 check;
        // both branches set the same prefix text.
        if (RedEnvelopeUtil.isRedEnvelopGift(data.getGiftId())) {
            spreadSendText.setText(AppContextHolder.getApplication().getString(R.string.chat_room_daodao_random_gift_notify_prefix_format_text));
            String suffix = getContext().getString(R.string.red_envelop_worth_coin);
            spreadSuffixText.setText(String.format(suffix, data.getGiftNumber()));
            spreadFlowerIcon.setVisibility(GONE);
        }else {
            spreadSendText.setText(AppContextHolder.getApplication().getString(R.string.chat_room_daodao_random_gift_notify_prefix_format_text));
            // Gift id 2001 gets its own suffix format and no icon.
            if (data.getGiftId() == 2001) {
                String suffix = getContext().getString(R.string.chat_room_daodao_spread_gift_notify_suffix_format_1);
                spreadSuffixText.setText(String.format(suffix, data.getGiftNumber()));
                spreadFlowerIcon.setVisibility(GONE);
            } else {
                String suffix = getContext().getString(R.string.chat_room_daodao_spread_gift_notify_suffix_format);
                spreadSuffixText.setText(String.format(suffix, data.getGiftNumber()));
                GiftImages.showGiftImageByType(data.getGiftId(), "s", spreadFlowerIcon);
                // The icon must be made visible again here because the view is reused and an
                // earlier red envelope or 2001 notice may have hidden it; for example, a 2001
                // notice followed by a non-red-envelope gift with another id would otherwise keep
                // the icon gone.
                spreadFlowerIcon.setVisibility(VISIBLE);
            }
        }
        // Both listeners capture this data, so they are rebound on every show.
        spreadSenderName.setOnClickListener(view -> openFriendHomeFromSpreadName(data, view));
        spreadSenderAvatar.setOnClickListener(view -> openFriendHomeFromSpreadAvatar(data, view));
    }
}

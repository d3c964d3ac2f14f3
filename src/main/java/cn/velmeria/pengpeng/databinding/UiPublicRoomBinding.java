/*
 * Binds the views of the ui_public_room layout, whose root is an InputSmoothSwitchRoot, into one
 * object with a final field per view. The inflate overloads create the layout and pass its root to
 * bind, and bind can also wrap a root that was inflated some other way. bind looks up nineteen ids
 * one after another and gives up at the first one it cannot find. The location_error view is
 * wrapped in its own binding. The root is stored twice, once privately for getRoot() and once as
 * inputSmoothSwitchRoot.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import zalvira.widget.GiftAnimRankingLayer;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.widget.TimerText;
import common.widget.inputbox.ChatInputNewBox;
import common.widget.inputbox.InputSmoothSwitchRoot;

import image.view.CircleWebImageProxyView;

import message.widget.VoiceTipsBar;

/**
 * Every field is final and is set only through bind, so an instance keeps the same view references
 * for its whole life.
 */
public final class UiPublicRoomBinding implements ViewBinding {
    /**
     * Returned by getRoot(). It is the same object as the public inputSmoothSwitchRoot field.
     */
    private final InputSmoothSwitchRoot rootView;

    public final RecyclingImageView bestGift;

    public final CircleWebImageProxyView bestGiftReceiverAvatar;

    public final CircleWebImageProxyView bestGiftSenderAvatar;

    public final TextView bestGiftSenderName;

    public final TextView bindPhoneMask;

    public final ChatInputNewBox chatInputNewBox;

    /**
     * Bound to the layout's own id content. Only the typed field holds it, as a RelativeLayout
     * found under rootView.
     */
    public final RelativeLayout content;

    public final InputSmoothSwitchRoot inputSmoothSwitchRoot;

    public final PtrWithListView listMessage;

    /**
     * Wraps the included location_error layout, so its inner views are reached through this nested
     * binding.
     */
    public final PtrWithListLocationErrorBinding locationError;

    public final LinearLayout publicRoomBestGift;

    public final LinearLayout publicRoomCommonLayout;

    public final CircleWebImageProxyView publicRoomPublishAvatar;

    public final TextView publicRoomPublishContent;

    public final LinearLayout publicRoomPublishLayout;

    public final TimerText publicRoomPublishTimer;

    public final GiftAnimRankingLayer rankingAnimLayer;

    public final VoiceTipsBar voiceTipsBar;

    public final LinearLayout waitingProgressbar;

    /**
     * Private, so every instance is built by bind after each view argument has passed its null
     * check.
     */
    private UiPublicRoomBinding(InputSmoothSwitchRoot rootView,
            RecyclingImageView bestGift,
            CircleWebImageProxyView bestGiftReceiverAvatar,
            CircleWebImageProxyView bestGiftSenderAvatar,
            TextView bestGiftSenderName, TextView bindPhoneMask,
            ChatInputNewBox chatInputNewBox, RelativeLayout content,
            InputSmoothSwitchRoot inputSmoothSwitchRoot,
            PtrWithListView listMessage,
            PtrWithListLocationErrorBinding locationError,
            LinearLayout publicRoomBestGift,
            LinearLayout publicRoomCommonLayout,
            CircleWebImageProxyView publicRoomPublishAvatar,
            TextView publicRoomPublishContent,
            LinearLayout publicRoomPublishLayout,
            TimerText publicRoomPublishTimer,
            GiftAnimRankingLayer rankingAnimLayer, VoiceTipsBar voiceTipsBar,
            LinearLayout waitingProgressbar) {
        this.rootView = rootView;
        this.bestGift = bestGift;
        this.bestGiftReceiverAvatar = bestGiftReceiverAvatar;
        this.bestGiftSenderAvatar = bestGiftSenderAvatar;
        this.bestGiftSenderName = bestGiftSenderName;
        this.bindPhoneMask = bindPhoneMask;
        this.chatInputNewBox = chatInputNewBox;
        this.content = content;
        this.inputSmoothSwitchRoot = inputSmoothSwitchRoot;
        this.listMessage = listMessage;
        this.locationError = locationError;
        this.publicRoomBestGift = publicRoomBestGift;
        this.publicRoomCommonLayout = publicRoomCommonLayout;
        this.publicRoomPublishAvatar = publicRoomPublishAvatar;
        this.publicRoomPublishContent = publicRoomPublishContent;
        this.publicRoomPublishLayout = publicRoomPublishLayout;
        this.publicRoomPublishTimer = publicRoomPublishTimer;
        this.rankingAnimLayer = rankingAnimLayer;
        this.voiceTipsBar = voiceTipsBar;
        this.waitingProgressbar = waitingProgressbar;
    }

    /**
     * Returns the root typed as InputSmoothSwitchRoot, narrower than the View declared by
     * ViewBinding.
     */
    @Override
    public InputSmoothSwitchRoot getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent, so the returned root has no layout params from a container and
     * is not attached.
     */
    public static UiPublicRoomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must not be null, because addView is called on it.
     */
    public static UiPublicRoomBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root, not parent, and
        // that root is what bind needs.
        View root = inflater.inflate(R.layout.ui_public_room, parent, false);
        if (attachToParent) {
            // Adding the root here places it in parent after inflation, with the same result as
            // attaching during inflation.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run in a fixed order, and only the first absent id is reported even if several
     * are absent. rootView must also be an InputSmoothSwitchRoot, or the casts below throw
     * ClassCastException.
     */
    public static UiPublicRoomBinding bind(View rootView) {
        // Any missing view breaks out to the error below with its id.
        int id;
        missingId: {
            // id is assigned before each lookup, so after a break it still names the missing view.
            // If best_gift is absent, for example, the error names R.id.best_gift and no other id
            // is checked.
            id = R.id.best_gift;
            // findViewById searches rootView and its whole subtree. Assigning to a typed local
            // casts the result, so a view of a different class under this id throws
            // ClassCastException.
            RecyclingImageView bestGift = rootView.findViewById(id);
            if (bestGift == null) {
                break missingId;
            }

            id = R.id.best_gift_receiver_avatar;
            CircleWebImageProxyView bestGiftReceiverAvatar = rootView.findViewById(id);
            if (bestGiftReceiverAvatar == null) {
                break missingId;
            }

            id = R.id.best_gift_sender_avatar;
            CircleWebImageProxyView bestGiftSenderAvatar = rootView.findViewById(id);
            if (bestGiftSenderAvatar == null) {
                break missingId;
            }

            id = R.id.best_gift_sender_name;
            TextView bestGiftSenderName = rootView.findViewById(id);
            if (bestGiftSenderName == null) {
                break missingId;
            }

            id = R.id.bind_phone_mask;
            TextView bindPhoneMask = rootView.findViewById(id);
            if (bindPhoneMask == null) {
                break missingId;
            }

            id = R.id.chat_input_new_box;
            ChatInputNewBox chatInputNewBox = rootView.findViewById(id);
            if (chatInputNewBox == null) {
                break missingId;
            }

            id = R.id.content;
            RelativeLayout content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            // Uses the root itself rather than an id lookup. That is why no null check follows:
            // rootView was already dereferenced above.
            InputSmoothSwitchRoot inputSmoothSwitchRoot = (InputSmoothSwitchRoot) rootView;

            id = R.id.list_message;
            PtrWithListView listMessage = rootView.findViewById(id);
            if (listMessage == null) {
                break missingId;
            }

            id = R.id.location_error;
            // Fetched as a plain View, because it is only handed to the nested binding below.
            View locationError = rootView.findViewById(id);
            if (locationError == null) {
                break missingId;
            }
            // Called only after the null check, so the nested bind never receives null.
            PtrWithListLocationErrorBinding binding_locationError = PtrWithListLocationErrorBinding.bind(locationError);

            id = R.id.public_room_best_gift;
            LinearLayout publicRoomBestGift = rootView.findViewById(id);
            if (publicRoomBestGift == null) {
                break missingId;
            }

            id = R.id.public_room_common_layout;
            LinearLayout publicRoomCommonLayout = rootView.findViewById(id);
            if (publicRoomCommonLayout == null) {
                break missingId;
            }

            id = R.id.public_room_publish_avatar;
            CircleWebImageProxyView publicRoomPublishAvatar = rootView.findViewById(id);
            if (publicRoomPublishAvatar == null) {
                break missingId;
            }

            id = R.id.public_room_publish_content;
            TextView publicRoomPublishContent = rootView.findViewById(id);
            if (publicRoomPublishContent == null) {
                break missingId;
            }

            id = R.id.public_room_publish_layout;
            LinearLayout publicRoomPublishLayout = rootView.findViewById(id);
            if (publicRoomPublishLayout == null) {
                break missingId;
            }

            id = R.id.public_room_publish_timer;
            TimerText publicRoomPublishTimer = rootView.findViewById(id);
            if (publicRoomPublishTimer == null) {
                break missingId;
            }

            id = R.id.ranking_anim_layer;
            GiftAnimRankingLayer rankingAnimLayer = rootView.findViewById(id);
            if (rankingAnimLayer == null) {
                break missingId;
            }

            id = R.id.voice_tips_bar;
            VoiceTipsBar voiceTipsBar = rootView.findViewById(id);
            if (voiceTipsBar == null) {
                break missingId;
            }

            id = R.id.waiting_progressbar;
            LinearLayout waitingProgressbar = rootView.findViewById(id);
            if (waitingProgressbar == null) {
                break missingId;
            }

            // The root is passed both as rootView and as inputSmoothSwitchRoot, so both refer to
            // one object.
            return new UiPublicRoomBinding((InputSmoothSwitchRoot) rootView, bestGift,
                    bestGiftReceiverAvatar, bestGiftSenderAvatar, bestGiftSenderName, bindPhoneMask,
                    chatInputNewBox, content, inputSmoothSwitchRoot, listMessage,
                    binding_locationError, publicRoomBestGift, publicRoomCommonLayout,
                    publicRoomPublishAvatar, publicRoomPublishContent, publicRoomPublishLayout,
                    publicRoomPublishTimer, rankingAnimLayer, voiceTipsBar, waitingProgressbar);
        }
        // Reached only through a break. getResourceName converts the stored id into a full name
        // such as package:id/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException carries the missing view's name, so the failure happens at bind
        // time instead of later on a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

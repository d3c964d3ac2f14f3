/*
 * Binds the ui_single_match_talking layout to 37 typed final fields, so callers reach its child
 * views without doing their own lookups. The two inflate methods build the view tree and pass its
 * root to bind. bind can also take a tree inflated by other code. bind looks up each required id
 * in a fixed order, stops at the first one that is absent and throws with that id's resource name.
 * Only when all 37 are found does it cast the root to RelativeLayout and call the private
 * constructor, so every binding that exists holds a complete set of non-null views.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import call.singlematch.widget.SingleMatchSincereTalkView;
import call.singlematch.widget.SingleMatchVideoContainer;

import chatroom.core.widget.RoomGiftAnimLayer;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.widget.ObservableListView;
import cn.velmeria.pengpeng.R;

import common.widget.OrnamentAvatarView;
import common.widget.RippleView;
import common.widget.TimerText;

/**
 * Holds nothing but view references, so an instance is only as current as the tree it was bound
 * from; a freshly inflated copy of the layout needs its own binding from inflate or bind.
 */
public final class UiSingleMatchTalkingBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout because bind casts the given root to that class; it stays private
     * and is reached through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public field is final and assigned once in the constructor from bind's lookups, so none
     * of them is null in a constructed binding.
     */
    @NonNull
    public final FrameLayout btnAddFriend;

    @NonNull
    public final RoomGiftAnimLayer giftAnimLayer;

    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final RelativeLayout singleHeadPhotoArea;

    @NonNull
    public final TimerText singleMatchCallTime;

    @NonNull
    public final ImageView singleMatchContract;

    @NonNull
    public final ImageView singleMatchExit;

    @NonNull
    public final TextView singleMatchGenderAgeConstellation;

    @NonNull
    public final TextView singleMatchGenderAgeConstellation2;

    @NonNull
    public final LinearLayout singleMatchGift;

    @NonNull
    public final LinearLayout singleMatchHandsFree;

    @NonNull
    public final ImageView singleMatchHangUp;

    @NonNull
    public final ImageView singleMatchInviteBtnState;

    @NonNull
    public final TextView singleMatchInviteCountdown;

    @NonNull
    public final ObservableListView singleMatchMessageList;

    @NonNull
    public final FrameLayout singleMatchMessageListLayout;

    @NonNull
    public final LinearLayout singleMatchMic;

    @NonNull
    public final RecyclingImageView singleMatchOtherGift;

    @NonNull
    public final ConstraintLayout singleMatchOtherHeadPhoto;

    @NonNull
    public final RecyclingImageView singleMatchOwnerGift;

    @NonNull
    public final TextView singleMatchReport;

    @NonNull
    public final LinearLayout singleMatchSincereTalk;

    @NonNull
    public final SingleMatchSincereTalkView singleMatchSincereTalkIcon;

    @NonNull
    public final ImageView singleMatchTalkBgMask;

    @NonNull
    public final OrnamentAvatarView singleMatchUiP2pAvatar;

    @NonNull
    public final OrnamentAvatarView singleMatchUiP2pAvatar2;

    @NonNull
    public final TextView singleMatchUsername;

    @NonNull
    public final TextView singleMatchUsername2;

    @NonNull
    public final LinearLayout singleMatchVideoBg;

    @NonNull
    public final SingleMatchVideoContainer singleMatchVideoContainer;

    @NonNull
    public final RippleView singleMatchVoiceAnimView;

    @NonNull
    public final RippleView singleMatchVoiceAnimView2;

    @NonNull
    public final ConstraintLayout singleOperateTools;

    @NonNull
    public final TextView tvCallNetState;

    @NonNull
    public final TextView tvSingleMatchTalkingPublicId;

    @NonNull
    public final FrameLayout v5CommonHeader;

    /**
     * Refers to the stub object found at bind time; Android's ViewStub removes itself from its
     * parent when inflated, so this reference never points at the inflated content.
     */
    @NonNull
    public final ViewStub viewStubGuide;

    /**
     * Private, so bind is the only caller, and it calls this only after every lookup has
     * succeeded; the arguments are stored as given, with no further checks.
     */
    private UiSingleMatchTalkingBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout btnAddFriend,
            @NonNull RoomGiftAnimLayer giftAnimLayer, @NonNull ConstraintLayout mainLayout,
            @NonNull RelativeLayout singleHeadPhotoArea, @NonNull TimerText singleMatchCallTime,
            @NonNull ImageView singleMatchContract, @NonNull ImageView singleMatchExit,
            @NonNull TextView singleMatchGenderAgeConstellation, @NonNull TextView singleMatchGenderAgeConstellation2,
            @NonNull LinearLayout singleMatchGift, @NonNull LinearLayout singleMatchHandsFree,
            @NonNull ImageView singleMatchHangUp, @NonNull ImageView singleMatchInviteBtnState,
            @NonNull TextView singleMatchInviteCountdown, @NonNull ObservableListView singleMatchMessageList,
            @NonNull FrameLayout singleMatchMessageListLayout, @NonNull LinearLayout singleMatchMic,
            @NonNull RecyclingImageView singleMatchOtherGift,
            @NonNull ConstraintLayout singleMatchOtherHeadPhoto, @NonNull RecyclingImageView singleMatchOwnerGift,
            @NonNull TextView singleMatchReport, @NonNull LinearLayout singleMatchSincereTalk,
            @NonNull SingleMatchSincereTalkView singleMatchSincereTalkIcon, @NonNull ImageView singleMatchTalkBgMask,
            @NonNull OrnamentAvatarView singleMatchUiP2pAvatar,
            @NonNull OrnamentAvatarView singleMatchUiP2pAvatar2, @NonNull TextView singleMatchUsername,
            @NonNull TextView singleMatchUsername2, @NonNull LinearLayout singleMatchVideoBg,
            @NonNull SingleMatchVideoContainer singleMatchVideoContainer,
            @NonNull RippleView singleMatchVoiceAnimView, @NonNull RippleView singleMatchVoiceAnimView2,
            @NonNull ConstraintLayout singleOperateTools, @NonNull TextView tvCallNetState,
            @NonNull TextView tvSingleMatchTalkingPublicId, @NonNull FrameLayout v5CommonHeader,
            @NonNull ViewStub viewStubGuide) {
        this.rootView = rootView;
        this.btnAddFriend = btnAddFriend;
        this.giftAnimLayer = giftAnimLayer;
        this.mainLayout = mainLayout;
        this.singleHeadPhotoArea = singleHeadPhotoArea;
        this.singleMatchCallTime = singleMatchCallTime;
        this.singleMatchContract = singleMatchContract;
        this.singleMatchExit = singleMatchExit;
        this.singleMatchGenderAgeConstellation = singleMatchGenderAgeConstellation;
        this.singleMatchGenderAgeConstellation2 = singleMatchGenderAgeConstellation2;
        this.singleMatchGift = singleMatchGift;
        this.singleMatchHandsFree = singleMatchHandsFree;
        this.singleMatchHangUp = singleMatchHangUp;
        this.singleMatchInviteBtnState = singleMatchInviteBtnState;
        this.singleMatchInviteCountdown = singleMatchInviteCountdown;
        this.singleMatchMessageList = singleMatchMessageList;
        this.singleMatchMessageListLayout = singleMatchMessageListLayout;
        this.singleMatchMic = singleMatchMic;
        this.singleMatchOtherGift = singleMatchOtherGift;
        this.singleMatchOtherHeadPhoto = singleMatchOtherHeadPhoto;
        this.singleMatchOwnerGift = singleMatchOwnerGift;
        this.singleMatchReport = singleMatchReport;
        this.singleMatchSincereTalk = singleMatchSincereTalk;
        this.singleMatchSincereTalkIcon = singleMatchSincereTalkIcon;
        this.singleMatchTalkBgMask = singleMatchTalkBgMask;
        this.singleMatchUiP2pAvatar = singleMatchUiP2pAvatar;
        this.singleMatchUiP2pAvatar2 = singleMatchUiP2pAvatar2;
        this.singleMatchUsername = singleMatchUsername;
        this.singleMatchUsername2 = singleMatchUsername2;
        this.singleMatchVideoBg = singleMatchVideoBg;
        this.singleMatchVideoContainer = singleMatchVideoContainer;
        this.singleMatchVoiceAnimView = singleMatchVoiceAnimView;
        this.singleMatchVoiceAnimView2 = singleMatchVoiceAnimView2;
        this.singleOperateTools = singleOperateTools;
        this.tvCallNetState = tvCallNetState;
        this.tvSingleMatchTalkingPublicId = tvSingleMatchTalkingPublicId;
        this.v5CommonHeader = v5CommonHeader;
        this.viewStubGuide = viewStubGuide;
    }

    /**
     * Returns the root that was passed to bind, typed as RelativeLayout rather than the plain View
     * that ViewBinding declares, so callers need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater does not turn the root's layout_ attributes into layout params,
     * so a caller that later adds the root to a container must supply params itself.
     */
    @NonNull
    public static UiSingleMatchTalkingBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes false for attachToParent, so this path never reaches addView and the null parent
        // is never dereferenced.
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent is used only to build the root's layout params during inflation. Attaching
     * happens afterwards through addView, so parent must be non-null whenever attachToParent is
     * true, or addView throws NullPointerException.
     */
    @NonNull
    public static UiSingleMatchTalkingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always passes false, so the inflater returns the layout's own root rather than the
        // parent, which is the view bind needs to search and cast.
        View root = inflater.inflate(R.layout.ui_single_match_talking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding after addView is still limited to root's subtree, so views elsewhere under
        // parent cannot satisfy the lookups.
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds the 37 ids. rootView itself must be a RelativeLayout;
     * otherwise the final cast throws ClassCastException, even after every lookup has passed.
     */
    @NonNull
    public static UiSingleMatchTalkingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // The labeled block stands in for 37 nested ifs. Each failed lookup breaks out with id
        // still holding the id just tried, and reaching the return means every view was found.
        missingId: {
            // Setting id before each lookup is what ties the error to the right view. For example,
            // if btnAddFriend is present but gift_anim_layer is absent, id is R.id.gift_anim_layer
            // at the break, and the message names gift_anim_layer.
            id = R.id.btnAddFriend;
            // findViewById is generic, so its result is cast to the declared type here; a view
            // that has this id but a different class throws ClassCastException instead of breaking
            // out.
            FrameLayout btnAddFriend = rootView.findViewById(id);
            if (btnAddFriend == null) {
                break missingId;
            }

            id = R.id.gift_anim_layer;
            RoomGiftAnimLayer giftAnimLayer = rootView.findViewById(id);
            if (giftAnimLayer == null) {
                break missingId;
            }

            // A lookup searches rootView's whole subtree and returns a single view, so if the
            // layout used an id in more than one place, only one of those views would be bound.
            id = R.id.main_layout;
            ConstraintLayout mainLayout = rootView.findViewById(id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.single_head_photo_area;
            RelativeLayout singleHeadPhotoArea = rootView.findViewById(id);
            if (singleHeadPhotoArea == null) {
                break missingId;
            }

            id = R.id.single_match_call_time;
            TimerText singleMatchCallTime = rootView.findViewById(id);
            if (singleMatchCallTime == null) {
                break missingId;
            }

            id = R.id.single_match_contract;
            ImageView singleMatchContract = rootView.findViewById(id);
            if (singleMatchContract == null) {
                break missingId;
            }

            id = R.id.single_match_exit;
            ImageView singleMatchExit = rootView.findViewById(id);
            if (singleMatchExit == null) {
                break missingId;
            }

            id = R.id.single_match_gender_age_constellation;
            TextView singleMatchGenderAgeConstellation = rootView.findViewById(id);
            if (singleMatchGenderAgeConstellation == null) {
                break missingId;
            }

            id = R.id.single_match_gender_age_constellation2;
            TextView singleMatchGenderAgeConstellation2 = rootView.findViewById(id);
            if (singleMatchGenderAgeConstellation2 == null) {
                break missingId;
            }

            id = R.id.single_match_gift;
            LinearLayout singleMatchGift = rootView.findViewById(id);
            if (singleMatchGift == null) {
                break missingId;
            }

            id = R.id.single_match_hands_free;
            LinearLayout singleMatchHandsFree = rootView.findViewById(id);
            if (singleMatchHandsFree == null) {
                break missingId;
            }

            id = R.id.single_match_hang_up;
            ImageView singleMatchHangUp = rootView.findViewById(id);
            if (singleMatchHangUp == null) {
                break missingId;
            }

            id = R.id.single_match_invite_btn_state;
            ImageView singleMatchInviteBtnState = rootView.findViewById(id);
            if (singleMatchInviteBtnState == null) {
                break missingId;
            }

            id = R.id.single_match_invite_countdown;
            TextView singleMatchInviteCountdown = rootView.findViewById(id);
            if (singleMatchInviteCountdown == null) {
                break missingId;
            }

            id = R.id.single_match_message_list;
            ObservableListView singleMatchMessageList = rootView.findViewById(id);
            if (singleMatchMessageList == null) {
                break missingId;
            }

            id = R.id.single_match_message_list_layout;
            FrameLayout singleMatchMessageListLayout = rootView.findViewById(id);
            if (singleMatchMessageListLayout == null) {
                break missingId;
            }

            id = R.id.single_match_mic;
            LinearLayout singleMatchMic = rootView.findViewById(id);
            if (singleMatchMic == null) {
                break missingId;
            }

            id = R.id.single_match_other_gift;
            RecyclingImageView singleMatchOtherGift = rootView.findViewById(id);
            if (singleMatchOtherGift == null) {
                break missingId;
            }

            id = R.id.single_match_other_head_photo;
            ConstraintLayout singleMatchOtherHeadPhoto = rootView.findViewById(id);
            if (singleMatchOtherHeadPhoto == null) {
                break missingId;
            }

            id = R.id.single_match_owner_gift;
            RecyclingImageView singleMatchOwnerGift = rootView.findViewById(id);
            if (singleMatchOwnerGift == null) {
                break missingId;
            }

            id = R.id.single_match_report;
            TextView singleMatchReport = rootView.findViewById(id);
            if (singleMatchReport == null) {
                break missingId;
            }

            id = R.id.single_match_sincere_talk;
            LinearLayout singleMatchSincereTalk = rootView.findViewById(id);
            if (singleMatchSincereTalk == null) {
                break missingId;
            }

            id = R.id.single_match_sincere_talk_icon;
            SingleMatchSincereTalkView singleMatchSincereTalkIcon = rootView.findViewById(id);
            if (singleMatchSincereTalkIcon == null) {
                break missingId;
            }

            id = R.id.single_match_talk_bg_mask;
            ImageView singleMatchTalkBgMask = rootView.findViewById(id);
            if (singleMatchTalkBgMask == null) {
                break missingId;
            }

            // Each lookup runs only if every earlier one succeeded, so the error names just the
            // first missing id, even when several are absent.
            id = R.id.single_match_ui_p2p_avatar;
            OrnamentAvatarView singleMatchUiP2pAvatar = rootView.findViewById(id);
            if (singleMatchUiP2pAvatar == null) {
                break missingId;
            }

            id = R.id.single_match_ui_p2p_avatar2;
            OrnamentAvatarView singleMatchUiP2pAvatar2 = rootView.findViewById(id);
            if (singleMatchUiP2pAvatar2 == null) {
                break missingId;
            }

            id = R.id.single_match_username;
            TextView singleMatchUsername = rootView.findViewById(id);
            if (singleMatchUsername == null) {
                break missingId;
            }

            id = R.id.single_match_username2;
            TextView singleMatchUsername2 = rootView.findViewById(id);
            if (singleMatchUsername2 == null) {
                break missingId;
            }

            id = R.id.single_match_video_bg;
            LinearLayout singleMatchVideoBg = rootView.findViewById(id);
            if (singleMatchVideoBg == null) {
                break missingId;
            }

            id = R.id.single_match_video_container;
            SingleMatchVideoContainer singleMatchVideoContainer = rootView.findViewById(id);
            if (singleMatchVideoContainer == null) {
                break missingId;
            }

            // The ids with and without the 2 suffix are separate lookups, and each must be present
            // on its own for bind to succeed.
            id = R.id.single_match_voice_anim_view;
            RippleView singleMatchVoiceAnimView = rootView.findViewById(id);
            if (singleMatchVoiceAnimView == null) {
                break missingId;
            }

            id = R.id.single_match_voice_anim_view2;
            RippleView singleMatchVoiceAnimView2 = rootView.findViewById(id);
            if (singleMatchVoiceAnimView2 == null) {
                break missingId;
            }

            id = R.id.single_operate_tools;
            ConstraintLayout singleOperateTools = rootView.findViewById(id);
            if (singleOperateTools == null) {
                break missingId;
            }

            id = R.id.tv_call_net_state;
            TextView tvCallNetState = rootView.findViewById(id);
            if (tvCallNetState == null) {
                break missingId;
            }

            id = R.id.tv_single_match_talking_public_id;
            TextView tvSingleMatchTalkingPublicId = rootView.findViewById(id);
            if (tvSingleMatchTalkingPublicId == null) {
                break missingId;
            }

            id = R.id.v5_common_header;
            FrameLayout v5CommonHeader = rootView.findViewById(id);
            if (v5CommonHeader == null) {
                break missingId;
            }

            // If the stub has already been inflated before bind runs, it has left the tree, so
            // this lookup no longer yields a ViewStub and bind fails.
            id = R.id.view_stub_guide;
            ViewStub viewStubGuide = rootView.findViewById(id);
            if (viewStubGuide == null) {
                break missingId;
            }

            // Reached only when all 37 lookups succeeded. The RelativeLayout cast is the last
            // check, and the arguments follow the constructor's parameter order, which matches the
            // lookup order.
            return new UiSingleMatchTalkingBinding((RelativeLayout) rootView, btnAddFriend, giftAnimLayer, mainLayout,
                    singleHeadPhotoArea, singleMatchCallTime, singleMatchContract, singleMatchExit,
                    singleMatchGenderAgeConstellation, singleMatchGenderAgeConstellation2, singleMatchGift,
                    singleMatchHandsFree, singleMatchHangUp, singleMatchInviteBtnState, singleMatchInviteCountdown,
                    singleMatchMessageList, singleMatchMessageListLayout, singleMatchMic, singleMatchOtherGift,
                    singleMatchOtherHeadPhoto, singleMatchOwnerGift, singleMatchReport, singleMatchSincereTalk,
                    singleMatchSincereTalkIcon, singleMatchTalkBgMask, singleMatchUiP2pAvatar, singleMatchUiP2pAvatar2,
                    singleMatchUsername, singleMatchUsername2, singleMatchVideoBg, singleMatchVideoContainer,
                    singleMatchVoiceAnimView, singleMatchVoiceAnimView2, singleOperateTools, tvCallNetState,
                    tvSingleMatchTalkingPublicId, v5CommonHeader, viewStubGuide);
        }
        // Runs only after a break. getResourceName turns the numeric id into package:type/entry
        // form; for example, a missing single_match_mic gives a name ending in
        // id/single_match_mic.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout that has lost or renamed a required view fails here, at bind time, with the
        // resource name in the message, rather than later when the field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

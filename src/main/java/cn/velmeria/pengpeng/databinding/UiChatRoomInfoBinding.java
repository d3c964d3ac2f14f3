/*
 * Binds the chat room info layout, a RelativeLayout root holding 44 required child views, to
 * public final typed fields. inflate builds the tree from the layout resource and, when asked,
 * adds it to a parent by hand before delegating to bind. bind looks each id up under the root in a
 * fixed order and either hands all references to the private constructor or throws, naming the
 * first id it could not find. Callers then reach the views through the fields and the root through
 * getRoot, with no further lookups.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class UiChatRoomInfoBinding implements ViewBinding {
    /**
     * The same object passed to bind, kept so getRoot can return it typed as RelativeLayout rather
     * than as a plain View.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as WebImageProxyView, so a view carrying the avatar_bg id but of another class makes
     * bind fail with ClassCastException at that lookup instead of producing the missing-view
     * message.
     */
    @NonNull
    public final WebImageProxyView avatarBg;

    @NonNull
    public final RelativeLayout chatRoomInfoBottomLayout;

    @NonNull
    public final RelativeLayout chatRoomInfoContributionList;

    @NonNull
    public final ImageView chatRoomInfoContributionListArrow;

    @NonNull
    public final LinearLayout chatRoomInfoContributionListItemContainer;

    @NonNull
    public final TextView chatRoomInfoFavorite;

    @NonNull
    public final RelativeLayout chatRoomInfoFavoriteContainer;

    /**
     * Typed as Button, like chatRoomInfoInviteBtn; bind accepts only a Button or a subclass of it
     * for each of these ids.
     */
    @NonNull
    public final Button chatRoomInfoFavoriteRoom;

    @NonNull
    public final RelativeLayout chatRoomInfoHotContainer;

    @NonNull
    public final Button chatRoomInfoInviteBtn;

    @NonNull
    public final TextView chatRoomInfoLast;

    @NonNull
    public final TextView chatRoomInfoLike;

    @NonNull
    public final RelativeLayout chatRoomInfoLikeLayout;

    @NonNull
    public final TextView chatRoomInfoLikeRank;

    @NonNull
    public final TextView chatRoomInfoMaxHot;

    @NonNull
    public final TextView chatRoomInfoMaxHotDate;

    @NonNull
    public final TextView chatRoomInfoMaxOnline;

    @NonNull
    public final TextView chatRoomInfoMaxOnlineDate;

    @NonNull
    public final TextView chatRoomInfoOwnerName;

    /**
     * This field and the three ivAvatar fields all require CircleWebImageProxyView, while avatarBg
     * requires only WebImageProxyView.
     */
    @NonNull
    public final CircleWebImageProxyView chatRoomInfoRoomAvatar;

    @NonNull
    public final TextView chatRoomInfoRoomId;

    @NonNull
    public final ImageView chatRoomMinimize;

    @NonNull
    public final TextView chatRoomOwnerIntro;

    @NonNull
    public final RelativeLayout chatRoomVisitor;

    @NonNull
    public final TextView chatRoomWarning;

    /**
     * The three rank containers, and the three ivAvatar fields below, are declared One, Three, Two
     * because members follow the alphabetical order of their ids; the number word in the name, not
     * the position, tells which rank a field holds.
     */
    @NonNull
    public final RelativeLayout containerRankOne;

    @NonNull
    public final RelativeLayout containerRankThree;

    @NonNull
    public final RelativeLayout containerRankTwo;

    @NonNull
    public final FrameLayout header;

    @NonNull
    public final CircleWebImageProxyView ivAvatarOne;

    @NonNull
    public final CircleWebImageProxyView ivAvatarThree;

    @NonNull
    public final CircleWebImageProxyView ivAvatarTwo;

    @NonNull
    public final ImageView ivChatRoomFlowerNum;

    @NonNull
    public final ImageView ivChatRoomGitNum;

    @NonNull
    public final RelativeLayout layoutRoomThumbUpFlowers;

    /**
     * The only field declared as plain View, so any widget class carrying the mask_view id
     * satisfies bind.
     */
    @NonNull
    public final View maskView;

    @NonNull
    public final TextView roomFlowerCount;

    @NonNull
    public final WrapHeightGridView roomGiftContainer;

    @NonNull
    public final TextView roomInfoTitle;

    @NonNull
    public final ImageView roomThumbUpFlowersCheckbox;

    @NonNull
    public final ScrollView svUiChatRoom;

    @NonNull
    public final TextView tvChatRoomGitNum;

    @NonNull
    public final TextView tvChatRoomInfoHeat;

    @NonNull
    public final TextView tvChatRoomInfoSupport;

    /**
     * Private and positional, so bind must pass arguments in exactly this order; many parameters
     * share a type, for example containerRankOne, containerRankThree and containerRankTwo are all
     * RelativeLayout, so swapping two of them would still compile and silently wire each field to
     * the wrong view.
     */
    private UiChatRoomInfoBinding(@NonNull RelativeLayout rootView,
            @NonNull WebImageProxyView avatarBg,
            @NonNull RelativeLayout chatRoomInfoBottomLayout,
            @NonNull RelativeLayout chatRoomInfoContributionList,
            @NonNull ImageView chatRoomInfoContributionListArrow,
            @NonNull LinearLayout chatRoomInfoContributionListItemContainer,
            @NonNull TextView chatRoomInfoFavorite,
            @NonNull RelativeLayout chatRoomInfoFavoriteContainer,
            @NonNull Button chatRoomInfoFavoriteRoom,
            @NonNull RelativeLayout chatRoomInfoHotContainer,
            @NonNull Button chatRoomInfoInviteBtn, @NonNull TextView chatRoomInfoLast,
            @NonNull TextView chatRoomInfoLike,
            @NonNull RelativeLayout chatRoomInfoLikeLayout,
            @NonNull TextView chatRoomInfoLikeRank,
            @NonNull TextView chatRoomInfoMaxHot,
            @NonNull TextView chatRoomInfoMaxHotDate,
            @NonNull TextView chatRoomInfoMaxOnline,
            @NonNull TextView chatRoomInfoMaxOnlineDate,
            @NonNull TextView chatRoomInfoOwnerName,
            @NonNull CircleWebImageProxyView chatRoomInfoRoomAvatar,
            @NonNull TextView chatRoomInfoRoomId, @NonNull ImageView chatRoomMinimize,
            @NonNull TextView chatRoomOwnerIntro,
            @NonNull RelativeLayout chatRoomVisitor,
            @NonNull TextView chatRoomWarning,
            @NonNull RelativeLayout containerRankOne,
            @NonNull RelativeLayout containerRankThree,
            @NonNull RelativeLayout containerRankTwo, @NonNull FrameLayout header,
            @NonNull CircleWebImageProxyView ivAvatarOne,
            @NonNull CircleWebImageProxyView ivAvatarThree,
            @NonNull CircleWebImageProxyView ivAvatarTwo,
            @NonNull ImageView ivChatRoomFlowerNum, @NonNull ImageView ivChatRoomGitNum,
            @NonNull RelativeLayout layoutRoomThumbUpFlowers, @NonNull View maskView,
            @NonNull TextView roomFlowerCount,
            @NonNull WrapHeightGridView roomGiftContainer,
            @NonNull TextView roomInfoTitle,
            @NonNull ImageView roomThumbUpFlowersCheckbox,
            @NonNull ScrollView svUiChatRoom,
            @NonNull TextView tvChatRoomGitNum,
            @NonNull TextView tvChatRoomInfoHeat,
            @NonNull TextView tvChatRoomInfoSupport) {
        // Each assignment stores one reference; no view is looked up, checked or changed here,
        // because all checking has already happened in bind.
        this.rootView = rootView;
        this.avatarBg = avatarBg;
        this.chatRoomInfoBottomLayout = chatRoomInfoBottomLayout;
        this.chatRoomInfoContributionList = chatRoomInfoContributionList;
        this.chatRoomInfoContributionListArrow = chatRoomInfoContributionListArrow;
        this.chatRoomInfoContributionListItemContainer = chatRoomInfoContributionListItemContainer;
        this.chatRoomInfoFavorite = chatRoomInfoFavorite;
        this.chatRoomInfoFavoriteContainer = chatRoomInfoFavoriteContainer;
        this.chatRoomInfoFavoriteRoom = chatRoomInfoFavoriteRoom;
        this.chatRoomInfoHotContainer = chatRoomInfoHotContainer;
        this.chatRoomInfoInviteBtn = chatRoomInfoInviteBtn;
        this.chatRoomInfoLast = chatRoomInfoLast;
        this.chatRoomInfoLike = chatRoomInfoLike;
        this.chatRoomInfoLikeLayout = chatRoomInfoLikeLayout;
        this.chatRoomInfoLikeRank = chatRoomInfoLikeRank;
        this.chatRoomInfoMaxHot = chatRoomInfoMaxHot;
        this.chatRoomInfoMaxHotDate = chatRoomInfoMaxHotDate;
        this.chatRoomInfoMaxOnline = chatRoomInfoMaxOnline;
        this.chatRoomInfoMaxOnlineDate = chatRoomInfoMaxOnlineDate;
        this.chatRoomInfoOwnerName = chatRoomInfoOwnerName;
        this.chatRoomInfoRoomAvatar = chatRoomInfoRoomAvatar;
        this.chatRoomInfoRoomId = chatRoomInfoRoomId;
        this.chatRoomMinimize = chatRoomMinimize;
        this.chatRoomOwnerIntro = chatRoomOwnerIntro;
        this.chatRoomVisitor = chatRoomVisitor;
        this.chatRoomWarning = chatRoomWarning;
        this.containerRankOne = containerRankOne;
        this.containerRankThree = containerRankThree;
        this.containerRankTwo = containerRankTwo;
        this.header = header;
        this.ivAvatarOne = ivAvatarOne;
        this.ivAvatarThree = ivAvatarThree;
        this.ivAvatarTwo = ivAvatarTwo;
        this.ivChatRoomFlowerNum = ivChatRoomFlowerNum;
        this.ivChatRoomGitNum = ivChatRoomGitNum;
        this.layoutRoomThumbUpFlowers = layoutRoomThumbUpFlowers;
        this.maskView = maskView;
        this.roomFlowerCount = roomFlowerCount;
        this.roomGiftContainer = roomGiftContainer;
        this.roomInfoTitle = roomInfoTitle;
        this.roomThumbUpFlowersCheckbox = roomThumbUpFlowersCheckbox;
        this.svUiChatRoom = svUiChatRoom;
        this.tvChatRoomGitNum = tvChatRoomGitNum;
        this.tvChatRoomInfoHeat = tvChatRoomInfoHeat;
        this.tvChatRoomInfoSupport = tvChatRoomInfoSupport;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to RelativeLayout, so callers can use it
     * as that layout without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiChatRoomInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attachment, so the root is built without parent layout
        // params and the caller must add it to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiChatRoomInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; the parent is used only so the inflater can produce
        // layout params that suit it, and attaching is left to the explicit addView below so that
        // bind always receives the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.ui_chat_room_info, parent, false);
        // attachToParent true with a null parent reaches parent.addView and throws
        // NullPointerException, so the parent is optional only when attachToParent is false.
        if (attachToParent) {
            parent.addView(root);
        }
        // Attachment happens before binding, so if bind then throws, the root has already been
        // added to the parent.
        return bind(root);
    }

    /**
     * Works on any view tree whose root is a RelativeLayout holding all 44 ids, whether it came
     * from inflate or from a layout that is already on screen.
     */
    @NonNull
    public static UiChatRoomInfoBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // Every failed lookup breaks out of this labeled block to the throw below, skipping the
        // constructor; only a pass through all 44 checks reaches the return.
        missingId: {
            // id is set before each findViewById so that after a break it still holds the id that
            // was not found; moving an assignment below its lookup would make the message name the
            // previous view instead.
            id = R.id.avatar_bg;
            // findViewById searches the root and its descendants, and the result is cast to the
            // declared local type at this assignment, so a type mismatch throws here rather than
            // breaking out.
            WebImageProxyView avatarBg = rootView.findViewById(id);
            if (avatarBg == null) {
                break missingId;
            }

            // Lookups run in alphabetical order of the id names, so when several ids are missing
            // the one reported is the earliest in that order; for example, with both
            // chat_room_info_like and room_info_title missing, the message names
            // chat_room_info_like and room_info_title is never looked up.
            id = R.id.chat_room_info_bottom_layout;
            RelativeLayout chatRoomInfoBottomLayout = rootView.findViewById(id);
            if (chatRoomInfoBottomLayout == null) {
                break missingId;
            }

            id = R.id.chat_room_info_contribution_list;
            RelativeLayout chatRoomInfoContributionList = rootView.findViewById(id);
            if (chatRoomInfoContributionList == null) {
                break missingId;
            }

            id = R.id.chat_room_info_contribution_list_arrow;
            ImageView chatRoomInfoContributionListArrow = rootView.findViewById(id);
            if (chatRoomInfoContributionListArrow == null) {
                break missingId;
            }

            id = R.id.chat_room_info_contribution_list_item_container;
            LinearLayout chatRoomInfoContributionListItemContainer = rootView.findViewById(id);
            if (chatRoomInfoContributionListItemContainer == null) {
                break missingId;
            }

            id = R.id.chat_room_info_favorite;
            TextView chatRoomInfoFavorite = rootView.findViewById(id);
            if (chatRoomInfoFavorite == null) {
                break missingId;
            }

            id = R.id.chat_room_info_favorite_container;
            RelativeLayout chatRoomInfoFavoriteContainer = rootView.findViewById(id);
            if (chatRoomInfoFavoriteContainer == null) {
                break missingId;
            }

            id = R.id.chat_room_info_favorite_room;
            Button chatRoomInfoFavoriteRoom = rootView.findViewById(id);
            if (chatRoomInfoFavoriteRoom == null) {
                break missingId;
            }

            id = R.id.chat_room_info_hot_container;
            RelativeLayout chatRoomInfoHotContainer = rootView.findViewById(id);
            if (chatRoomInfoHotContainer == null) {
                break missingId;
            }

            id = R.id.chat_room_info_invite_btn;
            Button chatRoomInfoInviteBtn = rootView.findViewById(id);
            if (chatRoomInfoInviteBtn == null) {
                break missingId;
            }

            id = R.id.chat_room_info_last;
            TextView chatRoomInfoLast = rootView.findViewById(id);
            if (chatRoomInfoLast == null) {
                break missingId;
            }

            id = R.id.chat_room_info_like;
            TextView chatRoomInfoLike = rootView.findViewById(id);
            if (chatRoomInfoLike == null) {
                break missingId;
            }

            id = R.id.chat_room_info_like_layout;
            RelativeLayout chatRoomInfoLikeLayout = rootView.findViewById(id);
            if (chatRoomInfoLikeLayout == null) {
                break missingId;
            }

            id = R.id.chat_room_info_like_rank;
            TextView chatRoomInfoLikeRank = rootView.findViewById(id);
            if (chatRoomInfoLikeRank == null) {
                break missingId;
            }

            id = R.id.chat_room_info_max_hot;
            TextView chatRoomInfoMaxHot = rootView.findViewById(id);
            if (chatRoomInfoMaxHot == null) {
                break missingId;
            }

            id = R.id.chat_room_info_max_hot_date;
            TextView chatRoomInfoMaxHotDate = rootView.findViewById(id);
            if (chatRoomInfoMaxHotDate == null) {
                break missingId;
            }

            id = R.id.chat_room_info_max_online;
            TextView chatRoomInfoMaxOnline = rootView.findViewById(id);
            if (chatRoomInfoMaxOnline == null) {
                break missingId;
            }

            id = R.id.chat_room_info_max_online_date;
            TextView chatRoomInfoMaxOnlineDate = rootView.findViewById(id);
            if (chatRoomInfoMaxOnlineDate == null) {
                break missingId;
            }

            id = R.id.chat_room_info_owner_name;
            TextView chatRoomInfoOwnerName = rootView.findViewById(id);
            if (chatRoomInfoOwnerName == null) {
                break missingId;
            }

            id = R.id.chat_room_info_room_avatar;
            CircleWebImageProxyView chatRoomInfoRoomAvatar = rootView.findViewById(id);
            if (chatRoomInfoRoomAvatar == null) {
                break missingId;
            }

            id = R.id.chat_room_info_room_id;
            TextView chatRoomInfoRoomId = rootView.findViewById(id);
            if (chatRoomInfoRoomId == null) {
                break missingId;
            }

            id = R.id.chat_room_minimize;
            ImageView chatRoomMinimize = rootView.findViewById(id);
            if (chatRoomMinimize == null) {
                break missingId;
            }

            id = R.id.chat_room_owner_intro;
            TextView chatRoomOwnerIntro = rootView.findViewById(id);
            if (chatRoomOwnerIntro == null) {
                break missingId;
            }

            id = R.id.chat_room_visitor;
            RelativeLayout chatRoomVisitor = rootView.findViewById(id);
            if (chatRoomVisitor == null) {
                break missingId;
            }

            id = R.id.chat_room_warning;
            TextView chatRoomWarning = rootView.findViewById(id);
            if (chatRoomWarning == null) {
                break missingId;
            }

            // The rank containers are looked up one, three, two, following the alphabetical order
            // of their ids rather than the numeric one.
            id = R.id.container_rank_one;
            RelativeLayout containerRankOne = rootView.findViewById(id);
            if (containerRankOne == null) {
                break missingId;
            }

            id = R.id.container_rank_three;
            RelativeLayout containerRankThree = rootView.findViewById(id);
            if (containerRankThree == null) {
                break missingId;
            }

            id = R.id.container_rank_two;
            RelativeLayout containerRankTwo = rootView.findViewById(id);
            if (containerRankTwo == null) {
                break missingId;
            }

            id = R.id.header;
            FrameLayout header = rootView.findViewById(id);
            if (header == null) {
                break missingId;
            }

            id = R.id.iv_avatar_one;
            CircleWebImageProxyView ivAvatarOne = rootView.findViewById(id);
            if (ivAvatarOne == null) {
                break missingId;
            }

            id = R.id.iv_avatar_three;
            CircleWebImageProxyView ivAvatarThree = rootView.findViewById(id);
            if (ivAvatarThree == null) {
                break missingId;
            }

            id = R.id.iv_avatar_two;
            CircleWebImageProxyView ivAvatarTwo = rootView.findViewById(id);
            if (ivAvatarTwo == null) {
                break missingId;
            }

            id = R.id.iv_chat_room_flower_num;
            ImageView ivChatRoomFlowerNum = rootView.findViewById(id);
            if (ivChatRoomFlowerNum == null) {
                break missingId;
            }

            id = R.id.iv_chat_room_git_num;
            ImageView ivChatRoomGitNum = rootView.findViewById(id);
            if (ivChatRoomGitNum == null) {
                break missingId;
            }

            id = R.id.layout_room_thumb_up_flowers;
            RelativeLayout layoutRoomThumbUpFlowers = rootView.findViewById(id);
            if (layoutRoomThumbUpFlowers == null) {
                break missingId;
            }

            // Because maskView is a plain View, this lookup can fail only by returning null, never
            // by a type mismatch.
            id = R.id.mask_view;
            View maskView = rootView.findViewById(id);
            if (maskView == null) {
                break missingId;
            }

            id = R.id.room_flower_count;
            TextView roomFlowerCount = rootView.findViewById(id);
            if (roomFlowerCount == null) {
                break missingId;
            }

            id = R.id.room_gift_container;
            WrapHeightGridView roomGiftContainer = rootView.findViewById(id);
            if (roomGiftContainer == null) {
                break missingId;
            }

            id = R.id.room_info_title;
            TextView roomInfoTitle = rootView.findViewById(id);
            if (roomInfoTitle == null) {
                break missingId;
            }

            id = R.id.room_thumb_up_flowers_checkbox;
            ImageView roomThumbUpFlowersCheckbox = rootView.findViewById(id);
            if (roomThumbUpFlowersCheckbox == null) {
                break missingId;
            }

            id = R.id.sv_ui_chat_room;
            ScrollView svUiChatRoom = rootView.findViewById(id);
            if (svUiChatRoom == null) {
                break missingId;
            }

            id = R.id.tv_chat_room_git_num;
            TextView tvChatRoomGitNum = rootView.findViewById(id);
            if (tvChatRoomGitNum == null) {
                break missingId;
            }

            id = R.id.tv_chat_room_info_heat;
            TextView tvChatRoomInfoHeat = rootView.findViewById(id);
            if (tvChatRoomInfoHeat == null) {
                break missingId;
            }

            // The last check; getting past it means all 44 references are non-null, which is what
            // lets the constructor's NonNull parameters and the public fields hold.
            id = R.id.tv_chat_room_info_support;
            TextView tvChatRoomInfoSupport = rootView.findViewById(id);
            if (tvChatRoomInfoSupport == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a RelativeLayout; it runs
            // only after every child lookup, so a wrong root type together with a missing child
            // still reports the missing id first.
            return new UiChatRoomInfoBinding((RelativeLayout) rootView, avatarBg,
                    chatRoomInfoBottomLayout, chatRoomInfoContributionList,
                    chatRoomInfoContributionListArrow, chatRoomInfoContributionListItemContainer,
                    chatRoomInfoFavorite, chatRoomInfoFavoriteContainer, chatRoomInfoFavoriteRoom,
                    chatRoomInfoHotContainer, chatRoomInfoInviteBtn, chatRoomInfoLast,
                    chatRoomInfoLike, chatRoomInfoLikeLayout, chatRoomInfoLikeRank,
                    chatRoomInfoMaxHot, chatRoomInfoMaxHotDate, chatRoomInfoMaxOnline,
                    chatRoomInfoMaxOnlineDate, chatRoomInfoOwnerName, chatRoomInfoRoomAvatar,
                    chatRoomInfoRoomId, chatRoomMinimize, chatRoomOwnerIntro, chatRoomVisitor,
                    chatRoomWarning, containerRankOne, containerRankThree, containerRankTwo,
                    header, ivAvatarOne, ivAvatarThree, ivAvatarTwo, ivChatRoomFlowerNum,
                    ivChatRoomGitNum, layoutRoomThumbUpFlowers, maskView, roomFlowerCount,
                    roomGiftContainer, roomInfoTitle, roomThumbUpFlowersCheckbox, svUiChatRoom,
                    tvChatRoomGitNum, tvChatRoomInfoHeat, tvChatRoomInfoSupport);
        }
        // id holds the lookup that failed, and getResourceName turns it into its full
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers of bind and of both inflate methods get
        // either a complete binding or an exception, never a partly filled one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Turns the header_ui_chat_room_info layout into one object whose final fields hold its root
 * LinearLayout and 34 child views, each typed by its class in the layout. Callers either inflate
 * the layout through one of the two inflate overloads, which both end in bind, or call bind on a
 * view tree they already have. bind looks up every required id under the given root in a fixed
 * order and, on the first miss, throws with that id's resource name. Only when all 34 are found
 * does it call the private constructor, which just stores the references. Nothing is reassigned
 * after construction, so one instance stays tied to one view tree.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

/**
 * Implementing ViewBinding lets code that only knows the androidx interface reach the root through
 * getRoot. The view fields are public and final, so callers read them directly and cannot swap
 * them out.
 */
public final class HeaderUiChatRoomInfoBinding implements ViewBinding {
    /**
     * This is the same object that was passed to bind, narrowed to LinearLayout. getRoot hands it
     * back, and every view field below was found somewhere under it.
     */
    @NonNull
    private final LinearLayout rootView;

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

    @NonNull
    public final RelativeLayout chatRoomInfoHotContainer;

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

    @NonNull
    public final CircleWebImageProxyView chatRoomInfoRoomAvatar;

    @NonNull
    public final TextView chatRoomInfoRoomId;

    @NonNull
    public final TextView chatRoomOwnerIntro;

    @NonNull
    public final RelativeLayout chatRoomVisitor;

    /**
     * The three rank containers and the three avatar fields below are separate lookups. Their
     * order follows the alphabetical id names, so Three comes before Two, and nothing in this
     * class links a container to an avatar.
     */
    @NonNull
    public final RelativeLayout containerRankOne;

    @NonNull
    public final RelativeLayout containerRankThree;

    @NonNull
    public final RelativeLayout containerRankTwo;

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

    @NonNull
    public final TextView roomFlowerCount;

    /**
     * The field is typed as ImageView, so it has none of the checked state a CompoundButton keeps.
     * The binding gives access to the image view only, whatever the name suggests.
     */
    @NonNull
    public final ImageView roomThumbUpFlowersCheckbox;

    @NonNull
    public final TextView tvChatRoomGitNum;

    @NonNull
    public final TextView tvChatRoomInfoHeat;

    @NonNull
    public final TextView tvChatRoomInfoSupport;

    @NonNull
    public final TextView tvEmpty;

    /**
     * Only bind calls this, passing the views positionally. Many parameters share a type (over a
     * dozen are TextView), so two swapped arguments would still compile and leave fields pointing
     * at the wrong views. When adding or removing a view, edit the field, this parameter list and
     * the call in bind together, in the same order.
     */
    private HeaderUiChatRoomInfoBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout chatRoomInfoContributionList, @NonNull ImageView chatRoomInfoContributionListArrow, @NonNull LinearLayout chatRoomInfoContributionListItemContainer, @NonNull TextView chatRoomInfoFavorite, @NonNull RelativeLayout chatRoomInfoFavoriteContainer, @NonNull RelativeLayout chatRoomInfoHotContainer, @NonNull TextView chatRoomInfoLast, @NonNull TextView chatRoomInfoLike, @NonNull RelativeLayout chatRoomInfoLikeLayout, @NonNull TextView chatRoomInfoLikeRank, @NonNull TextView chatRoomInfoMaxHot, @NonNull TextView chatRoomInfoMaxHotDate, @NonNull TextView chatRoomInfoMaxOnline, @NonNull TextView chatRoomInfoMaxOnlineDate, @NonNull TextView chatRoomInfoOwnerName, @NonNull CircleWebImageProxyView chatRoomInfoRoomAvatar, @NonNull TextView chatRoomInfoRoomId, @NonNull TextView chatRoomOwnerIntro, @NonNull RelativeLayout chatRoomVisitor, @NonNull RelativeLayout containerRankOne, @NonNull RelativeLayout containerRankThree, @NonNull RelativeLayout containerRankTwo, @NonNull CircleWebImageProxyView ivAvatarOne, @NonNull CircleWebImageProxyView ivAvatarThree, @NonNull CircleWebImageProxyView ivAvatarTwo, @NonNull ImageView ivChatRoomFlowerNum, @NonNull ImageView ivChatRoomGitNum, @NonNull RelativeLayout layoutRoomThumbUpFlowers, @NonNull TextView roomFlowerCount, @NonNull ImageView roomThumbUpFlowersCheckbox, @NonNull TextView tvChatRoomGitNum, @NonNull TextView tvChatRoomInfoHeat, @NonNull TextView tvChatRoomInfoSupport, @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.chatRoomInfoContributionList = chatRoomInfoContributionList;
        this.chatRoomInfoContributionListArrow = chatRoomInfoContributionListArrow;
        this.chatRoomInfoContributionListItemContainer = chatRoomInfoContributionListItemContainer;
        this.chatRoomInfoFavorite = chatRoomInfoFavorite;
        this.chatRoomInfoFavoriteContainer = chatRoomInfoFavoriteContainer;
        this.chatRoomInfoHotContainer = chatRoomInfoHotContainer;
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
        this.chatRoomOwnerIntro = chatRoomOwnerIntro;
        this.chatRoomVisitor = chatRoomVisitor;
        this.containerRankOne = containerRankOne;
        this.containerRankThree = containerRankThree;
        this.containerRankTwo = containerRankTwo;
        this.ivAvatarOne = ivAvatarOne;
        this.ivAvatarThree = ivAvatarThree;
        this.ivAvatarTwo = ivAvatarTwo;
        this.ivChatRoomFlowerNum = ivChatRoomFlowerNum;
        this.ivChatRoomGitNum = ivChatRoomGitNum;
        this.layoutRoomThumbUpFlowers = layoutRoomThumbUpFlowers;
        this.roomFlowerCount = roomFlowerCount;
        this.roomThumbUpFlowersCheckbox = roomThumbUpFlowersCheckbox;
        this.tvChatRoomGitNum = tvChatRoomGitNum;
        this.tvChatRoomInfoHeat = tvChatRoomInfoHeat;
        this.tvChatRoomInfoSupport = tvChatRoomInfoSupport;
        this.tvEmpty = tvEmpty;
    }

    /**
     * The return type is narrowed from the interface's View to LinearLayout, so callers get the
     * concrete root without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * This overload passes a null parent, so the inflater cannot turn the layout root's layout_*
     * attributes into LayoutParams for any container. The caller has to add the returned root to a
     * parent itself.
     */
    @NonNull
    public static HeaderUiChatRoomInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because it is dereferenced directly to
     * add the view. With a null parent and false, this behaves like the one-argument overload.
     */
    @NonNull
    public static HeaderUiChatRoomInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. That way it returns the inflated root itself
        // rather than the parent, which bind needs as its starting point, while a non-null parent
        // still supplies matching LayoutParams.
        View root = inflater.inflate(R.layout.header_ui_chat_room_info, parent, false);
        // Attaching by hand happens after inflation but before bind. A missing view therefore
        // still throws in bind even though the root is already in the parent's hierarchy.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate overloads funnel through here, so the missing-view check applies equally to
        // inflated and existing trees.
        return bind(root);
    }

    /**
     * rootView must be the LinearLayout at the root of this layout. Any other class passes every
     * lookup that finds the ids but then fails with ClassCastException at the cast below.
     * findViewById searches rootView and all its descendants, so the ids may sit at any depth.
     */
    @NonNull
    public static HeaderUiChatRoomInfoBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Each failed lookup breaks out of this labelled block, skipping construction and falling
        // through to the throw with id still holding the failed id. For example, if only tv_empty
        // were absent, the 33 earlier lookups would succeed, id would end as R.id.tv_empty, and
        // the message would name that entry. Lookups after the first miss never run, so at most
        // one missing id is reported per call.
        missingId: {
            // The order is alphabetical by id name, not the layout's order. So when several views
            // are missing, the one reported is the alphabetically first.
            id = R.id.chat_room_info_contribution_list;
            RelativeLayout chatRoomInfoContributionList = rootView.findViewById(id);
            if (chatRoomInfoContributionList == null) {
                break missingId;
            }

            id = R.id.chat_room_info_contribution_list_arrow;
            // findViewById is generic, so the cast to the local's declared type happens at this
            // assignment. A view with this id but of another class throws ClassCastException here
            // rather than producing a binding.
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

            id = R.id.chat_room_info_hot_container;
            RelativeLayout chatRoomInfoHotContainer = rootView.findViewById(id);
            if (chatRoomInfoHotContainer == null) {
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
            // The id must resolve to a CircleWebImageProxyView or a subclass. A plain ImageView
            // with this id fails at this assignment instead of at null-check time.
            CircleWebImageProxyView chatRoomInfoRoomAvatar = rootView.findViewById(id);
            if (chatRoomInfoRoomAvatar == null) {
                break missingId;
            }

            id = R.id.chat_room_info_room_id;
            TextView chatRoomInfoRoomId = rootView.findViewById(id);
            if (chatRoomInfoRoomId == null) {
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

            id = R.id.room_flower_count;
            TextView roomFlowerCount = rootView.findViewById(id);
            if (roomFlowerCount == null) {
                break missingId;
            }

            id = R.id.room_thumb_up_flowers_checkbox;
            ImageView roomThumbUpFlowersCheckbox = rootView.findViewById(id);
            if (roomThumbUpFlowersCheckbox == null) {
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

            id = R.id.tv_chat_room_info_support;
            TextView tvChatRoomInfoSupport = rootView.findViewById(id);
            if (tvChatRoomInfoSupport == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = rootView.findViewById(id);
            if (tvEmpty == null) {
                break missingId;
            }

            // The arguments are listed in the constructor's parameter order, which matches the
            // field declarations. rootView is cast only now, after all lookups have passed, so a
            // missing id is always reported before a wrong root class.
            return new HeaderUiChatRoomInfoBinding((LinearLayout) rootView,
                    chatRoomInfoContributionList, chatRoomInfoContributionListArrow,
                    chatRoomInfoContributionListItemContainer, chatRoomInfoFavorite,
                    chatRoomInfoFavoriteContainer, chatRoomInfoHotContainer, chatRoomInfoLast,
                    chatRoomInfoLike, chatRoomInfoLikeLayout, chatRoomInfoLikeRank,
                    chatRoomInfoMaxHot, chatRoomInfoMaxHotDate, chatRoomInfoMaxOnline,
                    chatRoomInfoMaxOnlineDate, chatRoomInfoOwnerName, chatRoomInfoRoomAvatar,
                    chatRoomInfoRoomId, chatRoomOwnerIntro, chatRoomVisitor, containerRankOne,
                    containerRankThree, containerRankTwo, ivAvatarOne, ivAvatarThree, ivAvatarTwo,
                    ivChatRoomFlowerNum, ivChatRoomGitNum, layoutRoomThumbUpFlowers, roomFlowerCount,
                    roomThumbUpFlowersCheckbox, tvChatRoomGitNum, tvChatRoomInfoHeat,
                    tvChatRoomInfoSupport, tvEmpty);
        }
        // getResourceName turns the numeric id back into its package:type/entry form, so the
        // message names the view the layout lacks instead of an opaque integer.
        String missingId = rootView.getResources().getResourceName(id);
        // The method throws instead of returning null, so a binding never exists with a null
        // field. That keeps every field's @NonNull annotation true for callers.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

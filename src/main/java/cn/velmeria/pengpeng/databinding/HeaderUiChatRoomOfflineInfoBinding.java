/*
 * Holds typed references to the child views of the header_ui_chat_room_offline_info layout, so
 * callers reach each one without their own findViewById calls. inflate turns the layout resource
 * into a view tree and passes its root to bind. bind looks up all 33 required children by id and
 * hands them, with the root cast to LinearLayout, to the private constructor. bind is the only
 * place an instance is created, so every public field is non-null once a binding exists, and a
 * missing child makes bind throw instead. getRoot returns that root so it can be shown or
 * attached.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

/**
 * Final, with a private constructor, so instances come only from the static bind and inflate
 * methods. The references are captured once at bind time and never refreshed, so if a view is
 * later removed from the tree or replaced, its field still points at the old object.
 */
public final class HeaderUiChatRoomOfflineInfoBinding implements ViewBinding {

    /**
     * The view passed to bind, kept private and reached through getRoot. bind casts it to
     * LinearLayout, so a layout whose top-level view is some other class fails there with
     * ClassCastException before any instance exists.
     */
    private final LinearLayout rootView;

    /**
     * First child looked up in bind, from id chat_room_offline_info_contribution_list. When it is
     * absent, the error names this id even if later views are missing too.
     */
    public final RelativeLayout chatRoomOfflineInfoContributionList;

    /**
     * Bound from id chat_room_offline_info_contribution_list_arrow, the second lookup. It is
     * declared as ImageView, so any ImageView subclass in the layout also passes the cast.
     */
    public final ImageView chatRoomOfflineInfoContributionListArrow;

    /**
     * Each field's declared class is enforced only at run time. If the view with this id in the
     * layout becomes some other class, bind's assignment throws ClassCastException, so the layout
     * and these types must change together.
     */
    public final LinearLayout chatRoomOfflineInfoContributionListItemContainer;

    public final TextView chatRoomOfflineInfoFavorite;

    /**
     * chatRoomOfflineInfoFavorite is a TextView, while this container, looked up right after it,
     * is a RelativeLayout. Their ids differ only by the _container suffix.
     */
    public final RelativeLayout chatRoomOfflineInfoFavoriteContainer;

    public final RelativeLayout chatRoomOfflineInfoHotContainer;

    public final TextView chatRoomOfflineInfoLast;

    public final TextView chatRoomOfflineInfoLike;

    public final TextView chatRoomOfflineInfoLikeRank;

    public final TextView chatRoomOfflineInfoMaxHot;

    public final TextView chatRoomOfflineInfoMaxHotDate;

    public final TextView chatRoomOfflineInfoMaxOnline;

    public final TextView chatRoomOfflineInfoMaxOnlineDate;

    public final TextView chatRoomOfflineInfoOwnerIntro;

    public final TextView chatRoomOfflineInfoOwnerName;

    /**
     * Uses the CircleWebImageProxyView class from image.view rather than a platform view, so the
     * view with id chat_room_offline_info_room_avatar must be that class. ivAvatarOne, ivAvatarTwo
     * and ivAvatarThree carry the same requirement.
     */
    public final CircleWebImageProxyView chatRoomOfflineInfoRoomAvatar;

    /**
     * Bound from chat_room_offline_info_room_id. It is the seventeenth lookup and the last one
     * whose id has the chat_room_offline_info_ prefix.
     */
    public final TextView chatRoomOfflineInfoRoomId;

    /**
     * The three rank containers and the three ivAvatar views are declared, looked up and passed in
     * the order One, Three, Two, not numeric order. Pair containerRankTwo with ivAvatarTwo by
     * name, not by position.
     */
    public final RelativeLayout containerRankOne;

    public final RelativeLayout containerRankThree;

    public final RelativeLayout containerRankTwo;

    public final CircleWebImageProxyView ivAvatarOne;

    public final CircleWebImageProxyView ivAvatarThree;

    public final CircleWebImageProxyView ivAvatarTwo;

    /**
     * This image view and textRoomFlowerCount come from ids with different prefixes,
     * iv_chat_room_offline_flower_num and text_room_flower_count, so searching by one prefix will
     * not find both.
     */
    public final ImageView ivChatRoomOfflineFlowerNum;

    /**
     * Bound from id iv_chat_room_offline_git_num. It shares the git_num spelling with
     * tvChatRoomOfflineGitNum, whose id is tv_chat_room_offline_git_num.
     */
    public final ImageView ivChatRoomOfflineGitNum;

    public final ImageView ivChatRoomOfflineInfoPoint;

    /**
     * Apart from the root, this and chatRoomOfflineInfoContributionListItemContainer are the only
     * LinearLayout fields. It comes from id llt_chat_room_offline_user_info, and the llt prefix,
     * like rlt on rltChatRoomOfflineSupport, is kept as-is in the field name.
     */
    public final LinearLayout lltChatRoomOfflineUserInfo;

    public final RelativeLayout rltChatRoomOfflineSupport;

    public final TextView textRoomFlowerCount;

    public final TextView tvChatRoomOfflineGitNum;

    public final TextView tvChatRoomOfflineInfoHeat;

    public final TextView tvChatRoomOfflineSupport;

    /**
     * Last of the 33 children looked up in bind, so its lookup is reached only after the other 32
     * were found.
     */
    public final TextView tvEmpty;

    /**
     * Only stores references and checks nothing, relying on bind to pass non-null views. The
     * arguments must arrive in this order. Many parameters share the TextView or RelativeLayout
     * type, so swapping two in the bind call would still compile and silently attach a field to
     * the wrong view.
     */
    private HeaderUiChatRoomOfflineInfoBinding(LinearLayout rootView, RelativeLayout chatRoomOfflineInfoContributionList,
            ImageView chatRoomOfflineInfoContributionListArrow, LinearLayout chatRoomOfflineInfoContributionListItemContainer, TextView chatRoomOfflineInfoFavorite, RelativeLayout chatRoomOfflineInfoFavoriteContainer,
            RelativeLayout chatRoomOfflineInfoHotContainer, TextView chatRoomOfflineInfoLast, TextView chatRoomOfflineInfoLike, TextView chatRoomOfflineInfoLikeRank,
            TextView chatRoomOfflineInfoMaxHot, TextView chatRoomOfflineInfoMaxHotDate, TextView chatRoomOfflineInfoMaxOnline, TextView chatRoomOfflineInfoMaxOnlineDate,
            TextView chatRoomOfflineInfoOwnerIntro, TextView chatRoomOfflineInfoOwnerName, CircleWebImageProxyView chatRoomOfflineInfoRoomAvatar,
            TextView chatRoomOfflineInfoRoomId, RelativeLayout containerRankOne, RelativeLayout containerRankThree,
            RelativeLayout containerRankTwo, CircleWebImageProxyView ivAvatarOne,
            CircleWebImageProxyView ivAvatarThree, CircleWebImageProxyView ivAvatarTwo,
            ImageView ivChatRoomOfflineFlowerNum, ImageView ivChatRoomOfflineGitNum, ImageView ivChatRoomOfflineInfoPoint,
            LinearLayout lltChatRoomOfflineUserInfo, RelativeLayout rltChatRoomOfflineSupport, TextView textRoomFlowerCount,
            TextView tvChatRoomOfflineGitNum, TextView tvChatRoomOfflineInfoHeat, TextView tvChatRoomOfflineSupport, TextView tvEmpty) {
        this.rootView = rootView;
        this.chatRoomOfflineInfoContributionList = chatRoomOfflineInfoContributionList;
        this.chatRoomOfflineInfoContributionListArrow = chatRoomOfflineInfoContributionListArrow;
        this.chatRoomOfflineInfoContributionListItemContainer = chatRoomOfflineInfoContributionListItemContainer;
        this.chatRoomOfflineInfoFavorite = chatRoomOfflineInfoFavorite;
        this.chatRoomOfflineInfoFavoriteContainer = chatRoomOfflineInfoFavoriteContainer;
        this.chatRoomOfflineInfoHotContainer = chatRoomOfflineInfoHotContainer;
        this.chatRoomOfflineInfoLast = chatRoomOfflineInfoLast;
        this.chatRoomOfflineInfoLike = chatRoomOfflineInfoLike;
        this.chatRoomOfflineInfoLikeRank = chatRoomOfflineInfoLikeRank;
        this.chatRoomOfflineInfoMaxHot = chatRoomOfflineInfoMaxHot;
        this.chatRoomOfflineInfoMaxHotDate = chatRoomOfflineInfoMaxHotDate;
        this.chatRoomOfflineInfoMaxOnline = chatRoomOfflineInfoMaxOnline;
        this.chatRoomOfflineInfoMaxOnlineDate = chatRoomOfflineInfoMaxOnlineDate;
        this.chatRoomOfflineInfoOwnerIntro = chatRoomOfflineInfoOwnerIntro;
        this.chatRoomOfflineInfoOwnerName = chatRoomOfflineInfoOwnerName;
        this.chatRoomOfflineInfoRoomAvatar = chatRoomOfflineInfoRoomAvatar;
        this.chatRoomOfflineInfoRoomId = chatRoomOfflineInfoRoomId;
        this.containerRankOne = containerRankOne;
        this.containerRankThree = containerRankThree;
        this.containerRankTwo = containerRankTwo;
        this.ivAvatarOne = ivAvatarOne;
        this.ivAvatarThree = ivAvatarThree;
        this.ivAvatarTwo = ivAvatarTwo;
        this.ivChatRoomOfflineFlowerNum = ivChatRoomOfflineFlowerNum;
        this.ivChatRoomOfflineGitNum = ivChatRoomOfflineGitNum;
        this.ivChatRoomOfflineInfoPoint = ivChatRoomOfflineInfoPoint;
        this.lltChatRoomOfflineUserInfo = lltChatRoomOfflineUserInfo;
        this.rltChatRoomOfflineSupport = rltChatRoomOfflineSupport;
        this.textRoomFlowerCount = textRoomFlowerCount;
        this.tvChatRoomOfflineGitNum = tvChatRoomOfflineGitNum;
        this.tvChatRoomOfflineInfoHeat = tvChatRoomOfflineInfoHeat;
        this.tvChatRoomOfflineSupport = tvChatRoomOfflineSupport;
        this.tvEmpty = tvEmpty;
    }

    /**
     * Resolves every required child of view with findViewById, which searches view and its
     * descendants. Each lookup sits inside the previous one's non-null check, so the first null
     * result skips all later lookups and falls through to the throw below. A null view fails at
     * the first findViewById call with a plain NullPointerException, not the descriptive message.
     */
    public static HeaderUiChatRoomOfflineInfoBinding bind(View view) {
        // id of the view looked up last, reported if it is missing
        int id = R.id.chat_room_offline_info_contribution_list;
        // The typed local makes findViewById cast its result, so a view of the wrong class throws
        // ClassCastException here instead of reaching the missing-view error.
        RelativeLayout chatRoomOfflineInfoContributionList = view.findViewById(R.id.chat_room_offline_info_contribution_list);
        if (chatRoomOfflineInfoContributionList != null) {
            // id is set before each lookup. When that lookup returns null, id already names the
            // failing view at the point where control drops to the throw.
            id = R.id.chat_room_offline_info_contribution_list_arrow;
            ImageView chatRoomOfflineInfoContributionListArrow = view.findViewById(R.id.chat_room_offline_info_contribution_list_arrow);
            if (chatRoomOfflineInfoContributionListArrow != null) {
                id = R.id.chat_room_offline_info_contribution_list_item_container;
                LinearLayout chatRoomOfflineInfoContributionListItemContainer = view.findViewById(R.id.chat_room_offline_info_contribution_list_item_container);
                if (chatRoomOfflineInfoContributionListItemContainer != null) {
                    // Worked case: the three views above are found but this lookup returns null.
                    // Its if fails, none of the remaining 29 lookups run, and the throw sees id
                    // equal to R.id.chat_room_offline_info_favorite.
                    id = R.id.chat_room_offline_info_favorite;
                    TextView chatRoomOfflineInfoFavorite = view.findViewById(R.id.chat_room_offline_info_favorite);
                    if (chatRoomOfflineInfoFavorite != null) {
                        id = R.id.chat_room_offline_info_favorite_container;
                        RelativeLayout chatRoomOfflineInfoFavoriteContainer = view.findViewById(R.id.chat_room_offline_info_favorite_container);
                        if (chatRoomOfflineInfoFavoriteContainer != null) {
                            id = R.id.chat_room_offline_info_hot_container;
                            RelativeLayout chatRoomOfflineInfoHotContainer = view.findViewById(R.id.chat_room_offline_info_hot_container);
                            if (chatRoomOfflineInfoHotContainer != null) {
                                id = R.id.chat_room_offline_info_last;
                                TextView chatRoomOfflineInfoLast = view.findViewById(R.id.chat_room_offline_info_last);
                                if (chatRoomOfflineInfoLast != null) {
                                    id = R.id.chat_room_offline_info_like;
                                    TextView chatRoomOfflineInfoLike = view.findViewById(R.id.chat_room_offline_info_like);
                                    if (chatRoomOfflineInfoLike != null) {
                                        id = R.id.chat_room_offline_info_like_rank;
                                        TextView chatRoomOfflineInfoLikeRank = view.findViewById(R.id.chat_room_offline_info_like_rank);
                                        if (chatRoomOfflineInfoLikeRank != null) {
                                            id = R.id.chat_room_offline_info_max_hot;
                                            // The max hot and max online values each have a
                                            // separate date TextView. Both pairs are looked up
                                            // value first, then date.
                                            TextView chatRoomOfflineInfoMaxHot = view.findViewById(R.id.chat_room_offline_info_max_hot);
                                            if (chatRoomOfflineInfoMaxHot != null) {
                                                id = R.id.chat_room_offline_info_max_hot_date;
                                                TextView chatRoomOfflineInfoMaxHotDate = view.findViewById(R.id.chat_room_offline_info_max_hot_date);
                                                if (chatRoomOfflineInfoMaxHotDate != null) {
                                                    id = R.id.chat_room_offline_info_max_online;
                                                    TextView chatRoomOfflineInfoMaxOnline = view.findViewById(R.id.chat_room_offline_info_max_online);
                                                    if (chatRoomOfflineInfoMaxOnline != null) {
                                                        id = R.id.chat_room_offline_info_max_online_date;
                                                        TextView chatRoomOfflineInfoMaxOnlineDate = view.findViewById(R.id.chat_room_offline_info_max_online_date);
                                                        if (chatRoomOfflineInfoMaxOnlineDate != null) {
                                                            id = R.id.chat_room_offline_info_owner_intro;
                                                            TextView chatRoomOfflineInfoOwnerIntro = view.findViewById(R.id.chat_room_offline_info_owner_intro);
                                                            if (chatRoomOfflineInfoOwnerIntro != null) {
                                                                id = R.id.chat_room_offline_info_owner_name;
                                                                TextView chatRoomOfflineInfoOwnerName = view.findViewById(R.id.chat_room_offline_info_owner_name);
                                                                if (chatRoomOfflineInfoOwnerName != null) {
                                                                    id = R.id.chat_room_offline_info_room_avatar;
                                                                    CircleWebImageProxyView chatRoomOfflineInfoRoomAvatar = view.findViewById(R.id.chat_room_offline_info_room_avatar);
                                                                    if (chatRoomOfflineInfoRoomAvatar != null) {
                                                                        id = R.id.chat_room_offline_info_room_id;
                                                                        TextView chatRoomOfflineInfoRoomId = view.findViewById(R.id.chat_room_offline_info_room_id);
                                                                        if (chatRoomOfflineInfoRoomId != null) {
                                                                            // The rank containers are looked up one, three, two,
                                                                            // matching field and parameter order. A missing
                                                                            // container_rank_three is therefore reported before
                                                                            // container_rank_two is even checked.
                                                                            id = R.id.container_rank_one;
                                                                            RelativeLayout containerRankOne = view.findViewById(R.id.container_rank_one);
                                                                            if (containerRankOne != null) {
                                                                                id = R.id.container_rank_three;
                                                                                RelativeLayout containerRankThree = view.findViewById(R.id.container_rank_three);
                                                                                if (containerRankThree != null) {
                                                                                    id = R.id.container_rank_two;
                                                                                    RelativeLayout containerRankTwo = view.findViewById(R.id.container_rank_two);
                                                                                    if (containerRankTwo != null) {
                                                                                        // The avatar lookups follow the containers, again in
                                                                                        // One, Three, Two order, and each must be a
                                                                                        // CircleWebImageProxyView.
                                                                                        id = R.id.iv_avatar_one;
                                                                                        CircleWebImageProxyView ivAvatarOne = view.findViewById(R.id.iv_avatar_one);
                                                                                        if (ivAvatarOne != null) {
                                                                                            id = R.id.iv_avatar_three;
                                                                                            CircleWebImageProxyView ivAvatarThree = view.findViewById(R.id.iv_avatar_three);
                                                                                            if (ivAvatarThree != null) {
                                                                                                id = R.id.iv_avatar_two;
                                                                                                CircleWebImageProxyView ivAvatarTwo = view.findViewById(R.id.iv_avatar_two);
                                                                                                if (ivAvatarTwo != null) {
                                                                                                    id = R.id.iv_chat_room_offline_flower_num;
                                                                                                    ImageView ivChatRoomOfflineFlowerNum = view.findViewById(R.id.iv_chat_room_offline_flower_num);
                                                                                                    if (ivChatRoomOfflineFlowerNum != null) {
                                                                                                        id = R.id.iv_chat_room_offline_git_num;
                                                                                                        ImageView ivChatRoomOfflineGitNum = view.findViewById(R.id.iv_chat_room_offline_git_num);
                                                                                                        if (ivChatRoomOfflineGitNum != null) {
                                                                                                            id = R.id.iv_chat_room_offline_info_point;
                                                                                                            ImageView ivChatRoomOfflineInfoPoint = view.findViewById(R.id.iv_chat_room_offline_info_point);
                                                                                                            if (ivChatRoomOfflineInfoPoint != null) {
                                                                                                                id = R.id.llt_chat_room_offline_user_info;
                                                                                                                LinearLayout lltChatRoomOfflineUserInfo = view.findViewById(R.id.llt_chat_room_offline_user_info);
                                                                                                                if (lltChatRoomOfflineUserInfo != null) {
                                                                                                                    id = R.id.rlt_chat_room_offline_support;
                                                                                                                    RelativeLayout rltChatRoomOfflineSupport = view.findViewById(R.id.rlt_chat_room_offline_support);
                                                                                                                    if (rltChatRoomOfflineSupport != null) {
                                                                                                                        id = R.id.text_room_flower_count;
                                                                                                                        TextView textRoomFlowerCount = view.findViewById(R.id.text_room_flower_count);
                                                                                                                        if (textRoomFlowerCount != null) {
                                                                                                                            id = R.id.tv_chat_room_offline_git_num;
                                                                                                                            TextView tvChatRoomOfflineGitNum = view.findViewById(R.id.tv_chat_room_offline_git_num);
                                                                                                                            if (tvChatRoomOfflineGitNum != null) {
                                                                                                                                id = R.id.tv_chat_room_offline_info_heat;
                                                                                                                                TextView tvChatRoomOfflineInfoHeat = view.findViewById(R.id.tv_chat_room_offline_info_heat);
                                                                                                                                if (tvChatRoomOfflineInfoHeat != null) {
                                                                                                                                    id = R.id.tv_chat_room_offline_support;
                                                                                                                                    TextView tvChatRoomOfflineSupport = view.findViewById(R.id.tv_chat_room_offline_support);
                                                                                                                                    if (tvChatRoomOfflineSupport != null) {
                                                                                                                                        id = R.id.tv_empty;
                                                                                                                                        TextView tvEmpty = view.findViewById(R.id.tv_empty);
                                                                                                                                        if (tvEmpty != null) {
                                                                                                                                            // Reached only when all 33 lookups returned
                                                                                                                                            // non-null. The root is cast to LinearLayout only
                                                                                                                                            // here, so a wrong root type surfaces after every
                                                                                                                                            // child was found. The arguments must stay in
                                                                                                                                            // constructor parameter order.
                                                                                                                                            return new HeaderUiChatRoomOfflineInfoBinding((LinearLayout) view, chatRoomOfflineInfoContributionList, chatRoomOfflineInfoContributionListArrow, chatRoomOfflineInfoContributionListItemContainer, chatRoomOfflineInfoFavorite, chatRoomOfflineInfoFavoriteContainer, chatRoomOfflineInfoHotContainer, chatRoomOfflineInfoLast, chatRoomOfflineInfoLike, chatRoomOfflineInfoLikeRank, chatRoomOfflineInfoMaxHot, chatRoomOfflineInfoMaxHotDate, chatRoomOfflineInfoMaxOnline, chatRoomOfflineInfoMaxOnlineDate, chatRoomOfflineInfoOwnerIntro, chatRoomOfflineInfoOwnerName, chatRoomOfflineInfoRoomAvatar, chatRoomOfflineInfoRoomId, containerRankOne, containerRankThree, containerRankTwo, ivAvatarOne, ivAvatarThree, ivAvatarTwo, ivChatRoomOfflineFlowerNum, ivChatRoomOfflineGitNum, ivChatRoomOfflineInfoPoint, lltChatRoomOfflineUserInfo, rltChatRoomOfflineSupport, textRoomFlowerCount, tvChatRoomOfflineGitNum, tvChatRoomOfflineInfoHeat, tvChatRoomOfflineSupport, tvEmpty);
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup returned null. getResourceName turns the int id into the
        // full package:type/entry name, so a missing tv_empty is reported as the resource package
        // followed by :id/tv_empty. Only the first missing view in lookup order is named.
        String resourceName = view.getResources().getResourceName(id);
        // Throwing rather than returning null means bind and both inflate methods never hand out a
        // binding with a missing field.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates without a parent and without attaching. With a null ViewGroup, LayoutInflater
     * cannot build layout params for the root, so the layout_ attributes on the layout's top-level
     * tag are not applied.
     */
    public static HeaderUiChatRoomOfflineInfoBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false, so LayoutInflater uses viewGroup only to build the
     * root's layout params and returns the inflated root rather than the parent. Attaching is left
     * to the explicit addView. When attachToParent is true, viewGroup must be non-null, or addView
     * throws NullPointerException.
     */
    public static HeaderUiChatRoomOfflineInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.header_ui_chat_room_offline_info, viewGroup, false);
        // The view is added to viewGroup before bind runs. If bind then throws for a missing
        // child, the view stays in viewGroup although no binding is returned.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs on the inflated root, so the layout's top-level tag decides whether the
        // LinearLayout cast in bind succeeds.
        return bind(inflate);
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, so callers use LinearLayout methods
     * without a cast. Each call returns the same root instance.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}

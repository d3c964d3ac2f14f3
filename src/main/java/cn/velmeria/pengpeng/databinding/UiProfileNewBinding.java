/*
 * Gives typed access to the views of the ui_profile_new layout, so callers can use a final field
 * for each child instead of calling findViewById again and again. The two inflate overloads turn
 * the layout resource into a view tree and pass its root to bind. bind looks up every expected
 * child by ID. If a lookup fails, it throws a NullPointerException that names the first missing
 * ID; otherwise it hands all views to the private constructor. The v5_common_header child is
 * wrapped in its own ProfileCommonHeaderBinding instead of being stored as a view. Every field
 * points into the single tree whose root getRoot returns.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import chatroom.core.widget.HintBubbleView;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.widget.CustomScrollView;
import cn.velmeria.lmkit.widget.DrawableCenterTextView;
import cn.velmeria.lmkit.widget.circleprogress.CircleAndSectorProgress;
import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

import image.view.CircleWebImageProxyView;

import ornament.widget.OrnamentFlyView;

import profile.widget.LabelLayout;
import profile.widget.ProfileJoinedGroupLayout;

/**
 * Implements ViewBinding, so generic code can ask any binding for its root. Instances come only
 * from bind, because the constructor is private. bind reaches the constructor only after every
 * lookup has returned a non-null view, so no view field of a returned binding is null. The class
 * and its fields are final, so the set of views a binding refers to cannot change after
 * construction, although each view can still be changed through its own methods.
 */
public final class UiProfileNewBinding implements ViewBinding {
    /**
     * Each public field is assigned once, in the constructor, from the view bind found under the
     * ID of the same name in snake case; for example, albumTitle comes from R.id.album_title. The
     * declared type is the type bind asks findViewById for. A view of an unrelated class under
     * that ID fails with ClassCastException inside bind, not with the missing-ID error.
     */
    public final TextView albumTitle;
    public final RelativeLayout blackListLayout;
    public final ImageButton blackListTitleLeftBtn;
    public final RelativeLayout blackTitleLayout;
    public final ImageButton blacklistHeaderRightIconBtn;
    public final TextView chatRoomPopularity;
    public final RelativeLayout labelFlowContainer;
    public final LabelLayout labelFlowLayout;
    public final RelativeLayout layoutMedalLabel;
    public final LinearLayout layoutOtherLabel;
    public final ProfileJoinedGroupLayout layoutProfileGroup;
    public final RelativeLayout layoutUsercard;
    public final OrnamentFlyView ornamentFlyView;
    /**
     * Typed as plain View, so bind accepts any view class under
     * profile_accompany_and_match_middle_view and can never fail with a ClassCastException for it.
     * Only View methods are available on it without a cast.
     */
    public final View profileAccompanyAndMatchMiddleView;
    public final RelativeLayout profileAccompanyValueLayout;
    public final TextView profileAccompanyValueText;
    public final CircleAndSectorProgress profileAccompanyValueView;
    public final DrawableCenterTextView profileAddFriendBottom;
    public final LinearLayout profileAddFriendBottomView;
    public final LinearLayout profileAlbumItem;
    public final RelativeLayout profileAlbumLayout;
    public final RelativeLayout profileAlbumLayoutSub;
    public final LinearLayout profileBlinkBoxLayout;
    /**
     * The binding only holds this reference and configures nothing. Setting an adapter or layout
     * manager is left to whoever uses the binding, because bind does neither.
     */
    public final RecyclerView profileBlinkList;
    public final LinearLayout profileBlinkListLayout;
    public final RelativeLayout profileBottomLayout;
    public final DrawableCenterTextView profileCallBottom;
    public final LinearLayout profileCallBottomView;
    public final RelativeLayout profileChatIntroduce;
    public final TextView profileChatRoomTitle;
    public final RelativeLayout profileCommonHeaderRoot;
    public final LinearLayout profileFlowerLayout;
    public final WrapHeightGridView profileFlowerList;
    public final ImageView profileGiftBackIcon;
    public final LinearLayout profileGiftLayout;
    public final RecyclingImageView profileGiftPictureIcon;
    public final FrameLayout profileGiftRankLayout;
    public final CircleWebImageProxyView profileGiftUserIcon;
    public final DrawableCenterTextView profileGiveGiftBottom;
    public final LinearLayout profileGroupLayout;
    public final HintBubbleView profileHeaderRightTextBtnBubble;
    public final TextView profileHeaderTextTitle;
    public final DrawableCenterTextView profileInRoomBottom;
    public final LinearLayout profileInRoomBottomView;
    /**
     * Another plain View field: any view class under profile_last_empty_view satisfies bind, and
     * its type can never be rejected.
     */
    public final View profileLastEmptyView;
    public final RelativeLayout profileMatchValueLayout;
    public final TextView profileMatchValueText;
    public final CircleAndSectorProgress profileMatchValueView;
    public final LinearLayout profileRelationLayout;
    public final DrawableCenterTextView profileSendMassageBottom;
    public final LinearLayout profileWerewolfInfoItem;
    public final RelativeLayout profileWerewolfLayout;
    public final LinearLayout profileWerewolfLayoutSub;
    public final RelativeLayout registerRoot;
    public final TextView registerTime;
    /**
     * Private, unlike every other field, and exposed only through getRoot. bind stores the very
     * view it was given, cast to RelativeLayout, so this is the top of the tree that all the other
     * fields point into.
     */
    private final RelativeLayout rootView;
    public final TextView textLabelTip;
    public final CustomScrollView userProfileLayout;
    /**
     * Not a view but a nested binding, built by ProfileCommonHeaderBinding.bind over the view
     * found under v5_common_header. Reach that sub-layout's children through this object's own
     * fields, not through findViewById on the root.
     */
    public final ProfileCommonHeaderBinding v5CommonHeader;

    /**
     * Private, so bind is the only way to create a binding and its null checks cannot be skipped.
     * The parameters follow field order, with rootView moved to the front. bind passes them by
     * position, so adding, removing or reordering a field means changing this list and the call in
     * bind together. Otherwise two arguments of the same type, such as two TextViews, could
     * silently land in each other's fields.
     */
    private UiProfileNewBinding(RelativeLayout rootView, TextView albumTitle, RelativeLayout blackListLayout, ImageButton blackListTitleLeftBtn, RelativeLayout blackTitleLayout, ImageButton blacklistHeaderRightIconBtn, TextView chatRoomPopularity, RelativeLayout labelFlowContainer, LabelLayout labelFlowLayout, RelativeLayout layoutMedalLabel, LinearLayout layoutOtherLabel, ProfileJoinedGroupLayout layoutProfileGroup, RelativeLayout layoutUsercard, OrnamentFlyView ornamentFlyView, View profileAccompanyAndMatchMiddleView, RelativeLayout profileAccompanyValueLayout, TextView profileAccompanyValueText, CircleAndSectorProgress profileAccompanyValueView, DrawableCenterTextView profileAddFriendBottom, LinearLayout profileAddFriendBottomView, LinearLayout profileAlbumItem, RelativeLayout profileAlbumLayout, RelativeLayout profileAlbumLayoutSub, LinearLayout profileBlinkBoxLayout, RecyclerView profileBlinkList, LinearLayout profileBlinkListLayout, RelativeLayout profileBottomLayout, DrawableCenterTextView profileCallBottom, LinearLayout profileCallBottomView, RelativeLayout profileChatIntroduce, TextView profileChatRoomTitle, RelativeLayout profileCommonHeaderRoot, LinearLayout profileFlowerLayout, WrapHeightGridView profileFlowerList, ImageView profileGiftBackIcon, LinearLayout profileGiftLayout, RecyclingImageView profileGiftPictureIcon, FrameLayout profileGiftRankLayout, CircleWebImageProxyView profileGiftUserIcon, DrawableCenterTextView profileGiveGiftBottom, LinearLayout profileGroupLayout, HintBubbleView profileHeaderRightTextBtnBubble, TextView profileHeaderTextTitle, DrawableCenterTextView profileInRoomBottom, LinearLayout profileInRoomBottomView, View profileLastEmptyView, RelativeLayout profileMatchValueLayout, TextView profileMatchValueText, CircleAndSectorProgress profileMatchValueView, LinearLayout profileRelationLayout, DrawableCenterTextView profileSendMassageBottom, LinearLayout profileWerewolfInfoItem, RelativeLayout profileWerewolfLayout, LinearLayout profileWerewolfLayoutSub, RelativeLayout registerRoot, TextView registerTime, TextView textLabelTip, CustomScrollView userProfileLayout, ProfileCommonHeaderBinding v5CommonHeader) {
        // No null checks are made here. The promise that each view argument is non-null rests
        // entirely on the checks in bind, which is this constructor's only caller.
        this.rootView = rootView;
        this.albumTitle = albumTitle;
        this.blackListLayout = blackListLayout;
        this.blackListTitleLeftBtn = blackListTitleLeftBtn;
        this.blackTitleLayout = blackTitleLayout;
        this.blacklistHeaderRightIconBtn = blacklistHeaderRightIconBtn;
        this.chatRoomPopularity = chatRoomPopularity;
        this.labelFlowContainer = labelFlowContainer;
        this.labelFlowLayout = labelFlowLayout;
        this.layoutMedalLabel = layoutMedalLabel;
        this.layoutOtherLabel = layoutOtherLabel;
        this.layoutProfileGroup = layoutProfileGroup;
        this.layoutUsercard = layoutUsercard;
        this.ornamentFlyView = ornamentFlyView;
        this.profileAccompanyAndMatchMiddleView = profileAccompanyAndMatchMiddleView;
        this.profileAccompanyValueLayout = profileAccompanyValueLayout;
        this.profileAccompanyValueText = profileAccompanyValueText;
        this.profileAccompanyValueView = profileAccompanyValueView;
        this.profileAddFriendBottom = profileAddFriendBottom;
        this.profileAddFriendBottomView = profileAddFriendBottomView;
        this.profileAlbumItem = profileAlbumItem;
        this.profileAlbumLayout = profileAlbumLayout;
        this.profileAlbumLayoutSub = profileAlbumLayoutSub;
        this.profileBlinkBoxLayout = profileBlinkBoxLayout;
        this.profileBlinkList = profileBlinkList;
        this.profileBlinkListLayout = profileBlinkListLayout;
        this.profileBottomLayout = profileBottomLayout;
        this.profileCallBottom = profileCallBottom;
        this.profileCallBottomView = profileCallBottomView;
        this.profileChatIntroduce = profileChatIntroduce;
        this.profileChatRoomTitle = profileChatRoomTitle;
        this.profileCommonHeaderRoot = profileCommonHeaderRoot;
        this.profileFlowerLayout = profileFlowerLayout;
        this.profileFlowerList = profileFlowerList;
        this.profileGiftBackIcon = profileGiftBackIcon;
        this.profileGiftLayout = profileGiftLayout;
        this.profileGiftPictureIcon = profileGiftPictureIcon;
        this.profileGiftRankLayout = profileGiftRankLayout;
        this.profileGiftUserIcon = profileGiftUserIcon;
        this.profileGiveGiftBottom = profileGiveGiftBottom;
        this.profileGroupLayout = profileGroupLayout;
        this.profileHeaderRightTextBtnBubble = profileHeaderRightTextBtnBubble;
        this.profileHeaderTextTitle = profileHeaderTextTitle;
        this.profileInRoomBottom = profileInRoomBottom;
        this.profileInRoomBottomView = profileInRoomBottomView;
        this.profileLastEmptyView = profileLastEmptyView;
        this.profileMatchValueLayout = profileMatchValueLayout;
        this.profileMatchValueText = profileMatchValueText;
        this.profileMatchValueView = profileMatchValueView;
        this.profileRelationLayout = profileRelationLayout;
        this.profileSendMassageBottom = profileSendMassageBottom;
        this.profileWerewolfInfoItem = profileWerewolfInfoItem;
        this.profileWerewolfLayout = profileWerewolfLayout;
        this.profileWerewolfLayoutSub = profileWerewolfLayoutSub;
        this.registerRoot = registerRoot;
        this.registerTime = registerTime;
        this.textLabelTip = textLabelTip;
        this.userProfileLayout = userProfileLayout;
        this.v5CommonHeader = v5CommonHeader;
    }

    /**
     * Narrows the ViewBinding return type to RelativeLayout, so callers get the concrete layout
     * class without a cast.
     */
    @Override
    public RelativeLayout getRoot() {
        // Returns the stored reference instead of searching again, so every call on one binding
        // yields the same object, the same one that was passed to bind.
        return this.rootView;
    }

    /**
     * Inflates with no parent and no attaching. With no parent, LayoutInflater has nothing to
     * build layout params from, so the root's layout_ attributes in the XML are dropped. A caller
     * adding the root to a container later has to supply layout params itself.
     */
    public static UiProfileNewBinding inflate(LayoutInflater inflater) {
        // Passing false is required here. With true, the three-argument form would call addView on
        // the null parent and throw before binding.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates ui_profile_new and binds it. parent may be null only when attachToParent is false,
     * because attaching calls parent.addView directly. With a non-null parent, the returned
     * binding's root is a child of parent only when attachToParent is true.
     */
    public static UiProfileNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passes false for attachToRoot, so inflate returns the layout's own root and not
        // parent. When parent is non-null, the inflater still uses it to build the root's layout
        // params from its layout_ attributes. Passing attachToParent through here instead would
        // make inflate return parent. bind would then search all of parent's tree and cast parent
        // itself to RelativeLayout.
        View root = inflater.inflate(R.layout.ui_profile_new, parent, false);
        // Attaching is done by hand after inflation. Because inflate has already set layout params
        // on root, the single-argument addView keeps them and appends root as parent's last child.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, but it searches only beneath root, so attaching does not
        // change which views it finds. If the layout lacks a required ID, the exception is thrown
        // after root has already been added to parent, and root stays attached.
        return bind(root);
    }

    /**
     * Accepts an already inflated view and returns a binding only if every required ID resolves
     * beneath it. findViewById also matches rootView itself. Where an ID occurs more than once, it
     * returns the first match in traversal order, and the binding keeps that one. The lookups form
     * a single chain of nested ifs, ordered by ID name and matching field order. The first null
     * ends the chain, so only that ID is reported even when later ones are also missing.
     */
    public static UiProfileNewBinding bind(View rootView) {
        // id always holds the ID being looked up at that moment, so when a lookup returns null and
        // control falls out of the nested ifs, id names the failing view. Starting it at
        // album_title covers a failure of the very first lookup, before any condition has
        // reassigned it.
        int id = R.id.album_title;
        // Each lookup searches rootView and its descendants from scratch, so the cost grows with
        // the size of the tree for every field. Calling bind again repeats all of these searches;
        // keeping the returned binding avoids that.
        TextView albumTitle = rootView.findViewById(R.id.album_title);
        // Each condition first tests the view just found, and only then assigns the next ID.
        // Because && short-circuits, a null view leaves id on its own ID. Android resource IDs are
        // nonzero, so the != 0 test always passes; it exists only to carry the assignment.
        // Example: if album_title is found but black_list_layout is not, id becomes
        // black_list_layout here, the null check below fails, and the message names
        // black_list_layout.
        if (albumTitle != null && (id = R.id.black_list_layout) != 0) {
            RelativeLayout blackListLayout = rootView.findViewById(R.id.black_list_layout);
            // Same step from the next view's side. If black_list_title_left_btn is absent, the
            // check below sees null, the assignment of black_title_layout never runs, and the
            // thrown message ends in id/black_list_title_left_btn.
            if (blackListLayout != null && (id = R.id.black_list_title_left_btn) != 0) {
                ImageButton blackListTitleLeftBtn = rootView.findViewById(R.id.black_list_title_left_btn);
                if (blackListTitleLeftBtn != null && (id = R.id.black_title_layout) != 0) {
                    RelativeLayout blackTitleLayout = rootView.findViewById(R.id.black_title_layout);
                    if (blackTitleLayout != null && (id = R.id.blacklist_header_right_icon_btn) != 0) {
                        ImageButton blacklistHeaderRightIconBtn = rootView.findViewById(R.id.blacklist_header_right_icon_btn);
                        // The declared type is enforced by a cast on the result of findViewById.
                        // If the layout puts, for instance, a plain ImageView under
                        // blacklist_header_right_icon_btn, bind throws ClassCastException from the
                        // line above this one. That error does not carry the missing-ID message.
                        if (blacklistHeaderRightIconBtn != null && (id = R.id.chat_room_popularity) != 0) {
                            TextView chatRoomPopularity = rootView.findViewById(R.id.chat_room_popularity);
                            if (chatRoomPopularity != null && (id = R.id.label_flow_container) != 0) {
                                RelativeLayout labelFlowContainer = rootView.findViewById(R.id.label_flow_container);
                                if (labelFlowContainer != null && (id = R.id.label_flow_layout) != 0) {
                                    LabelLayout labelFlowLayout = rootView.findViewById(R.id.label_flow_layout);
                                    if (labelFlowLayout != null && (id = R.id.layout_medal_label) != 0) {
                                        RelativeLayout layoutMedalLabel = rootView.findViewById(R.id.layout_medal_label);
                                        if (layoutMedalLabel != null && (id = R.id.layout_other_label) != 0) {
                                            LinearLayout layoutOtherLabel = rootView.findViewById(R.id.layout_other_label);
                                            if (layoutOtherLabel != null && (id = R.id.layout_profile_group) != 0) {
                                                // The same type rule holds for the widget classes
                                                // from other packages, such as LabelLayout above and
                                                // ProfileJoinedGroupLayout here. The view in the
                                                // layout must be that class or a subclass of it, or
                                                // bind throws ClassCastException instead of building
                                                // the binding.
                                                ProfileJoinedGroupLayout layoutProfileGroup = rootView.findViewById(R.id.layout_profile_group);
                                                if (layoutProfileGroup != null && (id = R.id.layout_usercard) != 0) {
                                                    RelativeLayout layoutUsercard = rootView.findViewById(R.id.layout_usercard);
                                                    if (layoutUsercard != null && (id = R.id.ornament_fly_view) != 0) {
                                                        OrnamentFlyView ornamentFlyView = rootView.findViewById(R.id.ornament_fly_view);
                                                        if (ornamentFlyView != null && (id = R.id.profile_accompany_and_match_middle_view) != 0) {
                                                            // Declared as View, so this lookup can fail only by
                                                            // returning null, never by a type mismatch.
                                                            View profileAccompanyAndMatchMiddleView = rootView.findViewById(R.id.profile_accompany_and_match_middle_view);
                                                            if (profileAccompanyAndMatchMiddleView != null && (id = R.id.profile_accompany_value_layout) != 0) {
                                                                RelativeLayout profileAccompanyValueLayout = rootView.findViewById(R.id.profile_accompany_value_layout);
                                                                if (profileAccompanyValueLayout != null && (id = R.id.profile_accompany_value_text) != 0) {
                                                                    TextView profileAccompanyValueText = rootView.findViewById(R.id.profile_accompany_value_text);
                                                                    if (profileAccompanyValueText != null && (id = R.id.profile_accompany_value_view) != 0) {
                                                                        CircleAndSectorProgress profileAccompanyValueView = rootView.findViewById(R.id.profile_accompany_value_view);
                                                                        if (profileAccompanyValueView != null && (id = R.id.profile_add_friend_bottom) != 0) {
                                                                            DrawableCenterTextView profileAddFriendBottom = rootView.findViewById(R.id.profile_add_friend_bottom);
                                                                            if (profileAddFriendBottom != null && (id = R.id.profile_add_friend_bottom_view) != 0) {
                                                                                LinearLayout profileAddFriendBottomView = rootView.findViewById(R.id.profile_add_friend_bottom_view);
                                                                                // From here on the pattern does not change: find,
                                                                                // test for null, record the next ID. Removing a view
                                                                                // from the layout means deleting its lookup, its if,
                                                                                // its closing brace, its field and its constructor
                                                                                // parameter together. Otherwise bind throws for that
                                                                                // ID on every call, and no binding can be built from
                                                                                // the layout.
                                                                                if (profileAddFriendBottomView != null && (id = R.id.profile_album_item) != 0) {
                                                                                    LinearLayout profileAlbumItem = rootView.findViewById(R.id.profile_album_item);
                                                                                    if (profileAlbumItem != null && (id = R.id.profile_album_layout) != 0) {
                                                                                        RelativeLayout profileAlbumLayout = rootView.findViewById(R.id.profile_album_layout);
                                                                                        if (profileAlbumLayout != null && (id = R.id.profile_album_layout_sub) != 0) {
                                                                                            RelativeLayout profileAlbumLayoutSub = rootView.findViewById(R.id.profile_album_layout_sub);
                                                                                            if (profileAlbumLayoutSub != null && (id = R.id.profile_blink_box_layout) != 0) {
                                                                                                LinearLayout profileBlinkBoxLayout = rootView.findViewById(R.id.profile_blink_box_layout);
                                                                                                if (profileBlinkBoxLayout != null && (id = R.id.profile_blink_list) != 0) {
                                                                                                    // RecyclerView comes from androidx, so the view
                                                                                                    // under profile_blink_list must be that class or a
                                                                                                    // subclass of it for the cast to succeed.
                                                                                                    RecyclerView profileBlinkList = rootView.findViewById(R.id.profile_blink_list);
                                                                                                    if (profileBlinkList != null && (id = R.id.profile_blink_list_layout) != 0) {
                                                                                                        LinearLayout profileBlinkListLayout = rootView.findViewById(R.id.profile_blink_list_layout);
                                                                                                        if (profileBlinkListLayout != null && (id = R.id.profile_bottom_layout) != 0) {
                                                                                                            RelativeLayout profileBottomLayout = rootView.findViewById(R.id.profile_bottom_layout);
                                                                                                            if (profileBottomLayout != null && (id = R.id.profile_call_bottom) != 0) {
                                                                                                                DrawableCenterTextView profileCallBottom = rootView.findViewById(R.id.profile_call_bottom);
                                                                                                                if (profileCallBottom != null && (id = R.id.profile_call_bottom_view) != 0) {
                                                                                                                    LinearLayout profileCallBottomView = rootView.findViewById(R.id.profile_call_bottom_view);
                                                                                                                    if (profileCallBottomView != null && (id = R.id.profile_chat_introduce) != 0) {
                                                                                                                        RelativeLayout profileChatIntroduce = rootView.findViewById(R.id.profile_chat_introduce);
                                                                                                                        if (profileChatIntroduce != null && (id = R.id.profile_chat_room_title) != 0) {
                                                                                                                            TextView profileChatRoomTitle = rootView.findViewById(R.id.profile_chat_room_title);
                                                                                                                            if (profileChatRoomTitle != null && (id = R.id.profile_common_header_root) != 0) {
                                                                                                                                RelativeLayout profileCommonHeaderRoot = rootView.findViewById(R.id.profile_common_header_root);
                                                                                                                                if (profileCommonHeaderRoot != null && (id = R.id.profile_flower_layout) != 0) {
                                                                                                                                    LinearLayout profileFlowerLayout = rootView.findViewById(R.id.profile_flower_layout);
                                                                                                                                    if (profileFlowerLayout != null && (id = R.id.profile_flower_list) != 0) {
                                                                                                                                        // A WrapHeightGridView is required under
                                                                                                                                        // profile_flower_list. A standard GridView there
                                                                                                                                        // passes the null check but fails the cast.
                                                                                                                                        WrapHeightGridView profileFlowerList = rootView.findViewById(R.id.profile_flower_list);
                                                                                                                                        if (profileFlowerList != null && (id = R.id.profile_gift_back_icon) != 0) {
                                                                                                                                            ImageView profileGiftBackIcon = rootView.findViewById(R.id.profile_gift_back_icon);
                                                                                                                                            if (profileGiftBackIcon != null && (id = R.id.profile_gift_layout) != 0) {
                                                                                                                                                LinearLayout profileGiftLayout = rootView.findViewById(R.id.profile_gift_layout);
                                                                                                                                                // RecyclingImageView, like the other lmkit widgets
                                                                                                                                                // here, must be the exact class or a subclass in the
                                                                                                                                                // layout. Matching only the ID is not enough.
                                                                                                                                                if (profileGiftLayout != null && (id = R.id.profile_gift_picture_icon) != 0) {
                                                                                                                                                    RecyclingImageView profileGiftPictureIcon = rootView.findViewById(R.id.profile_gift_picture_icon);
                                                                                                                                                    if (profileGiftPictureIcon != null && (id = R.id.profile_gift_rank_layout) != 0) {
                                                                                                                                                        FrameLayout profileGiftRankLayout = rootView.findViewById(R.id.profile_gift_rank_layout);
                                                                                                                                                        if (profileGiftRankLayout != null && (id = R.id.profile_gift_user_icon) != 0) {
                                                                                                                                                            CircleWebImageProxyView profileGiftUserIcon = rootView.findViewById(R.id.profile_gift_user_icon);
                                                                                                                                                            if (profileGiftUserIcon != null && (id = R.id.profile_give_gift_bottom) != 0) {
                                                                                                                                                                DrawableCenterTextView profileGiveGiftBottom = rootView.findViewById(R.id.profile_give_gift_bottom);
                                                                                                                                                                if (profileGiveGiftBottom != null && (id = R.id.profile_group_layout) != 0) {
                                                                                                                                                                    LinearLayout profileGroupLayout = rootView.findViewById(R.id.profile_group_layout);
                                                                                                                                                                    if (profileGroupLayout != null && (id = R.id.profile_header_right_text_btn_bubble) != 0) {
                                                                                                                                                                        // HintBubbleView comes from yet another package. As
                                                                                                                                                                        // with every lookup here, its class is checked only
                                                                                                                                                                        // by the cast, and its absence only by the null test
                                                                                                                                                                        // that follows.
                                                                                                                                                                        HintBubbleView profileHeaderRightTextBtnBubble = rootView.findViewById(R.id.profile_header_right_text_btn_bubble);
                                                                                                                                                                        if (profileHeaderRightTextBtnBubble != null && (id = R.id.profile_header_text_title) != 0) {
                                                                                                                                                                            TextView profileHeaderTextTitle = rootView.findViewById(R.id.profile_header_text_title);
                                                                                                                                                                            if (profileHeaderTextTitle != null && (id = R.id.profile_in_room_bottom) != 0) {
                                                                                                                                                                                DrawableCenterTextView profileInRoomBottom = rootView.findViewById(R.id.profile_in_room_bottom);
                                                                                                                                                                                if (profileInRoomBottom != null && (id = R.id.profile_in_room_bottom_view) != 0) {
                                                                                                                                                                                    LinearLayout profileInRoomBottomView = rootView.findViewById(R.id.profile_in_room_bottom_view);
                                                                                                                                                                                    if (profileInRoomBottomView != null && (id = R.id.profile_last_empty_view) != 0) {
                                                                                                                                                                                        // A second plain View field: any view class under
                                                                                                                                                                                        // profile_last_empty_view passes, so only its
                                                                                                                                                                                        // absence can stop the chain here.
                                                                                                                                                                                        View profileLastEmptyView = rootView.findViewById(R.id.profile_last_empty_view);
                                                                                                                                                                                        if (profileLastEmptyView != null && (id = R.id.profile_match_value_layout) != 0) {
                                                                                                                                                                                            RelativeLayout profileMatchValueLayout = rootView.findViewById(R.id.profile_match_value_layout);
                                                                                                                                                                                            if (profileMatchValueLayout != null && (id = R.id.profile_match_value_text) != 0) {
                                                                                                                                                                                                TextView profileMatchValueText = rootView.findViewById(R.id.profile_match_value_text);
                                                                                                                                                                                                if (profileMatchValueText != null && (id = R.id.profile_match_value_view) != 0) {
                                                                                                                                                                                                    CircleAndSectorProgress profileMatchValueView = rootView.findViewById(R.id.profile_match_value_view);
                                                                                                                                                                                                    if (profileMatchValueView != null && (id = R.id.profile_relation_layout) != 0) {
                                                                                                                                                                                                        LinearLayout profileRelationLayout = rootView.findViewById(R.id.profile_relation_layout);
                                                                                                                                                                                                        if (profileRelationLayout != null && (id = R.id.profile_send_massage_bottom) != 0) {
                                                                                                                                                                                                            DrawableCenterTextView profileSendMassageBottom = rootView.findViewById(R.id.profile_send_massage_bottom);
                                                                                                                                                                                                            if (profileSendMassageBottom != null && (id = R.id.profile_werewolf_info_item) != 0) {
                                                                                                                                                                                                                LinearLayout profileWerewolfInfoItem = rootView.findViewById(R.id.profile_werewolf_info_item);
                                                                                                                                                                                                                // profile_werewolf_layout and
                                                                                                                                                                                                                // profile_werewolf_layout_sub are separate IDs with
                                                                                                                                                                                                                // different declared types, RelativeLayout and
                                                                                                                                                                                                                // LinearLayout. Swapping them in the layout makes
                                                                                                                                                                                                                // bind throw ClassCastException instead of reporting
                                                                                                                                                                                                                // a missing ID.
                                                                                                                                                                                                                if (profileWerewolfInfoItem != null && (id = R.id.profile_werewolf_layout) != 0) {
                                                                                                                                                                                                                    RelativeLayout profileWerewolfLayout = rootView.findViewById(R.id.profile_werewolf_layout);
                                                                                                                                                                                                                    if (profileWerewolfLayout != null && (id = R.id.profile_werewolf_layout_sub) != 0) {
                                                                                                                                                                                                                        LinearLayout profileWerewolfLayoutSub = rootView.findViewById(R.id.profile_werewolf_layout_sub);
                                                                                                                                                                                                                        if (profileWerewolfLayoutSub != null && (id = R.id.register_root) != 0) {
                                                                                                                                                                                                                            RelativeLayout registerRoot = rootView.findViewById(R.id.register_root);
                                                                                                                                                                                                                            if (registerRoot != null && (id = R.id.register_time) != 0) {
                                                                                                                                                                                                                                TextView registerTime = rootView.findViewById(R.id.register_time);
                                                                                                                                                                                                                                if (registerTime != null && (id = R.id.text_label_tip) != 0) {
                                                                                                                                                                                                                                    TextView textLabelTip = rootView.findViewById(R.id.text_label_tip);
                                                                                                                                                                                                                                    if (textLabelTip != null && (id = R.id.user_profile_layout) != 0) {
                                                                                                                                                                                                                                        // The search covers every depth below rootView.
                                                                                                                                                                                                                                        // Views placed inside this scroll view, or anywhere
                                                                                                                                                                                                                                        // else in the tree, are found the same way as direct
                                                                                                                                                                                                                                        // children, so moving a view within the layout does
                                                                                                                                                                                                                                        // not affect bind as long as its ID and class stay
                                                                                                                                                                                                                                        // the same.
                                                                                                                                                                                                                                        CustomScrollView userProfileLayout = rootView.findViewById(R.id.user_profile_layout);
                                                                                                                                                                                                                                        // This is the last ID assigned. No ID follows
                                                                                                                                                                                                                                        // v5_common_header, so the null test on its view
                                                                                                                                                                                                                                        // stands alone, without an assignment.
                                                                                                                                                                                                                                        if (userProfileLayout != null && (id = R.id.v5_common_header) != 0) {
                                                                                                                                                                                                                                            // Kept as plain View because it is passed to
                                                                                                                                                                                                                                            // ProfileCommonHeaderBinding.bind instead of being
                                                                                                                                                                                                                                            // stored. Any type requirement on it comes from that
                                                                                                                                                                                                                                            // call, not from this lookup.
                                                                                                                                                                                                                                            View v5CommonHeaderView = rootView.findViewById(R.id.v5_common_header);
                                                                                                                                                                                                                                            // A null here falls out of every nested if with id
                                                                                                                                                                                                                                            // still set to v5_common_header from the previous
                                                                                                                                                                                                                                            // condition. The result is the same error as for any
                                                                                                                                                                                                                                            // other missing view.
                                                                                                                                                                                                                                            if (v5CommonHeaderView != null) {
                                                                                                                                                                                                                                                // The nested header is bound only after every outer
                                                                                                                                                                                                                                                // view has been found, so a missing outer view is
                                                                                                                                                                                                                                                // reported before anything inside the header is
                                                                                                                                                                                                                                                // examined. No try or catch surrounds this call, so
                                                                                                                                                                                                                                                // any exception it throws leaves bind unchanged.
                                                                                                                                                                                                                                                ProfileCommonHeaderBinding v5CommonHeader = ProfileCommonHeaderBinding.bind(v5CommonHeaderView);
                                                                                                                                                                                                                                                // The cast of rootView to RelativeLayout is the only
                                                                                                                                                                                                                                                // check on the root's own type, and it comes after
                                                                                                                                                                                                                                                // every lookup. A root of another class therefore
                                                                                                                                                                                                                                                // passes all the lookups and then throws
                                                                                                                                                                                                                                                // ClassCastException here. The arguments are
                                                                                                                                                                                                                                                // positional and must follow the constructor's
                                                                                                                                                                                                                                                // parameter order exactly.
                                                                                                                                                                                                                                                return new UiProfileNewBinding((RelativeLayout) rootView, albumTitle, blackListLayout, blackListTitleLeftBtn, blackTitleLayout, blacklistHeaderRightIconBtn, chatRoomPopularity, labelFlowContainer, labelFlowLayout, layoutMedalLabel, layoutOtherLabel, layoutProfileGroup, layoutUsercard, ornamentFlyView, profileAccompanyAndMatchMiddleView, profileAccompanyValueLayout, profileAccompanyValueText, profileAccompanyValueView, profileAddFriendBottom, profileAddFriendBottomView, profileAlbumItem, profileAlbumLayout, profileAlbumLayoutSub, profileBlinkBoxLayout, profileBlinkList, profileBlinkListLayout, profileBottomLayout, profileCallBottom, profileCallBottomView, profileChatIntroduce, profileChatRoomTitle, profileCommonHeaderRoot, profileFlowerLayout, profileFlowerList, profileGiftBackIcon, profileGiftLayout, profileGiftPictureIcon, profileGiftRankLayout, profileGiftUserIcon, profileGiveGiftBottom, profileGroupLayout, profileHeaderRightTextBtnBubble, profileHeaderTextTitle, profileInRoomBottom, profileInRoomBottomView, profileLastEmptyView, profileMatchValueLayout, profileMatchValueText, profileMatchValueView, profileRelationLayout, profileSendMassageBottom, profileWerewolfInfoItem, profileWerewolfLayout, profileWerewolfLayoutSub, registerRoot, registerTime, textLabelTip, userProfileLayout, v5CommonHeader);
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
        // Reached only when some lookup returned null, because the single return sits inside the
        // innermost if. getResourceName turns the recorded ID into package:type/entry form. For
        // example, a failure on register_time yields a name ending in :id/register_time.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so callers never receive a partly bound object. Only
        // the first missing ID in lookup order is named, even when several views are absent.
        // Fixing one missing ID may therefore reveal the next on the following run.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

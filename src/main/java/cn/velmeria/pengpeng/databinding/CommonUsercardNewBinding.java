/*
 * Holds typed references to the 59 child views of the common_usercard_new layout plus its
 * DoNothingLayout root, so callers can reach each view through a field instead of searching the
 * tree. Control flows one way: either inflate overload builds the view tree and hands its root to
 * bind, bind finds every child by id, and only then does the private constructor store the
 * results. bind accepts a tree that was inflated elsewhere, as long as its root is a
 * DoNothingLayout and every listed id is found under it. Nothing is shared between instances, and
 * an instance is never created with a missing view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.widget.DoNothingLayout;
import common.widget.OrnamentAvatarView;
import common.widget.PraiseView;
import common.widget.VoiceIntroView;

import couple.widget.CoupleProfileView;

import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import pet.widget.PetHouseLayout;

import profile.widget.HeartFlyView;

/**
 * Each field is final and set once by the constructor, so a binding keeps pointing at the views of
 * the one tree it was built from. Inflate or bind again to get references into a new tree.
 */
public final class CommonUsercardNewBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; bind fills it with the view it was given, cast to
     * DoNothingLayout, not with a view found by id.
     */
    private final DoNothingLayout rootView;

    /**
     * Every public field below is assigned a non-null view, because bind throws before
     * construction if any id lookup returns null.
     */
    public final WebImageProxyView blurAvatarBackground;
    public final View blurAvatarPosition;
    public final TextView btTrack;
    public final TextView constellation;
    public final VoiceIntroView customAudioPlayer;
    public final LinearLayout gradeLayout;
    public final OrnamentAvatarView iconAvatar;
    public final RecyclingImageView iconCharmGrade;
    public final RecyclingImageView iconOnlineGrade;
    public final RecyclingImageView iconWealthGrade;
    public final ImageView netWorkState;
    public final View noUseView;
    public final WebImageProxyView nobleIcon;
    public final PetHouseLayout petLayout;
    public final TextView profileFans;
    public final LinearLayout profileGlamourGradeLayout;
    public final LinearLayout profileOnlineGradeLayout;
    public final TextView profileRemark;
    /**
     * The friend slots come in four parallel sets named One to Four. Each set has a circular
     * avatar, a name text, a Pendent image, a Select image and a RelativeLayout container, which
     * makes 20 fields. Changing one slot usually means changing the matching field in the other
     * three as well.
     */
    public final CircleWebImageProxyView profileUserCardFriendAvatarFour;
    public final CircleWebImageProxyView profileUserCardFriendAvatarOne;
    public final CircleWebImageProxyView profileUserCardFriendAvatarThree;
    public final CircleWebImageProxyView profileUserCardFriendAvatarTwo;
    public final RelativeLayout profileUserCardFriendFour;
    /**
     * Both friend LinearLayouts are found by id like every other child view, so the layout has to
     * define each of them.
     */
    public final LinearLayout profileUserCardFriendLayout;
    public final LinearLayout profileUserCardFriendLayoutPosition;
    public final TextView profileUserCardFriendNameFour;
    public final TextView profileUserCardFriendNameOne;
    public final TextView profileUserCardFriendNameThree;
    public final TextView profileUserCardFriendNameTwo;
    public final RelativeLayout profileUserCardFriendOne;
    public final WebImageProxyView profileUserCardFriendPendentFour;
    public final WebImageProxyView profileUserCardFriendPendentOne;
    public final WebImageProxyView profileUserCardFriendPendentThree;
    public final WebImageProxyView profileUserCardFriendPendentTwo;
    public final ImageView profileUserCardFriendSelectFour;
    public final ImageView profileUserCardFriendSelectOne;
    public final ImageView profileUserCardFriendSelectThree;
    public final ImageView profileUserCardFriendSelectTwo;
    public final RelativeLayout profileUserCardFriendThree;
    public final RelativeLayout profileUserCardFriendTwo;
    public final LinearLayout profileUserCardLayout;
    public final TextView profileUserGenderAndAge;
    public final TextView profileUserName;
    public final LinearLayout profileUserNameLayout;
    public final PraiseView profileUserPraiseAnim;
    public final RelativeLayout profileUserPraiseLayout;
    public final TextView profileUserPraiseNumber;
    public final RelativeLayout profileUserPraiseTotalLayout;
    public final TextView profileVisitor;
    public final LinearLayout profileWealthGradeLayout;
    public final TextView textCharmGradeCount;
    public final TextView textOnlineGradeCount;
    public final TextView textSignature;
    public final TextView textWealthGradeCount;
    public final TextView userArea;
    public final TextView userIdOrNameFirst;
    public final ImageView userIdOrSuperAccountIcon;
    public final CoupleProfileView viewCp;
    public final HeartFlyView viewLastAccompanyFlay;

    /**
     * Private, so the only path to an instance is bind, which has already checked every argument
     * for null. The parameter order must match the argument list in bind exactly. Many parameters
     * share a type, so swapped arguments would still compile and silently wire the wrong view to a
     * field.
     */
    private CommonUsercardNewBinding(DoNothingLayout rootView, WebImageProxyView blurAvatarBackground,
                                     View blurAvatarPosition, TextView btTrack, TextView constellation,
                                     VoiceIntroView customAudioPlayer, LinearLayout gradeLayout,
                                     OrnamentAvatarView iconAvatar, RecyclingImageView iconCharmGrade,
                                     RecyclingImageView iconOnlineGrade, RecyclingImageView iconWealthGrade,
                                     ImageView netWorkState, View noUseView, WebImageProxyView nobleIcon,
                                     PetHouseLayout petLayout, TextView profileFans,
                                     LinearLayout profileGlamourGradeLayout, LinearLayout profileOnlineGradeLayout,
                                     TextView profileRemark,
                                     CircleWebImageProxyView profileUserCardFriendAvatarFour,
                                     CircleWebImageProxyView profileUserCardFriendAvatarOne,
                                     CircleWebImageProxyView profileUserCardFriendAvatarThree,
                                     CircleWebImageProxyView profileUserCardFriendAvatarTwo,
                                     RelativeLayout profileUserCardFriendFour,
                                     LinearLayout profileUserCardFriendLayout,
                                     LinearLayout profileUserCardFriendLayoutPosition,
                                     TextView profileUserCardFriendNameFour,
                                     TextView profileUserCardFriendNameOne,
                                     TextView profileUserCardFriendNameThree,
                                     TextView profileUserCardFriendNameTwo,
                                     RelativeLayout profileUserCardFriendOne,
                                     WebImageProxyView profileUserCardFriendPendentFour,
                                     WebImageProxyView profileUserCardFriendPendentOne,
                                     WebImageProxyView profileUserCardFriendPendentThree,
                                     WebImageProxyView profileUserCardFriendPendentTwo,
                                     ImageView profileUserCardFriendSelectFour,
                                     ImageView profileUserCardFriendSelectOne,
                                     ImageView profileUserCardFriendSelectThree,
                                     ImageView profileUserCardFriendSelectTwo,
                                     RelativeLayout profileUserCardFriendThree,
                                     RelativeLayout profileUserCardFriendTwo,
                                     LinearLayout profileUserCardLayout,
                                     TextView profileUserGenderAndAge, TextView profileUserName,
                                     LinearLayout profileUserNameLayout, PraiseView profileUserPraiseAnim,
                                     RelativeLayout profileUserPraiseLayout,
                                     TextView profileUserPraiseNumber,
                                     RelativeLayout profileUserPraiseTotalLayout,
                                     TextView profileVisitor, LinearLayout profileWealthGradeLayout,
                                     TextView textCharmGradeCount, TextView textOnlineGradeCount,
                                     TextView textSignature, TextView textWealthGradeCount,
                                     TextView userArea, TextView userIdOrNameFirst,
                                     ImageView userIdOrSuperAccountIcon, CoupleProfileView viewCp,
                                     HeartFlyView viewLastAccompanyFlay) {
        // Plain field assignments with no checks or copies; every null check happens in bind
        // before this runs.
        this.rootView = rootView;
        this.blurAvatarBackground = blurAvatarBackground;
        this.blurAvatarPosition = blurAvatarPosition;
        this.btTrack = btTrack;
        this.constellation = constellation;
        this.customAudioPlayer = customAudioPlayer;
        this.gradeLayout = gradeLayout;
        this.iconAvatar = iconAvatar;
        this.iconCharmGrade = iconCharmGrade;
        this.iconOnlineGrade = iconOnlineGrade;
        this.iconWealthGrade = iconWealthGrade;
        this.netWorkState = netWorkState;
        this.noUseView = noUseView;
        this.nobleIcon = nobleIcon;
        this.petLayout = petLayout;
        this.profileFans = profileFans;
        this.profileGlamourGradeLayout = profileGlamourGradeLayout;
        this.profileOnlineGradeLayout = profileOnlineGradeLayout;
        this.profileRemark = profileRemark;
        this.profileUserCardFriendAvatarFour = profileUserCardFriendAvatarFour;
        this.profileUserCardFriendAvatarOne = profileUserCardFriendAvatarOne;
        this.profileUserCardFriendAvatarThree = profileUserCardFriendAvatarThree;
        this.profileUserCardFriendAvatarTwo = profileUserCardFriendAvatarTwo;
        this.profileUserCardFriendFour = profileUserCardFriendFour;
        this.profileUserCardFriendLayout = profileUserCardFriendLayout;
        this.profileUserCardFriendLayoutPosition = profileUserCardFriendLayoutPosition;
        this.profileUserCardFriendNameFour = profileUserCardFriendNameFour;
        this.profileUserCardFriendNameOne = profileUserCardFriendNameOne;
        this.profileUserCardFriendNameThree = profileUserCardFriendNameThree;
        this.profileUserCardFriendNameTwo = profileUserCardFriendNameTwo;
        this.profileUserCardFriendOne = profileUserCardFriendOne;
        this.profileUserCardFriendPendentFour = profileUserCardFriendPendentFour;
        this.profileUserCardFriendPendentOne = profileUserCardFriendPendentOne;
        this.profileUserCardFriendPendentThree = profileUserCardFriendPendentThree;
        this.profileUserCardFriendPendentTwo = profileUserCardFriendPendentTwo;
        this.profileUserCardFriendSelectFour = profileUserCardFriendSelectFour;
        this.profileUserCardFriendSelectOne = profileUserCardFriendSelectOne;
        this.profileUserCardFriendSelectThree = profileUserCardFriendSelectThree;
        this.profileUserCardFriendSelectTwo = profileUserCardFriendSelectTwo;
        this.profileUserCardFriendThree = profileUserCardFriendThree;
        this.profileUserCardFriendTwo = profileUserCardFriendTwo;
        this.profileUserCardLayout = profileUserCardLayout;
        this.profileUserGenderAndAge = profileUserGenderAndAge;
        this.profileUserName = profileUserName;
        this.profileUserNameLayout = profileUserNameLayout;
        this.profileUserPraiseAnim = profileUserPraiseAnim;
        this.profileUserPraiseLayout = profileUserPraiseLayout;
        this.profileUserPraiseNumber = profileUserPraiseNumber;
        this.profileUserPraiseTotalLayout = profileUserPraiseTotalLayout;
        this.profileVisitor = profileVisitor;
        this.profileWealthGradeLayout = profileWealthGradeLayout;
        this.textCharmGradeCount = textCharmGradeCount;
        this.textOnlineGradeCount = textOnlineGradeCount;
        this.textSignature = textSignature;
        this.textWealthGradeCount = textWealthGradeCount;
        this.userArea = userArea;
        this.userIdOrNameFirst = userIdOrNameFirst;
        this.userIdOrSuperAccountIcon = userIdOrSuperAccountIcon;
        this.viewCp = viewCp;
        this.viewLastAccompanyFlay = viewLastAccompanyFlay;
    }

    /**
     * Returns the DoNothingLayout type rather than plain View, so callers get the concrete root
     * without a cast. The value is the same view that was passed to bind.
     */
    @Override
    public DoNothingLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, LayoutInflater has no ViewGroup to generate layout params from, so the
     * root's own layout_width and layout_height attributes are not turned into LayoutParams. The
     * result is not attached anywhere; the caller must add getRoot() to a container to show it.
     */
    public static CommonUsercardNewBinding inflate(LayoutInflater inflater) {
        // Passes false for attachToParent, so the null parent is never used for addView.
        return inflate(inflater, null, false);
    }

    /**
     * Setting attachToParent to true needs a non-null parent, because parent.addView would throw a
     * NullPointerException on null. With a non-null parent and false, the parent is used only to
     * build layout params, and the caller attaches the view later.
     */
    public static CommonUsercardNewBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                   boolean attachToParent) {
        // The false here is fixed, whatever attachToParent says. LayoutInflater returns the parent
        // instead of the inflated view when it attaches. Inflating unattached keeps root as the
        // layout's own top view, which is what bind needs to cast and search from.
        View root = inflater.inflate(R.layout.common_usercard_new, parent, false);
        // Attaching happens by hand after inflation, so the returned binding still holds the card
        // root and not the parent. The root is added at the end of the parent's children with the
        // LayoutParams that inflation built from the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a required view is missing, the exception comes after
        // the root has already joined the parent.
        return bind(root);
    }

    /**
     * Searches rootView and its descendants once for each of the 59 ids in a fixed order and
     * returns a binding only when all of them are found. On the first lookup that returns null, it
     * leaves the labeled block and throws, naming that id. Views found before that point are
     * dropped. A view of the wrong class under an id fails with a ClassCastException at the typed
     * assignment, because the generic findViewById result is cast there.
     */
    public static CommonUsercardNewBinding bind(View rootView) {
        // Declared outside the labeled block so that the id being checked when a break happens is
        // still readable after the block, where the error message is built from it.
        int id;
        // This labeled block stands in for a goto. Each break missingId jumps straight to the
        // error code after the block, and a full pass reaches the return inside it, so the throw
        // only runs when a lookup failed.
        missingId:
        {
            // Each step stores the id first and then looks it up. That order is what makes id name
            // the failing view when a break happens. The lookups follow the sorted order of the id
            // names, which decides which id is reported when several are missing.
            id = R.id.blur_avatar_background;
            // findViewById also checks rootView itself before its descendants. If two views in the
            // tree share this id, the first one found is the one bound.
            WebImageProxyView blurAvatarBackground = rootView.findViewById(id);
            // A null here means the id does not exist in this tree, for example because the layout
            // was edited or a different layout was passed in. Stopping on the first miss keeps the
            // remaining lookups from running.
            if (blurAvatarBackground == null) {
                break missingId;
            }

            id = R.id.blur_avatar_position;
            View blurAvatarPosition = rootView.findViewById(id);
            if (blurAvatarPosition == null) {
                break missingId;
            }

            id = R.id.bt_track;
            TextView btTrack = rootView.findViewById(id);
            if (btTrack == null) {
                break missingId;
            }

            id = R.id.constellation;
            TextView constellation = rootView.findViewById(id);
            if (constellation == null) {
                break missingId;
            }

            id = R.id.custom_audio_player;
            VoiceIntroView customAudioPlayer = rootView.findViewById(id);
            if (customAudioPlayer == null) {
                break missingId;
            }

            id = R.id.grade_layout;
            LinearLayout gradeLayout = rootView.findViewById(id);
            if (gradeLayout == null) {
                break missingId;
            }

            id = R.id.icon_avatar;
            OrnamentAvatarView iconAvatar = rootView.findViewById(id);
            if (iconAvatar == null) {
                break missingId;
            }

            id = R.id.icon_charm_grade;
            RecyclingImageView iconCharmGrade = rootView.findViewById(id);
            if (iconCharmGrade == null) {
                break missingId;
            }

            id = R.id.icon_online_grade;
            RecyclingImageView iconOnlineGrade = rootView.findViewById(id);
            if (iconOnlineGrade == null) {
                break missingId;
            }

            id = R.id.icon_wealth_grade;
            RecyclingImageView iconWealthGrade = rootView.findViewById(id);
            if (iconWealthGrade == null) {
                break missingId;
            }

            id = R.id.net_work_state;
            ImageView netWorkState = rootView.findViewById(id);
            if (netWorkState == null) {
                break missingId;
            }

            id = R.id.no_use_view;
            View noUseView = rootView.findViewById(id);
            if (noUseView == null) {
                break missingId;
            }

            id = R.id.nobleIcon;
            WebImageProxyView nobleIcon = rootView.findViewById(id);
            if (nobleIcon == null) {
                break missingId;
            }

            id = R.id.pet_layout;
            PetHouseLayout petLayout = rootView.findViewById(id);
            if (petLayout == null) {
                break missingId;
            }

            id = R.id.profile_fans;
            TextView profileFans = rootView.findViewById(id);
            if (profileFans == null) {
                break missingId;
            }

            id = R.id.profile_glamour_grade_layout;
            LinearLayout profileGlamourGradeLayout = rootView.findViewById(id);
            if (profileGlamourGradeLayout == null) {
                break missingId;
            }

            id = R.id.profile_online_grade_layout;
            LinearLayout profileOnlineGradeLayout = rootView.findViewById(id);
            if (profileOnlineGradeLayout == null) {
                break missingId;
            }

            id = R.id.profile_remark;
            TextView profileRemark = rootView.findViewById(id);
            if (profileRemark == null) {
                break missingId;
            }

            // The Four, One, Three, Two order inside each friend group comes from sorting the id
            // names, not from slot position. A miss in the avatar_four lookup is therefore
            // reported before a miss in avatar_one.
            id = R.id.profile_user_card_friend_avatar_four;
            CircleWebImageProxyView profileUserCardFriendAvatarFour = rootView.findViewById(id);
            if (profileUserCardFriendAvatarFour == null) {
                break missingId;
            }

            id = R.id.profile_user_card_friend_avatar_one;
            CircleWebImageProxyView profileUserCardFriendAvatarOne = rootView.findViewById(id);
            if (profileUserCardFriendAvatarOne == null) {
                break missingId;
            }

            id = R.id.profile_user_card_friend_avatar_three;
            CircleWebImageProxyView profileUserCardFriendAvatarThree = rootView.findViewById(id);
            if (profileUserCardFriendAvatarThree == null) {
                break missingId;
            }

            id = R.id.profile_user_card_friend_avatar_two;
            CircleWebImageProxyView profileUserCardFriendAvatarTwo = rootView.findViewById(id);
            if (profileUserCardFriendAvatarTwo == null) {
                break missingId;
            }

            // Slot containers are looked up apart from their avatar, name, Pendent and Select
            // children. Because findViewById searches the whole tree, each child is found by its
            // own id whether or not it sits inside this container.
            id = R.id.profile_user_card_friend_four;
            RelativeLayout profileUserCardFriendFour = rootView.findViewById(id);
            if (profileUserCardFriendFour == null) {
                break missingId;
            }

            id = R.id.profile_user_card_friend_layout;
            LinearLayout profileUserCardFriendLayout = rootView.findViewById(id);
            if (profileUserCardFriendLayout == null) {
                break missingId;
            }

            id = R.id.profile_user_card_friend_layout_position;
            LinearLayout profileUserCardFriendLayoutPosition = rootView.findViewById(id);
            if (profileUserCardFriendLayoutPosition == null) {
                break missingId;
            }

            id = R.id.profile_user_card_friend_name_four;
            TextView profileUserCardFriendNameFour = rootView.findViewById(id);
            if (profileUserCardFriendNameFour == null) {
                break missingId;
            }

            id = R.id.profile_user_card_friend_name_one;
            TextView profileUserCardFriendNameOne = rootView.findViewById(id);
            if (profileUserCardFriendNameOne == null) {
                break missingId;
            }

            id = R.id.profile_user_card_friend_name_three;
            TextView profileUserCardFriendNameThree = rootView.findViewById(id);
            if (profileUserCardFriendNameThree == null) {
                break missingId;
            }

            id = R.id.profile_user_card_friend_name_two;
            TextView profileUserCardFriendNameTwo = rootView.findViewById(id);
            if (profileUserCardFriendNameTwo == null) {
                break missingId;
            }

            id = R.id.profile_user_card_friend_one;
            RelativeLayout profileUserCardFriendOne = rootView.findViewById(id);
            if (profileUserCardFriendOne == null) {
                break missingId;
            }

            id = R.id.profile_user_card_friend_pendent_four;
            WebImageProxyView profileUserCardFriendPendentFour = rootView.findViewById(id);
            if (profileUserCardFriendPendentFour == null) {
                break missingId;
            }

            id = R.id.profile_user_card_friend_pendent_one;
            WebImageProxyView profileUserCardFriendPendentOne = rootView.findViewById(id);
            if (profileUserCardFriendPendentOne == null) {
                break missingId;
            }

            id = R.id.profile_user_card_friend_pendent_three;
            WebImageProxyView profileUserCardFriendPendentThree = rootView.findViewById(id);
            if (profileUserCardFriendPendentThree == null) {
                break missingId;
            }

            id = R.id.profile_user_card_friend_pendent_two;
            WebImageProxyView profileUserCardFriendPendentTwo = rootView.findViewById(id);
            if (profileUserCardFriendPendentTwo == null) {
                break missingId;
            }

            // The Select images follow the same pattern as the other slot views. If, for example,
            // select_two were missing, every earlier lookup would already have succeeded, and the
            // exception would name select_two.
            id = R.id.profile_user_card_friend_select_four;
            ImageView profileUserCardFriendSelectFour = rootView.findViewById(id);
            if (profileUserCardFriendSelectFour == null) {
                break missingId;
            }

            id = R.id.profile_user_card_friend_select_one;
            ImageView profileUserCardFriendSelectOne = rootView.findViewById(id);
            if (profileUserCardFriendSelectOne == null) {
                break missingId;
            }

            id = R.id.profile_user_card_friend_select_three;
            ImageView profileUserCardFriendSelectThree = rootView.findViewById(id);
            if (profileUserCardFriendSelectThree == null) {
                break missingId;
            }

            id = R.id.profile_user_card_friend_select_two;
            ImageView profileUserCardFriendSelectTwo = rootView.findViewById(id);
            if (profileUserCardFriendSelectTwo == null) {
                break missingId;
            }

            id = R.id.profile_user_card_friend_three;
            RelativeLayout profileUserCardFriendThree = rootView.findViewById(id);
            if (profileUserCardFriendThree == null) {
                break missingId;
            }

            id = R.id.profile_user_card_friend_two;
            RelativeLayout profileUserCardFriendTwo = rootView.findViewById(id);
            if (profileUserCardFriendTwo == null) {
                break missingId;
            }

            id = R.id.profile_user_card_layout;
            LinearLayout profileUserCardLayout = rootView.findViewById(id);
            if (profileUserCardLayout == null) {
                break missingId;
            }

            id = R.id.profile_user_gender_and_age;
            TextView profileUserGenderAndAge = rootView.findViewById(id);
            if (profileUserGenderAndAge == null) {
                break missingId;
            }

            id = R.id.profile_user_name;
            TextView profileUserName = rootView.findViewById(id);
            if (profileUserName == null) {
                break missingId;
            }

            id = R.id.profile_user_name_layout;
            LinearLayout profileUserNameLayout = rootView.findViewById(id);
            if (profileUserNameLayout == null) {
                break missingId;
            }

            id = R.id.profile_user_praise_anim;
            PraiseView profileUserPraiseAnim = rootView.findViewById(id);
            if (profileUserPraiseAnim == null) {
                break missingId;
            }

            id = R.id.profile_user_praise_layout;
            RelativeLayout profileUserPraiseLayout = rootView.findViewById(id);
            if (profileUserPraiseLayout == null) {
                break missingId;
            }

            id = R.id.profile_user_praise_number;
            TextView profileUserPraiseNumber = rootView.findViewById(id);
            if (profileUserPraiseNumber == null) {
                break missingId;
            }

            id = R.id.profile_user_praise_total_layout;
            RelativeLayout profileUserPraiseTotalLayout = rootView.findViewById(id);
            if (profileUserPraiseTotalLayout == null) {
                break missingId;
            }

            id = R.id.profile_visitor;
            TextView profileVisitor = rootView.findViewById(id);
            if (profileVisitor == null) {
                break missingId;
            }

            id = R.id.profile_wealth_grade_layout;
            LinearLayout profileWealthGradeLayout = rootView.findViewById(id);
            if (profileWealthGradeLayout == null) {
                break missingId;
            }

            id = R.id.text_charm_grade_count;
            TextView textCharmGradeCount = rootView.findViewById(id);
            if (textCharmGradeCount == null) {
                break missingId;
            }

            id = R.id.text_online_grade_count;
            TextView textOnlineGradeCount = rootView.findViewById(id);
            if (textOnlineGradeCount == null) {
                break missingId;
            }

            id = R.id.text_signature;
            TextView textSignature = rootView.findViewById(id);
            if (textSignature == null) {
                break missingId;
            }

            id = R.id.text_wealth_grade_count;
            TextView textWealthGradeCount = rootView.findViewById(id);
            if (textWealthGradeCount == null) {
                break missingId;
            }

            id = R.id.user_area;
            TextView userArea = rootView.findViewById(id);
            if (userArea == null) {
                break missingId;
            }

            id = R.id.user_id_or_name_first;
            TextView userIdOrNameFirst = rootView.findViewById(id);
            if (userIdOrNameFirst == null) {
                break missingId;
            }

            id = R.id.user_id_or_super_account_icon;
            ImageView userIdOrSuperAccountIcon = rootView.findViewById(id);
            if (userIdOrSuperAccountIcon == null) {
                break missingId;
            }

            id = R.id.view_cp;
            CoupleProfileView viewCp = rootView.findViewById(id);
            if (viewCp == null) {
                break missingId;
            }

            // This is the last lookup; getting past this check means all 59 references are
            // non-null.
            id = R.id.view_last_accompany_flay;
            HeartFlyView viewLastAccompanyFlay = rootView.findViewById(id);
            if (viewLastAccompanyFlay == null) {
                break missingId;
            }

            // Reached only after every lookup succeeds. The cast to DoNothingLayout is the one
            // check on the root's type, so a root of another class fails with a ClassCastException
            // here, after the whole search has run.
            return new CommonUsercardNewBinding((DoNothingLayout) rootView, blurAvatarBackground,
                    blurAvatarPosition, btTrack, constellation, customAudioPlayer, gradeLayout, iconAvatar,
                    iconCharmGrade, iconOnlineGrade, iconWealthGrade, netWorkState, noUseView, nobleIcon,
                    petLayout, profileFans, profileGlamourGradeLayout, profileOnlineGradeLayout, profileRemark,
                    profileUserCardFriendAvatarFour, profileUserCardFriendAvatarOne, profileUserCardFriendAvatarThree,
                    profileUserCardFriendAvatarTwo, profileUserCardFriendFour, profileUserCardFriendLayout,
                    profileUserCardFriendLayoutPosition, profileUserCardFriendNameFour, profileUserCardFriendNameOne,
                    profileUserCardFriendNameThree, profileUserCardFriendNameTwo, profileUserCardFriendOne,
                    profileUserCardFriendPendentFour, profileUserCardFriendPendentOne,
                    profileUserCardFriendPendentThree, profileUserCardFriendPendentTwo,
                    profileUserCardFriendSelectFour, profileUserCardFriendSelectOne,
                    profileUserCardFriendSelectThree, profileUserCardFriendSelectTwo, profileUserCardFriendThree,
                    profileUserCardFriendTwo, profileUserCardLayout, profileUserGenderAndAge, profileUserName,
                    profileUserNameLayout, profileUserPraiseAnim, profileUserPraiseLayout, profileUserPraiseNumber,
                    profileUserPraiseTotalLayout, profileVisitor, profileWealthGradeLayout, textCharmGradeCount,
                    textOnlineGradeCount, textSignature, textWealthGradeCount, userArea, userIdOrNameFirst,
                    userIdOrSuperAccountIcon, viewCp, viewLastAccompanyFlay);
        }
        // Runs only after a break. getResourceName turns the int id into a name in the form
        // package:type/entry, so a failed bt_track lookup yields a name ending in id/bt_track.
        // That is easier to trace back to the layout than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing layout view is reported as a NullPointerException whose message carries the
        // resource name, rather than letting bind return a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
